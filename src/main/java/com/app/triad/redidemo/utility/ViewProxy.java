package com.app.triad.redidemo.utility;

import android.view.View;

/**
 * Reads and sets view properties used by the voice-record slider.
 */
public class ViewProxy {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static float getX(View view) {
        return view.getX();
    }
}
