/*
 * Shows a caution with a caller-supplied header and body text, a modify button and a confirm_order
 * button that is hidden when the constructor passes false. The buttons and the back image are
 * public and get no listeners here, so the caller wires them after show(), once onCreate has found
 * them.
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

import androidx.annotation.NonNull;

import com.app.triad.redidemo.R;

public class DialogCreditCaution extends Dialog {
    public Dialog dialog;
    public Button modify,confirm_order;
    public ImageView bac;
    private TextView tv_header,tv_text;
    private LinearLayout lay_header;
    private  String header,text;
    /**
     * Defaults to true, so the one-argument constructor keeps confirm_order visible.
     */
    private boolean confirmOrderVisiblity=true;

    public DialogCreditCaution(@NonNull Context context) {
        super(context);
    }

    public DialogCreditCaution(Context context, int themeResId, String text,String header,boolean confirmOrderVisiblity) {
        super(context, themeResId);
        this.header=header;
        this.text=text;
        this.confirmOrderVisiblity=confirmOrderVisiblity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_credit_caution);

        modify=findViewById(R.id.modify);
        confirm_order=findViewById(R.id.confirm_order);
        tv_header=findViewById(R.id.tv_header);
        tv_text=findViewById(R.id.tv_text);
        lay_header=findViewById(R.id.lay_header);
        bac=findViewById(R.id.bac);

        // With the one-argument constructor, header and text are null, and TextView.setText(null)
        // shows empty text.
        tv_header.setText(header);
        tv_text.setText(text);

        // GONE removes the button from the layout, so the space it would take up is not reserved,
        // unlike INVISIBLE.
        if(confirmOrderVisiblity) confirm_order.setVisibility(View.VISIBLE);
        else  confirm_order.setVisibility(View.GONE);
    }


}
