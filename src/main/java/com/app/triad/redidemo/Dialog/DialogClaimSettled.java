/*
 * Inflates the claim-settled layout and keeps its claim id, settle date and status texts, reason
 * field and submit view in public fields for the caller to fill or wire. Only the cancel view gets
 * a listener here, and it dismisses the dialog.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyEditText;
import com.app.triad.redidemo.customfonts.MyTextView;

public class DialogClaimSettled extends Dialog {
    Context context;
    public Dialog dialog;
    public MyTextView submit, cancel,tv_claim_id,tv_settle_date,tv_status;
    public MyEditText et_reason;
    /**
     * Starts as an empty string, so the one-argument constructor leaves "" here and not null.
     */
    public String price_drop_date = "";

    public DialogClaimSettled(@NonNull Context context) {
        super(context);
    }

    public DialogClaimSettled(Context context,  String price_drop_date) {
        super(context);
        this.price_drop_date = price_drop_date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_claim_settled);

        tv_claim_id=findViewById(R.id.tv_claim_id);
        cancel = findViewById(R.id.cancel);
        et_reason = findViewById(R.id.et_reason);
        tv_settle_date = findViewById(R.id.tv_settle_date);
        tv_status = findViewById(R.id.tv_status);
        // Submit gets no listener here. Because these fields are assigned only in onCreate, which
        // runs on the first show(), a caller must wire submit after showing the dialog.
        submit = findViewById(R.id.submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

    }



}
