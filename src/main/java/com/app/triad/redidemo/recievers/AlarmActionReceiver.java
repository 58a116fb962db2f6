/*
 * Handles the buttons on a call-reminder notification. It first removes the notification whose id
 * came in the intent, then either opens a dialer for the stored number or schedules a fresh
 * reminder through AlarmReceiver ten minutes later.
 */
package com.app.triad.redidemo.recievers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.Calendar;

public class AlarmActionReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String phoneNo = intent.getStringExtra("phoneno");
        String name = intent.getStringExtra("name");
        int NOTIFICATION_ID = intent.getIntExtra("id", 0);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing id extra defaults to 0, so in that case only a notification posted with id 0
        // is cancelled.
        notificationManager.cancel(NOTIFICATION_ID);
        if(action.equals("AmazonCall")){
            Intent call = new Intent(Intent.ACTION_DIAL );
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            call.setData(Uri.parse("tel:"+phoneNo));
            // ACTION_DIAL only places the number in the dialer; no call starts until the user
            // places it.
            context.getApplicationContext().startActivity(Intent.createChooser(call, "Select an app"));
            Toast.makeText(context, action+" "+phoneNo, Toast.LENGTH_LONG).show();
        }else if(action.equals("AmazonSnooze")){
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.MINUTE, 10);
            Intent myIntent = new Intent(context, AlarmReceiver.class);
            myIntent.putExtra("phoneno", phoneNo);
            myIntent.putExtra("name", name);
            // A fixed request code with FLAG_UPDATE_CURRENT makes every snooze share one
            // PendingIntent. A second snooze therefore replaces the pending alarm and its extras
            // instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 55555, myIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // RTC does not wake a sleeping device, so the reminder fires at the first wake after
            // the ten minutes pass.
            alarmManager.set(AlarmManager.RTC, mCalendar.getTimeInMillis(), pendingIntent);
            Toast.makeText(context, "Snooze added !"+mCalendar.getTime(), Toast.LENGTH_LONG).show();
        }
    }
}
