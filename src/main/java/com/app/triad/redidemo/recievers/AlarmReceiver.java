/*
 * Turns an alarm into a reminder notification to call a lead. It always shows a toast. When a
 * phone number is present, it also posts a high-priority notification with a Call button that
 * opens the dialer and a Snooze button that broadcasts to AlarmActionReceiver. The number and name
 * travel as intent extras from the alarm to both actions. A random id ties each notification to
 * its snooze action, so AlarmActionReceiver can cancel that exact notification.
 */
package com.app.triad.redidemo.recievers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.app.triad.redidemo.R;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        String phoneNo = intent.getStringExtra("phoneno");
        String name = intent.getStringExtra("name");
        Toast.makeText(context, "Alarm for calling " + name, Toast.LENGTH_LONG).show();
        // A null or empty number ends the method after the toast, with no notification posted.
        if(phoneNo!=null && !phoneNo.isEmpty()) {
            //Create Builder instance for Notification and set required properties
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle("ARE")
                    .setContentText("Call up " + name + " your lead, hope you will close it.\nAll the best.")
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert))
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            //Create Action with intent for calling
            Intent in2 = new Intent(Intent.ACTION_DIAL );
            in2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in2.setData(Uri.parse("tel:"+phoneNo));
            // Every call PendingIntent uses request code 2345. Notifications for the same number
            // share one, while a different number differs in its data and gets its own.
            PendingIntent p2=PendingIntent.getActivity(context,2345,in2,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(R.drawable.small_phone, "Call", p2);

            //Create Action with intent for snoozing
            int myNumber = new Random().nextInt(9000);
            Intent notificationIntent = new Intent();
            // Named to AlarmActionReceiver: from API 26 a manifest receiver gets no implicit broadcast.
            notificationIntent.setClass(context, AlarmActionReceiver.class);
            notificationIntent.setAction("AmazonSnooze");
            notificationIntent.putExtra("phoneno", phoneNo);
            notificationIntent.putExtra("name", name);
            notificationIntent.putExtra("id", myNumber);
            PendingIntent p3 = PendingIntent.getBroadcast(context, myNumber, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.addAction(R.drawable.small_alarm, "Snooze", p3);

            // On API 26 and later the channel decides importance, lights and vibration. Creating
            // an existing channel id again keeps the settings it was first made with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("10001", "ARE", importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                builder.setChannelId("10001");
                notificationManager.createNotificationChannel(mChannel);
            }

            Notification notification = builder.build();
            // FLAG_INSISTENT repeats the sound until the notification is cancelled or the shade is
            // opened.
            notification.flags |= Notification.FLAG_INSISTENT;
            notificationManager.notify(myNumber, notification);
        }
    }
}
