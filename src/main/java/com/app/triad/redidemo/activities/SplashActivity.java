/*
 * Runs the launch screen: it builds a short device description on a worker thread, then back on
 * the UI thread either logs in automatically with the stored id and password or, when none are
 * saved, opens the welcome screen after two seconds. The login reply's status chooses what happens
 * next. Status "1" stores the returned profile in preferences and opens MainActivity. Status "0"
 * goes back to the welcome screen, "3" shows a dialog whose back control closes the splash, and
 * "-1" only shows a toast. Notification extras read in onCreate are kept in fields and forwarded
 * to MainActivity on a successful login.
 */
package com.app.triad.redidemo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.triad.redidemo.Dialog.DialogShowTextOnlyWithBackButton;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.Constants;
import com.app.triad.redidemo.utility.DeviceInnfo;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity
{
    /**
     * Set to this activity in onCreate. The login callbacks use it for toasts and the dialog, and
     * cast it back to Activity in the status "0" branch.
     */
    private Context mCtx;
    ImageView spalsh_cc,rotate_image,close_btn,offline_btn,refresh_btn;
    CircularProgressView progressView;

    Activity activity;
    /**
     * These empty defaults survive only when the launching intent has no extras. With extras, flag
     * and section take whatever getString returns, which may be null, and are forwarded unchanged.
     */
    String notification_flag="", notification_section="" , notification_data_id="" ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // Stores the application context in MainActivity's static field before any other work
        // starts, so later screens can read it.
        MainActivity.applicationContext = getApplicationContext();
        mCtx = SplashActivity.this;
        spalsh_cc=findViewById(R.id.spalsh_cc);

        // Null when the activity is started without extras, for example from the launcher, and
        // then the empty defaults stay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // extras passed along from a notification
            notification_flag = bundle.getString("notification");
            notification_section = bundle.getString("section");
            notification_data_id = bundle.getString("data_id");

            // Only data_id is normalised: extras carrying a flag but no data_id forward data_id as
            // "" rather than null.
            if(notification_data_id == null || notification_data_id.isEmpty())
                notification_data_id = "";
        }

        // Collecting device info runs off the UI thread. getDeviceLimited hands control back to
        // the UI thread itself, so onCreate returns without waiting for it.
        Thread mythread = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    getDeviceLimited();
                } catch (Exception e)
                {

                }
            }
        });
        mythread.start();

    }

    /**
     * Adds each of the SMS, fine-location and camera permissions that is not yet granted and
     * requests them all in one call with request code 2. Returns true only when all three are
     * already granted, and false whenever a request was issued.
     */
    private boolean checkAndRequestPermissions() {
        int readSmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readSmsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (accessCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    2);
            return false;
        }
        return true;
    }

    /**
     * Spins rotate_image about its own centre for 3000 ms per pass. It reverses direction on each
     * repeat and repeats forever, holding its end state between passes.
     */
    private void loading()
    {
        final RotateAnimation rotateAnimation=new RotateAnimation(1,360, Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        rotateAnimation.setDuration(3000);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);


        rotate_image.startAnimation(rotateAnimation);
    }

    private void getDeviceLimited() {
        // limitedDeviceInfo is a shared static builder, so it is cleared first; otherwise a
        // relaunch in the same process would append a second copy.
        Constants.limitedDeviceInfo.setLength(0);
        // Indexes 12 through 19 inclusive give eight entries, each followed by " ; ", and the text
        // then ends with "Type : Limited ".
        for (int i = 12; i <= 19; i++) {
            Constants.limitedDeviceInfo.append(DeviceInnfo.getDeviceInfo(getApplicationContext(), i) + " ; ");
        }
        Constants.limitedDeviceInfo.append("Type : Limited ");

        // Saved under "device" so that requestLoginWS can read it back into the login body.
        PreferenceConfigration.setPreference("device", Constants.limitedDeviceInfo.toString());

        // bindView shows toasts and creates a Handler for delayed navigation, so it is posted to
        // the UI thread rather than run on this worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bindView();
            }
        });
    }


    private void bindView() {
        // Automatic login needs both a non-empty stored id and a non-empty stored password;
        // otherwise the user is sent to the welcome screen.
        if (!PreferenceConfigration.getPreference("id").isEmpty() && !PreferenceConfigration.getPreference("password").isEmpty()) {
            String ids = PreferenceConfigration.getPreference("id");
            String pass = PreferenceConfigration.getPreference("password");
            if (UtilityMethods.isNetworkAvailable(mCtx)) {
                requestLoginWS(ids, pass);
            } else
            {
                // Without a network the splash stays on screen with only this toast; no retry or
                // navigation follows.
                Toast.makeText(mCtx,"Internet connection not found", Toast.LENGTH_LONG).show();
            }
        } else {
            // The Handler is created on the UI thread, so the navigation runs there after 2000 ms.
            // Calling finish removes the splash from the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Posts the stored mobile number and password as JSON, with role "retailer", login_type
     * "splash" and the saved device string prefixed by "Device :". Each callback branch does its
     * UI work through runOnUiThread.
     */
    private void requestLoginWS(String ids, String pass)
    {
        JSONObject object = new JSONObject();
        String jsonStr = "";
        try {
            object.put("mobile", ids);
            object.put("password", pass);
            object.put("role", "retailer");
            object.put("login_type", "splash");
            object.put("device", "Device :" + PreferenceConfigration.getPreference("device"));
            jsonStr = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonStr == null) {
            return;
        }
        OKhttpConnect.doPostRequestWithoutLoader("https://shop.example/api/login", jsonStr.toString(), new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mCtx, "Internet connection not found", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(String response)
            {
                // The reply is handled only while mCtx is set. Since onCreate always sets it, this
                // check passes once the activity has been created.
                if (mCtx != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null or empty body is treated as a server error.
                                if (response!=null && !response.isEmpty())
                                {
                                    JSONObject obj = new JSONObject(response);
                                    // Both status and message are read before the switch. A reply
                                    // missing either one throws JSONException and ends in the
                                    // "Server error" toast at the bottom.
                                    String status = obj.getString("status");
                                    String message = obj.getString("message");
                                    // A status other than "0", "1", "3" or "-1" matches no case,
                                    // so the splash keeps showing with no feedback.
                                    switch (status) {
                                        case "0":
                                            // This code already runs on the UI thread, so
                                            // runOnUiThread executes the runnable at once rather
                                            // than queuing it.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                                                    startActivity(intent);
                                                    // mCtx holds this activity, so the cast succeeds and
                                                    // finish closes the splash.
                                                    activity = (Activity) mCtx;
                                                    activity.finish();
                                                    Toast.makeText(mCtx, message, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            break;
                                        case "3":
                                            SplashActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The dialog shows the server message. Its back
                                                    // control, wired just below, finishes the splash.
                                                    DialogShowTextOnlyWithBackButton dialogShowTextOnlyWithBackButton = new DialogShowTextOnlyWithBackButton(mCtx, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth, message, "",false,true);
                                                    dialogShowTextOnlyWithBackButton.show();
                                                    dialogShowTextOnlyWithBackButton.bac.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            finish();
                                                        }
                                                    });

                                                }
                                            });
                                            break;
                                        case "1":
                                            // This is read outside the inner runnable, so a reply
                                            // without "data" throws here and the outer catch shows
                                            // "Server error".
                                            JSONObject jsonObject = obj.getJSONObject("data");
                                            SplashActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Any missing profile key makes getString throw.
                                                    // That is only printed to the log, so the user is
                                                    // neither moved on nor told.
                                                    try {
                                                        PreferenceConfigration.setPreference("name", jsonObject.getString("name"));
                                                        PreferenceConfigration.setPreference("RETAILER_NAME", jsonObject.getString("retailer_name"));
                                                        PreferenceConfigration.setPreference("uniquecode", jsonObject.getString("uniquecode"));
                                                        PreferenceConfigration.setPreference("email", jsonObject.getString("email"));
                                                        PreferenceConfigration.setPreference("image", jsonObject.getString("image"));
                                                        // The server's "token" is kept under the key
                                                        // access_token.
                                                        PreferenceConfigration.setPreference("access_token", jsonObject.getString("token"));
                                                        PreferenceConfigration.setPreference("store_lat", jsonObject.getString("latitude"));
                                                        PreferenceConfigration.setPreference("store_long", jsonObject.getString("longitude"));
                                                        PreferenceConfigration.setPreference("NotiCount", jsonObject.getString("notification_count"));
                                                        PreferenceConfigration.setPreference("email_verified", jsonObject.getString("email_verified"));
                                                        PreferenceConfigration.setPreference("dashboard_image", jsonObject.getString("dashboard_banner"));
                                                        PreferenceConfigration.setPreference("DASHBOARD_LEAD_STATUS", jsonObject.getString("lead_status"));


                                                        // order_allocation_count is optional. When the key
                                                        // is absent, getString throws and the count falls
                                                        // back to "0", so a reply without it stores "0".
                                                        String ORDER_ALLOCATION_COUNT="";
                                                        try
                                                        {
                                                            ORDER_ALLOCATION_COUNT = jsonObject.getString("order_allocation_count");
                                                        }
                                                        catch(Exception M)
                                                        {
                                                            PreferenceConfigration.setPreference("ORDER_ALLOCATION_COUNT", "0");
                                                            ORDER_ALLOCATION_COUNT="0";
                                                        }

                                                        if (ORDER_ALLOCATION_COUNT != null)
                                                        {
                                                            PreferenceConfigration.setPreference("ORDER_ALLOCATION_COUNT", ORDER_ALLOCATION_COUNT);
                                                        }
                                                        else
                                                        {
                                                            PreferenceConfigration.setPreference("ORDER_ALLOCATION_COUNT", "0");
                                                        }



                                                        UtilityMethods.showToastMessage(SplashActivity.this, "Happy Ordering...");
                                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                                        // The notification extras captured in onCreate are
                                                        // forwarded unchanged, including null values for
                                                        // flag or section.
                                                        intent.putExtra("notification", notification_flag);
                                                        intent.putExtra("section", notification_section );
                                                        intent.putExtra("data_id",notification_data_id );
                                                        startActivity(intent);
                                                        finish();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            });
                                            break;
                                        case "-1":
                                            String restartAppMsg = obj.getString("message");
                                            SplashActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only a toast is shown; the splash stays up and
                                                    // nothing is retried.
                                                    Toast.makeText(SplashActivity.this, restartAppMsg, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            break;
                                    }
                                }
                                else
                                {
                                    // A null or empty reply gets the same toast as a parse
                                    // failure.
                                    Toast.makeText(mCtx,"Server error", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mCtx,"Server error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * The body is empty, so nothing is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {

    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
