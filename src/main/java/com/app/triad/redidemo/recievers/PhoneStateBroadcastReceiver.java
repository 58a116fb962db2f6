package com.app.triad.redidemo.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.app.triad.redidemo.interfaces.CustomPhoneStateListener;

/**
 * The first broadcast starts a call-state listener. Later broadcasts keep using that listener
 * instead of starting another one.
 */
public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    private static CustomPhoneStateListener sListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        if (sListener == null) {
            sListener = new CustomPhoneStateListener(context);
            telephony.listen(sListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
