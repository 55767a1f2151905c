/*
 * Keeps the single active theme in tbl_kalyanam_themes. saveTheme clears the table with
 * deleteAllThemes before inserting, so the table holds at most the last saved theme. getTheme,
 * which loadTheme wraps, reads that row into a ThemeConfig. Flags are stored as text and turned
 * into booleans when read. Several columns written by saveTheme, such as center_shape, paid and
 * thumb_url, are not read back by getTheme.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallatro.app.models.ThemeConfig;

public class ThemeDao {
    private SQLiteDatabase db;

    public ThemeDao(Context context) {
        MarriageDatabase db_helper = MarriageDatabase.getInstance(context);
        db = db_helper.getWritableDatabase();
    }

    /**
     * A null where clause and null arguments remove every row.
     */
    public void deleteAllThemes() {
        db.delete("tbl_kalyanam_themes", null, null);
    }

    /**
     * Returns a ThemeConfig with its defaults when the table is empty. Any column passed to trim()
     * must not be NULL, or the read throws NullPointerException.
     */
    public ThemeConfig getTheme() {
        ThemeConfig theme = new ThemeConfig();

        String rawQuery = "SELECT theme_id, theme_txt_color, date_txt_color, digit_text_color, digit_label_text_color, "
                + "post_content_txt_color, name_txt_color, txt_color_alpha, digit_label_color_alpha, "
                + "digit_color_alpha, digit_bg_color_alpha, theme_font, digit_font, digit_label_font, "
                + "name_txt_size, date_txt_size, digit_text_size, digit_label_text_size, post_txt_size, "
                + "quotes_txt_size, day_txt_size, bg_blur, pre_date_content, txt_orientation, name_lines, "
                + "lbl_countdown, layout_id, post_content_txt, design_enabled, has_quotes_enabled, "
                + "name_joiner, name_font, day_label_text_size, seconds_text_color, congrats_text, "
                + "cover_filter, support_individual_photo "
                + " FROM tbl_kalyanam_themes LIMIT 1";

        // With LIMIT 1 the loop body runs at most once.
        Cursor c = db.rawQuery(rawQuery, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            theme.setId(c.getInt(0));
            theme.setThemeTextColor(c.getString(1));
            theme.setDateTextColor(c.getString(2));
            theme.setDigitTextColor(c.getString(3));
            theme.setDigitLabelTextColor(c.getString(4));
            theme.setPostContentTextColor(c.getString(5));
            theme.setNameTextColor(c.getString(6));
            theme.setTextColorAlpha(c.getString(7));
            theme.setDigitLabelColorAlpha(c.getString(8).trim());
            theme.setDigitColorAlpha(c.getString(9).trim());
            theme.setDigitBgColorAlpha(c.getInt(10));
            theme.setThemeFont(c.getString(11).trim());
            theme.setDigitFont(c.getString(12).trim());
            theme.setDigitLabelFont(c.getString(13).trim());
            theme.setNameTextSize(c.getInt(14));
            theme.setDateTextSize(c.getInt(15));
            theme.setDigitTextSize(c.getInt(16));
            theme.setDigitLabelTextSize(c.getInt(17));
            theme.setPostTextSize(c.getInt(18));
            theme.setQuotesTextSize(c.getInt(19));
            theme.setDayTextSize(c.getInt(20));
            theme.setBgBlur(c.getInt(21));
            theme.setPreDateContent(c.getString(22));
            theme.setTextOrientation(c.getString(23).trim());
            theme.setNameLines(c.getInt(24));
            theme.setLblCountDown(c.getString(25));
            theme.setLayoutId(c.getString(26).trim());
            theme.setPostContentTxt(c.getString(27));
            // The flag is reset to false first, so after trimming, any stored value other than
            // "true" in any letter case leaves it off. For example, " TRUE " turns it on and "1"
            // does not.
            theme.setDesignEnabled(false);
            if (c.getString(28).trim().equalsIgnoreCase("true")) {
                theme.setDesignEnabled(true);
            }
            theme.setHasQuotesEnabled(false);
            if (c.getString(29).trim().equalsIgnoreCase("true")) {
                theme.setHasQuotesEnabled(true);
            }
            theme.setNameJoiner(c.getString(30).trim());
            theme.setNameFont(c.getString(31).trim());
            theme.setDayLblTxtSize(c.getInt(32));
            theme.setSecondsTxtColor(c.getString(33).trim());
            theme.setCongratsTxt(c.getString(34));
            theme.setCoverFilter(c.getString(35).trim());

            // Follows the same text-to-boolean rule as the flags above; a missing match leaves
            // individual photos off.
            theme.setSupportIndividualPhoto(false);
            if (c.getString(36).trim().equalsIgnoreCase("true")) {
                theme.setSupportIndividualPhoto(true);
            }

            c.moveToNext();
        }
        c.close();
        return theme;
    }

    /**
     * Replaces whatever theme was stored with this one. Parameter names do not always match
     * columns: digit_label_txt_color goes to digit_label_text_color, supportSinglePhoto to
     * support_single_photo, and thisNameFont to name_font. Boolean-like values such as
     * design_enabled are stored as the text passed in, which getTheme later compares with "true".
     */
    public void saveTheme(int theme_id, int bg_blur, String center_shape, String cover_anim, String cover_img, String cover_mode,
            String date_txt_color, int date_txt_size, int day_txt_size, String design_enabled, String digit_bg, int digit_bg_color_alpha,
            String digit_color_alpha, String digit_font, String digit_label_color_alpha, String digit_label_font, String digit_label_txt_color,
            int digit_label_txt_size, String digit_orientation, String digit_parts, String digit_txt_color, int digit_txt_size, String has_quotes_enabled,
            String layout_id, String lbl_countdown, int name_lines, String name_txt_color, int name_txt_size, String paid, int position, String post_content_txt_color,
            String post_content_txt, int post_txt_size, String pre_date_content, String published, int quotes_txt_size, String support_individual_photo, String txt_color_alpha,
            String txt_orientation, String theme_bg_color, String theme_color, String theme_font, String theme_mode, String theme_name, String theme_txt_color, String thumb_url,
            String name_joiner, String supportSinglePhoto, String thisNameFont, int day_label_txt_size, String seconds_txt_color, String congrats_txt, String cover_filter) {

        // Deleting first keeps the table to one row, which lets getTheme use LIMIT 1 without any
        // ordering.
        deleteAllThemes();

        ContentValues values = new ContentValues();
        values.put("theme_id", theme_id);
        values.put("bg_blur", bg_blur);
        values.put("center_shape", center_shape);
        values.put("cover_anim", cover_anim);
        values.put("cover_img", cover_img);
        values.put("cover_mode", cover_mode);
        values.put("date_txt_color", date_txt_color);
        values.put("date_txt_size", date_txt_size);
        values.put("day_txt_size", day_txt_size);
        values.put("design_enabled", design_enabled);
        values.put("digit_bg", digit_bg);
        values.put("digit_bg_color_alpha", digit_bg_color_alpha);
        values.put("digit_color_alpha", digit_color_alpha);
        values.put("digit_font", digit_font);
        values.put("digit_label_color_alpha", digit_label_color_alpha);
        values.put("digit_label_font", digit_label_font);
        values.put("digit_label_text_color", digit_label_txt_color);
        values.put("digit_label_text_size", digit_label_txt_size);
        values.put("digit_orientation", digit_orientation);
        values.put("digit_parts", digit_parts);
        values.put("digit_text_color", digit_txt_color);
        values.put("digit_text_size", digit_txt_size);
        values.put("has_quotes_enabled", has_quotes_enabled);
        values.put("layout_id", layout_id);
        values.put("lbl_countdown", lbl_countdown);
        values.put("name_lines", name_lines);
        values.put("name_txt_color", name_txt_color);
        values.put("name_txt_size", name_txt_size);
        values.put("paid", paid);
        values.put("position", position);
        values.put("post_content_txt_color", post_content_txt_color);
        values.put("post_content_txt", post_content_txt);
        values.put("post_txt_size", post_txt_size);
        values.put("pre_date_content", pre_date_content);
        values.put("published", published);
        values.put("quotes_txt_size", quotes_txt_size);
        values.put("support_individual_photo", support_individual_photo);
        values.put("txt_color_alpha", txt_color_alpha);
        values.put("txt_orientation", txt_orientation);
        values.put("theme_bg_color", theme_bg_color);
        values.put("theme_color", theme_color);
        values.put("theme_font", theme_font);
        values.put("theme_mode", theme_mode);
        values.put("theme_name", theme_name);
        values.put("theme_txt_color", theme_txt_color);
        values.put("thumb_url", thumb_url);
        values.put("name_joiner", name_joiner);
        values.put("support_single_photo", supportSinglePhoto);
        values.put("name_font", thisNameFont);
        values.put("day_label_text_size", day_label_txt_size);
        values.put("seconds_text_color", seconds_txt_color);
        values.put("congrats_text", congrats_txt);
        values.put("cover_filter", cover_filter);

        // Nothing is returned, so a failed insert leaves the table empty after the delete above.
        db.insert("tbl_kalyanam_themes", null, values);
    }

    /**
     * The int id is joined into the query text as a quoted literal instead of a bound argument.
     * Only the row count matters, so one or several matching rows both give true.
     */
    public boolean themeExists(int themeId) {
        String query = "select theme_id from tbl_kalyanam_themes WHERE theme_id = '" + themeId + "'";
        Cursor cursor = db.rawQuery(query, null);
        boolean flag = false;
        if (cursor.getCount() > 0)
            flag = true;

        cursor.close();
        return flag;
    }

    public ThemeConfig loadTheme() {
        return getTheme();
    }
}
