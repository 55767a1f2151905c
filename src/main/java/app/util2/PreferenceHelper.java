/*
 * Reads and writes String values in one SharedPreferences file named after the app's package plus
 * "_pref", opened in mode 0, which is private to the app. Writes go through apply, so the new
 * value is visible to reads at once while the disk write happens in the background; a missing key
 * reads as an empty string.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceHelper {
    public static final PreferenceHelper instance = new PreferenceHelper();

    private PreferenceHelper() {
    }

    public static String getPreference(String key, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getSharedPreferences(context.getPackageName() + "_" + "pref", 0).getString(key, "");
    }

    public static void putPreference(String key, String value, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor e = context.getSharedPreferences(context.getPackageName() + "_" + "pref", 0).edit();
        e.putString(key, value);
        e.apply();
    }

    /** Same as getPreference. */
    public static String getString(String key, Context context) {
        return getPreference(key, context);
    }

    /** Same as putPreference. */
    public static void putString(String key, String value, Context context) {
        putPreference(key, value, context);
    }
}
