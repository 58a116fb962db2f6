/*
 * Shows the retailer's profile menu. Most entries open another screen through the host's
 * AddFragmentCallBack, the create-order entry starts CreateOrderActivity, and the support entries
 * place a phone call. The menu also records spoken suggestions. Holding the mic button prepares a
 * MediaRecorder that writes to a timestamped file, a Timer ticks the on-screen clock once a
 * second, releasing after enough ticks uploads the file, and sliding left cancels the recording.
 * The clip's path lives in a static field that getOutputMediaFile sets and that recording,
 * playback and upload all read. Logout asks for confirmation in a dialog, posts to the server, and
 * on success clears stored preferences and returns to LoginActivity.
 */
package com.app.triad.redidemo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.LoginActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.app.triad.redidemo.utility.ViewProxy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Menu fragment whose views and listeners are built once and cached in rootView. The recording
 * fields declared further down are shared by the touch handler, the timer task and the upload
 * callbacks, all of which touch views only on the UI thread.
 */
public class ProfileFragment extends Fragment {
    View rootView;
    private MyTextView tv_tnc,tv_outstanding_payment,tv_create_order,
            tv_order,tv_logout,profile_name,tv_manage_address,call_support;
    private ImageView call_support_iv;
    /**
     * Host activity, set in onAttach and cleared in onDetach; every navigation click goes through
     * its replaceFragment, so it must be non-null while the menu is visible.
     */
    private AddFragmentCallBack mListener;
    MyTextView tv_claims;
    ImageView iv_claims;
    private ImageView iv_allocated_orders;
    private MyTextView tv_allocated_orders;
    ImageView iv_price_drop;
    MyTextView tv_price_drop;
    ImageView iv_product_list;
    MyTextView tv_product_list;
    ImageView iv_order_settlement;
    MyTextView tv_order_settlement;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left; any menu click
        // arriving after this would find it null.
        mListener = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView lives as long as the fragment instance, so when the fragment returns from the
        // back stack the same view and listeners are handed back instead of being inflated and
        // wired again.
        if (rootView == null)

