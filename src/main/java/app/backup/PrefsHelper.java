/*
 * Reads and writes string values in one private SharedPreferences file named after the package
 * plus "_pref"; every getter and setter variant below ends in getPref or putPref, so they all
 * share that one file. A missing key reads as an empty string, and resetPreferences writes empty
 * strings instead of removing keys, so after a reset those six keys read exactly as if they had
 * never been set.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class for managing shared preferences.
 * Provides methods to get, set, and reset app preferences.
 */
public abstract class PrefsHelper {
    
    /**
     * Resets invite, marriage and share-link preferences to empty values
     */
    public static void resetPreferences(Context context) {
        putPref("dont_show_invite_privacy", "",context);
        putPref("shown_msg_to_user", "",context);
        putPref("marriage_id", "",context);
        putPref("bg_changed_for_upload", "",context);
        putPref("key_d_share_link", "",context);
        putPref("key_web_share_link", "",context);
    }


    
public static String getPref(String key, Context context) {
    SharedPreferences prefs = context.getSharedPreferences(
        context.getPackageName() + "_pref",
        Context.MODE_PRIVATE
    );
    return prefs.getString(key, "");
}

public static void putPref(String key, String value, Context context) {
    SharedPreferences pref = context.getSharedPreferences(
        context.getPackageName() + "_pref",
        Context.MODE_PRIVATE
    );
    SharedPreferences.Editor editor = pref.edit();
    editor.putString(key, value);
    // apply updates the in-memory values at once, so a following getPref already sees the new
    // value, while the disk write happens in the background.
    editor.apply();
}


public static String get(String key, Context context) {
    return getPref(key, context);
}

public static void put(String key, String value, Context context) {
    putPref(key, value, context);
}

public static String getValue(String key, Context context) {
    return getPref(key, context);
}

public static void setValue(String key, String value, Context context) {
    putPref(key, value, context);
}

public static String getString(String key, Context context) {
    return getPref(key, context);
}

public static void putString(String key, String value, Context context) {
    putPref(key, value, context);
}

}
