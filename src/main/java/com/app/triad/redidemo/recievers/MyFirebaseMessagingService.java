package com.app.triad.redidemo.recievers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

/**
 * Receives the app's push messages (data "message", "section" and "data_id"). While MainActivity
 * is in the foreground it hands the message to MainActivity's notificationReceiver; otherwise it
 * posts a notification whose tap opens SplashActivity on the push's section.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");

        if ("true".equals(MainActivity.mIsInForegroundMode)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("customNotificationReceiver").putExtra("message", message));
            return;
        }

        // Splash logs in again and hands these extras on to MainActivity, which opens the section.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("notification", "yes");
        intent.putExtra("section", data.get("section"));
        intent.putExtra("data_id", data.get("data_id"));
        // Each push gets its own id, so an earlier notification keeps its own section and id.
        int id = new Random().nextInt(9000);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("10002", "Notifications", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId("10002");
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(id, builder.build());
    }
}
