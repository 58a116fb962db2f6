/*
 * Heading label with no behaviour of its own beyond its font: every constructor calls
 * MyTextView.applyFont after super, so it shares that class's cached typeface and its fallback to
 * the system font.
 */
package com.app.triad.redidemo.customfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Heading text view, drawn in the app's font (assets/AvenirLTStd-Medium.otf).
 */
public class MyHeadingText extends AppCompatTextView {

    public MyHeadingText(Context context) {
        super(context);
        MyTextView.applyFont(this);
    }

    public MyHeadingText(Context context, AttributeSet attrs) {
        super(context, attrs);
        MyTextView.applyFont(this);
    }

    public MyHeadingText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MyTextView.applyFont(this);
    }
}
