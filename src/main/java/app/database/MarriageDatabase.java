/*
 * Defines the app's single SQLite database, migrates it between schema versions, and can overwrite
 * that database file with the bytes of another file. Callers share one helper object through
 * getInstance. The framework calls onCreate when the file has no schema yet, and calls onUpgrade
 * when the stored version is below the one passed to the constructor. onCreate builds all seven
 * tables. onUpgrade picks one branch by the stored version and runs that branch's whole set of
 * CREATE and ALTER statements in one pass, instead of chaining smaller per-version steps.
 * copyDatabase records both file sizes in Crashlytics, then streams one file over the other
 * through StorageManager.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.backup.StorageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Extending SQLiteOpenHelper means the framework opens the file lazily. onCreate or onUpgrade runs
 * on the first getReadableDatabase or getWritableDatabase call, not when the constructor runs.
 */
public class MarriageDatabase extends SQLiteOpenHelper {

    /**
     * Shared helper, created on first use. The class lock taken by getInstance guards it, so
     * threads racing on first use still get the same object.
     */
    private static MarriageDatabase instance;

    /**
     * Private, so getInstance is the only way to build a helper on this file.
     */
    private MarriageDatabase(Context context) {
        // Sets the database file name and schema version 9 and passes a null cursor factory, which
        // selects the default. Raising the version makes the framework call onUpgrade with the
        // stored version as oldV, so a new number needs matching schema steps in both onCreate and
        // onUpgrade.
        super(context, "db_kalyanam", null, 9);
    }

    /**
     * Synchronized on the class, so the null check and the assignment happen as one step.
     */
    public static synchronized MarriageDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // does not hold on to an Activity or Service. Every later call ignores its context
            // argument.
            instance = new MarriageDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Overwrites the file at oldDBPath with the bytes of the file at newDBPath and returns whether
     * a copy happened. The target is created if it is absent and truncated if it exists. An
     * IOException from opening or transferring reaches the caller after both streams are closed.
     * The method neither closes nor reopens any database connection.
     */
    public boolean copyDatabase(String newDBPath, String oldDBPath) throws IOException {

        // These File objects only describe paths and nothing is opened yet. length() on a missing
        // file returns 0, so a missing source is reported as =0.
        File newDB = new File(newDBPath);
        File oldDB = new File(oldDBPath);

        // Any exception while getting Crashlytics or setting a key is swallowed, so reporting
        // cannot stop the copy. Sizes are taken before copying: a 40960-byte source over a
        // 32768-byte target records NEW_DB_SIZE =40960 and OLD_DB_SIZE =32768.
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("NEW_DB_SIZE", "=" + newDB.length());
            crashlytics.setCustomKey("OLD_DB_SIZE", "=" + oldDB.length());
        } catch (Exception ex) {
            // Crash reporting keys are optional; the copy goes on without them.
        }

