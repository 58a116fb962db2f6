/*
 * Stand-in for Google Play services' location settings request (com.google.android.gms.location
 * .LocationSettingsRequest). The settings check looks at the device's enabled providers alone
 * (see LocationServices), so the builder's values are accepted and not kept.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
