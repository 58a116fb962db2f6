/*
 * Stand-in for Google Play services' location request (com.google.android.gms.location
 * .LocationRequest). The app only builds one to pass to the settings check, which looks at the
 * device's enabled providers alone (see LocationServices), so the values are accepted and not
 * kept.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
