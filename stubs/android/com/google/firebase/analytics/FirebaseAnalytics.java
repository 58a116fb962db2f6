/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which Maven
 * Central does not serve. Analytics is a no-op here: the app only declares a field of this type
 * and never reports anything.
 */
package com.google.firebase.analytics;

public final class FirebaseAnalytics {

    private FirebaseAnalytics() {
    }
}
