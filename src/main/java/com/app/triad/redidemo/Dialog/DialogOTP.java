package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.EditText;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;

public class DialogOTP extends Dialog {
    public MyTextView resend_otp;
    public MyHeadingText tv_submit_otp;
    public EditText et_otp;
    public Dialog dialog;
    public Context cxt;
    /**
     * Stays null until startTimer runs, which is why cancelTimer checks it.
     */
    CountDownTimer cTimer = null;

    public DialogOTP(Context context) {
        super(context);
    }

    public DialogOTP(Context context, int themeResId) {
        super(context, themeResId);
        this.cxt = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_otp);

        et_otp = findViewById(R.id.et_otp);
        resend_otp = findViewById(R.id.resend_otp);
        tv_submit_otp = findViewById(R.id.tv_submit_otp);
    }

    /**
     * Call only after onCreate, since onTick writes to resend_otp. Counts down 40 s in 1 s steps;
     * with 25000 ms left the label reads "Resend OTP (0:25)". A countdown still running is cancelled
     * first, so a resend restarts it (otherwise the old one's onFinish cancelled the new one).
     */
    public void startTimer() {
        cancelTimer();

        cTimer = new CountDownTimer(40 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                resend_otp.setText("Resend OTP (0:" + (millisUntilFinished / 1000 < 10 ? "0" : "") + millisUntilFinished / 1000 + ")");
            }

            // Re-enables resend once the countdown ends.
            public void onFinish() {
                resend_otp.setText("Resend OTP");
                resend_otp.setEnabled(true);
                cancelTimer();
            }
        };
        cTimer.start();

    }

    public void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

}
