/*
 * Simple message dialog: the constructor stores the text and the cancel flag, and onCreate applies
 * them once the layout exists, so both must be known before show() is called.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.app.triad.redidemo.R;

/**
 * Shows one message with no buttons. cancelable decides whether back and outside taps close it.
 */
public class DialogTextOnly extends Dialog {
    private String text;
    private boolean cancelable;

    public DialogTextOnly(Context context, int themeResId, String text, boolean cancelable) {
        super(context, themeResId);
        this.text = text;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_text_only);

        TextView tv_text = findViewById(R.id.tv_text);
        tv_text.setText(text);
        setCancelable(cancelable);
    }
}
