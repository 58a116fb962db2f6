/*
 * Configurable message dialog. The constructors set header, text and six flags, and onCreate
 * applies them to the layout. Visibility is applied in a fixed order so the header-text and
 * back-button flags can override the header-layout flag. The cancel button always dismisses, while
 * bac is public and gets no listener here.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.triad.redidemo.R;

public class DialogShowTextOnlyWithBackButton extends Dialog {
    public Dialog dialog;
    private String text, header;
    private Button bt_cancel;
    private TextView tv_header;
    private TextView tv_text;
    private LinearLayout lay_header;
    public ImageView bac;

    /**
     * Every flag defaults to true, so the shorter constructors show everything and leave the
     * dialog cancelable.
     */
    private boolean cancelVisiblity = true;
    private boolean cancelable = true;
    private boolean headerTextVisibility = true;
    private boolean backButtonVisibility = true;
    private boolean headerLayoutVisibility = true;
    private boolean textVisibility = true;

    public DialogShowTextOnlyWithBackButton(Context context) {
        super(context);
    }

    public DialogShowTextOnlyWithBackButton(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.text = text;
    }

    public DialogShowTextOnlyWithBackButton(Context context, int themeResId, String text, String header) {
        super(context, themeResId);
        this.header = header;
        this.text = text;
    }


    public DialogShowTextOnlyWithBackButton(Context context, int themeResId, String text, String header, boolean cancelVisiblity, boolean cancelable) {
        super(context, themeResId);
        this.header = header;
        this.text = text;
        this.cancelVisiblity = cancelVisiblity;
        this.cancelable = cancelable;

    }

    public DialogShowTextOnlyWithBackButton(Context context, int themeResId, String text, String header, boolean cancelVisiblity, boolean cancelable, boolean headerTextVisibility,boolean backButtonVisibility,boolean headerLayoutVisibility,boolean textVisibility) {
        super(context, themeResId);
        this.header = header;
        this.text = text;
        this.cancelVisiblity = cancelVisiblity;
        this.cancelable = cancelable;
        this.headerTextVisibility = headerTextVisibility;
        this.backButtonVisibility = backButtonVisibility;
        this.headerLayoutVisibility = headerLayoutVisibility;
        this.textVisibility = textVisibility;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_showtextonly_with_cancel_button);
        bt_cancel = findViewById(R.id.cancel);
        tv_header = findViewById(R.id.tv_header);
        tv_text = findViewById(R.id.tv_text);
        lay_header = findViewById(R.id.lay_header);
        bac= findViewById(R.id.bac);
        // Decides whether the back key can close the dialog.
        if (cancelable) {
            setCancelable(true);
        } else {
            setCancelable(false);
        }

        // Applied first because the next two checks set the layout VISIBLE again when the header
        // text or the back button is shown. lay_header therefore ends GONE only when
        // headerLayoutVisibility, headerTextVisibility and backButtonVisibility are all false.
        if (headerLayoutVisibility) {
            lay_header.setVisibility(View.VISIBLE);
        }else {
            lay_header.setVisibility(View.GONE);
        }

        if (headerTextVisibility) {
            tv_header.setVisibility(View.VISIBLE);
            lay_header.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the header's space, so the header row does not shift.
            tv_header.setVisibility(View.INVISIBLE);
        }

        if (backButtonVisibility) {
            bac.setVisibility(View.VISIBLE);
            lay_header.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the back button's space in the header row.
            bac.setVisibility(View.INVISIBLE);
        }

        if (textVisibility) {
            tv_text.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the text and its space entirely.
            tv_text.setVisibility(View.GONE);
        }

        // header and text are left unset by the shorter constructors
        if (header != null && !header.isEmpty()) {
            tv_header.setText(header);
        }
        if (text != null && !text.isEmpty()) {
            tv_text.setText(text);
        }

        // With the cancel button hidden and cancelable false, no control set up in this class
        // closes the dialog.
        if (cancelVisiblity) {
            bt_cancel.setVisibility(View.VISIBLE);
        } else {
            bt_cancel.setVisibility(View.GONE);
        }

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
