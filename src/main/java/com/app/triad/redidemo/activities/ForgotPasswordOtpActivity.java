/*
 * Second step of password recovery. It takes the mobile number passed in the "mobile" extra,
 * collects an OTP and a new password typed twice, and posts them with a fixed "retailer" role and
 * the device preference to the OTP-verification endpoint. onCreate calls bindView once to read the
 * extra and wire the handlers. The submit handler checks the fields in order, then calls
 * forgotPasswordWS, which swaps the form for a spinner and sends the request. The response
 * callback restores the form through runOnUiThread; status "2" closes the screen after showing the
 * server's message, while status "0" keeps it open.
 */
package com.app.triad.redidemo.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ForgotPasswordOtpActivity extends Activity {
    Context mCtx;
    /**
     * forgotPasswordWS reads otp_forgot and new_password directly when it builds the body;
     * confirm_password is used only for the equality check on submit.
     */
    EditText otp_forgot,new_password,confirm_password;
    Button mSubmitButton;
    private CircularProgressView loader;
    private FrameLayout loaderLayout;

    /**
     * Hidden while a request is in flight and shown again on each handled reply and on transport
     * failure.
     */
    LinearLayout formLayout;
    Button cancel_bt;
    /**
     * Read once in bindView from the launching intent's "mobile" extra; it is null if the activity
     * is started without that extra.
     */
    String mobile_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_otp);
        bindView();
    }

    private void bindView() {
        mCtx = this;

        ImageView bac=findViewById(R.id.bac);
        bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        otp_forgot = (EditText) findViewById(R.id.otp_forgot);
        new_password = (EditText) findViewById(R.id.new_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);

        mSubmitButton = (Button) findViewById(R.id.forgotpassword_button);
        loaderLayout = (FrameLayout) findViewById(R.id.loader_layout1);
        loader = (CircularProgressView) findViewById(R.id.progress_view);
        formLayout = (LinearLayout) findViewById(R.id.layyy);

        // Both password fields are switched to Typeface.DEFAULT after lookup, so their font
        // follows the default typeface whatever the layout sets.
        new_password.setTypeface(Typeface.DEFAULT);
        confirm_password.setTypeface(Typeface.DEFAULT);

        // The value comes from the status "2" branch of ForgotPasswordActivity, which puts the
        // number it validated under this key.
        mobile_no=getIntent().getStringExtra("mobile");
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run OTP, new password, confirm password, then equality, and the first one
                // that fails shows its toast and stops. Equality uses exact String.equals, so
                // "abc" and "abc " do not match.
                if (!otp_forgot.getText().toString().isEmpty()) {
                    if (!new_password.getText().toString().isEmpty()) {
                        if (!confirm_password.getText().toString().isEmpty()) {
                            if (new_password.getText().toString().equals(confirm_password.getText().toString())) {

                                // The number from the extra is what forgotPasswordWS sends, not
                                // anything typed on this screen.
                                forgotPasswordWS(mobile_no);
                                UtilityMethods.hideKeyboard(mCtx, mSubmitButton);

                            } else {
                                Toast.makeText(mCtx, "New Password and Confirm Password not matched.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mCtx, "Enter Confirm Password...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mCtx, "Enter New Password...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mCtx, "Enter OTP No...", Toast.LENGTH_LONG).show();
                }
            }
        });
        cancel_bt = (Button) findViewById(R.id.changepassword_cancel_btn);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void forgotPasswordWS(final String mobile) {
        // The form is hidden and the spinner started before the body is built, so the user cannot
        // edit fields while the request runs.
        loaderLayout.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
        loader.startAnimation();

        // stringer stays null only if JSONStringer throws, and the method then returns before
        // sending.
        JSONStringer stringer = null;
        try {
            // Builds {"mobile", "otp", "password", "role": "retailer", "device"}. Unlike the first
            // step, the device value is prefixed with the text "Device : ".
            stringer = new JSONStringer()
                    .object()
                    .key("mobile")
                    .value(mobile)
                    .key("otp")
                    .value(otp_forgot.getText().toString())
                    .key("password")
                    .value( new_password.getText().toString())
                    .key("role")
                    .value( "retailer")
                    .key("device")
                    .value("Device : " + PreferenceConfigration.getPreference("device"))
                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (stringer == null) {
            return;
        }
        // The reply arrives in onResponse as a raw string; onFailure covers transport errors and
        // restores the form with no toast.
        OKhttpConnect.doPostRequestWithoutLoader("https://api.shop.example/api/fp-verify-otp", stringer.toString(), new HTTPcallback() {
            @Override
            public void onFailure(Request reqst, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loader.stopAnimation();
                        formLayout.setVisibility(View.VISIBLE);
                        loaderLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                try {
                    // A null or empty body shows a toast and restores the form.
                    if (response != null && !response.isEmpty()) {
                        JSONObject object = new JSONObject(response);
                        // A missing "status" or "message" throws here, and the catch shows a toast
                        // and restores the form.
                        final String status=object.getString("status");
                        final String msg=object.getString("message");
                        // Status "0" shows the server's message and keeps this screen and its
                        // entries in place for another attempt.
                        if (status.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mCtx,msg, Toast.LENGTH_LONG).show();
                                    loader.stopAnimation();
                                    formLayout.setVisibility(View.VISIBLE);
                                    loaderLayout.setVisibility(View.GONE);

                                }
                            });
                        }else if(status.equals("2")){
                            final String message=object.getString("message");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loader.stopAnimation();
                                    formLayout.setVisibility(View.VISIBLE);
                                    loaderLayout.setVisibility(View.GONE);
                                    Toast.makeText(mCtx,message, Toast.LENGTH_LONG).show();
                                    finish();

                                }
                            });
                        }

                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mCtx,"Server error", Toast.LENGTH_SHORT).show();
                                loader.stopAnimation();
                                formLayout.setVisibility(View.VISIBLE);
                                loaderLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mCtx,"Server error", Toast.LENGTH_SHORT).show();
                            loader.stopAnimation();
                            formLayout.setVisibility(View.VISIBLE);
                            loaderLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }
}
