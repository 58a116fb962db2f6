/*
 * Exercises work the app does outside its screens: the call-reminder broadcast with its Call and
 * Snooze actions, the phone-state broadcast, and the update check MainActivity makes after login.
 * @Before starts the API server afresh for each test. The tests then fire broadcasts and pending
 * intents through the application and read the outcome from Robolectric's notification, alarm,
 * telephony and download-manager shadows.
 */
package com.app.triad.redidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.interfaces.CustomPhoneStateListener;
import com.app.triad.redidemo.recievers.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** Call reminder with snooze and the phone-state listener; the app's self-update. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * The test application, used to send broadcasts and to get system services.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void api() {
        AppDriver.startApi();
    }

    @Test
    public void reminderShowsCallAndSnoozeAndSnoozeRemindsTenMinutesLater() throws Exception {
        // An explicit broadcast to AlarmReceiver carrying the phone number and name extras.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("phoneno", "9800000101").putExtra("name", "Asha"));
        AppDriver.idle(200);
        assertEquals("Alarm for calling Asha", AppDriver.toast());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(n).getContentText().toString().startsWith("Call up Asha"));
        assertEquals("Call", n.actions[0].title);
        assertEquals("Snooze", n.actions[1].title);
        // Taken before snoozing, so the gap to the alarm rounds to whole minutes: a trigger
        // 600,200 ms later gives 10.0, then 10.
        long before = System.currentTimeMillis();
        // Fires the Snooze action's PendingIntent as a tap on it would.
        n.actions[1].actionIntent.send();
        AppDriver.idle(200);
        assertTrue(AppDriver.toast().startsWith("Snooze added !"));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(10, Math.round((alarm.getTriggerAtMs() - before) / 60000.0));
        // Firing the alarm's own operation brings the reminder back as one new notification.
        alarm.operation.send();
        AppDriver.idle(200);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void phoneStateBroadcastStartsTheCallStateListener() {
        // setPackage keeps the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(app.getPackageName()));
        AppDriver.idle(200);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertTrue(shadowOf(tm).getListener() instanceof CustomPhoneStateListener);
    }

    @Test
    public void updateDownloadsTheNewerApkAfterTheUserAllowsInstalls() {
        // The server reports version 2, so the app finds an update.
        AppDriver.api.setLatestVersion(2);
        // Installs from unknown sources are disallowed, so the app asks the user to open settings
        // first.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        AppDriver driver = new AppDriver();
        MainActivity main = driver.loggedIn();
        AppDriver.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        driver.untilShown("Open settings");
        // Allowed before returning from settings, so the app sees installs permitted when the
        // result arrives.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        driver.click("Open settings");
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, settings.getAction());
        // Delivers RESULT_OK for the settings screen, as Android would when the user comes back.
        shadowOf(main).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        AppDriver.until("the download", () -> sdm.getRequestCount() == 1);
        DownloadManager.Request r = null;
        // Request ids are not known beforehand, so this scans from 0 to the first id with a
        // request; the count above is 1, so the scan ends.
        for (long id = 0; r == null; id++) r = sdm.getRequest(id);
        assertEquals("https://updates.example/app/are.apk", shadowOf(r).getUri().toString());
        assertTrue(driver.screen().contains("Downloading update"));
    }

    @Test
    public void updaterDoesNothingWhenTheVersionIsTheSame() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.loggedIn();
        // Shows the update dialog directly; with the seed's version unchanged, accepting it must
        // start nothing.
        main.onUpdateNeeded("https://updates.example/app/are.apk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A full second for any download request or settings prompt to appear before checking that
        // neither did.
        AppDriver.idle(1000);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(!driver.screen().contains("Open settings"));
    }
}