        {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);
            tv_tnc = (MyTextView)rootView.findViewById(R.id.t4);
            tv_outstanding_payment = (MyTextView)rootView.findViewById(R.id.t3);
            tv_create_order = (MyTextView)rootView.findViewById(R.id.tx);
            tv_order = (MyTextView)rootView.findViewById(R.id.t1);
            tv_logout = (MyTextView)rootView.findViewById(R.id.t6);
            profile_name = (MyTextView)rootView.findViewById(R.id.profile_name);
            tv_manage_address = (MyTextView)rootView.findViewById(R.id.t8);
            call_support = (MyTextView)rootView.findViewById(R.id.t9);
            call_support_iv = (ImageView) rootView.findViewById(R.id.i9);
            tv_claims = (MyTextView)rootView.findViewById(R.id.tv_claims);
            iv_claims = (ImageView) rootView.findViewById(R.id.iv_claims);
            iv_allocated_orders = (ImageView) rootView.findViewById(R.id.iv_allocated_orders);
            tv_allocated_orders = (MyTextView) rootView.findViewById(R.id.tv_allocated_orders);
            iv_price_drop = (ImageView) rootView.findViewById(R.id.iv_price_drop);
            tv_price_drop = (MyTextView) rootView.findViewById(R.id.tv_price_drop);
            iv_product_list = (ImageView) rootView.findViewById(R.id.iv_product_list);
            tv_product_list = (MyTextView) rootView.findViewById(R.id.tv_product_list);
            iv_order_settlement = (ImageView) rootView.findViewById(R.id.iv_order_settlement);
            tv_order_settlement = (MyTextView) rootView.findViewById(R.id.tv_order_settlement);
            UtilityMethods.backBlackOnBackPressed(rootView);
            // Icon and text entries for one screen make the same replaceFragment call, so a change
            // to one entry has to be mirrored in its partner.
            iv_order_settlement.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    OrderSettlementFragment orderSettlementFragment = new OrderSettlementFragment();
                    mListener.replaceFragment(orderSettlementFragment, true, "Order Settlement", "Order Settlement");
                }
            });
            tv_order_settlement.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    OrderSettlementFragment orderSettlementFragment = new OrderSettlementFragment();
                    mListener.replaceFragment(orderSettlementFragment, true, "Order Settlement", "Order Settlement");
                }
            });
            tv_price_drop.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    MarketNewsFragment marketNewsFragment = new MarketNewsFragment();
                    mListener.replaceFragment(marketNewsFragment, true, "MarketNews", "MarketNews");
                }
            });
            iv_price_drop.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    MarketNewsFragment marketNewsFragment = new MarketNewsFragment();
                    mListener.replaceFragment(marketNewsFragment, true, "MarketNews", "MarketNews");
                }
            });
            tv_product_list.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    ProductViewFragment productViewFragment = new ProductViewFragment();
                    mListener.replaceFragment(productViewFragment, true, "ProductsList", "ProductsList");
                }
            });
            iv_product_list.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    ProductViewFragment productViewFragment = new ProductViewFragment();
                    mListener.replaceFragment(productViewFragment, true, "ProductsList", "ProductsList");
                }
            });
            tv_allocated_orders.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AllocatedOrdersFragment allocatedOrdersFragment = new AllocatedOrdersFragment();
                    mListener.replaceFragment(allocatedOrdersFragment, true, "AllocatedOrder", "AllocatedOrder");
                }
            });
            iv_allocated_orders.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AllocatedOrdersFragment allocatedOrdersFragment = new AllocatedOrdersFragment();
                    mListener.replaceFragment(allocatedOrdersFragment, true, "AllocatedOrder", "AllocatedOrder");
                }
            });
            tv_tnc.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
                    mListener.replaceFragment(termsAndConditionsFragment,true,"tnc","tnc");

                }
            });
            tv_outstanding_payment.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    OutstandingPaymentsFragment outstandingPaymentsFragment = new OutstandingPaymentsFragment();
                    mListener.replaceFragment(outstandingPaymentsFragment,true,"OutstandingPayment","OutstandingPayment");
                }
            });
            tv_create_order.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    // OrderAddFragment runs on CreateOrderActivity's statics, so the order screens
                    // open in that activity, as from the bottom bar's Order.
                    startActivity(new Intent(MainActivity.context, CreateOrderActivity.class));
                }
            });
            // The greeting replaces the layout's text only when a retailer name is stored; an
            // empty value leaves whatever text the layout defines.
            String profilename = PreferenceConfigration.getPreference("RETAILER_NAME");
            if(!profilename.isEmpty()){
                String name = "Hi ! "+profilename;
                profile_name.setText(name);
            }

            // Logout only opens the confirmation dialog here; nothing is sent to the server until
            // the user confirms.
            tv_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog();

                }
            });
            tv_order.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                    OrderSectionsFragment orderSectionsFragment = new OrderSectionsFragment();
                    mListener.replaceFragment(orderSectionsFragment,true,"OrderSection","OrderSection");
                }
            });
            profile_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileViewFragment profileViewFragment = new ProfileViewFragment();
                    mListener.replaceFragment(profileViewFragment,true,"ProfileView","ProfileView");
                }
            });
            // This entry opens OrdersMissedFragment.
            tv_manage_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrdersMissedFragment ordersMissedFragment = new OrdersMissedFragment();
                    mListener.replaceFragment(ordersMissedFragment,true,"OrdersMissedList","OrdersMissedList");
                }
            });
            tv_claims.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    MyClaimsFragment myClaimsFragment = new MyClaimsFragment();
                    mListener.replaceFragment(myClaimsFragment,true,"MyClaims","MyClaims");
                }
            });
            iv_claims.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    MyClaimsFragment myClaimsFragment = new MyClaimsFragment();
                    mListener.replaceFragment(myClaimsFragment,true,"MyClaims","MyClaims");
                }
            });
            // Both call entries go through makePhoneCall, which asks for the call permission first
            // when it is missing.
            call_support.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    makePhoneCall();
                }
            });
            call_support_iv.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    makePhoneCall();
                }
            });
            recordPanel = rootView.findViewById(R.id.record_panel);
            recordTimeText = (TextView) rootView.findViewById(R.id.recording_time_text);
            slideText = rootView.findViewById(R.id.slideText);
            audioSendButton = (ImageView) rootView.findViewById(R.id.chat_audio_send_button);
            sugg = (MyTextView) rootView.findViewById(R.id.sugg);

            TextView slideToCancelTextView = (TextView) rootView.findViewById(R.id.slideToCancelTextView);

            // The panel stays hidden until a recording has actually started on ACTION_DOWN, and
            // each outcome of a recording hides it again.
            recordPanel.setVisibility(View.INVISIBLE);
            slideToCancelTextView.setText("SlideToCancel");

            // A small state machine over one press: DOWN starts recording, MOVE drives
            // slide-to-cancel, and UP or CANCEL either uploads, discards a short clip, or only
            // clears the cancel flag.
            audioSendButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        // Recording requires all three permissions checked by checkPermission,
                        // CALL_PHONE included. When any one is missing, the press only triggers
                        // the request and nothing is recorded.
                        if (checkPermission()) {

                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slideText.getLayoutParams();
                            // Puts the slide hint back at its starting margin of dp(30), which is
                            // 30, and at full opacity, in case an earlier gesture moved or faded
                            // it.
                            params.leftMargin = dp(30);
                            slideText.setLayoutParams(params);
                            ViewProxy.setAlpha(slideText, 1);

                            // -1 means no drag has begun yet; the MOVE branch sets it once the
                            // finger reaches the hint.
                            startedDraggingX = -1;


                            // Picks a new output path and builds a fresh recorder before prepare
                            // and start, so each press writes its own file.
                            MediaRecorderReady();

                            // If prepare() or start() throws, the recorder is released and neither
                            // the timer nor the panel starts.
                            try {
                                mediaRecorder.prepare();
                                mediaRecorder.start();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                mediaRecorder.release();
                                return true;
                            } catch (IOException e) {
                                e.printStackTrace();
                                mediaRecorder.release();
                                return true;
                            }
                            // The timer begins only after start succeeded, so timeSeconds counts
                            // time the recorder was really running.
                            startrecord();
                            // Stops parent views from taking over the gesture, so the MOVE and UP
                            // events keep reaching this button while the finger slides.
                            audioSendButton.getParent().requestDisallowInterceptTouchEvent(true);
                            recordPanel.setVisibility(View.VISIBLE);
                        } else {
                            requestPermission();

                        }

                    }else if(motionEvent.getAction() == MotionEvent.ACTION_UP
                            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                        // After a slide-cancel the recorder has already been stopped, so the lift
                        // only clears the flag for the next gesture.
                        if(wasInMoveState == false){
                            if (checkPermission()) {
                                startedDraggingX = -1;

                                // The timer is cancelled first so timeSeconds stops growing before
                                // the length check below reads it.
                                stoprecord();

                                try {
                                    if (mediaRecorder != null) {
                                        // timeSeconds counts timer ticks, and the first tick comes
                                        // after one second. A clip is stopped and uploaded only
                                        // after at least three ticks, roughly three seconds of
                                        // holding. Shorter holds release the recorder, hide the
                                        // panel and show a hint.
                                        if(timeSeconds > 2){
                                            mediaRecorder.stop();
                                            // The upload reads the file at AudioSavePathInDevice,
                                            // which stop() has just finished writing.
                                            apiSendSuggestionApi();
                                        }
                                        else{
                                            mediaRecorder.release();
                                            recordPanel.setVisibility(View.INVISIBLE);
                                            UtilityMethods.showToastMessage(MainActivity.context,"Hold mic to record suggestion..");
                                        }
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            } else
                            {
                                requestPermission();
                            }
                        }else{
                            wasInMoveState = false;

                        }


                    }else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                        if (checkPermission())
                        {
                            // x is measured from the button's left edge, so it turns negative once
                            // the finger moves left of the button.
                            float x = motionEvent.getX();
                            // Example: with distCanMove at 80, a finger 81 pixels left of the
                            // button cancels. The timer stops, the recorder is stopped and the
                            // panel hides, and wasInMoveState makes the following lift skip the
                            // upload.
                            if(x < -distCanMove){
                                stoprecord();
                                try {
                                    mediaRecorder.stop();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                                recordPanel.setVisibility(View.INVISIBLE);
                                wasInMoveState = true;
                            }
                            // Converts x to the parent's coordinates so it can be compared with
                            // the hint's position.
                            x = x + ViewProxy.getX(audioSendButton);
                            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) slideText.getLayoutParams();
                            if(startedDraggingX != -1){
                                // Example: drag started at 300, finger now at 262, distCanMove 76.
                                // Then dist is -38, the margin becomes 30 - 38 = -8, and alpha is
                                // 1 - 0.5 = 0.5; the clamp keeps alpha between 0 and 1.
                                float dist = (x - startedDraggingX);
                                params.leftMargin = dp(30) + (int) dist;
                                slideText.setLayoutParams(params);
                                float alpha = 1.0f + dist / distCanMove;
                                if(alpha > 1){
                                    alpha = 1;
                                }else if(alpha < 0){
                                    alpha = 0;
                                }
                                ViewProxy.setAlpha(slideText, alpha);
                            }
                            // The drag begins only once the finger is within dp(30) to the right
                            // of the hint's right edge. The first such event records the starting
                            // x and works out how far a drag may go.
                            if(x <= ViewProxy.getX(slideText) + slideText.getWidth() + dp(30)){
                                if(startedDraggingX == -1){
                                    startedDraggingX = x;
                                    // Half of the panel width left over after the hint and a 48
                                    // margin. Example: a panel of 400 and a hint of 200 give (400
                                    // - 200 - 48) / 2 = 76. A result of zero or less, or one above
                                    // 80, becomes 80.
                                    distCanMove = (recordPanel.getMeasuredWidth() - slideText.getMeasuredWidth() - dp(48)) / 2.0f;
                                    if(distCanMove <= 0){
                                        distCanMove = dp(80);
                                    }else if(distCanMove > dp(80)){
                                        distCanMove = dp(80);
                                    }
                                }
                            }
                            // Moving back right past the starting point snaps the hint back to
                            // full opacity and resets the drag so it can begin again.
                            if(params.leftMargin > dp(30)){
                                params.leftMargin = dp(30);
                                slideText.setLayoutParams(params);
                                ViewProxy.setAlpha(slideText, 1);
                                startedDraggingX = -1;
                            }
                        }
                        else
                        {
                            requestPermission();
                        }
                    }
                    // Passes the event on so the button's default handling still runs, and returns
                    // true so the listener keeps receiving the rest of the gesture.
                    view.onTouchEvent(motionEvent);
                    return true;
                }
            });

            random = new Random();
            sugg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                        throws IllegalArgumentException,
                        SecurityException, IllegalStateException {
                    // playing toggles playback. The first tap plays whatever file
                    // AudioSavePathInDevice names, and the next tap stops and releases the player.
                    if (!playing) {
                        mediaPlayer=new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(AudioSavePathInDevice);
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.start();
                        Toast.makeText(MainActivity.context, "Recording Playing",
                                Toast.LENGTH_LONG).show();
                        playing = true;
                    } else {
                        if(mediaPlayer!=null){
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            // Stopping playback also calls MediaRecorderReady, which picks a new
                            // timestamped path and a fresh recorder, so AudioSavePathInDevice
                            // moves on from the file just played.
                            MediaRecorderReady();
                            playing = false;
                        }

                    }
                }

            });

        }
        return rootView;
    }

    /**
     * Uploads the recorded clip together with a JSON body holding uniquecode, a fixed section and
     * a device string. Every outcome hides the panel and re-enables the mic on the UI thread, and
     * only reply status 2 also deletes the local file.
     */
    private void apiSendSuggestionApi()
    {
        JSONObject jsonObject = new JSONObject();
        // The button stays disabled until a response path re-enables it, so a second upload cannot
        // start while one is in flight. Failure and every reply restore it.
        audioSendButton.setEnabled(false);
        String bodyString = "";
        try
        {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("section", "Default");
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            bodyString = jsonObject.toString();
            // An empty body stops before any request is made and restores the panel and mic
            // button.
            if(bodyString.equals(""))
            {
                recordPanel.setVisibility(View.INVISIBLE);
                audioSendButton.setEnabled(true);
                return;
            }
        }
        catch (Exception e)
        {
            // Restores the panel and mic button when building the JSON body throws.
            recordPanel.setVisibility(View.INVISIBLE);
            audioSendButton.setEnabled(true);
        }

        // Callbacks touch views only inside runOnUiThread on MainActivity.context, which must
        // therefore be an Activity.
        OKhttpConnect.postWithMultipart("all_data", "file", "https://shop.example/api/retailer/feedback", bodyString,AudioSavePathInDevice, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e)
            {
                ((Activity)MainActivity.context).runOnUiThread(new Runnable(){
                    @Override
                    public void run() {

                        UtilityMethods.showToastMessage(MainActivity.context,"Retry Submission");

                        recordPanel.setVisibility(View.INVISIBLE);
                        audioSendButton.setEnabled(true);
                    }
                });

            }

            @Override
            public void onResponse(String response) {
                if(response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when status or message is missing, and
                        // that lands in the catch below, which only restores the UI.
                        String status = jsonObject.getString("status");
                        final String msg = jsonObject.getString("message");

                        // Status "0" shows the server's message as a failure, "2" is success, and
                        // any other value shows the message the same way as a failure.
                        if(status.equals("0")){
                            //Failure
                            ((Activity)MainActivity.context).runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context,msg);
                                    recordPanel.setVisibility(View.INVISIBLE);
                                    audioSendButton.setEnabled(true);
                                }
                            });
                        }else if(status.equals("2")){

                            ((Activity)MainActivity.context).runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    try {
                                        UtilityMethods.showToastMessage(MainActivity.context, msg);

                                        recordPanel.setVisibility(View.INVISIBLE);
                                        audioSendButton.setEnabled(true);
                                        File audioFile = new File(AudioSavePathInDevice);

                                        // The clip is deleted only after a successful upload;
                                        // every other outcome leaves it on storage. The boolean
                                        // result of delete is not checked.
                                        audioFile.delete();

                                    }

                                    catch (Exception e)
                                    {
                                        recordPanel.setVisibility(View.INVISIBLE);
                                        audioSendButton.setEnabled(true);
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }else{
                            ((Activity)MainActivity.context).runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context,msg);
                                    recordPanel.setVisibility(View.INVISIBLE);
                                    audioSendButton.setEnabled(true);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        ((Activity)MainActivity.context).runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                recordPanel.setVisibility(View.INVISIBLE);
                                audioSendButton.setEnabled(true);
                            }
                        });

                        e.printStackTrace();
                    }

                }

                else
                {
                    ((Activity)MainActivity.context).runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            recordPanel.setVisibility(View.INVISIBLE);
                            audioSendButton.setEnabled(true);
                            Toast.makeText(MainActivity.context,"Error in submission",Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Kept as a field so the button listeners created inside logoutDialog can dismiss it.
     */
    Dialog mDailog;
    //for showing the logout confirmation dialog
    private void logoutDialog(){
        try {
            // A full-screen dialog that ignores touches outside it. Confirm starts the logout
            // request and dismisses the dialog at once, without waiting for the reply. Any
            // exception while building it is only logged, and no dialog appears.
            mDailog= new Dialog(MainActivity.context,R.style.LogoutDialog);
            mDailog.setCanceledOnTouchOutside(false);
            mDailog.setContentView(R.layout.dialog_logout);
            mDailog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            Button bt_dialog_cancel = (Button) mDailog.findViewById(R.id.bt_dialog_cancel);
            Button bt_dialog_confirm = (Button) mDailog.findViewById(R.id.bt_dialog_confirm);

            mDailog.show();
            bt_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appLogOutWS();

                    mDailog.dismiss();


                }
            });
            bt_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDailog.dismiss();
                }
            });
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Posts uniquecode and device, and logs out only on reply status 2: it clears the preferences
     * file named after app_name, opens LoginActivity and finishes the host. Other statuses, bad
     * JSON and empty replies leave the user logged in with no message, while a transport failure
     * shows a connection toast.
     */
    public void appLogOutWS() {
        JSONStringer jsonstr = null;
        try {

            jsonstr = new JSONStringer()
                    .object()
                    .key("uniquecode")
                    .value(PreferenceConfigration.getPreference("uniquecode"))
                    .key("device")
                    .value("Device : " + PreferenceConfigration.getPreference("device"))
                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON failed, jsonstr is still null and no request is sent.
        if (jsonstr == null) {
            return;
        }

        OKhttpConnect.doPostRequestWithLoaderWithCases("https://shop.example/api/logout", jsonstr.toString(), new HTTPcallback()
        {

            @Override
            public void onFailure(Request request, IOException e) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MainActivity.context,"Internet Connection Not Available",Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        String status = responseJson.getString("status");
                        // getString throws when message is missing, so such a reply is dropped by
                        // the catch even when its status is 2.
                        responseJson.getString("message");
                        if (status.equals("2")) {
                            responseJson.getString("message");
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    UtilityMethods.showToastMessageLongDuration(MainActivity.context,"Bye for now, But we are waiting here for you...");

                                    // commit writes synchronously, so the stored values are gone
                                    // before the next screen starts.
                                    MainActivity.applicationContext.getSharedPreferences(MainActivity.applicationContext.getResources().getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                                            .clear().commit();
                                    Intent intent = new Intent(MainActivity.context,LoginActivity.class);
                                    MainActivity.context.startActivity(intent);
                                    // getActivity returns null once the fragment is detached, so
                                    // the finish is skipped in that case.
                                    if(getActivity()!=null){
                                        getActivity().finish();
                                    }
                                }
                            });

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        );

    }

    /**
     * Same value as RequestPermissionCode, which is why onRequestPermissionsResult handles both
     * requests in one case.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private TextView recordTimeText;
    private ImageView audioSendButton;
    private Timer timer;
    private View slideText;
    private MyTextView sugg;

    /**
     * -1 marks that no slide has started in the current gesture.
     */
    private float startedDraggingX = -1;
    /**
     * Largest leftward drag in pixels before a cancel. It defaults to 80 and is worked out again
     * each time a drag starts.
     */
    private float distCanMove = dp(80);
    /**
     * Uptime in milliseconds at the moment recording started; each timer tick measures from it.
     */
    private long startTime = 0;
    long timeInMilliseconds = 0L;
    /**
     * Added to the elapsed time on every tick. It is only set here, so the display shows the time
     * since startTime.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    MediaRecorder mediaRecorder;
    MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance of this fragment. getOutputMediaFile sets it as a
     * side effect, and the recorder, the player and the upload all read it.
     */
    static String AudioSavePathInDevice = "";

    private View recordPanel;
    Random random ;

    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    public static final int RequestPermissionCode = 1;
    /**
     * True while the suggestion clip is playing; the sugg click toggles it.
     */
    boolean playing = false;
    /**
     * Set by a slide-cancel and consumed by the next lift, so a cancelled clip is never uploaded.
     */
    boolean wasInMoveState = false;

    /**
     * Number of timer ticks in the current recording. It is reset by startrecord and changed only
     * on the UI thread.
     */
    int timeSeconds = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResults, int[] results) {
        switch (requestCode) {
            case 1:

                if (results.length > 0) {
                    // Request code 1 is shared by the recording and the call requests, so the result count varies
                    boolean allGranted = true;
                    for (int result : results) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }

                    if (allGranted) {
                        UtilityMethods.showToastMessage(MainActivity.context,"Permission Granted");
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context,"Permission Denied");
                    }
                }

                break;
        }
    }

    /**
     * Builds a path in a folder under the public Music directory, stores it in
     * AudioSavePathInDevice and returns the file. If the folder cannot be created it returns null
     * and the static path keeps its old value. Names are precise to the second, so two calls
     * within the same second give the same path.
     */
    private static File getOutputMediaFile() {

        // To be safe, you should check that the SDCard is mounted using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC), "ReDi Retailer");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("ReDi Retailer", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "AUDIO_" + timeStamp + ".mp3");
        // Only the path is recorded here; the file itself is not created by this method.
        AudioSavePathInDevice = mediaFile.getAbsolutePath();
        return mediaFile;
    }

    /**
     * Releases any previous recorder so its microphone and file are freed, then configures a new
     * one. Source, then format, then encoder, then output file is the order MediaRecorder requires
     * before prepare.
     */
    public void MediaRecorderReady() {
        // The return value is ignored; the new path reaches setOutputFile through the static
        // field.
        getOutputMediaFile();
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
    }

    /**
     * Starts a new Timer whose first tick comes after 1000 ms and then every 1000 ms. timeSeconds
     * is reset before scheduling so the first tick makes it 1.
     */
    private void startrecord() {

        startTime = SystemClock.uptimeMillis();
        timer = new Timer();
        timeSeconds = 0;
        MyTimerTask myTimerTask = new MyTimerTask();
        timer.schedule(myTimerTask, 1000, 1000);

        vibrate();

    }

    /**
     * Always cancels the timer. If the display already reads 00:00 it returns without vibrating,
     * so a repeated stop within one gesture, such as repeated cancel moves, buzzes only once.
     * Otherwise it resets the display and vibrates.
     */
    private void stoprecord() {

        if (timer != null)
            timer.cancel();

        if (recordTimeText.getText().toString().equals("00:00"))
            return;

        recordTimeText.setText("00:00");

        vibrate();

    }

    /**
     * Runs on the Timer's thread and formats the text there. It then posts to the UI thread, where
     * timeSeconds is incremented and the text is shown, so the touch handler and this task never
     * update timeSeconds on different threads.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Minutes and seconds each wrap at 60. Example: 75,000 ms gives 1 minute and 75 - 60 =
            // 15 seconds, shown as "01:15"; at an hour or more the hours are dropped from the
            // display.
            final String hms = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(updatedTime)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                            .toHours(updatedTime)),
                    TimeUnit.MILLISECONDS.toSeconds(updatedTime)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                            .toMinutes(updatedTime)));

            // Same seconds value as in the display; here it is only printed.
            long lastsec = TimeUnit.MILLISECONDS.toSeconds(updatedTime)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                    .toMinutes(updatedTime));

            System.out.println(lastsec + " hms " + hms);

            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        // Skips the update when the text view is gone; any exception from the
                        // update is ignored.
                        if (recordTimeText != null)
                        {
                            timeSeconds = timeSeconds + 1;
                            recordTimeText.setText(hms);
                        }
                    } catch (Exception ex) {
                    }

                }
            });

        }

    }

    private void vibrate() {

        try {
            // A 200 ms buzz marks the start and the stop of a recording; a failure is only logged.
            Vibrator v = (Vibrator) MainActivity.context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dp(float value) {
        // The factor is 1, so dp(30) is 30 and dp(80) is 80; ceil rounds a fractional input up, so
        // 2.5 becomes 3.
        return (int) Math.ceil(1 * value);
    }

    /**
     * Asks for the same three permissions that checkPermission tests, using code 1.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, Manifest.permission.CALL_PHONE}, RequestPermissionCode);
    }

    /**
     * True only when all three permissions are granted; recording is gated on this, including
     * CALL_PHONE.
     */
    public boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(getActivity(),
                WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity(), RECORD_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When CALL_PHONE is missing, only that permission is requested and no call is placed on this
     * tap.
     */
    public void makePhoneCall() {
        if (ContextCompat.checkSelfPermission(MainActivity.context,
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            callPhone();
        }
    }

    /**
     * ACTION_CALL dials the number directly. The permission is checked again just before starting,
     * and if it is missing nothing happens and no message is shown.
     */
    private void callPhone() {
        String number = "tel:5550100";
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(number));
        if (ActivityCompat.checkSelfPermission(MainActivity.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }

    }
}
