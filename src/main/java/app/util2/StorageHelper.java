/*
 * Builds storage locations and simple checks: an app data folder in the app's external files
 * directory, per-item folders under the shared external storage root, and a background image URI
 * that falls back to a bundled drawable. It also picks a starting filter by counting items for
 * each filter key, and compares the current time with a time of day on a timestamp's date. The
 * methods share no state; clearAppData gets its folder from getStorageDir.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import image.TodoStore;

import filters.FilterConstants;

/** File storage paths and filter-based item counting. */
public final class StorageHelper {
    public static final StorageHelper INSTANCE = new StorageHelper();

    private StorageHelper() {
    }

    /** Delete all files in an item's storage directory. */
    public static void clearAppData(Context context, long itemId) {
        File storageDir = getStorageDir(context, itemId);
        // A null here means getStorageDir caught an exception; a missing path or a plain file also
        // ends the call without doing anything.
        if (storageDir == null || !storageDir.isDirectory()) return;
        // Only direct children are visited and each delete result is ignored, so a child folder
        // that still holds files stays in place.
        for (String str : storageDir.list()) {
            new File(storageDir, str).delete();
        }
    }

    public static File getAppDataDir(Context context) {
        File file = new File(context.getExternalFilesDir(null), "wdcappdata");
        // The .nomedia marker is written only when this call creates the folder; an existing
        // folder, or a failed mkdirs, returns at once.
        if (file.exists() || !file.mkdirs()) return file;
        try {
            // A .nomedia file tells the Android media scanner to skip this folder, so files kept
            // here stay out of gallery apps.
            new File(file, ".nomedia").createNewFile();
        } catch (IOException e) { e.printStackTrace(); }
        return file;
    }

    public static String getBackgroundImageUri(Context context) {
        String str = getAppDataDir(context) + "/bg.jpg";
        File file = new File(str);
        if (!file.exists() || !file.canRead()) {
            // No readable bg.jpg, so the bundled "cover" drawable is addressed by an
            // android.resource URI built from the package name.
            return "android.resource://" + context.getPackageName() + "/drawable/cover";
        }
        if (str.startsWith("file:") || str.startsWith("android.resource:")) {
            return str;
        }
        return "file:///" + str;
    }

    public static File getStorageDir(Context context, long itemId) {
        try {
            // The path is "<external root>/<package name>/<itemId>"; for itemId 42 it ends in
            // "/42". The File is only built here, and nothing is created on disk.
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), context.getPackageName() + "/" + itemId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Index of the first filter with at least one matching item, or 0. */
    public static int findSelectedIndex(Activity activity) {
        int length = FilterConstants.INSTANCE.getFilterKeys().length;
        for (int i = 0; i < length; i++) {
            Application application = activity.getApplication();
            if (new TodoStore(application).countItems(null, FilterConstants.INSTANCE.getFilterKeys()[i]) > 0) {
                return i;
            }
        }
        return 0;
    }

    /** Check if current time is not past the given hour:minute on the day of a timestamp. */
    public static boolean isBeforeDeadline(int hour, int minute, long timeMillis) {
        // A timestamp of zero or less counts as having no deadline, so the method returns true.
        if (timeMillis > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; seconds and
            // milliseconds keep the timestamp's values. For a timestamp at 10:15:30 with hour 18
            // and minute 0, the deadline is 18:00:30 that day, and at 18:00:31 the method returns
            // false.
            calendar.set(11, hour);
            calendar.set(12, minute);
            if (Calendar.getInstance().getTimeInMillis() > calendar.getTime().getTime()) return false;
        }
        return true;
    }
}
