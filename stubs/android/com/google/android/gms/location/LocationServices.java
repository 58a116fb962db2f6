/*
 * Stand-in for Google Play services' location entry point (com.google.android.gms.location
 * .LocationServices). The Play services app is a host these machines lack, so both parts hand on
 * to Android's LocationManager:
 * - FusedLocationApi.getLastLocation gives the newest last known location of the enabled
 *   providers, or null (also when the client is not connected or location permission is missing);
 * - SettingsApi.checkLocationSettings answers, posted to the main thread, SUCCESS when a
 *   location provider is enabled, else RESOLUTION_REQUIRED with Android's location settings
 *   screen as the resolution.
 * Only the members the app calls are here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocation FusedLocationApi = new FusedLocation();
    public static final LocationSettings SettingsApi = new LocationSettings();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Enabled providers, leaving out the passive one, which only relays the others' fixes. */
    private static List<String> enabledProviders(LocationManager manager) {
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    public static final class FusedLocation {

        private FusedLocation() {
        }

        public Location getLastLocation(GoogleApiClient client) {
            if (!client.isConnected()) {
                return null;
            }
            LocationManager manager = locationManager(client);
            if (manager == null) {
                return null;
            }
            Location newest = null;
            for (String provider : enabledProviders(manager)) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    return null;
                }
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }
    }

    public static final class LocationSettings {

        private LocationSettings() {
        }

        public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client,
                                                                           LocationSettingsRequest request) {
            return new PendingResult<LocationSettingsResult>() {
                @Override
                public void setResultCallback(final ResultCallback<? super LocationSettingsResult> callback) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LocationManager manager = locationManager(client);
                            Status status;
                            if (manager != null && !enabledProviders(manager).isEmpty()) {
                                status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
                            } else {
                                status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                            callback.onResult(new LocationSettingsResult(status));
                        }
                    });
                }
            };
        }
    }
}