        // The existence check decides the result. The target is opened for writing only after this
        // check passes, so a missing source leaves the target untouched.
        if (newDB.exists()) {
            // Try-with-resources opens both streams in order and closes them in reverse, even when
            // the transfer throws. Opening the output stream truncates the target to zero length
            // before any byte is written.
            try (FileInputStream in = new FileInputStream(newDB);
                 FileOutputStream out = new FileOutputStream(oldDB)) {
                // StorageManager moves the bytes between the two streams. This method does not
                // check how many bytes were moved.
                StorageManager.getInstance().transferChannels(in, out);
            }
            // Logged only after both streams have closed, so the message appears once the target
            // has been fully written.
            Log.d("xx_flow_track", "== DB Copied");
            return true;
        }
        // The missing source path is logged so it can be found in logcat.
        Log.d("xx_flow_track", "== new DB does not exist " + newDBPath);
        // false means only that the source was absent. A failed transfer throws instead of
        // returning false.
        return false;
    }

    /**
     * The framework calls this once, inside a transaction, on a file with no schema. It must
     * produce the full version-9 layout, because onUpgrade never runs after a fresh create.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Each INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert without an id gets
        // the next integer automatically. Dates, times and coordinates in this table are stored as
        // TEXT.
        sqLiteDatabase.execSQL("CREATE TABLE  tbl_kalyanam_marriage ( marriage_id INTEGER PRIMARY KEY, user_id TEXT, bride_name TEXT,  groom_name TEXT,  me_flag TEXT,  date_of_marriage TEXT,  time_of_marriage TEXT,  place_name TEXT,  address_name TEXT,  place_lat TEXT,  datetime TEXT, place_lng TEXT );");

        // No foreign-key constraint ties marriage_id to tbl_kalyanam_marriage, so rows are linked
        // only by matching values that the app writes itself.
        sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_settings ( settings_id INTEGER PRIMARY KEY, marriage_id TEXT,  user_id TEXT, bg_image_name TEXT,  f_dp_image_name TEXT,  s_dp_image_name TEXT,  c_dp_image_name TEXT,  bg_image_blur_effect_flag TEXT,  bg_image_pan_effect_flag TEXT,  music_play_flag TEXT,  music_file_name TEXT,  music_file_display_name TEXT,  notification_flag TEXT, notification_hour TEXT, notification_minute TEXT, random_string TEXT,  time_zone TEXT );");

        // Here counter_blur_value and counter_name_text_size sit mid-table, but onUpgrade appends
        // them at the end for older versions. Column positions therefore differ between fresh and
        // upgraded installs, while the names match.
        sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_counter_properties ( counter_properties_id INTEGER PRIMARY KEY,  user_id TEXT, marriage_id TEXT,  bg_image_resource_name TEXT,  bg_image_size TEXT,  bg_image_alpha_value TEXT,  counter_text_color TEXT,  counter_text_color_alpha TEXT, counter_text_size TEXT, counter_name_text_size TEXT, counter_label_text_size TEXT, counter_font_name TEXT, counter_count_parts TEXT, counter_top_text TEXT, counter_blur_value TEXT, counter_bottom_text TEXT );");

        // Seven repeated groups of color, size, font and text, one per card line, followed by
        // card_bg. onUpgrade repeats this whole statement for versions 1 and 2 and only appends
        // card_bg for version 3.
        sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_card_properties ( card_properties_id INTEGER PRIMARY KEY,  user_id TEXT, marriage_id TEXT,  card_line1_text_color TEXT,  card_line1_text_size TEXT,  card_line1_font_name TEXT,  card_line1_text TEXT,  card_line2_text_color TEXT,  card_line2_text_size TEXT,  card_line2_font_name TEXT,  card_line2_text TEXT,  card_line3_text_color TEXT,  card_line3_text_size TEXT,  card_line3_font_name TEXT,  card_line3_text TEXT,  card_line4_text_color TEXT,  card_line4_text_size TEXT,  card_line4_font_name TEXT,  card_line4_text TEXT,  card_line5_text_color TEXT,  card_line5_text_size TEXT,  card_line5_font_name TEXT,  card_line5_text TEXT,  card_line6_text_color TEXT,  card_line6_text_size TEXT,  card_line6_font_name TEXT,  card_line6_text TEXT,  card_line7_text_color TEXT,  card_line7_text_size TEXT,  card_line7_font_name TEXT,  card_line7_text TEXT,  card_bg TEXT   );");

        // No upgrade branch creates tbl_kalyanam_pages, so onUpgrade relies on it already existing
        // at every older version.
        sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_pages ( page_id INTEGER PRIMARY KEY,  user_id TEXT, marriage_id TEXT, page_name TEXT, page_status TEXT,  page_completed_date TEXT );");

        // Unlike most other tables, many numeric theme fields are declared INTEGER. The upgrade
        // branches for versions 1 to 6 repeat this exact statement, so a column change must be
        // copied into each of those too.
        sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_themes ( id INTEGER PRIMARY KEY,  theme_id INTEGER, bg_blur INTEGER,  center_shape TEXT,  cover_anim TEXT,  cover_img TEXT,  cover_mode TEXT,  date_txt_color TEXT,  day_txt_size INTEGER,  design_enabled TEXT, date_txt_size INTEGER,  digit_bg TEXT,  digit_bg_color_alpha INTEGER,  digit_color_alpha TEXT,  digit_font TEXT,  digit_label_color_alpha TEXT,  digit_label_font TEXT,  digit_label_text_color TEXT,  digit_label_text_size INTEGER,  digit_orientation TEXT,  digit_parts TEXT,  digit_text_color TEXT,  digit_text_size INTEGER,  has_quotes_enabled TEXT,  layout_id TEXT,  name_lines INTEGER,  lbl_countdown TEXT,  name_txt_color TEXT,  name_txt_size INTEGER,  paid TEXT,  position INTEGER,  post_content_txt_color TEXT,  post_content_txt TEXT,  post_txt_size INTEGER,  pre_date_content TEXT,  published TEXT,  quotes_txt_size INTEGER,  support_individual_photo TEXT,  txt_color_alpha TEXT,  txt_orientation TEXT,  theme_bg_color TEXT,  theme_color TEXT,  theme_font TEXT,  theme_mode TEXT,  theme_name TEXT,  theme_txt_color TEXT,  thumb_url TEXT,  name_joiner TEXT,  support_single_photo TEXT,  name_font TEXT,  day_label_text_size INTEGER,  seconds_text_color TEXT,  congrats_text TEXT,  cover_filter TEXT   );");

        // The upgrade branches for versions 1 to 8 all repeat this statement verbatim; it is the
        // one step every older version shares.
        sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
    }

    /**
     * Chooses exactly one branch by the stored version and ignores newV, so each branch must take
     * its version straight to the schema onCreate builds. The framework wraps this in a
     * transaction: if an execSQL throws, the changes roll back and the stored version stays as it
     * was, so the upgrade is attempted again on the next open. A stored version outside 1 to 8
     * matches no branch and changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldV, int newV) {
        // Version 1 lacks the most: two whole tables, six columns and the dynamic UI table.
        if (oldV == 1) {

            // The full card table, already including card_bg, so version 1 does not need the
            // separate card_bg ALTER used for version 3.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_card_properties ( card_properties_id INTEGER PRIMARY KEY,  user_id TEXT, marriage_id TEXT,  card_line1_text_color TEXT,  card_line1_text_size TEXT,  card_line1_font_name TEXT,  card_line1_text TEXT,  card_line2_text_color TEXT,  card_line2_text_size TEXT,  card_line2_font_name TEXT,  card_line2_text TEXT,  card_line3_text_color TEXT,  card_line3_text_size TEXT,  card_line3_font_name TEXT,  card_line3_text TEXT,  card_line4_text_color TEXT,  card_line4_text_size TEXT,  card_line4_font_name TEXT,  card_line4_text TEXT,  card_line5_text_color TEXT,  card_line5_text_size TEXT,  card_line5_font_name TEXT,  card_line5_text TEXT,  card_line6_text_color TEXT,  card_line6_text_size TEXT,  card_line6_font_name TEXT,  card_line6_text TEXT,  card_line7_text_color TEXT,  card_line7_text_size TEXT,  card_line7_font_name TEXT,  card_line7_text TEXT,  card_bg TEXT   );");

            // Same column list as the themes statement in onCreate. If either copy changes alone,
            // fresh and upgraded installs end up with different theme columns.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_themes ( id INTEGER PRIMARY KEY,  theme_id INTEGER, bg_blur INTEGER,  center_shape TEXT,  cover_anim TEXT,  cover_img TEXT,  cover_mode TEXT,  date_txt_color TEXT,  day_txt_size INTEGER,  design_enabled TEXT, date_txt_size INTEGER,  digit_bg TEXT,  digit_bg_color_alpha INTEGER,  digit_color_alpha TEXT,  digit_font TEXT,  digit_label_color_alpha TEXT,  digit_label_font TEXT,  digit_label_text_color TEXT,  digit_label_text_size INTEGER,  digit_orientation TEXT,  digit_parts TEXT,  digit_text_color TEXT,  digit_text_size INTEGER,  has_quotes_enabled TEXT,  layout_id TEXT,  name_lines INTEGER,  lbl_countdown TEXT,  name_txt_color TEXT,  name_txt_size INTEGER,  paid TEXT,  position INTEGER,  post_content_txt_color TEXT,  post_content_txt TEXT,  post_txt_size INTEGER,  pre_date_content TEXT,  published TEXT,  quotes_txt_size INTEGER,  support_individual_photo TEXT,  txt_color_alpha TEXT,  txt_orientation TEXT,  theme_bg_color TEXT,  theme_color TEXT,  theme_font TEXT,  theme_mode TEXT,  theme_name TEXT,  theme_txt_color TEXT,  thumb_url TEXT,  name_joiner TEXT,  support_single_photo TEXT,  name_font TEXT,  day_label_text_size INTEGER,  seconds_text_color TEXT,  congrats_text TEXT,  cover_filter TEXT   );");

            // ADD COLUMN appends at the end of the table and fills existing rows with NULL.
            // Running it on a table that already has the column throws, which is why each branch
            // lists only what its version lacks.
            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_counter_properties ADD COLUMN counter_blur_value TEXT");

            // Added for versions 1 to 5; the branches for 6 and later treat it as present.
            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_counter_properties ADD COLUMN counter_name_text_size TEXT");

            // Settings gains its columns one statement at a time, because SQLite's ADD COLUMN
            // takes a single column per statement.
            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN music_file_display_name TEXT");

            // The three *_dp_image_name columns appear in every branch from 1 to 7, so version 7
            // is the newest version without them.
            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN f_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN s_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN c_dp_image_name TEXT");

            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        } else if (oldV == 2) {

            // Version 2 matches version 1 except that counter_blur_value already exists, so only
            // counter_name_text_size is added to the counter table below.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_themes ( id INTEGER PRIMARY KEY,  theme_id INTEGER, bg_blur INTEGER,  center_shape TEXT,  cover_anim TEXT,  cover_img TEXT,  cover_mode TEXT,  date_txt_color TEXT,  day_txt_size INTEGER,  design_enabled TEXT, date_txt_size INTEGER,  digit_bg TEXT,  digit_bg_color_alpha INTEGER,  digit_color_alpha TEXT,  digit_font TEXT,  digit_label_color_alpha TEXT,  digit_label_font TEXT,  digit_label_text_color TEXT,  digit_label_text_size INTEGER,  digit_orientation TEXT,  digit_parts TEXT,  digit_text_color TEXT,  digit_text_size INTEGER,  has_quotes_enabled TEXT,  layout_id TEXT,  name_lines INTEGER,  lbl_countdown TEXT,  name_txt_color TEXT,  name_txt_size INTEGER,  paid TEXT,  position INTEGER,  post_content_txt_color TEXT,  post_content_txt TEXT,  post_txt_size INTEGER,  pre_date_content TEXT,  published TEXT,  quotes_txt_size INTEGER,  support_individual_photo TEXT,  txt_color_alpha TEXT,  txt_orientation TEXT,  theme_bg_color TEXT,  theme_color TEXT,  theme_font TEXT,  theme_mode TEXT,  theme_name TEXT,  theme_txt_color TEXT,  thumb_url TEXT,  name_joiner TEXT,  support_single_photo TEXT,  name_font TEXT,  day_label_text_size INTEGER,  seconds_text_color TEXT,  congrats_text TEXT,  cover_filter TEXT   );");

            // The card table is still created whole here, so this branch treats version 2 as
            // having no card table at all.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_card_properties ( card_properties_id INTEGER PRIMARY KEY,  user_id TEXT, marriage_id TEXT,  card_line1_text_color TEXT,  card_line1_text_size TEXT,  card_line1_font_name TEXT,  card_line1_text TEXT,  card_line2_text_color TEXT,  card_line2_text_size TEXT,  card_line2_font_name TEXT,  card_line2_text TEXT,  card_line3_text_color TEXT,  card_line3_text_size TEXT,  card_line3_font_name TEXT,  card_line3_text TEXT,  card_line4_text_color TEXT,  card_line4_text_size TEXT,  card_line4_font_name TEXT,  card_line4_text TEXT,  card_line5_text_color TEXT,  card_line5_text_size TEXT,  card_line5_font_name TEXT,  card_line5_text TEXT,  card_line6_text_color TEXT,  card_line6_text_size TEXT,  card_line6_font_name TEXT,  card_line6_text TEXT,  card_line7_text_color TEXT,  card_line7_text_size TEXT,  card_line7_font_name TEXT,  card_line7_text TEXT,  card_bg TEXT   );");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_counter_properties ADD COLUMN counter_name_text_size TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN music_file_display_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN f_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN s_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN c_dp_image_name TEXT");

            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        } else if (oldV == 3) {
            // Version 3 already has the card table but without card_bg. This branch therefore
            // creates only the themes table and then appends that one column.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_themes ( id INTEGER PRIMARY KEY,  theme_id INTEGER, bg_blur INTEGER,  center_shape TEXT,  cover_anim TEXT,  cover_img TEXT,  cover_mode TEXT,  date_txt_color TEXT,  day_txt_size INTEGER,  design_enabled TEXT, date_txt_size INTEGER,  digit_bg TEXT,  digit_bg_color_alpha INTEGER,  digit_color_alpha TEXT,  digit_font TEXT,  digit_label_color_alpha TEXT,  digit_label_font TEXT,  digit_label_text_color TEXT,  digit_label_text_size INTEGER,  digit_orientation TEXT,  digit_parts TEXT,  digit_text_color TEXT,  digit_text_size INTEGER,  has_quotes_enabled TEXT,  layout_id TEXT,  name_lines INTEGER,  lbl_countdown TEXT,  name_txt_color TEXT,  name_txt_size INTEGER,  paid TEXT,  position INTEGER,  post_content_txt_color TEXT,  post_content_txt TEXT,  post_txt_size INTEGER,  pre_date_content TEXT,  published TEXT,  quotes_txt_size INTEGER,  support_individual_photo TEXT,  txt_color_alpha TEXT,  txt_orientation TEXT,  theme_bg_color TEXT,  theme_color TEXT,  theme_font TEXT,  theme_mode TEXT,  theme_name TEXT,  theme_txt_color TEXT,  thumb_url TEXT,  name_joiner TEXT,  support_single_photo TEXT,  name_font TEXT,  day_label_text_size INTEGER,  seconds_text_color TEXT,  congrats_text TEXT,  cover_filter TEXT   );");

            // Existing card rows get NULL for card_bg. Because onCreate declares card_bg last, the
            // appended column lands in the same position as on a fresh install.
            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_card_properties ADD COLUMN card_bg TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_counter_properties ADD COLUMN counter_name_text_size TEXT");

            // music_file_display_name is added only in the branches for versions 1 to 4.
            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN music_file_display_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN f_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN s_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN c_dp_image_name TEXT");

            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        } else if (oldV == 4) {
            // Version 4 has a complete card table. The rest of its list equals version 3's,
            // without card_bg.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_themes ( id INTEGER PRIMARY KEY,  theme_id INTEGER, bg_blur INTEGER,  center_shape TEXT,  cover_anim TEXT,  cover_img TEXT,  cover_mode TEXT,  date_txt_color TEXT,  day_txt_size INTEGER,  design_enabled TEXT, date_txt_size INTEGER,  digit_bg TEXT,  digit_bg_color_alpha INTEGER,  digit_color_alpha TEXT,  digit_font TEXT,  digit_label_color_alpha TEXT,  digit_label_font TEXT,  digit_label_text_color TEXT,  digit_label_text_size INTEGER,  digit_orientation TEXT,  digit_parts TEXT,  digit_text_color TEXT,  digit_text_size INTEGER,  has_quotes_enabled TEXT,  layout_id TEXT,  name_lines INTEGER,  lbl_countdown TEXT,  name_txt_color TEXT,  name_txt_size INTEGER,  paid TEXT,  position INTEGER,  post_content_txt_color TEXT,  post_content_txt TEXT,  post_txt_size INTEGER,  pre_date_content TEXT,  published TEXT,  quotes_txt_size INTEGER,  support_individual_photo TEXT,  txt_color_alpha TEXT,  txt_orientation TEXT,  theme_bg_color TEXT,  theme_color TEXT,  theme_font TEXT,  theme_mode TEXT,  theme_name TEXT,  theme_txt_color TEXT,  thumb_url TEXT,  name_joiner TEXT,  support_single_photo TEXT,  name_font TEXT,  day_label_text_size INTEGER,  seconds_text_color TEXT,  congrats_text TEXT,  cover_filter TEXT   );");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_counter_properties ADD COLUMN counter_name_text_size TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN music_file_display_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN f_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN s_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN c_dp_image_name TEXT");

            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        } else if (oldV == 5) {
            // Version 5 already holds music_file_display_name, so that column is absent from the
            // settings changes below.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_themes ( id INTEGER PRIMARY KEY,  theme_id INTEGER, bg_blur INTEGER,  center_shape TEXT,  cover_anim TEXT,  cover_img TEXT,  cover_mode TEXT,  date_txt_color TEXT,  day_txt_size INTEGER,  design_enabled TEXT, date_txt_size INTEGER,  digit_bg TEXT,  digit_bg_color_alpha INTEGER,  digit_color_alpha TEXT,  digit_font TEXT,  digit_label_color_alpha TEXT,  digit_label_font TEXT,  digit_label_text_color TEXT,  digit_label_text_size INTEGER,  digit_orientation TEXT,  digit_parts TEXT,  digit_text_color TEXT,  digit_text_size INTEGER,  has_quotes_enabled TEXT,  layout_id TEXT,  name_lines INTEGER,  lbl_countdown TEXT,  name_txt_color TEXT,  name_txt_size INTEGER,  paid TEXT,  position INTEGER,  post_content_txt_color TEXT,  post_content_txt TEXT,  post_txt_size INTEGER,  pre_date_content TEXT,  published TEXT,  quotes_txt_size INTEGER,  support_individual_photo TEXT,  txt_color_alpha TEXT,  txt_orientation TEXT,  theme_bg_color TEXT,  theme_color TEXT,  theme_font TEXT,  theme_mode TEXT,  theme_name TEXT,  theme_txt_color TEXT,  thumb_url TEXT,  name_joiner TEXT,  support_single_photo TEXT,  name_font TEXT,  day_label_text_size INTEGER,  seconds_text_color TEXT,  congrats_text TEXT,  cover_filter TEXT   );");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_counter_properties ADD COLUMN counter_name_text_size TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN f_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN s_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN c_dp_image_name TEXT");

            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        } else if (oldV == 6) {
            // Version 6 also has counter_name_text_size, which leaves the themes table, three
            // settings columns and the dynamic UI table.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_kalyanam_themes ( id INTEGER PRIMARY KEY,  theme_id INTEGER, bg_blur INTEGER,  center_shape TEXT,  cover_anim TEXT,  cover_img TEXT,  cover_mode TEXT,  date_txt_color TEXT,  day_txt_size INTEGER,  design_enabled TEXT, date_txt_size INTEGER,  digit_bg TEXT,  digit_bg_color_alpha INTEGER,  digit_color_alpha TEXT,  digit_font TEXT,  digit_label_color_alpha TEXT,  digit_label_font TEXT,  digit_label_text_color TEXT,  digit_label_text_size INTEGER,  digit_orientation TEXT,  digit_parts TEXT,  digit_text_color TEXT,  digit_text_size INTEGER,  has_quotes_enabled TEXT,  layout_id TEXT,  name_lines INTEGER,  lbl_countdown TEXT,  name_txt_color TEXT,  name_txt_size INTEGER,  paid TEXT,  position INTEGER,  post_content_txt_color TEXT,  post_content_txt TEXT,  post_txt_size INTEGER,  pre_date_content TEXT,  published TEXT,  quotes_txt_size INTEGER,  support_individual_photo TEXT,  txt_color_alpha TEXT,  txt_orientation TEXT,  theme_bg_color TEXT,  theme_color TEXT,  theme_font TEXT,  theme_mode TEXT,  theme_name TEXT,  theme_txt_color TEXT,  thumb_url TEXT,  name_joiner TEXT,  support_single_photo TEXT,  name_font TEXT,  day_label_text_size INTEGER,  seconds_text_color TEXT,  congrats_text TEXT,  cover_filter TEXT   );");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN f_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN s_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN c_dp_image_name TEXT");

            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        } else if (oldV == 7) {

            // Version 7 already has tbl_kalyanam_themes, so only the three settings columns and
            // the dynamic UI table remain.
            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN f_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN s_dp_image_name TEXT");

            sqLiteDatabase.execSQL("ALTER TABLE tbl_kalyanam_settings ADD COLUMN c_dp_image_name TEXT");

            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        } else if (oldV == 8) {
            // Version 8 lacks only tbl_bday_dynamic_ui, so upgrading from it runs this single
            // statement.
            sqLiteDatabase.execSQL("CREATE TABLE tbl_bday_dynamic_ui ( id INTEGER PRIMARY KEY,  marriage_id INTEGER, order_num INTEGER,ui_type TEXT,  meta_name TEXT,  text_value TEXT,  fg_color TEXT,  bg_color TEXT,  fg_opacity TEXT,  bg_opacity TEXT, text_size INTEGER,  text_style TEXT, text_align TEXT,  font TEXT,  scale_type INTEGER,  image_path TEXT,  rotation INTEGER,  x_pos INTEGER,  y_pos INTEGER,  z_pos INTEGER,  animation TEXT,  padding INTEGER,  z_index INTEGER,  shadow_color TEXT,  shadow_size INTEGER,  stroke_color TEXT,  stroke_size INTEGER   );");
        }

    }
}
