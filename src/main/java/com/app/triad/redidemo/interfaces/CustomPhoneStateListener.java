package com.app.triad.redidemo.interfaces;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Call-state listener started by PhoneStateBroadcastReceiver. It records the state the phone is
 * in (idle, ringing or in a call) and logs each change.
 */
public class CustomPhoneStateListener extends PhoneStateListener {

    private static final String TAG = "CustomPhoneState";

    private int lastState = TelephonyManager.CALL_STATE_IDLE;

    /** The context is the receiver's; the listener needs nothing from it. */
    public CustomPhoneStateListener(Context context) {
        super();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (state == lastState) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d(TAG, "Ringing");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d(TAG, lastState == TelephonyManager.CALL_STATE_RINGING ? "Incoming call answered" : "Outgoing call started");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d(TAG, "Call ended");
                break;
            default:
                break;
        }
        lastState = state;
    }
}
