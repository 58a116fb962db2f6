package com.app.triad.redidemo.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;

/**
 * The app's saved settings (login, tokens, counters...), kept as strings in the private
 * preferences file named after R.string.app_name, the same file that logout clears.
 * SplashActivity sets MainActivity.applicationContext before the first use; MainActivity.context
 * is used while that is still unset.
 */
public class PreferenceConfigration {

    private static SharedPreferences preferences() {
        Context context = MainActivity.applicationContext != null ? MainActivity.applicationContext : MainActivity.context;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** The value saved under key, or "" when nothing was saved. */
    public static String getPreference(String key) {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return "";
        }
        String value = preferences.getString(key, "");
        return value != null ? value : "";
    }

    public static void setPreference(String key, String value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }
}
