/*
 * Builds an indeterminate large progress bar and adds it to the activity's content frame at
 * construction time.
 */
package com.app.triad.redidemo.utility;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Puts a spinning progress bar, hidden at first, in the middle of an activity's content.
 */
public class ProgressBarHandler {

    public ProgressBarHandler(Activity activity) {
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        // Starts hidden, so adding it leaves the screen unchanged until the bar is made visible.
        progressBar.setVisibility(ProgressBar.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added last, so it is drawn above the views already in the content frame; centre gravity
        // works because FrameLayout params are used.
        if (content != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            content.addView(progressBar, params);
        }
    }
}
