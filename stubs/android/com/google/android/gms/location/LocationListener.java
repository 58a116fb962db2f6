/*
 * Stand-in for Google Play services' location listener (com.google.android.gms.location
 * .LocationListener). The Play services app is a host these machines lack; locations come from
 * Android's LocationManager instead (see LocationServices).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
