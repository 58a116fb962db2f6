package com.app.triad.redidemo.utility;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides from the reply of the version endpoint (POST {app, device, version}) whether this
 * install must be updated, and tells the listener where the update is.
 *
 * Reply fields read (besides status and message):
 *   version       the newest versionCode, as a number or a numeric string
 *   force_update  "yes" (also "1" or true) when that version is required, else "no"
 *   update_url    where to get it
 * onUpdateNeeded(update_url) is called when force_update is set and version is higher than the
 * installed versionCode. A reply without these fields needs no update.
 */
public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    /** The last reply given to check2, so that check() can decide again without a request. */
    private static String lastServerResponse;

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    private ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker(context, null);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    /** Decides again from the last reply of the version endpoint, if one was received. */
    public void check() {
        if (lastServerResponse != null) {
            check2(lastServerResponse);
        }
    }

    public void check2(String serverResponse) {
        if (serverResponse == null) {
            return;
        }
        lastServerResponse = serverResponse;
        try {
            JSONObject reply = new JSONObject(serverResponse);
            String force = reply.optString("force_update", "no");
            boolean required = force.equalsIgnoreCase("yes") || force.equals("1") || force.equalsIgnoreCase("true");
            int latestVersion = Integer.parseInt(reply.optString("version", "0").trim());
            String updateUrl = reply.optString("update_url", "");
            if (required && latestVersion > UtilityMethods.getVersionCode(context)
                    && !updateUrl.isEmpty() && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
