/*
 * Stand-in for Google Play services' connection result (com.google.android.gms.common
 * .ConnectionResult). The Play services app is a host these machines lack; the stand-ins that
 * replace it always connect, so only the SUCCESS code is needed.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
