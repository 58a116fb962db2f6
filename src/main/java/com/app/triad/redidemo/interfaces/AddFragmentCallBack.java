package com.app.triad.redidemo.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the activities that host the app's fragments, so a fragment can ask its host to
 * show another one.
 */
public interface AddFragmentCallBack {

    void replaceFragment(Fragment fragment, boolean addToBackStack, String back, String tag);
}
