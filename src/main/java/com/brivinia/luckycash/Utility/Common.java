/*
 * Static helpers for screens: a connectivity check that delegates to Utils.isOnline, a short
 * toast, and a string write to the default shared preferences.
 */
package com.brivinia.luckycash.Utility;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Common {

    public static boolean getConnectivityStatus(Context context) {
        return Utils.isOnline(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the value as a string in the app's default shared preferences.
     */
    public static void SetPreferences(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A read right after the call therefore already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
