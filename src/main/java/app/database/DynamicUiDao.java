/*
 * Reads and writes per-marriage styling rows in tbl_bday_dynamic_ui through the shared writable
 * database from MarriageDatabase. getDynamicUi turns each row for one marriage into a
 * DynamicUiElement, and getElements just returns its result. replaceDynamicUi swaps a marriage's
 * rows by deleting them and then calling insertDynamicUi once per element. updateTextSize patches
 * one column of one element, found by marriage, ui_type and meta_name.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallatro.app.models.DynamicUiElement;

import java.util.ArrayList;

public class DynamicUiDao {

    /**
     * Opened once in the constructor and shared by every method; nothing in this class closes it.
     */
    private final SQLiteDatabase db;

    public DynamicUiDao(Context context) {
        db = MarriageDatabase.getInstance(context).getWritableDatabase();
    }

    public void deleteByMarriageId(String marriageId) {
        db.delete("tbl_bday_dynamic_ui", "marriage_id=?", new String[]{String.valueOf(marriageId)});
    }

    /**
     * Returns one element per matching row, in cursor order, and an empty list when the marriage
     * has no rows. Each column is tested with getString first, so a NULL column leaves that field
     * at the element's default. Text columns are trimmed, while marriage_id and text_size are read
     * as ints.
     */
    public ArrayList getDynamicUi(String weddingId) {

        ArrayList dynamicUiElements = new ArrayList<>();
        String query = "SELECT marriage_id, meta_name, text_size, fg_color, fg_opacity, bg_color, bg_opacity, image_path, font FROM tbl_bday_dynamic_ui WHERE marriage_id = ? ";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(weddingId)});
        // On an empty result moveToFirst leaves the cursor past the end, so the loop body never
        // runs.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            DynamicUiElement element = new DynamicUiElement();

            if ((c.getString(0)) != null) {
                element.setWeddingId(c.getInt(0));
            }
            if ((c.getString(1)) != null) {
                element.setMetaName(c.getString(1).trim());
            }
            if ((c.getString(2)) != null) {
                element.setTextSize(c.getInt(2));
            }
            if ((c.getString(3)) != null) {
                element.setFgColor(c.getString(3).trim());
            }
            if ((c.getString(4)) != null) {
                element.setFgOpacity(c.getString(4).trim());
            }
            if ((c.getString(5)) != null) {
                element.setBgColor(c.getString(5).trim());
            }
            if ((c.getString(6)) != null) {
                element.setBgOpacity(c.getString(6).trim());
            }
            if ((c.getString(7)) != null) {
                element.setImagePath(c.getString(7).trim());
            }
            if ((c.getString(8)) != null) {
                element.setFont(c.getString(8).trim());
            }
            dynamicUiElements.add(element);
            c.moveToNext();
        }
        c.close();

        return dynamicUiElements;
    }

    /**
     * Returns 0 without touching the table when weddingId is zero or negative. Otherwise it
     * returns what SQLiteDatabase.insert gives: the new row ID, or -1 on failure. ui_type is
     * written here, but getDynamicUi does not read it back.
     */
    public long insertDynamicUi(int weddingId, String metaName, int textSize, String fgColor, String fgOpacity, String bgColor, String bgOpacity, String font, String imagePath, String elementType) {
        long result = 0;
        if (weddingId > 0) {
            ContentValues values = new ContentValues();
            values.put("marriage_id", weddingId);
            values.put("meta_name", metaName);
            values.put("text_size", textSize);
            values.put("fg_color", fgColor);
            values.put("fg_opacity", fgOpacity);
            values.put("bg_color", bgColor);
            values.put("bg_opacity", bgOpacity);
            values.put("font", font);
            values.put("image_path", imagePath);
            values.put("ui_type", elementType);
            result = db.insert("tbl_bday_dynamic_ui", null, values);
        }
        return result;
    }

    public void replaceDynamicUi(ArrayList dynamicUiArray, String marriageId) {
        DynamicUiElement dynamicUiElement;
        // An empty list leaves the stored rows untouched, so passing no elements never clears a
        // marriage's styling.
        if (dynamicUiArray.size() > 0) {
            deleteByMarriageId(marriageId); //delete existing data and save new data
        }
        // Rows are inserted under each element's own weddingId, and insertDynamicUi skips any
        // element whose id is zero or less.
        for (int i = 0; i < dynamicUiArray.size(); i++) {
            dynamicUiElement = (DynamicUiElement) dynamicUiArray.get(i);
            insertDynamicUi(dynamicUiElement.getWeddingId(), dynamicUiElement.getMetaName(), dynamicUiElement.getTextSize(), dynamicUiElement.getFgColor(), dynamicUiElement.getFgOpacity(), dynamicUiElement.getBgColor(), dynamicUiElement.getBgOpacity(), dynamicUiElement.getFont(), dynamicUiElement.getImagePath(), dynamicUiElement.getUiType());
        }
    }

    public void updateTextSize(String marriageId, String metaName, String uiType, String textSize) {
        // Code for updating data in dynamic ui
        ContentValues values = new ContentValues();
        values.put("text_size", textSize);
        // All three of marriage_id, ui_type and meta_name must match. When no row matches, nothing
        // changes and no error is raised.
        db.update("tbl_bday_dynamic_ui", values, "marriage_id = ? AND ui_type = ? AND meta_name = ? ",
                new String[]{String.valueOf(marriageId), String.valueOf(uiType), String.valueOf(metaName)});
    }

    public ArrayList getElements(String weddingId) {
        return getDynamicUi(weddingId);
    }
}
