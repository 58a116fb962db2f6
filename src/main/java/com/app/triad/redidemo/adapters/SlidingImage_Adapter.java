/*
 * Pages through image URLs in a ViewPager. instantiateItem inflates one of two page layouts,
 * picked by the type given to the constructor, and has Glide load the URL at that position into
 * the page's ImageView. It then attaches the page to the container and returns the view itself as
 * the page key, which isViewFromObject compares and destroyItem removes.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    int type;


    public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES, int type) {
        this.context = context;
        this.IMAGES=IMAGES;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // IMAGES must be non-null, and its size is the page count.
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = null;
        // Layout variant is chosen by the type passed to the constructor
        if (type == 0)
            imageLayout = inflater.inflate(R.layout.item_slideimage_layout, view, false);
        else
            imageLayout = inflater.inflate(R.layout.item_slideimage_layout2, view, false);

        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);


        // Loads with the application context held by MainActivity rather than with this adapter's
        // context field.
        Glide.with(MainActivity.applicationContext).load(IMAGES.get(position)).into(imageView);

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No state is saved and restoreState ignores what it is given, so pages are always rebuilt
     * from IMAGES.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
