/*
 * Edit field whose constructors each pass it to MyTextView.applyFont after super. applyFont loads
 * the typeface once into a shared static, keeps the XML bold/italic style, and does nothing in the
 * layout editor preview.
 */
package com.app.triad.redidemo.customfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text drawn in the app's font (assets/AvenirLTStd-Medium.otf).
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
        MyTextView.applyFont(this);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        MyTextView.applyFont(this);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MyTextView.applyFont(this);
    }
}
