/*
 * Robolectric tests for DesignCountDownActivity, opened as if from the edit screen. Each test
 * stores a wedding with saveWedding and then calls open, which builds the editor and advances the
 * main looper until the layout exists. The tests then drive its views, dialogs and result intents.
 * They check what ends up in the DAOs and stores, which toast and next activity appear, and
 * whether the editor finishes. Every controller that open builds is kept in one list so that
 * destroy can tear it down after each test.
 */
package com.dallatro.app.ui.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dallatro.app.R;
import com.dallatro.app.models.CounterStyle;
import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.models.WeddingDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.backup.AppActions;
import app.backup.PrefsHelper;
import app.backup.ThemeConfig;
import app.database.CounterPropertiesStore;
import app.database.DynamicUiDao;
import app.database.MarriageDao;
import app.database.SettingsDao;
import app.database.ThemeDao;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

/**
 * The design editor opened from the setup page on a saved wedding.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignCountDownActivityTest {

    /**
     * Application context shared by every DAO, store, intent and string lookup in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled only by open, so a test that opens the editor twice leaves two controllers here and
     * both are destroyed.
     */
    private final List<ActivityController<DesignCountDownActivity>> opened = new ArrayList<>();

    @After
    public void destroy() {
        // a live editor keeps listening on the app-wide bus
        for (ActivityController<DesignCountDownActivity> controller : opened) {
            // destroy runs on each controller this test opened, whether or not its activity has
            // already finished.
            controller.destroy();
        }
    }

    /**
     * Stores a wedding dated 14 June 2031 at 4:30 pm and records its id under the "marriage_id"
     * preference. Returns the id as a string, the key that the counter, dynamic-UI and settings
     * stores use.
     */
    private String saveWedding() {
        // The first test expects the last argument, "2031-06-14 16:30:00", to be shown in txt_date
        // as "Saturday 14 June 2031".
        long id = new MarriageDao(context).saveMarriage("111", "Anna", "Ben", null, "6/14/2031", "4:30 pm",
                "", "", "", "", "2031-06-14 16:30:00");
        PrefsHelper.putPref("marriage_id", String.valueOf(id), context);
        // the database outlives a test: drop what other tests stored under the same id
        new CounterPropertiesStore(context).deleteCounterProperties(String.valueOf(id));
        // Together with the counter-properties delete above, this lets every test begin with no
        // saved design for its wedding id.
        new DynamicUiDao(context).deleteByMarriageId(String.valueOf(id));
        return String.valueOf(id);
    }

    private DesignCountDownActivity open() throws InterruptedException {
        // The "ARG_ACTIVITY_SOURCE" extra carries "EditActivity". This is the only launch path
        // these tests exercise.
        Intent intent = new Intent(context, DesignCountDownActivity.class).putExtra("ARG_ACTIVITY_SOURCE", "EditActivity");
        // setup drives the activity through create, start and resume before the test polls for its
        // layout.
        ActivityController<DesignCountDownActivity> controller = Robolectric.buildActivity(DesignCountDownActivity.class, intent).setup();
        opened.add(controller);
        DesignCountDownActivity activity = controller.get();
        // the design loads on the io thread, the background through Glide, then the layout is built
        for (int i = 0; i < 100 && activity.findViewById(R.id.txt_title) == null; i++) {
            idle();
        }
        assertNotNull(activity.findViewById(R.id.txt_title));
        // One more idle round after txt_title appears, so that work posted while the layout was
        // built has run before the test touches it.
        idle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        // The real-time sleep gives background threads a chance to post their results before the
        // main looper runs everything due within the next 200 ms of its clock.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String text(DesignCountDownActivity activity, int id) {
        // The cast assumes the id names a TextView. Any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(DesignCountDownActivity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // Clicks the given position with a null view and uses the position as the row id, so only
        // the list's item-click listener sees the choice.
        list.performItemClick(null, position, position);
    }

    @Test
    public void editedNamesFontAndColourAreSaved() throws InterruptedException {
        String id = saveWedding();
        DesignCountDownActivity activity = open();
        assertEquals("Anna", text(activity, R.id.txt_title));
        assertEquals("Saturday 14 June 2031", text(activity, R.id.txt_date));

        // the title is selected on opening: a tap on it opens the names dialog
        activity.findViewById(R.id.txt_title).performClick();
        idle();
        // The names dialog is found by its fragment tag. A null result here would fail on getView
        // in the next line.
        DialogFragment names = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("title_text_picker_dialog");
        View dialog = names.getView();
        ((TextView) dialog.findViewById(R.id.inputBride)).setText("Clara");
        ((TextView) dialog.findViewById(R.id.inputGroom)).setText("David");
        // Saving puts the bride into txt_title and the groom into txt_groom, as the next two
        // assertions show.
        dialog.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("Clara", text(activity, R.id.txt_title));
        assertEquals("David", text(activity, R.id.txt_groom));

        // the selection moved on to the date (no design saved yet): select the names again
        activity.findViewById(R.id.txt_title).performClick();
        activity.findViewById(R.id.tab_font).performClick();
        // Font row 2 is the one saved as "Merienda" on both the title element and the counter
        // style.
        pick(activity, R.id.font_list, 2);
        activity.findViewById(R.id.tab_color).performClick();
        // Colour row 17 ends up as "#D82D7F" in both the title element and the counter style.
        pick(activity, R.id.style_list, 17);
        activity.findViewById(R.id.tab_size).performClick();
        ((SeekBar) activity.findViewById(R.id.text_size_seek_bar)).setProgress(40);
        idle();
        assertEquals(40f, ((TextView) activity.findViewById(R.id.txt_title)).getTextSize()
                / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        activity.findViewById(R.id.fab_save).performClick();
        // Saving works off the main thread: up to 50 idle rounds are allowed before the editor
        // must be finishing.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.design_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("com.dallatro.app.ui.countdown.CountDownActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The wedding row now carries the names typed in the dialog, not "Anna" and "Ben".
        WeddingDetails wedding = new MarriageDao(context).getLatestMarriage();
        assertEquals("Clara", wedding.getBrideName());
        assertEquals("David", wedding.getGroomName());
        // Picks the title element out of the wedding's dynamic-UI rows by META_TITLE_TAG.
        DynamicUiElement title = AppActions.getInstance().findMetaByName(new DynamicUiDao(context).getDynamicUi(id), DynamicUiElement.META_TITLE_TAG);
        assertEquals("Merienda", title.getFont());
        assertEquals("#D82D7F", title.getFgColor());
        assertEquals(40, title.getTextSize());
        // The counter style takes the same font and colour chosen for the title.
        CounterStyle counter = new CounterPropertiesStore(context).getCounterProperties(id);
        assertEquals("Merienda", counter.getCounterFontName());
        assertEquals("#D82D7F", counter.getCounterTextColor());
    }

    @Test
    public void personPhotoIsPickedCroppedAndSaved() throws Exception {
        String id = saveWedding();
        // A theme row is stored before the editor opens. The test then relies on the layout having
        // R.id.img_primary_dp.
        new ThemeDao(context).saveTheme(1, 0, "", "", "", "", "#FFFFFF", 14, 30, "true", "", 255, "FF", "Courgette", "FF",
                "Courgette", "#FFFFFF", 10, "", "", "#FFFFFF", 30, "false", "layoutTen", "", 0, "#FFFFFF", 32, "false", 1,
                "#FFFFFF", "", 12, "", "true", 12, "true", "FF", "", "", "", "Courgette", "", "Two photos", "#FFFFFF", "",
                "&", "false", "Courgette", 10, "#FFFFFF", "", "");
        DesignCountDownActivity activity = open();
        File picked = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked image is 1200 by 900, so a square saved photo can only come from the crop
            // step.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.img_primary_dp).performClick();
        // A tap on the primary photo starts a picker for a result with ACTION_GET_CONTENT. Its
        // result is fed back with the file's Uri.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = null;
        // The crop screen is launched asynchronously after the pick, so the test polls up to 50
        // rounds for the next started-for-result intent.
        for (int i = 0; i < 50 && crop == null; i++) {
            idle();
            crop = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Only create runs on the crop screen. Its result code and intent, whatever it set by
        // then, are handed back to the editor as the crop result.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();

        activity.findViewById(R.id.fab_save).performClick();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            idle();
        }
        // The saved photo path is read from the settings of this wedding's id, through the first
        // person's image path.
        File saved = new File(new SettingsDao(context).getSettings(id).getFirstPersonImagePath());
        Bitmap photo;
        try (FileInputStream in = new FileInputStream(saved)) {
            photo = BitmapFactory.decodeStream(in);
        }
        assertEquals(photo.getWidth(), photo.getHeight());
    }

    /** A finger on the middle of the view: the window decides which view takes it. */
    private static void tap(DesignCountDownActivity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is the view's centre in window coordinates. For a view at (100, 40) that
        // is 60 by 20, the point is (130, 50).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Down and up go through the decor view at the same instant, so the window's hit-testing
        // decides which view receives the tap. performClick would bypass that.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void editIsStillReachableOnceATapOnTheCanvasHidesTheFooter() throws InterruptedException {
        saveWedding();
        DesignCountDownActivity activity = open();
        // A click on the canvas hides the bottom panel.
        activity.findViewById(R.id.canvas_layout).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.panel_bottom).getVisibility());

        // The edit button is reached through a real touch. It must bring the panel back without
        // closing the editor.
        tap(activity, R.id.btn_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_bottom).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithUnsavedChangesAsksFirst() throws InterruptedException {
        saveWedding();
        DesignCountDownActivity activity = open();
        // With no change made, back finishes the editor at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A second editor is opened. Both controllers stay in the list for destroy.
        activity = open();
        // A tap on the music button counts as an unsaved change, so back keeps the editor open and
        // shows a dialog.
        activity.findViewById(R.id.btn_music).performClick();
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Discard in the exit dialog finishes the editor without saving.
        exit.findViewById(R.id.btn_dialog_discard).performClick();
        assertTrue(activity.isFinishing());
    }
}
