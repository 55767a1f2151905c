/*
 * Stores and reads card-layout rows keyed by marriage id in tbl_kalyanam_card_properties, using
 * one writable database handle taken from MarriageDatabase in the constructor. saveCardProperties
 * replaces any rows for an id by deleting before inserting, while updateCardBg changes only the
 * background of a row that already exists. Each loadCardLineN method reads one line's font, color,
 * text and size plus both ids into a CardLayout supplied by the caller, so a whole card is
 * assembled by calling several of them on the same object. The methods after updateCardBg are thin
 * aliases that pass their arguments through unchanged.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallatro.app.models.CardLayout;

public class CardPropertiesStore {
    /**
     * Assigned once in the constructor and used by every method; only deleteByMarriageId checks it
     * for null.
     */
    private SQLiteDatabase database;

    public CardPropertiesStore(Context context) {
        // The database is opened here rather than per call, so every later query and write goes
        // through this single handle.
        this.database = MarriageDatabase.getInstance(context).getWritableDatabase();
    }

    /**
     * Removes every row for the id, not just the first. saveCardProperties depends on this to
     * leave exactly one row per marriage after a save.
     */
    private void deleteByMarriageId(String marriage_id) {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.delete("tbl_kalyanam_card_properties", "marriage_id=?", new String[]{String.valueOf(marriage_id)});
        }
    }

    public boolean hasCardProperties(String marriage_id) {
        // String.valueOf turns a null id into the text "null", so the query binds that text
        // instead of a null argument.
        Cursor cursor = this.database.rawQuery("select card_properties_id from tbl_kalyanam_card_properties WHERE marriage_id = ?", new String[]{String.valueOf(marriage_id)});
        // Only whether rows exist matters, so no row is read. The cursor is closed before
        // returning so that it is not left open.
        boolean has = cursor.getCount() > 0;
        cursor.close();
        return has;
    }

    public void saveCardProperties(String user_id, String marriage_id, String card_line1_text, String card_line1_text_color,
                                   String card_line1_font_name, String card_line1_text_size, String card_line2_text,
                                   String card_line2_text_color, String card_line2_font_name, String card_line2_text_size,
                                   String card_line4_text, String card_line4_text_color, String card_line4_font_name,
                                   String card_line4_text_size, String card_line5_text, String card_line5_text_color,
                                   String card_line5_font_name, String card_line5_text_size, String card_line6_text,
                                   String card_line6_text_color, String card_line6_font_name, String card_line6_text_size,
                                   String card_line7_text, String card_line7_text_color, String card_line7_font_name,
                                   String card_line7_text_size, String card_layout_bg) {

        // Deleting first turns the save into a replace. Calling it twice with the same marriage_id
        // leaves one row with the second call's values, rather than two rows between which the
        // LIMIT 1 reads below would pick without any defined order.
        deleteByMarriageId(marriage_id);

        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("marriage_id", marriage_id);
        values.put("card_line1_text", card_line1_text);
        values.put("card_line1_text_color", card_line1_text_color);
        values.put("card_line1_font_name", card_line1_font_name);
        values.put("card_line1_text_size", card_line1_text_size);
        values.put("card_line2_text", card_line2_text);
        values.put("card_line2_text_color", card_line2_text_color);
        values.put("card_line2_font_name", card_line2_font_name);
        values.put("card_line2_text_size", card_line2_text_size);
        values.put("card_line4_text", card_line4_text);
        values.put("card_line4_text_color", card_line4_text_color);
        values.put("card_line4_font_name", card_line4_font_name);
        values.put("card_line4_text_size", card_line4_text_size);
        values.put("card_line5_text", card_line5_text);
        values.put("card_line5_text_color", card_line5_text_color);
        values.put("card_line5_font_name", card_line5_font_name);
        values.put("card_line5_text_size", card_line5_text_size);
        values.put("card_line6_text", card_line6_text);
        values.put("card_line6_text_color", card_line6_text_color);
        values.put("card_line6_font_name", card_line6_font_name);
        values.put("card_line6_text_size", card_line6_text_size);
        values.put("card_line7_text", card_line7_text);
        values.put("card_line7_text_color", card_line7_text_color);
        values.put("card_line7_font_name", card_line7_font_name);
        values.put("card_line7_text_size", card_line7_text_size);
        // The card_layout_bg parameter lands in the card_bg column, the one that getCardBg reads
        // and updateCardBg writes.
        values.put("card_bg", card_layout_bg);

        this.database.insert("tbl_kalyanam_card_properties", null, values);
    }

    public String getCardBg(String pMarriageId) {
        // Starting from "" means a marriage with no row returns an empty string rather than null.
        String card_bg = "";
        Cursor cursor = this.database.rawQuery("SELECT card_bg FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        // Because of LIMIT 1 the loop body runs at most once. A row whose card_bg is NULL returns
        // null, since Cursor.getString gives null for a NULL column.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            card_bg = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return card_bg;
    }

    public CardLayout loadCardLine1(String pMarriageId, CardLayout pCard) {

        // The cursor columns come in this order: 0 user_id, 1 marriage_id, 2 font name, 3 text
        // color, 4 text, 5 text size. The getString indexes below depend on it.
        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, card_line1_font_name, card_line1_text_color, card_line1_text, card_line1_text_size FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        // Runs at most once because of LIMIT 1. With no matching row the body is skipped and pCard
        // comes back exactly as it was passed in, keeping whatever it already held.
        while (!cursor.isAfterLast()) {
            // All six fields are reset to "" before copying, so a NULL column leaves an empty
            // string rather than a value from an earlier load. Non-null values are trimmed, so a
            // stored " Arial " becomes "Arial". Because every line loader also rewrites userId and
            // marriageId, the last loader called decides those two fields.
            pCard.setUserId("");
            pCard.setMarriageId("");
            pCard.setCardLine1FontName("");
            pCard.setCardLine1TextColor("");
            pCard.setCardLine1Text("");
            pCard.setCardLine1TextSize("");
            if (cursor.getString(0) != null) {
                pCard.setUserId(cursor.getString(0).trim());
            }
            if (cursor.getString(1) != null) {
                pCard.setMarriageId(cursor.getString(1).trim());
            }
            if (cursor.getString(2) != null) {
                pCard.setCardLine1FontName(cursor.getString(2).trim());
            }
            if (cursor.getString(3) != null) {
                pCard.setCardLine1TextColor(cursor.getString(3).trim());
            }
            if (cursor.getString(4) != null) {
                pCard.setCardLine1Text(cursor.getString(4).trim());
            }
            if (cursor.getString(5) != null) {
                pCard.setCardLine1TextSize(cursor.getString(5).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();

        // Returns the same object it was given, now filled in, so the caller may use either
        // reference.
        return pCard;
    }

    public CardLayout loadCardLine2(String pMarriageId, CardLayout pCard) {

        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, card_line2_font_name, card_line2_text_color, card_line2_text, card_line2_text_size FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pCard.setUserId("");
            pCard.setMarriageId("");
            pCard.setCardLine2FontName("");
            pCard.setCardLine2TextColor("");
            pCard.setCardLine2Text("");
            pCard.setCardLine2TextSize("");
            if (cursor.getString(0) != null) {
                pCard.setUserId(cursor.getString(0).trim());
            }
            if (cursor.getString(1) != null) {
                pCard.setMarriageId(cursor.getString(1).trim());
            }
            if (cursor.getString(2) != null) {
                pCard.setCardLine2FontName(cursor.getString(2).trim());
            }
            if (cursor.getString(3) != null) {
                pCard.setCardLine2TextColor(cursor.getString(3).trim());
            }
            if (cursor.getString(4) != null) {
                pCard.setCardLine2Text(cursor.getString(4).trim());
            }
            if (cursor.getString(5) != null) {
                pCard.setCardLine2TextSize(cursor.getString(5).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();

        return pCard;
    }

    public CardLayout loadCardLine3(String pMarriageId, CardLayout pCard) {

        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, card_line3_font_name, card_line3_text_color, card_line3_text, card_line3_text_size FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pCard.setUserId("");
            pCard.setMarriageId("");
            pCard.setCardLine3FontName("");
            pCard.setCardLine3TextColor("");
            pCard.setCardLine3Text("");
            pCard.setCardLine3TextSize("");
            if (cursor.getString(0) != null) {
                pCard.setUserId(cursor.getString(0).trim());
            }
            if (cursor.getString(1) != null) {
                pCard.setMarriageId(cursor.getString(1).trim());
            }
            if (cursor.getString(2) != null) {
                pCard.setCardLine3FontName(cursor.getString(2).trim());
            }
            if (cursor.getString(3) != null) {
                pCard.setCardLine3TextColor(cursor.getString(3).trim());
            }
            if (cursor.getString(4) != null) {
                pCard.setCardLine3Text(cursor.getString(4).trim());
            }
            if (cursor.getString(5) != null) {
                pCard.setCardLine3TextSize(cursor.getString(5).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();

        return pCard;
    }

    public CardLayout loadCardLine4(String pMarriageId, CardLayout pCard) {

        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, card_line4_font_name, card_line4_text_color, card_line4_text, card_line4_text_size FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pCard.setUserId("");
            pCard.setMarriageId("");
            pCard.setCardLine4FontName("");
            pCard.setCardLine4TextColor("");
            pCard.setCardLine4Text("");
            pCard.setCardLine4TextSize("");
            if (cursor.getString(0) != null) {
                pCard.setUserId(cursor.getString(0).trim());
            }
            if (cursor.getString(1) != null) {
                pCard.setMarriageId(cursor.getString(1).trim());
            }
            if (cursor.getString(2) != null) {
                pCard.setCardLine4FontName(cursor.getString(2).trim());
            }
            if (cursor.getString(3) != null) {
                pCard.setCardLine4TextColor(cursor.getString(3).trim());
            }
            if (cursor.getString(4) != null) {
                pCard.setCardLine4Text(cursor.getString(4).trim());
            }
            if (cursor.getString(5) != null) {
                pCard.setCardLine4TextSize(cursor.getString(5).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();

        return pCard;
    }

    public CardLayout loadCardLine5(String pMarriageId, CardLayout pCard) {

        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, card_line5_font_name, card_line5_text_color, card_line5_text, card_line5_text_size FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pCard.setUserId("");
            pCard.setMarriageId("");
            pCard.setCardLine5FontName("");
            pCard.setCardLine5TextColor("");
            pCard.setCardLine5Text("");
            pCard.setCardLine5TextSize("");
            if (cursor.getString(0) != null) {
                pCard.setUserId(cursor.getString(0).trim());
            }
            if (cursor.getString(1) != null) {
                pCard.setMarriageId(cursor.getString(1).trim());
            }
            if (cursor.getString(2) != null) {
                pCard.setCardLine5FontName(cursor.getString(2).trim());
            }
            if (cursor.getString(3) != null) {
                pCard.setCardLine5TextColor(cursor.getString(3).trim());
            }
            if (cursor.getString(4) != null) {
                pCard.setCardLine5Text(cursor.getString(4).trim());
            }
            if (cursor.getString(5) != null) {
                pCard.setCardLine5TextSize(cursor.getString(5).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();

        return pCard;
    }

    public CardLayout loadCardLine6(String pMarriageId, CardLayout pCard) {

        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, card_line6_font_name, card_line6_text_color, card_line6_text, card_line6_text_size FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pCard.setUserId("");
            pCard.setMarriageId("");
            pCard.setCardLine6FontName("");
            pCard.setCardLine6TextColor("");
            pCard.setCardLine6Text("");
            pCard.setCardLine6TextSize("");
            if (cursor.getString(0) != null) {
                pCard.setUserId(cursor.getString(0).trim());
            }
            if (cursor.getString(1) != null) {
                pCard.setMarriageId(cursor.getString(1).trim());
            }
            if (cursor.getString(2) != null) {
                pCard.setCardLine6FontName(cursor.getString(2).trim());
            }
            if (cursor.getString(3) != null) {
                pCard.setCardLine6TextColor(cursor.getString(3).trim());
            }
            if (cursor.getString(4) != null) {
                pCard.setCardLine6Text(cursor.getString(4).trim());
            }
            if (cursor.getString(5) != null) {
                pCard.setCardLine6TextSize(cursor.getString(5).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();

        return pCard;
    }

    public void loadCardLine7(String pMarriageId, CardLayout pCard) {

        Cursor cursor = this.database.rawQuery("SELECT user_id, marriage_id, card_line7_font_name, card_line7_text_color, card_line7_text, card_line7_text_size FROM tbl_kalyanam_card_properties WHERE marriage_id = ? LIMIT 1", new String[]{String.valueOf(pMarriageId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pCard.setUserId("");
            pCard.setMarriageId("");
            pCard.setCardLine7FontName("");
            pCard.setCardLine7TextColor("");
            pCard.setCardLine7Text("");
            pCard.setCardLine7TextSize("");
            if (cursor.getString(0) != null) {
                pCard.setUserId(cursor.getString(0).trim());
            }
            if (cursor.getString(1) != null) {
                pCard.setMarriageId(cursor.getString(1).trim());
            }
            if (cursor.getString(2) != null) {
                pCard.setCardLine7FontName(cursor.getString(2).trim());
            }
            if (cursor.getString(3) != null) {
                pCard.setCardLine7TextColor(cursor.getString(3).trim());
            }
            if (cursor.getString(4) != null) {
                pCard.setCardLine7Text(cursor.getString(4).trim());
            }
            if (cursor.getString(5) != null) {
                pCard.setCardLine7TextSize(cursor.getString(5).trim());
            }
            cursor.moveToNext();
        }
        cursor.close();
    }

    public boolean updateCardBg(String marriage_id, String card_layout_bg) {
        // A blank or all-space id is treated as absent, so "  " returns false without running a
        // query.
        if (marriage_id != null && marriage_id.trim().equals("")) {
            marriage_id = null;
        }
        // Only an existing row is updated; nothing is inserted here. A marriage never saved
        // through saveCardProperties therefore gets false and no stored background.
        if (marriage_id != null && hasCardProperties(marriage_id)) {
            ContentValues values = new ContentValues();
            values.put("card_bg", card_layout_bg);
            // The id is bound directly, without String.valueOf, because null has already been
            // ruled out above.
            this.database.update("tbl_kalyanam_card_properties", values, "marriage_id = ?", new String[]{marriage_id});
            // True means only that a row existed when checked; the row count returned by update is
            // not examined.
            return true;
        }
        return false;
    }

    /**
     * Same parameter order as saveCardProperties, so the same delete-then-insert replace applies.
     */
    public void saveCard(String user_id, String marriage_id, String card_line1_text, String card_line1_text_color, String card_line1_font_name, String card_line1_text_size, String card_line2_text, String card_line2_text_color, String card_line2_font_name, String card_line2_text_size, String card_line4_text, String card_line4_text_color, String card_line4_font_name, String card_line4_text_size, String card_line5_text, String card_line5_text_color, String card_line5_font_name, String card_line5_text_size, String card_line6_text, String card_line6_text_color, String card_line6_font_name, String card_line6_text_size, String card_line7_text, String card_line7_text_color, String card_line7_font_name, String card_line7_text_size, String card_bg) {
        saveCardProperties(user_id, marriage_id, card_line1_text, card_line1_text_color, card_line1_font_name, card_line1_text_size, card_line2_text, card_line2_text_color, card_line2_font_name, card_line2_text_size, card_line4_text, card_line4_text_color, card_line4_font_name, card_line4_text_size, card_line5_text, card_line5_text_color, card_line5_font_name, card_line5_text_size, card_line6_text, card_line6_text_color, card_line6_font_name, card_line6_text_size, card_line7_text, card_line7_text_color, card_line7_font_name, card_line7_text_size, card_bg);
    }

    public CardLayout loadLine1Style(String pMarriageId, CardLayout pCard) {
        return loadCardLine1(pMarriageId, pCard);
    }

    public CardLayout loadLine2Style(String pMarriageId, CardLayout pCard) {
        return loadCardLine2(pMarriageId, pCard);
    }

    public CardLayout loadLine4Style(String pMarriageId, CardLayout pCard) {
        return loadCardLine4(pMarriageId, pCard);
    }

    public CardLayout loadLine5Style(String pMarriageId, CardLayout pCard) {
        return loadCardLine5(pMarriageId, pCard);
    }

    public CardLayout loadLine6Style(String pMarriageId, CardLayout pCard) {
        return loadCardLine6(pMarriageId, pCard);
    }

    /**
     * Like loadCardLine7 it returns nothing, so the result is read from pCard.
     */
    public void loadLine7Style(String pMarriageId, CardLayout pCard) {
        loadCardLine7(pMarriageId, pCard);
    }

    public boolean hasCard(String marriage_id) {
        return hasCardProperties(marriage_id);
    }

    public String getCardBackground(String pMarriageId) {
        return getCardBg(pMarriageId);
    }

    public CardLayout loadCardImage(String pMarriageId, CardLayout pCard) {
        return loadCardLine3(pMarriageId, pCard);
    }
}
