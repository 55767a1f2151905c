/*
 * Keeps a counter style per marriage in tbl_kalyanam_counter_properties and converts it to and
 * from CounterStyle. saveCounterProperties checks hasCounterProperties first and then either
 * inserts a row or updates the existing one, so it acts as an upsert keyed by marriage_id.
 * updateCounterBlur changes only the blur of a row that already exists. getCounterProperties fills
 * a fresh CounterStyle and substitutes ThemeConfig defaults for two columns when they are NULL.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.backup.ThemeConfig;

import com.dallatro.app.models.CounterStyle;

public class CounterPropertiesStore {
    private SQLiteDatabase database;

    public CounterPropertiesStore(Context context) {
        this.database = MarriageDatabase.getInstance(context).getWritableDatabase();
    }

    public boolean hasCounterProperties(String marriage_id) {
        // A null id is bound as the text "null" by String.valueOf. Any number of matching rows
        // above zero counts as present.
        Cursor cursor = this.database.rawQuery("select counter_properties_id from tbl_kalyanam_counter_properties WHERE marriage_id = ?", new String[]{String.valueOf(marriage_id)});
        boolean is_counter_available = cursor.getCount() > 0;
        cursor.close();
        return is_counter_available;
    }

    public void deleteCounterProperties(String marriage_id) {
        // Deletes every row for the id; an id with no rows simply removes nothing.
        this.database.delete("tbl_kalyanam_counter_properties", "marriage_id=?", new String[]{String.valueOf(marriage_id)});
    }

    public CounterStyle getCounterProperties(String pMarriageId) {

        // A new object on each call, so with no matching row the caller gets CounterStyle's own
        // defaults rather than null.
        CounterStyle pCounterStyle = new CounterStyle();

        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, bg_image_resource_name, bg_image_size, bg_image_alpha_value, counter_text_color, counter_text_color_alpha, counter_text_size, counter_name_text_size, counter_label_text_size, counter_font_name, counter_blur_value, counter_bottom_text FROM tbl_kalyanam_counter_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns 0 to 7, 9 and 10 are trimmed directly, so they must hold non-NULL text; only
            // columns 8, 11 and 12 are checked for NULL.
            pCounterStyle.setUserId(cursor.getString(0).trim());
            pCounterStyle.setMarriageId(cursor.getString(1).trim());
            pCounterStyle.setBgImageResourceName(cursor.getString(2).trim());
            pCounterStyle.setBgImageSize(cursor.getString(3).trim());
            pCounterStyle.setBgImageAlphaValue(cursor.getString(4).trim());
            pCounterStyle.setCounterTextColor(cursor.getString(5).trim());
            pCounterStyle.setCounterTextColorAlpha(cursor.getString(6).trim());
            pCounterStyle.setCounterTextSize(cursor.getString(7).trim());
            // A NULL name text size falls back to String.valueOf(ThemeConfig.titleTextSize), and a
            // NULL blur falls back to String.valueOf(ThemeConfig.blurRadius), so rows stored
            // without those values still load.
            if(cursor.getString(8) == null) {
                pCounterStyle.setCounterNameTextSize(String.valueOf(ThemeConfig.titleTextSize));
            } else {
                pCounterStyle.setCounterNameTextSize(cursor.getString(8).trim());
            }
            pCounterStyle.setCounterLabelTextSize(cursor.getString(9).trim());
            pCounterStyle.setCounterFontName(cursor.getString(10).trim());
            if(cursor.getString(11) == null) {
                pCounterStyle.setCounterBlur(String.valueOf(ThemeConfig.blurRadius));
            } else {
                pCounterStyle.setCounterBlur(cursor.getString(11).trim());
            }
            // A NULL bottom text leaves whatever bottom text CounterStyle starts with.
            if(cursor.getString(12) != null) {
                pCounterStyle.setBottomText(cursor.getString(12).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();

        return pCounterStyle;
    }

    /**
     * Argument order matters here: counter_name_text_size comes before counter_text_size, and
     * counter_bottom_text before counter_blur_value. Swapping these arguments stores sizes or text
     * in the wrong columns.
     */
    public void saveCounterProperties(String user_id, String marriage_id, String bg_image_resource_name, String bg_image_size, String bg_image_alpha_value, String counter_text_color, String counter_text_color_alpha, String counter_name_text_size, String counter_text_size, String counter_label_text_size, String counter_font_name, String counter_bottom_text, String counter_blur_value) {

        if (!hasCounterProperties(marriage_id)) {
            ContentValues values = new ContentValues();
            values.put("user_id", user_id);
            values.put("marriage_id", marriage_id);
            values.put("bg_image_resource_name", bg_image_resource_name);
            values.put("bg_image_size", bg_image_size);
            values.put("bg_image_alpha_value", bg_image_alpha_value);
            values.put("counter_text_color", counter_text_color);
            values.put("counter_text_color_alpha", counter_text_color_alpha);
            values.put("counter_name_text_size", counter_name_text_size);
            values.put("counter_text_size", counter_text_size);
            values.put("counter_label_text_size", counter_label_text_size);
            values.put("counter_font_name", counter_font_name);
            // Only the insert path writes counter_count_parts and counter_top_text, using fixed
            // values, so later updates leave them as first stored.
            values.put("counter_count_parts", "Day-Hour-Minute-Second");
            values.put("counter_top_text", "Time Left");
            values.put("counter_bottom_text", counter_bottom_text);
            values.put("counter_blur_value", counter_blur_value);

            this.database.insert("tbl_kalyanam_counter_properties", null, values);
        } else {
            // The update path leaves marriage_id, counter_count_parts and counter_top_text alone
            // and rewrites every other column, including user_id.
            ContentValues values = new ContentValues();
            values.put("user_id", user_id);
            values.put("bg_image_resource_name", bg_image_resource_name);
            values.put("bg_image_size", bg_image_size);
            values.put("bg_image_alpha_value", bg_image_alpha_value);
            values.put("counter_text_color", counter_text_color);
            values.put("counter_text_color_alpha", counter_text_color_alpha);
            values.put("counter_text_size", counter_text_size);
            values.put("counter_name_text_size", counter_name_text_size);
            values.put("counter_label_text_size", counter_label_text_size);
            values.put("counter_font_name", counter_font_name);
            values.put("counter_blur_value", counter_blur_value);
            values.put("counter_bottom_text", counter_bottom_text);

            this.database.update("tbl_kalyanam_counter_properties", values, "marriage_id = ?", new String[]{String.valueOf(marriage_id)});
        }
    }

    public void updateCounterBlur(String user_id, String marriage_id, String blur_value) {

        // Only counter_blur_value changes. With no row for the id nothing is updated or inserted,
        // so saveCounterProperties must have created the row first.
        ContentValues values = new ContentValues();
        values.put("counter_blur_value", blur_value);

        this.database.update("tbl_kalyanam_counter_properties", values, "marriage_id = ?", new String[]{String.valueOf(marriage_id)});
    }

    /**
     * Alias of getCounterProperties with the same no-row and NULL-column behavior.
     */
    public CounterStyle getProperties(String pMarriageId) {
        return getCounterProperties(pMarriageId);
    }
}
