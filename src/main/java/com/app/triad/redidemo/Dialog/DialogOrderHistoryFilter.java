/*
 * Shows a title-less, minimum-width dialog with start and end date labels filled from the given
 * strings. The apply button is exposed as a public field for the caller to wire up.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;

public class DialogOrderHistoryFilter extends Dialog {

    public MyTextView tv_sd, tv_ed;
    public Button bt_apply_filter;
    public Context context;
    public String sd, ed;
    public Dialog dialog;

    public DialogOrderHistoryFilter(Context context) {
        super(context);
    }

    /**
     * sd and ed must be non-null, because onCreate calls equals on both.
     */
    public DialogOrderHistoryFilter(Context context, String sd, String ed) {
        super(context, R.style.Theme_AppCompat_Dialog_MinWidth);
        this.context = context;
        this.sd = sd;
        this.ed = ed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_history_filter);

        // These fields stay null until onCreate runs on the first show. No listener is attached to
        // bt_apply_filter here, so the caller must add one after showing the dialog.
        tv_ed = findViewById(R.id.ed);
        tv_sd = findViewById(R.id.sd);
        bt_apply_filter = findViewById(R.id.tv_apply_filter);

        if(!sd.equals("")){
            tv_sd.setText(sd);
        }else{
            tv_sd.setText("");
        }

        if(!ed.equals("")){
            tv_ed.setText(ed);
        }else{
            tv_ed.setText("");
        }

    }
}
