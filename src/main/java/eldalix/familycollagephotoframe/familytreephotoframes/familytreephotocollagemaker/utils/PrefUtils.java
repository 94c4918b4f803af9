/*
 * Reads and writes boolean flags in the one private preferences file "app_prefs". setPref uses
 * apply, so the value is written to disk in the background while later getPref calls see the new
 * value at once.
 */
package eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker.utils;

import android.content.Context;

/**
 * Flags kept in the app's shared preferences.
 */
public class PrefUtils {
    private static final String PREFS = "app_prefs";

    public static boolean getPref(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setPref(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
