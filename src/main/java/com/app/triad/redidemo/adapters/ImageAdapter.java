/*
 * Supplies view pager pages, one PageFragment per integer in images, built by
 * PageFragment.getInstance with that value. As a FragmentStatePagerAdapter it may destroy
 * off-screen page fragments, keeping only their saved state.
 */
package com.app.triad.redidemo.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.triad.redidemo.fragment.PageFragment;

import java.util.List;

public class ImageAdapter extends FragmentStatePagerAdapter {
    //adapter of pager

    private List<Integer> images;

    public ImageAdapter(FragmentManager fm, List<Integer> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.getInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

}
