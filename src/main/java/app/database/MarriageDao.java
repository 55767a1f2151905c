/*
 * Keeps the marriage record in tbl_kalyanam_marriage on the shared writable database. saveMarriage
 * chooses between insert and update: it turns a blank id into null and asks hasMarriage whether
 * the table holds any row at all. Readers get the row with the highest marriage_id through
 * getLatestMarriage, which getWeddingDetails and getDetails both return unchanged.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallatro.app.models.WeddingDetails;

public class MarriageDao {
    private SQLiteDatabase db;

    public MarriageDao(Context context) {
        MarriageDatabase db_helper = MarriageDatabase.getInstance(context);
        db = db_helper.getWritableDatabase();
    }

    /**
     * True when the table holds at least one row, for any marriage; no id is matched here.
     */
    public boolean hasMarriage() {
        String query = "select marriage_id from tbl_kalyanam_marriage";
        Cursor cursor = db.rawQuery(query, null);
        boolean flag = false;
        if (cursor.getCount() > 0) {
            flag = true;
        }
        cursor.close();
        return flag;
    }

    public void deleteMarriage(String marriageId) {
        db.delete("tbl_kalyanam_marriage", "marriage_id" + "=?",
                new String[] { marriageId });
    }

    /**
     * Returns null when the table is empty. marriage_id is used only for ordering and is not among
     * the selected columns, so the returned details carry no id. With LIMIT 1 the loop runs at
     * most once.
     */
    public WeddingDetails getLatestMarriage() {
        WeddingDetails weddingDetails = null;

        String rawQuery = "SELECT user_id, bride_name, groom_name, date_of_marriage,"
                + " time_of_marriage, place_name, "
                + "address_name, place_lat, place_lng, "
                + "datetime, me_flag FROM tbl_kalyanam_marriage"
                + " ORDER BY marriage_id DESC LIMIT 1";

        Cursor c = db.rawQuery(rawQuery, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            weddingDetails = new WeddingDetails();
            weddingDetails.setUserId(c.getString(0));
            weddingDetails.setBrideName(c.getString(1));
            weddingDetails.setGroomName(c.getString(2));
            weddingDetails.setDateOfMarriage(c.getString(3));
            weddingDetails.setTimeOfMarriage(c.getString(4));
            weddingDetails.setPlaceName(c.getString(5));
            weddingDetails.setAddress(c.getString(6));
            weddingDetails.setPlaceLat(c.getString(7));
            weddingDetails.setPlaceLng(c.getString(8));
            weddingDetails.setDateTime(c.getString(9));
            weddingDetails.setMeFlag(c.getString(10));
            c.moveToNext();
        }
        c.close();
        return weddingDetails;
    }

    /**
     * On the insert paths it returns the new row ID, or -1 on failure. When an update touches a
     * row it returns the passed id parsed as a long. me_flag is reset to an empty string on every
     * save, whichever path runs.
     */
    public long saveMarriage(String userId, String brideName, String groomName,
            String marriageId, String dateOfMarriage, String timeOfMarriage,
            String placeName, String addressName, String placeLat,
            String placeLng, String dateTime) {
        long result = 0;

        // A whitespace-only id such as "  " becomes null, which forces the insert branch below.
        if (marriageId != null && marriageId.trim().equals(""))
            marriageId = null;

        // The update branch runs only for a non-blank id while at least one row exists. Example:
        // the stored row has id 3 and "7" is passed; the update matches nothing, count is 0, and a
        // new row is inserted.
        if (marriageId == null || !hasMarriage()) {
            ContentValues localContentValues = new ContentValues();
            // marriage_id is not put here, so this method does not choose the inserted row's id.
            localContentValues.put("user_id", userId);
            localContentValues.put("bride_name", brideName);
            localContentValues.put("groom_name", groomName);
            localContentValues.put("me_flag", "");
            localContentValues.put("date_of_marriage", dateOfMarriage);
            localContentValues.put("time_of_marriage", timeOfMarriage);
            localContentValues.put("place_name", placeName);
            localContentValues.put("address_name", addressName);
            localContentValues.put("place_lat", placeLat);
            localContentValues.put("place_lng", placeLng);
            localContentValues.put("datetime", dateTime);
            long l = this.db.insert("tbl_kalyanam_marriage", null,
                    localContentValues);
            result = l;
        } else {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("user_id", userId);
            localContentValues.put("bride_name", brideName);
            localContentValues.put("groom_name", groomName);
            localContentValues.put("me_flag", "");
            localContentValues.put("date_of_marriage", dateOfMarriage);
            localContentValues.put("time_of_marriage", timeOfMarriage);
            localContentValues.put("place_name", placeName);
            localContentValues.put("address_name", addressName);
            localContentValues.put("place_lat", placeLat);
            localContentValues.put("place_lng", placeLng);
            localContentValues.put("datetime", dateTime);
            int count = this.db.update("tbl_kalyanam_marriage", localContentValues,
                    "marriage_id = ?", new String[] { marriageId });
            if (count == 0) {
                // No row holds this id, so the data is stored as a new row instead.
                result = this.db.insert("tbl_kalyanam_marriage", null,
                        localContentValues);
            } else {
                // Returns the id that was passed in. The id must be numeric
                // with no surrounding spaces, or parseLong throws NumberFormatException.
                result = Long.parseLong(marriageId);
            }
        }

        return result;
    }

    public WeddingDetails getWeddingDetails() {
        return getLatestMarriage();
    }

    public WeddingDetails getDetails() {
        return getLatestMarriage();
    }
}
