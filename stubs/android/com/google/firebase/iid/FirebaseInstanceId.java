/*
 * Stand-in for Firebase's instance id service (com.google.firebase.iid.FirebaseInstanceId),
 * which needs the Play services app and a Firebase project, hosts these machines lack. The token
 * is made here: a random UUID, made once and kept for the life of the process, handed back
 * through an already-succeeded Task.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
