/*
 * Maps an index to one labelled text line read from Build, the package manager, display metrics,
 * connectivity or the default locale. A caller can loop over a range of indexes and always get a
 * String back, never an exception.
 */
package com.app.triad.redidemo.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * One line of device description per index, as "Label : value". Indices 0-11 describe the
 * hardware and build, 12-20 the system, app and settings (the "limited" set the app sends with
 * every request). Nothing that identifies the user or the phone number is read.
 */
public class DeviceInnfo {

    /**
     * Returns "" for an index outside 0-20 and for any failure while reading a value.
     */
    public static String getDeviceInfo(Context context, int index) {
        // Any exception in a case, such as a lookup failure or a denied permission, ends in the
        // empty-string branch below.
        try {
            switch (index) {
                case 0:
                    return "Board : " + Build.BOARD;
                case 1:
                    return "Bootloader : " + Build.BOOTLOADER;
                case 2:
                    return "Device : " + Build.DEVICE;
                case 3:
                    return "Display : " + Build.DISPLAY;
                case 4:
                    return "Fingerprint : " + Build.FINGERPRINT;
                case 5:
                    return "Hardware : " + Build.HARDWARE;
                case 6:
                    return "Host : " + Build.HOST;
                case 7:
                    return "Build ID : " + Build.ID;
                case 8:
                    return "Product : " + Build.PRODUCT;
                case 9:
                    return "Tags : " + Build.TAGS;
                case 10:
                    return "Build Type : " + Build.TYPE;
                case 11:
                    // Build.TIME is milliseconds since the epoch and is printed as that raw
                    // number, not as a date.
                    return "Build Time : " + Build.TIME;
                case 12:
                    return "Manufacturer : " + Build.MANUFACTURER;
                case 13:
                    return "Brand : " + Build.BRAND;
                case 14:
                    return "Model : " + Build.MODEL;
                case 15:
                    return "OS Version : " + Build.VERSION.RELEASE;
                case 16:
                    return "SDK : " + Build.VERSION.SDK_INT;
                case 17: {
                    // Throws NameNotFoundException if the package cannot be found, which the catch
                    // turns into "".
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    return "App Version : " + info.versionName + " (" + UtilityMethods.getVersionCode(context) + ")";
                }
                case 18: {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    // Gives a line such as "Screen : 1080x2160 @420dpi", with the pixel size taken
                    // in the current orientation.
                    return "Screen : " + metrics.widthPixels + "x" + metrics.heightPixels + " @" + metrics.densityDpi + "dpi";
                }
                case 19: {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Reports "None" when the service or active network is missing or not
                    // connected, instead of failing on null.
                    NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
                    return "Network : " + (network != null && network.isConnected() ? network.getTypeName() : "None");
                }
                case 20:
                    // Locale.toString and the zone ID give a line such as "Locale : en_IN
                    // Asia/Kolkata".
                    return "Locale : " + Locale.getDefault() + " " + TimeZone.getDefault().getID();
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
}
