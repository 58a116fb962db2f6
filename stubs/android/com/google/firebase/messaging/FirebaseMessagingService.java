/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging.FirebaseMessagingService).
 * Push delivery needs the Play services app and a Firebase project, hosts these machines lack; the
 * real library is served but stands on the Play services and instance id classes stood in here.
 * The host hands each push to onMessageReceived of the app's subclass; here a test does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each push message; the app's subclass handles it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
