/*
 * Tracks a status for each (marriage, page name) pair in tbl_kalyanam_pages. savePage calls
 * pageExists to choose between inserting a new row and updating the existing one, so each pair
 * normally holds one row. isPageCompleted reports whether that pair has a row whose status is '1'.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.util.Date;

public class PageDao {
    private SQLiteDatabase db;

    public PageDao(Context context) {
        MarriageDatabase db_helper = MarriageDatabase.getInstance(context);
        db = db_helper.getWritableDatabase();
    }

    /**
     * True when any row matches both marriage_id and page_name.
     */
    private boolean pageExists(String marriageId, String pageName) {
        String query = "select marriage_id from tbl_kalyanam_pages WHERE marriage_id = ? AND page_name = ?";

        Cursor cursor = db.rawQuery(query,
                new String[] { String.valueOf(marriageId), String.valueOf(pageName) });
        boolean flag = false;
        if (cursor.getCount() > 0)
            flag = true;

        cursor.close();
        return flag;
    }

    public void deletePages(String marriageId) {
        db.delete("tbl_kalyanam_pages", "marriage_id" + "=?",
                new String[] { String.valueOf(marriageId) });
    }

    /**
     * The query already filters on page_status = '1', so any returned row means the page is
     * completed. An empty result leaves the cursor past the end, and the method returns false.
     */
    public Boolean isPageCompleted(String marriageId, String pageName) {
        String rawQuery = "SELECT page_status FROM tbl_kalyanam_pages WHERE marriage_id = ? AND page_name = ? AND page_status = '1' "
                + " LIMIT 1";

        Cursor c = db.rawQuery(rawQuery,
                new String[] { String.valueOf(marriageId), String.valueOf(pageName) });
        Boolean flag = false;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // The break is what ends the loop, since the cursor is never advanced inside it.
            if (c.getCount() > 0) {
                flag = true;
                break;
            }
        }
        c.close();
        return flag;
    }

    public void savePage(String userId, String marriageId, String pageName, String pageStatus) {
        if (!pageExists(marriageId, pageName)) {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("user_id", userId);
            localContentValues.put("marriage_id", marriageId);
            localContentValues.put("page_name", pageName);
            localContentValues.put("page_status", pageStatus);
            // The completion date is stamped only when the row is first inserted, in the default
            // locale's date-time style. The update branch leaves the stored date as it was.
            localContentValues.put("page_completed_date", DateFormat
                    .getDateTimeInstance().format(new Date()));

            db.insert("tbl_kalyanam_pages", null, localContentValues);
        } else {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("user_id", userId);
            localContentValues.put("marriage_id", marriageId);
            localContentValues.put("page_name", pageName);
            localContentValues.put("page_status", pageStatus);
            String whereClause = "marriage_id = ? AND page_name = ?";
            this.db.update("tbl_kalyanam_pages", localContentValues,
                    whereClause, new String[] { String.valueOf(marriageId), String.valueOf(pageName) });
        }
    }
}
