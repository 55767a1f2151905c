/*
 * Robolectric tests that drive the countdown screen's share flow from end to end. The share button
 * opens a chooser, the chosen option starts an export service that the test runs by hand, and the
 * resulting send intent carries a message that ends in a link. The first test then wipes the
 * database, preferences and external files, resolves that link to the import screen, runs its
 * import service and reads the restored wedding back through the DAOs. The other tests check the
 * web export's uploaded data file and which files the backup zip takes. Between steps, choose,
 * idle and waitUntil run the main looper so that queued and background work can finish.
 */
package com.dallatro.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dallatro.app.R;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.ui.ImportActivity;
import com.dallatro.app.ui.countdown.CountDownActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.backup.BackupManager;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.database.MarriageDao;
import app.database.MarriageDatabase;
import app.database.SettingsDao;
import app.res.IdIds;

/**
 * Share a countdown from the countdown screen's share option, then open the link on a fresh
 * install: the import screen and service restore the same couple and date. Also the web share and
 * the backup zip.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImportTest {

    /**
     * A new temporary folder for each test, deleted afterwards, so files written under it by one
     * test are not seen by the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void standInFolder() throws IOException {
        // Set before each test so that the web share test can find the uploaded data.json under
        // this folder's firebase/storage/web path.
        System.setProperty("firebase.standin.dir", folder.newFolder("firebase").getPath());
    }

    @Test
    public void sharedLinkRestoresTheCountdownOnAFreshInstall() {
        saveWedding();

        // The countdown screen's share option, app share: the export service and the share dialog.
        CountDownActivity countdown = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        // choose runs the export service and returns its dialog. The test waits for the action
        // button to become visible before clicking it, running the looper while the background
        // work goes on.
        DialogFragment dialog = choose(countdown, R.id.app_share_button, "export_countdown_dialog");
        View share = dialog.getView().findViewById(IdIds.actionButton);
        waitUntil(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        // The share click starts a chooser, and the actual send intent is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(countdown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link is the text after the last space. Rebuilding the whole message from it proves
        // the message is exactly the fixed prefix followed by the link.
        String link = text.substring(text.lastIndexOf(' ') + 1);
        assertEquals("Count down to our wedding with us - " + link, text);
        // The export's notification offers the link again, in the countdown's share-message dialog.
        Notification exported = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
        // getSavedIntent takes out the intent held by the PendingIntent so that it can be launched
        // directly as a new countdown screen.
        Intent reopen = shadowOf(exported.actions[exported.actions.length - 1].actionIntent).getSavedIntent();
        CountDownActivity linkScreen = Robolectric.buildActivity(CountDownActivity.class, reopen).setup().get();
        idle();
        DialogFragment message = (DialogFragment) linkScreen.getSupportFragmentManager().findFragmentByTag("share_message_dialog");
        // The reopened screen must show the same text that was first sent, so the message survives
        // the trip through the notification.
        assertEquals(text, ((TextView) message.getView().findViewById(R.id.message_input)).getText().toString());

        // A fresh install: no database, preferences or files.
        SQLiteDatabase db = MarriageDatabase.getInstance(app).getWritableDatabase();
        // The path is read while the database is open, because deleteDatabase needs it and the
        // singleton must be closed before the file is removed.
        File dbFile = new File(db.getPath());
        MarriageDatabase.getInstance(app).close();
        SQLiteDatabase.deleteDatabase(dbFile);
        // The preference file is named after the package plus "_pref". commit writes
        // synchronously, so the wipe is done before the next read.
        app.getSharedPreferences(app.getPackageName() + "_pref", 0).edit().clear().commit();
        // Removes everything under the external files directory, nested folders included, via the
        // recursive deleteAll.
        deleteAll(app.getExternalFilesDir(null));
        // Confirms the wipe worked: with no rows left, there is no latest marriage before the
        // import.
        assertNull(new MarriageDao(app).getLatestMarriage());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The link, as a browsable VIEW intent, must resolve through the manifest to the import
        // screen and to no other activity.
        assertEquals(ImportActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class, view).setup().get();
        idle();
        // The import screen starts ImportFService. The test builds that service from the same
        // intent and runs a single start command.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ImportFService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ImportFService.class, started).create().startCommand(0, 1);
        // The import screen's status dialog uses the tag export_countdown_dialog.
        DialogFragment status = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("export_countdown_dialog");
        View done = status.getView().findViewById(IdIds.doneButton);
        waitUntil(() -> done.getVisibility() == View.VISIBLE);
        done.performClick();
        // peek leaves the started activity in the queue, so getNextStartedActivity below still
        // finds it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(CountDownActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        WeddingDetails wedding = new MarriageDao(app).getLatestMarriage();
        assertEquals("Anna", wedding.getBrideName());
        assertEquals("Ben", wedding.getGroomName());
        // Both the display date and the stored date-time string must come back exactly as
        // saveWedding wrote them.
        assertEquals("6/12/2027", wedding.getDateOfMarriage());
        assertEquals("2027-06-12 15:30:00", wedding.getDateTime());
        // The restored row may get a new id, so its settings are looked up by the id the import
        // stored under marriage_id.
        String newId = PrefsHelper.getPref("marriage_id", app);
        assertEquals("1", new SettingsDao(app).getSettings(newId).getNotificationFlag());
    }

    @Test
    public void webShareUploadsTheWebFilesAndOffersTheWebLink() {
        saveWedding();

        // unique_id becomes the suffix of the web key. With the saved date 6/12/2027 and the id
        // u1, the key is 6_12_2027_u1.
        PrefsHelper.putPref("unique_id", "u1", app);
        CountDownActivity countdown = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        DialogFragment dialog = choose(countdown, R.id.web_share_button, "export_web_dialog");
        View share = dialog.getView().findViewById(IdIds.shareButton);
        waitUntil(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();

        Intent send = shadowOf(countdown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Count down to our wedding with us - https://event-share.example/watch/?v=6_12_2027_u1",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The web export's data file lands under the per-test folder set in standInFolder, at
        // storage/web/<key>/data.json.
        assertTrue(new File(folder.getRoot(), "firebase/storage/web/6_12_2027_u1/data.json").isFile());
    }

    @Test
    public void backupTakesFilesInSubFolders() throws IOException {
        // Files are written straight into the directory that createBackup archives.
        File dir = StorageManager.getInstance().getAppDataDir();
        write(new File(dir, "bg.jpg"));
        File cover = new File(dir, "cover");
        cover.mkdirs();
        write(new File(cover, "bg_cover.jpg"));
        write(new File(cover, "notes.txt"));

        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(BackupManager.getInstance().createBackup(app, "6/12/2027"))) {
            zip.stream().map(ZipEntry::getName).forEach(names::add);
        }
        // A .jpg file one folder down is stored by its bare name, so bg_cover.jpg appears rather
        // than cover/bg_cover.jpg. names.toString() shows the full entry list if the assertion
        // fails.
        assertTrue(names.toString(), names.contains("bg.jpg") && names.contains("bg_cover.jpg"));
        // The .txt file beside it is left out of the archive.
        assertTrue(names.toString(), !names.contains("notes.txt"));

        // A database that cannot be copied (a folder stands where its copy goes) gives no archive.
        ReflectionHelpers.setStaticField(MarriageDatabase.class, "instance", null);
        saveWedding();
        // A directory named data.db now sits where the database copy would go, so the copy fails
        // and createBackup returns null.
        new File(dir, "data.db").delete();
        new File(dir, "data.db").mkdir();
        assertNull(BackupManager.getInstance().createBackup(app, "6/12/2027"));
    }

    /**
     * Share, then the chosen option: runs the export service the countdown screen starts (the app
     * share while the user leaves the app: the system trims memory at UI_HIDDEN); its dialog.
     */
    private DialogFragment choose(CountDownActivity countdown, int option, String dialogTag) {
        countdown.findViewById(R.id.btn_share).performClick();
        idle();
        DialogFragment chooser = (DialogFragment) countdown.getSupportFragmentManager().findFragmentByTag("share_chooser_dialog");
        chooser.getDialog().findViewById(option).performClick();
        idle();
        // Screens left by earlier tests still listen on the app-wide bus: the last start is this one's.
        Intent started = null;
        // Each call removes one queued start. The loop ends when the queue returns null, leaving
        // started holding the last start.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        // The app share runs ExportFService and then sends it UI_HIDDEN. Any other option runs
        // WebExportService instead.
        if (option == R.id.app_share_button) {
            Robolectric.buildService(ExportFService.class, started).create().startCommand(0, 1).get()
                    .onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        } else {
            Robolectric.buildService(WebExportService.class, started).create().startCommand(0, 1);
        }
        // The dialog is looked up by tag after the service has run. If no fragment has that tag,
        // the result is null and the caller's getView fails.
        return (DialogFragment) countdown.getSupportFragmentManager().findFragmentByTag(dialogTag);
    }

    /** A wedding as the setup screens save it, with the daily quote notification on ("1"). */
    private void saveWedding() {
        // saveMarriage returns the new row's id. That id is kept as a string under marriage_id,
        // the same key the import test reads back.
        long id = new MarriageDao(app).saveMarriage("111", "Anna", "Ben", null, "6/12/2027", "3:30 pm",
                "", "", "", "", "2027-06-12 15:30:00");
        PrefsHelper.putPref("marriage_id", String.valueOf(id), app);
        // The settings row is keyed by the same id string, which is how the import test finds it
        // after a restore.
        new SettingsDao(app).saveSettings(String.valueOf(id), "111", "", "", "", "", "0", "0", "0", "", "",
                "1", "8", "30", "", "");
    }

    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are enough, because the backup test checks only entry names.
            out.write(new byte[] {1, 2, 3});
        }
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are deleted first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static void idle() {
        // Runs the tasks on the main looper that are due now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's queue while background tasks and uploads finish. */
    private static void waitUntil(BooleanSupplier done) {
        // At most 1000 rounds of about 10 ms each, roughly ten seconds, before the final assertion
        // fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the loop goes on polling.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
