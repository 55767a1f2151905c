/*
 * Stores one countdown settings row per marriage in tbl_kalyanam_settings on the shared writable
 * database. saveSettings writes the full row, inserting or updating depending on settingsExist.
 * updateMusicPlayFlag, updateNotificationFlag and updateBgImage change only a few columns, and act
 * only when a row for that id already exists. getSettings reads the row back into a
 * CountdownSettings object.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dallatro.app.models.CountdownSettings;

public class SettingsDao {

    private final SQLiteDatabase db;

    public SettingsDao(Context context) {
        db = MarriageDatabase.getInstance(context).getWritableDatabase();
    }

    public void deleteSettings(String marriageId) {
        db.delete("tbl_kalyanam_settings", "marriage_id=?", new String[]{String.valueOf(marriageId)});
    }

    /**
     * Always returns a CountdownSettings object. When no row matches, none of the setters run and
     * the object keeps its defaults, so callers cannot tell a missing row by a null result. Every
     * column is read as a string, including notification hour and minute.
     */
    public CountdownSettings getSettings(String marriageId) {
        CountdownSettings countdownSettings = new CountdownSettings();

        String query = "SELECT marriage_id, bg_image_name, f_dp_image_name, s_dp_image_name, c_dp_image_name, bg_image_blur_effect_flag, bg_image_pan_effect_flag, music_play_flag, music_file_name, music_file_display_name, notification_flag, notification_hour, notification_minute, time_zone, random_string FROM tbl_kalyanam_settings WHERE marriage_id = ? LIMIT 1";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(marriageId)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            countdownSettings.setMarriageId(c.getString(0));
            countdownSettings.setBgImagePath(c.getString(1));
            countdownSettings.setFirstPersonImagePath(c.getString(2));
            countdownSettings.setSecondPersonImagePath(c.getString(3));
            countdownSettings.setCommonDpImagePath(c.getString(4));
            countdownSettings.setBgImageBlurEffect(c.getString(5));
            countdownSettings.setBgImagePanEffectFlag(c.getString(6));
            countdownSettings.setMusicPlayFlag(c.getString(7));
            countdownSettings.setMusicFilePath(c.getString(8));
            countdownSettings.setMusicDisplayName(c.getString(9));
            countdownSettings.setNotificationFlag(c.getString(10));
            countdownSettings.setNotificationHour(c.getString(11));
            countdownSettings.setNotificationMinute(c.getString(12));
            countdownSettings.setTimeZone(c.getString(13));
            countdownSettings.setRandomString(c.getString(14));
            c.moveToNext();
        }
        c.close();
        return countdownSettings;
    }

    /**
     * Returns false without writing when the id is null, blank or has no settings row. Otherwise
     * it returns true after the update, whatever number of rows changed.
     */
    public Boolean updateMusicPlayFlag(String marriageID, String musicPlayFlag) {
        Boolean flag = false;
        if (marriageID != null && marriageID.trim().equals(""))
            marriageID = null;

        if (marriageID == null || settingsExist(marriageID) == false) {
            flag = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("music_play_flag", musicPlayFlag);
            db.update("tbl_kalyanam_settings", values, "marriage_id = ?",
                    new String[]{marriageID});
            flag = true;
        }
        return flag;
    }

    /**
     * Inserts when the id is null, blank or has no row, and returns the new row ID or -1.
     * Otherwise it updates and returns the id parsed as a long, which throws NumberFormatException
     * for a non-numeric id. On insert, a blank id has already become null, so it is stored as a
     * NULL marriage_id.
     */
    public long saveSettings(String brideId, String userID, String bgImage, String firstPersonImage,
            String secondPersonImage, String commonDPImage,
            String imageBlurEffect, String imagePanEffect,
            String musicPlayFlag, String filePath, String displayName,
            String notificationFlag, String hour, String minute,
            String timeZone, String randomString) {
        long result = 0;
        Log.d("xxx_entry_vals", "==" + filePath);
        if (brideId != null && brideId.trim().equals(""))
            brideId = null;

        // Example: brideId "12" with an existing row takes the update branch and returns 12. "12"
        // with no row inserts and returns the new row ID instead.
        if (brideId == null || settingsExist(brideId) == false) {
            ContentValues values = new ContentValues();
            values.put("user_id", userID);
            values.put("marriage_id", brideId);
            values.put("bg_image_name", bgImage);
            values.put("f_dp_image_name", firstPersonImage);
            values.put("s_dp_image_name", secondPersonImage);
            values.put("c_dp_image_name", commonDPImage);
            values.put("bg_image_blur_effect_flag", imageBlurEffect);
            values.put("bg_image_pan_effect_flag", imagePanEffect);
            values.put("music_play_flag", musicPlayFlag);
            values.put("music_file_name", filePath);
            values.put("music_file_display_name", displayName);
            values.put("notification_flag", notificationFlag);
            values.put("notification_hour", hour);
            values.put("notification_minute", minute);
            values.put("time_zone", timeZone);
            values.put("random_string", randomString);
            long l = db.insert("tbl_kalyanam_settings", null, values);
            result = l;
        } else {
            ContentValues values = new ContentValues();
            values.put("user_id", userID);
            values.put("marriage_id", brideId);
            values.put("bg_image_name", bgImage);
            values.put("f_dp_image_name", firstPersonImage);
            values.put("s_dp_image_name", secondPersonImage);
            values.put("c_dp_image_name", commonDPImage);
            values.put("bg_image_blur_effect_flag", imageBlurEffect);
            values.put("bg_image_pan_effect_flag", imagePanEffect);
            values.put("music_play_flag", musicPlayFlag);
            values.put("music_file_name", filePath);
            values.put("music_file_display_name", displayName);
            values.put("notification_flag", notificationFlag);
            values.put("notification_hour", hour);
            values.put("notification_minute", minute);
            values.put("time_zone", timeZone);
            values.put("random_string", randomString);
            db.update("tbl_kalyanam_settings", values,
                    "marriage_id = ?", new String[]{brideId});
            result = Long.parseLong(brideId);
        }
        return result;
    }

    /**
     * Only the row count is used, so one or several matching rows both count as existing.
     */
    public boolean settingsExist(String marriageId) {
        String query = "select settings_id from tbl_kalyanam_settings WHERE marriage_id = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(marriageId)});
        boolean flag = false;
        if (cursor.getCount() > 0) {
            flag = true;
        }
        cursor.close();
        return flag;
    }

    /**
     * Uses the same guard as updateMusicPlayFlag: the empty first branch leaves the result false
     * when the id is null, blank or has no row.
     */
    public boolean updateNotificationFlag(String brideId, String notificationFlag) {
        boolean flag = false;
        if (brideId != null && brideId.trim().equals("")) {
            brideId = null;
        }
        if (brideId == null || settingsExist(brideId) == false) {
        } else {
            ContentValues values = new ContentValues();
            values.put("notification_flag", notificationFlag);
            db.update("tbl_kalyanam_settings", values, "marriage_id = ?",
                    new String[]{brideId});
            flag = true;
        }
        return flag;
    }

    /**
     * Besides the image name, the update also rewrites user_id and sets marriage_id to the same id
     * it matched on.
     */
    public boolean updateBgImage(String brideId, String userID, String imageName) {
        boolean flag = false;
        if (brideId != null && brideId.trim().equals(""))
            brideId = null;

        if (brideId == null || settingsExist(brideId) == false) {
            flag = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("user_id", userID);
            values.put("marriage_id", brideId);
            values.put("bg_image_name", imageName);
            db.update("tbl_kalyanam_settings", values, "marriage_id = ?",
                    new String[]{brideId});
            flag = true;
        }
        return flag;
    }
}
