package com.app.triad.redidemo.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.app.triad.redidemo.interfaces.CustomPhoneStateListener;

/**
 * Each broadcast starts a new call-state listener. Listeners started by earlier broadcasts are not
 * removed here.
 */
public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(new CustomPhoneStateListener(context),
                PhoneStateListener.LISTEN_CALL_STATE);
    }
}
