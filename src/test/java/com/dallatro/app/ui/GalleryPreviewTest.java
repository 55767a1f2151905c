/*
 * Drives the gallery, full-screen preview and set-as-background flow in Robolectric, and supplies
 * helpers that other test classes import. Before each test, wedding() resets the database
 * singleton and saves one wedding, its settings and the marriage_id preference. tapGalleryItem
 * opens the gallery, lays out the chosen tab's list, taps an item and returns the preview intent
 * that the tap fired. start records every controller in a static list, and close destroys those
 * screens after each test. idle pumps the main looper between steps, and the two tests check a
 * free background and a paid one.
 */
package com.dallatro.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.PrefsHelper;
import app.gallery.GalleryListFragment;
import app.backup.StorageManager;
import app.database.MarriageDao;
import app.database.MarriageDatabase;
import app.database.SettingsDao;

import com.dallatro.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery → full-screen preview → set as background, through the Firebase stand-ins' sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Row id of the wedding saved in wedding(), kept as text; the second test reads the background
     * setting back by it.
     */
    private String marriageId;

    /** Screens started by a test; they are closed after it, as the bus outlives each test. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Runs the full create-start-resume setup and records the controller for closeStarted. It then
     * idles, so background loading settles before the screen is returned.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Tears down every recorded screen and empties the list. The list is static, so without this,
     * screens would carry into the next test, including tests in other classes that call start.
     */
    public static void closeStarted() {
        for (ActivityController<? extends Activity> controller : started) {
            // Skips screens that are already destroyed, so pause-stop-destroy runs at most once
            // per controller.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
    }

    @After
    public void close() {
        closeStarted();
    }

    @Before
    public void wedding() throws Exception {
        // Points the firebase.standin.dir property at a fresh temporary folder owned by this test.
        System.setProperty("firebase.standin.dir", folder.newFolder("firebase").getPath());
        // Sets the database's static instance field to null by reflection, so the next access
        // builds a new database instead of reusing the previous test's.
        Field instance = MarriageDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Saves a wedding for user 111, with its date and time in display form and in yyyy-MM-dd
        // HH:mm:ss form; the returned row id becomes marriageId.
        marriageId = String.valueOf(new MarriageDao(context).saveMarriage("111", "Anna", "Ben", "",
                "6/20/2027", "5:30 pm", "", "", "", "", "2027-06-20 17:30:00"));
        // The screens find the current wedding through this preference, so it must name the row
        // just saved.
        PrefsHelper.putPref("marriage_id", marriageId, context);
        new SettingsDao(context).saveSettings(marriageId, "111", "", "", "", "", "0", "0", "0", "", "",
                "1", "7", "0", "UTC", "tok");
    }

    /** Lets the main looper and the screens' background work (AsyncTask, Glide) run. */
    public static void idle() {
        // Runs ten rounds of 100 ms of looper time plus a 20 ms real sleep. The sleep lets real
        // background threads finish, and the next round runs whatever they posted back to the main
        // thread.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of losing it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Opens the gallery as a screen would and taps the item at position on the tab of that type. */
    public static Intent tapGalleryItem(Intent galleryIntent, String type, int position) {
        FragmentActivity gallery = start(AppGalleryActivity.class, galleryIntent);
        View page = null;
        // Keeps the list fragment whose section_type argument equals type. If several match, the
        // last one wins; if none matches, page stays null and findViewById throws.
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryListFragment && type.equals(fragment.getArguments().getString("section_type"))) {
                page = fragment.getView();
            }
        }
        RecyclerView list = page.findViewById(R.id.gallery_list);
        // Measures and lays out the list at a fixed 720 by 1280, so the RecyclerView binds its
        // view holders. Without this layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // Returns the intent the gallery started in response to the click, or null if the click
        // started nothing.
        return shadowOf(gallery).getNextStartedActivity();
    }

    /**
     * The gallery intent carries nav_next, the screen the preview leads to after saving, and
     * tab_to_open 0.
     */
    private static Intent galleryFromCountdown() {
        return new Intent(RuntimeEnvironment.getApplication(), AppGalleryActivity.class)
                .putExtra("nav_next", "com.dallatro.app.ui.countdown.CountDownActivity")
                .putExtra("tab_to_open", 0);
    }

    @Test
    public void backgroundIsPreviewedDownloadedSavedAndLeadsOn() {
        // Tapping the first item of the bg tab must start the preview with the image's relative
        // path.
        Intent preview = tapGalleryItem(galleryFromCountdown(), "bg", 0);
        assertEquals(ViewBGInFullScreenActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("gallery/backgrounds/bg_1.png", preview.getStringExtra("ARG_GALLERY_BG_URL"));

        ViewBGInFullScreenActivity screen = start(ViewBGInFullScreenActivity.class, preview);
        assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.ken_burns_view)).getDrawable());
        screen.findViewById(R.id.set_as_button).performClick();
        idle();

        // Set as writes bg.jpg into the app data directory and records that same path as the
        // wedding's background.
        File bg = new File(StorageManager.getInstance().getAppDataDir(), "bg.jpg");
        assertTrue(bg.length() > 0);
        assertEquals(bg.getPath(), new SettingsDao(screen).getSettings(marriageId).getBgImagePath());

        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("download_background_image");
        // Done in the download dialog follows nav_next to the countdown and finishes the preview.
        dialog.getDialog().findViewById(R.id.done_button).performClick();
        idle();
        assertEquals("com.dallatro.app.ui.countdown.CountDownActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidItemNeedsPremiumBeforeItDownloads() {
        // Position 2 of the bg tab reaches the preview flagged as paid.
        Intent preview = tapGalleryItem(galleryFromCountdown(), "bg", 2);
        assertTrue(preview.getBooleanExtra("ARG_GALLERY_BG_PAID", false));

        // Without the premium_purchase preference, set as leads to the upgrade screen and writes
        // no bg.jpg.
        Activity unpaid = start(ViewBGInFullScreenActivity.class, preview);
        unpaid.findViewById(R.id.set_as_button).performClick();
        idle();
        assertEquals("com.dallatro.app.ui.UpgradeActivity",
                shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(StorageManager.getInstance().getAppDataDir(), "bg.jpg").exists());

        // Once premium is set, a fresh preview built from the same intent downloads directly and
        // starts no other screen.
        PrefsHelper.putPref("premium_purchase", "true", unpaid);
        ViewBGInFullScreenActivity paid = start(ViewBGInFullScreenActivity.class, preview);
        paid.findViewById(R.id.set_as_button).performClick();
        idle();
        assertNull(shadowOf(paid).getNextStartedActivity());
        assertTrue(new File(StorageManager.getInstance().getAppDataDir(), "bg.jpg").length() > 0);
    }
}
