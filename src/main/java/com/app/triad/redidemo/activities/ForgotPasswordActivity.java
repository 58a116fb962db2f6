/*
 * Collects a registered mobile number, posts it with the stored device preference as a JSON body
 * to the forgot-password endpoint, and routes the user by the server's reply. onCreate calls
 * bindView once to wire the views and click handlers. The submit handler checks the input and
 * calls forgotPasswordWS, which swaps the form for a spinner before sending. Each response path
 * makes its view changes inside runOnUiThread, stopping the spinner and restoring the form. Status
 * "2" passes the number on to ForgotPasswordOtpActivity under the "mobile" extra, and status "0"
 * closes the screen after a toast.
 */
package com.app.triad.redidemo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class ForgotPasswordActivity extends Activity {
    /**
     * Set to this activity in bindView and used as the Context for every toast and for hiding the
     * keyboard.
     */
    Context mCtx;
    EditText mEmailEditText;
    Button mSubmitButton;
    /**
     * loader is the spinner inside loaderLayout; the two are always started and shown together,
     * and stopped and hidden together.
     */
    private CircularProgressView loader;
    private FrameLayout loaderLayout;

    /**
     * formLayout is hidden while a request is in flight and shown again on every callback path.
     */
    LinearLayout formLayout;
    Button cancel_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        // bindView has to run after setContentView, because each findViewById lookup needs the
        // inflated layout.
        bindView();
    }

    private void bindView() {
        mCtx = this;

        // The back arrow and the cancel button below both just finish the activity without sending
        // anything.
        ImageView bac=findViewById(R.id.bac);
        bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmailEditText = (EditText) findViewById(R.id.forgotpassword_email_et);
        mSubmitButton = (Button) findViewById(R.id.forgotpassword_button);
        loaderLayout = (FrameLayout) findViewById(R.id.loader_layout1);
        loader = (CircularProgressView) findViewById(R.id.progress_view);
        formLayout = (LinearLayout) findViewById(R.id.layyy);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input gets one toast, then any length other than
                // exactly 10 characters gets a second toast; only a 10-character entry such as
                // "9876543210" reaches the request.
                if (!mEmailEditText.getText().toString().isEmpty()) {
                    if(mEmailEditText.getText().toString().length()==10) {
                        // Despite its name, email holds the mobile number, and forgotPasswordWS
                        // sends it under the "mobile" key.
                        String email = mEmailEditText.getText().toString();
                        forgotPasswordWS(email);
                        UtilityMethods.hideKeyboard(mCtx, mSubmitButton);
                    }else {
                        Toast.makeText(mCtx, "Enter 10 digit Registered Mobile No...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mCtx, "Enter Registered Mobile No...", Toast.LENGTH_LONG).show();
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

    private void forgotPasswordWS(final String email) {
        loaderLayout.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
        loader.startAnimation();

        // stringer stays null only if JSONStringer throws, and the null check below then stops the
        // method before any request is made.
        JSONStringer stringer = null;
        try {
            // Produces a body of the form {"mobile": <number>, "device": <stored device
            // preference>}.
            stringer = new JSONStringer()
                    .object()
                    .key("mobile")
                    .value(email)
                    .key("device")
                    .value(PreferenceConfigration.getPreference("device"))
                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (stringer == null) {
            return;
        }

        // The serialized JSON is the POST body; the callback receives either a transport failure
        // or the raw response string.
        OKhttpConnect.doPostRequestWithoutLoader("https://api.shop.example/api/forgot-password", stringer.toString(), new HTTPcallback() {
            @Override
            public void onFailure(Request reqst, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure restores the form without any message, so the number
                        // stays in the field for another try.
                        loader.stopAnimation();
                        formLayout.setVisibility(View.VISIBLE);
                        loaderLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                try {
                    // A null or empty body restores the form and shows a toast.
                    if (response != null && !response.isEmpty()) {
                        JSONObject object = new JSONObject(response);
                        // getString throws if "status" or "message" is missing. The catch below
                        // restores the form and shows an error.
                        final String status=object.getString("status");
                        final String msg=object.getString("message");

                        // Status "0" shows the server's message and closes this screen without
                        // going on to OTP entry.
                        if (status.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mCtx,msg, Toast.LENGTH_LONG).show();
                                    loader.stopAnimation();
                                    formLayout.setVisibility(View.VISIBLE);
                                    loaderLayout.setVisibility(View.GONE);
                                    finish();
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
                                   // The next activity is started before this one finishes, so
                                   // back navigation from the OTP screen skips this one.
                                   Intent i=new Intent(ForgotPasswordActivity.this,ForgotPasswordOtpActivity.class);
                                   i.putExtra("mobile",email);
                                   startActivity(i);
                                   finish();
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loader.stopAnimation();
                                    formLayout.setVisibility(View.VISIBLE);
                                    loaderLayout.setVisibility(View.GONE);
                                    Toast.makeText(mCtx,msg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loader.stopAnimation();
                                formLayout.setVisibility(View.VISIBLE);
                                loaderLayout.setVisibility(View.GONE);
                                Toast.makeText(mCtx,"Server error", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loader.stopAnimation();
                            formLayout.setVisibility(View.VISIBLE);
                            loaderLayout.setVisibility(View.GONE);
                            Toast.makeText(mCtx,"Server error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
