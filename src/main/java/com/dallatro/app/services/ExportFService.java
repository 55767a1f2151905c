/*
 * Runs as a foreground service that exports the current countdown to cloud storage and turns it
 * into a short share link. A start intent with extras stores the names, date and message, builds
 * the storage key, and runs ExportTask; that task writes data.json and gets an archive path from
 * BackupManager off the main thread. startExport then listens to the Realtime Database connection
 * flag, and on each connected report the archive is uploaded, its download URL is fetched, and a
 * dynamic short link is built. Progress, failure and completion go both to the EventBus and to a
 * single foreground notification. The exporting flag silences most reports once memory runs low or
 * the service is destroyed.
 */
package com.dallatro.app.services;

import events.EventBus;

import app.backup.AppActions;
import app.backup.BackupManager;
import app.backup.NetworkUtils;
import app.backup.PrefsHelper;
import app.backup.StorageManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.database.CounterPropertiesStore;
import app.database.DynamicUiDao;
import app.database.MarriageDao;
import app.database.SettingsDao;
import app.database.ThemeDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.dallatro.app.App;
import com.dallatro.app.R;
import com.dallatro.app.models.CounterStyle;
import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.models.ThemeConfig;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.models.BackupSettings;
import com.dallatro.app.reactive.models.ArmedStatusModel;
import com.dallatro.app.reactive.models.BoxedEnabledModel;
import com.dallatro.app.reactive.models.BoxedReadyModel;
import com.dallatro.app.reactive.models.HolderModel;
import com.dallatro.app.reactive.models.AlertMessageModel;
import com.dallatro.app.reactive.models.LinkModel;
import com.dallatro.app.ui.countdown.CountDownActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class ExportFService extends Service {
    /**
     * Archive location as a URI string, set by startExport before the connection listener is
     * registered.
     */
    private String fileUri = null;
    /**
     * Set to true when a data-bearing start intent arrives. It is cleared by onDestroy,
     * onLowMemory, or any trim level other than UI_HIDDEN. While it is false, the upload and
     * download-URL callbacks post no events and build no link.
     */
    boolean exporting = false;

    private String dateOfMarriage;
    private String brideName;
    private String groomName;
    /**
     * Set only when a short link is created. It is read by the completion notification and by the
     * SHARE action.
     */
    private String shareLink;
    /**
     * Built as the date with slashes replaced, then an underscore and an id. For example,
     * MM/DD/YYYY with id u becomes MM_DD_YYYY_u. It names the storage object and the path of the
     * import link.
     */
    private String shareKey;
    /**
     * The single live upload. It is cancelled before a new upload starts and when the service is
     * destroyed.
     */
    private UploadTask uploadTask;
    /**
     * Kept so the connection listener can be removed once the export finishes, fails or the
     * service ends.
     */
    private DatabaseReference connectionRef;
    /**
     * Used as the title of the link preview. It is overwritten by the ARG_SHARE_MESSAGE extra,
     * which may be null.
     */
    private String shareMessage = "";

    /**
     * Started-only service: binding yields no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Read by ExportTask on its background thread to name the export file.
     */
    public String getDateOfMarriage() {
        return dateOfMarriage;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // The flag is cleared first, so callbacks still in flight post nothing. Those callbacks
        // include the one from the upload cancelled just below.
        this.exporting = false;
        if(uploadTask != null){
            uploadTask.cancel();
        }
        removeConnectionListener();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        // Only the flag is cleared, and the upload itself keeps running. When it later succeeds,
        // onDownloadUrlResult sees the flag false and builds no share link.
        this.exporting = false;
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN only means the app's UI moved to the background, so the export carries on. Any
        // other trim level stops reporting, as low memory does.
        if (level != TRIM_MEMORY_UI_HIDDEN) {
            this.exporting = false;
        }
        super.onTrimMemory(level);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getAction() != null) {

            // Actions are upper-cased before comparison, so their case does not matter. SHARE
            // opens the countdown screen and stops the service. CLOSE and CANCEL come from the
            // notification button and only stop it. Any other action just sets the Crashlytics
            // key.
            if (intent.getAction().toUpperCase().equals("SHARE")) {
                startExportUrlShare();
                this.stopForeground(true);
                this.stopSelf();
            } else if ("CLOSE".equals(intent.getAction().toUpperCase()) || "CANCEL"
                                                                              .equals(intent.getAction().toUpperCase())) {
                this.stopForeground(true);
                this.stopSelf();
            }
            // Records why the service last started, so it appears in crash reports.
            FirebaseCrashlytics.getInstance().setCustomKey("ExportIntent", "=Action=" + intent.getAction().toUpperCase());

        } else if (intent != null) {
            // An intent with no action starts a new export from its extras.
            brideName = intent.getStringExtra("ARG_BRIDE_NAME");
            groomName = intent.getStringExtra("ARG_GROOM_NAME");
            dateOfMarriage = intent.getStringExtra("ARG_DATE_OF_MARRIAGE");
            shareMessage = intent.getStringExtra("ARG_SHARE_MESSAGE");
            String uuid = intent.getStringExtra("ARG_UUID");

            // A random UUID is the suffix unless ARG_UUID is non-blank. A supplied id gives the
            // same storage key every time, so a re-export writes to the same object.
            String sub = UUID.randomUUID().toString();
            if (uuid != null && !uuid.trim().equals("") && !uuid.isEmpty()) {
                sub = uuid;
            }

            // ARG_DATE_OF_MARRIAGE must be present, because a null date throws here. Slashes are
            // replaced so the key stays a single path segment in both the storage path and the
            // import link.
            shareKey = dateOfMarriage.replaceAll("/", "_") + "_" + sub;

            // Puts the service in the foreground with a 0% progress bar before any work begins.
            showProgressNotification(2, 0);

            // The flag is set before the task starts because onPostExecute reports a missing
            // archive only while it is true.
            this.exporting = true;
            new ExportTask(this).execute();

            FirebaseCrashlytics.getInstance().setCustomKey("ExportIntent", "=Action=DATA Present");
        } else {

            this.stopSelf();
            FirebaseCrashlytics.getInstance().setCustomKey("ExportIntent", "=ELSE STOP CASE");
        }
        // The service is not recreated after its process is killed, so an interrupted export is
        // not resumed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Does the file work off the main thread and hands the archive path back on the main thread.
     * The weak reference lets a destroyed service be collected, and each step returns early once
     * the service is gone.
     */
    private static class ExportTask extends AsyncTask<Void, Void, String> {

        private WeakReference<ExportFService> serviceRef;

        ExportTask(ExportFService serviceRef) {
            this.serviceRef = new WeakReference<>(serviceRef);
        }

        @Override
        protected String doInBackground(Void... params) {
            if (serviceRef.get() == null || serviceRef.get().getApplicationContext() == null) {
                return null;
            }

            // Runs synchronously before the archive call. An exception it throws, such as from a
            // non-numeric stored id, propagates out of doInBackground.
            serviceRef.get().writeExportData();

            return BackupManager.getInstance().createExportFile(
                    Objects.requireNonNull(serviceRef.get().getApplicationContext()),
                    serviceRef.get().getDateOfMarriage());
        }

        @Override
        protected void onPostExecute(String uri) {
            if (serviceRef.get() == null) {
                return;
            }
            if (uri == null) {
                // The archive could not be written: shown as a failed upload is.
                if (serviceRef.get().exporting) {
                    EventBus.getInstance().post(new BoxedEnabledModel(false));
                    serviceRef.get().showProgressNotification(0, 0);
                }
                return;
            }
            // Non-null path: upload is set up through startExport.
            serviceRef.get().startExport(uri);
        }
    }

    /**
     * Merges the current marriage, settings, counter style, dynamic UI and theme into one
     * BackupSettings and writes it as JSON to data.json in the app data dir. The stored
     * marriage_id and the notification hour and minute must be numeric strings, or parsing throws.
     */
    private void writeExportData() {

        // The stored id keys the settings, counter style and dynamic UI lookups. The marriage row,
        // by contrast, is simply the latest one and is not looked up by this id.
        String marId = PrefsHelper.getString("marriage_id", getApplicationContext());
        String path = StorageManager.getInstance().getAppDataDir() + File.separator + "data.json";

        File file = new File(path);
        // If createNewFile fails, the failure is only logged. The FileWriter below still creates
        // the file and reports its own IOException.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        MarriageDao marriageDao = new MarriageDao(getApplicationContext());
        SettingsDao settingsDao = new SettingsDao(getApplicationContext());
        CounterPropertiesStore counterStyleDao =
                new CounterPropertiesStore(getApplicationContext());
        ThemeConfig themeConfig = new ThemeDao(App.getAppContext()).getTheme();

        // marriageData, settingsData and counterStyle are dereferenced without checks, so each of
        // these lookups must return an object.
        WeddingDetails marriageData = marriageDao.getLatestMarriage();
        CountdownSettings settingsData = settingsDao.getSettings(marId);
        DynamicUiDao dynamicObj = new DynamicUiDao(getApplicationContext());
        CounterStyle counterStyle = counterStyleDao.getCounterProperties(marId);
        ArrayList<DynamicUiElement> dynamicUiElements = dynamicObj.getDynamicUi(marId);

        BackupSettings data = new BackupSettings();
        data.setWeddingId(Long.parseLong(marId));
        data.setDob(marriageData.getDateOfMarriage());
        data.setBrideName(marriageData.getBrideName());
        data.setGroomName(marriageData.getGroomName());
        data.setDobTime(marriageData.getTimeOfMarriage());
        data.setDateTime(marriageData.getDateTime());
        data.setBg(settingsData.getBgImagePath());
        data.setBgm(settingsData.getMusicFilePath());
        data.setBgmFlag(settingsData.getMusicPlayFlag());
        // Only the exact string "1" enables notifications; "0", null or any other value exports
        // false.
        data.setNotificationFlag("1".equals(settingsData.getNotificationFlag()));
        data.setNotificationHour(Integer.parseInt(settingsData.getNotificationHour()));
        data.setNotificationMinute(Integer.parseInt(settingsData.getNotificationMinute()));
        data.setBgBlur(counterStyle.getCounterBlur());
        data.setBgAnim(settingsData.getBgImagePanEffectFlag());
        data.setHeadingText(counterStyle.getBottomText());

        // Each lookup returns the element with the given tag, or null; a null result is skipped
        // below.
        DynamicUiElement topElement =
                AppActions.getInstance().findElementByTag(dynamicUiElements, DynamicUiElement.META_TITLE_TAG);
        DynamicUiElement dateElement =
                AppActions.getInstance().findElementByTag(dynamicUiElements, DynamicUiElement.META_DATE_TAG);
        DynamicUiElement digitElement =
                AppActions.getInstance().findElementByTag(dynamicUiElements, DynamicUiElement.META_DIGIT_TAG);
        DynamicUiElement bottomElement =
                AppActions.getInstance().findElementByTag(dynamicUiElements, DynamicUiElement.META_BOTTOM_TAG);
        DynamicUiElement quotesElement =
                AppActions.getInstance().findElementByTag(dynamicUiElements, DynamicUiElement.META_QUOTES_TAG);

        //Sticker
        data.setStickerImage(counterStyle.getBgImageResourceName());
        data.setStickerSize(counterStyle.getBgImageSize());
        data.setStickerAlpha(counterStyle.getBgImageAlphaValue());

        //Defaults from the counter style
        if (!counterStyle.getMarriageId().isEmpty()) {
            data.setTitleTextColor(counterStyle.getCounterTextColor());
            data.setTitleColorAlpha(counterStyle.getCounterTextColorAlpha());
            data.setTitleFont(counterStyle.getCounterFontName());
            data.setTitleTextSize(Integer.parseInt(counterStyle.getCounterNameTextSize()));

            data.setDateTextColor(counterStyle.getCounterTextColor());
            data.setDateColorAlpha(counterStyle.getCounterTextColorAlpha());
            data.setDateFont(counterStyle.getCounterFontName());
            data.setDateTextSize(Integer.parseInt(counterStyle.getCounterLabelTextSize()));

            data.setHeadingTextColor(counterStyle.getCounterTextColor());
            data.setHeadingColorAlpha(counterStyle.getCounterTextColorAlpha());
            data.setHeadingFont(counterStyle.getCounterFontName());
            data.setHeadingTextSize(Integer.parseInt(counterStyle.getCounterLabelTextSize()));

            data.setCountdownTextColor(counterStyle.getCounterTextColor());
            data.setCountdownColorAlpha(counterStyle.getCounterTextColorAlpha());
            data.setCountdownFont(counterStyle.getCounterFontName());
            data.setCountdownTextSize(Integer.parseInt(counterStyle.getCounterTextSize()));

            data.setQuotesTextColor(counterStyle.getCounterTextColor());
            data.setQuotesColorAlpha(counterStyle.getCounterTextColorAlpha());
            data.setQuotesFont(counterStyle.getCounterFontName());
            data.setQuotesTextSize(Integer.parseInt(counterStyle.getCounterLabelTextSize()));
        }

        // A tagged element overrides its block field by field and adds a background colour and
        // alpha, which the counter style lacks. For example, when both exist, the title font comes
        // from the element.
        if (topElement != null) {
            data.setTitleTextColor(topElement.getFgColor());
            data.setTitleBgColor(topElement.getBgColor());
            data.setTitleBgColorAlpha(topElement.getBgOpacity());
            data.setTitleColorAlpha(topElement.getFgOpacity());
            data.setTitleFont(topElement.getFont());
            data.setTitleTextSize(topElement.getTextSize());
        }

        if (dateElement != null) {
            data.setDateTextColor(dateElement.getFgColor());
            data.setDateBgColor(dateElement.getBgColor());
            data.setDateBgColorAlpha(dateElement.getBgOpacity());
            data.setDateColorAlpha(dateElement.getFgOpacity());
            data.setDateFont(dateElement.getFont());
            data.setDateTextSize(dateElement.getTextSize());
        }

        if (bottomElement != null) {
            data.setHeadingTextColor(bottomElement.getFgColor());
            data.setHeadingBgColor(bottomElement.getBgColor());
            data.setHeadingBgColorAlpha(bottomElement.getBgOpacity());
            data.setHeadingColorAlpha(bottomElement.getFgOpacity());
            data.setHeadingFont(bottomElement.getFont());
            data.setHeadingTextSize(bottomElement.getTextSize());
        }

        if (digitElement != null) {
            data.setCountdownTextColor(digitElement.getFgColor());
            data.setCountdownBgColor(digitElement.getBgColor());
            data.setCountdownBgColorAlpha(digitElement.getBgOpacity());
            data.setCountdownColorAlpha(digitElement.getFgOpacity());
            data.setCountdownFont(digitElement.getFont());
            data.setCountdownTextSize(digitElement.getTextSize());
        }

        if (quotesElement != null) {
            data.setQuotesTextColor(quotesElement.getFgColor());
            data.setQuotesBgColor(quotesElement.getBgColor());
            data.setQuotesBgColorAlpha(quotesElement.getBgOpacity());
            data.setQuotesColorAlpha(quotesElement.getFgOpacity());
            data.setQuotesFont(quotesElement.getFont());
            data.setQuotesTextSize(quotesElement.getTextSize());
        }

        // Theme fields are copied only for a stored theme with a positive id; otherwise none of
        // them are set here.
        if (themeConfig != null && themeConfig.getId() > 0) {
            data.setThemeId(themeConfig.getId());
            data.setThemeName(themeConfig.getThemeName());
            data.setLayoutId(themeConfig.getLayoutId());

            data.setThemeTblthemeTextColor(themeConfig.getThemeTextColor());
            data.setThemeTblDateTextColor(themeConfig.getDateTextColor());
            data.setThemeTblDigitTextColor(themeConfig.getDigitTextColor());
            data.setThemeTblDigitLabelTextColor(themeConfig.getDigitLabelTextColor());
            data.setThemeTblPostContentTextColor(themeConfig.getPostContentTextColor());

            data.setThemeTblNameTextColor(themeConfig.getNameTextColor());
            data.setThemeTblSecondsTxtColor(themeConfig.getSecondsTxtColor());
            data.setThemeTblTextColorAlpha(themeConfig.getTextColorAlpha());
            data.setThemeTblDigitLabelColorAlpha(themeConfig.getDigitLabelColorAlpha());
            data.setThemeTblDigitColorAlpha(themeConfig.getDigitColorAlpha());

            data.setThemeTblPostContentTextColorAlpha(themeConfig.getPostContentTextColorAlpha());
            data.setThemeTblDateTextColorAlpha(themeConfig.getDateTextColorAlpha());
            data.setThemeTblThemeTextBgColor(themeConfig.getThemeTextBgColor());
            data.setThemeTblDateTextBgColor(themeConfig.getDateTextBgColor());
            data.setThemeTblDigitTextBgColor(themeConfig.getDigitTextBgColor());

            data.setThemeTblDigitLabelTextBgColor(themeConfig.getDigitLabelTextBgColor());
            data.setThemeTblPostContentTextBgColor(themeConfig.getPostContentTextBgColor());
            data.setThemeTblNameTextBgColor(themeConfig.getNameTextBgColor());
            data.setThemeDesignEnabled(themeConfig.getDesignEnabled());
            // Post content reuses the counter style's bottom text, which also fills headingText
            // above, but it is set only when a theme is present.
            data.setPostContentText(counterStyle.getBottomText());

            data.setThemeTblNameTextBgColorAlpha(themeConfig.getNameTextBgColorAlpha());
            data.setThemeTblDigitLabelBgColorAlpha(themeConfig.getDigitLabelBgColorAlpha());
            data.setThemeTblDigitBgColorAlpha(themeConfig.getDigitBgColorAlpha());
            data.setThemeTblPostContentTextBgColorAlpha(themeConfig.getPostContentTextBgColorAlpha());
            data.setThemeTblDateTextBgColorAlpha(themeConfig.getDateTextBgColorAlpha());

            data.setThemeTblThemeFont(themeConfig.getThemeFont());
            data.setThemeTblDigitFont(themeConfig.getDigitFont());
            data.setThemeTblDigitLabelFont(themeConfig.getDigitLabelFont());
            data.setThemeTblNameFont(themeConfig.getNameFont());
            data.setThemeTblPostContentFont(themeConfig.getPostContentFont());

            data.setThemeTblDateFont(themeConfig.getDateFont());
            // The int casts drop any fractional part, so a size of 17.9 would export as 17.
            data.setThemeTblNameTextSize((int) themeConfig.getNameTextSize());
            data.setThemeTblDateTextSize((int) themeConfig.getDateTextSize());
            data.setThemeTblDigitTextSize((int) themeConfig.getDigitTextSize());
            data.setThemeTblDigitLabelTextSize((int) themeConfig.getDigitLabelTextSize());

            data.setThemeTblPostTextSize((int) themeConfig.getPostTextSize());
            data.setThemeTblQuotesTextSize((int) themeConfig.getQuotesTextSize());
            data.setThemeTblDayTextSize((int) themeConfig.getDayTextSize());
            data.setThemeTblDayLblTxtSize((int) themeConfig.getDayLblTxtSize());
            data.setThemeTblBgBlur((int) themeConfig.getBgBlur());

            data.setThemeTblCoverFilter(themeConfig.getCoverFilter());
            data.setThemeTblNameLines((int) themeConfig.getNameLines());
            data.setThemeTblQuotesEnabled(themeConfig.getHasQuotesEnabled());
            data.setThemeNameJoiner(themeConfig.getNameJoiner());
            data.setThemeSupportIndividualPhoto(themeConfig.getSupportIndividualPhoto());

            data.setThemeSupportSinglePhoto(themeConfig.getSupportSinglePhoto());
            data.setThemeCongratsText(themeConfig.getCongratsTxt());
        }

        try {
            // Gson serialises the object and org.json parses the result again before writing. A
            // JSONException skips the write and leaves data.json as it was, possibly still empty
            // from createNewFile. try-with-resources closes the writer even when write fails.
            String jsonString = new Gson().toJson(data);

            JSONObject obj = new JSONObject(jsonString);
            try {
                try (FileWriter file1 = new FileWriter(file)) {
                    file1.write(obj.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startExport(String uri) {

        if (uri.startsWith("file:") || uri.startsWith("android.resource:")) {
            this.fileUri = uri;
        } else {
            this.fileUri = "file://" + uri;
        }

        // No upload starts here. The listener receives the current connection state and then every
        // change, and each connected report calls resumeUploadIfNeeded. As a result, each
        // reconnect restarts the upload from the beginning.
        connectionRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectionRef.addValueEventListener(connectionListener);

    }

    private void uploadFileToStorage() {
        // Cancelling the previous upload keeps only one running. Its chain then yields a cancelled
        // task, which onDownloadUrlResult ignores.
        if(uploadTask != null){
            uploadTask.cancel();
        }
        StorageReference storageReference = FirebaseStorage.getInstance().getReference();
        final Uri localFile = Uri.parse(fileUri);

        // Stored at shared_countdowns/<shareKey>, which is the same key the import link carries.
        final StorageReference fileRef = storageReference.child("shared_countdowns").child(shareKey);
        uploadTask = fileRef.putFile(localFile);
        // When the upload settles, onUploadUrlResult reports it and requests the download URL.
        // onDownloadUrlResult then receives the outcome of that URL request.
        uploadTask.continueWithTask(t -> onUploadUrlResult(fileRef, t)).addOnCompleteListener(t -> {
            onDownloadUrlResult(t);
        });

        // The title is read once here and captured by both listeners.
        final String exportTitle = getString(R.string.export_job_txt);
        uploadTask.addOnProgressListener(s -> onUploadProgress(exportTitle, (UploadTask.TaskSnapshot) s))
                  .addOnPausedListener(s -> onUploadPaused(exportTitle, (UploadTask.TaskSnapshot) s));

    }

    /**
     * Runs when the upload settles. A success posts the export message; a failure shows the failed
     * state and stops listening for connections, but both report only while exporting. In either
     * case the download URL is still requested and its result passes down the chain.
     */
    private Task<Uri> onUploadUrlResult(StorageReference fileRef, Task<UploadTask.TaskSnapshot> task) {

        if (task.isCanceled()) {
            // A replaced or destroyed upload reports nothing.
            return Tasks.forCanceled();
        }
        if (task.isSuccessful()) {
            if (this.exporting) {
                EventBus.getInstance().post(new AlertMessageModel(getString(R.string.export_txt)));
            }
        } else if (this.exporting) {
            EventBus.getInstance().post(new BoxedEnabledModel(false));
            showProgressNotification(0, 0);
            removeConnectionListener();
        }

        return fileRef.getDownloadUrl();
    }

    private void onDownloadUrlResult(Task<Uri> task) {
        // Only a non-null URL during an active export cleans up local files and goes on to build
        // the share link. A null URL, or a failed task that was not cancelled, shows the failure
        // instead.
        if (task.isSuccessful()) {
            Uri downloadUrl = task.getResult();

            if (this.exporting) {
                if (downloadUrl != null) {
                    StorageManager.getInstance().cleanUp();
                    buildShareLink();
                } else {
                    EventBus.getInstance().post(new BoxedEnabledModel(false));
                    showProgressNotification(0, 0);
                    removeConnectionListener();
                }
            }
        } else {
            if (this.exporting && !task.isCanceled()) {
                EventBus.getInstance().post(new BoxedEnabledModel(false));
                showProgressNotification(0, 0);
                removeConnectionListener();
            }
        }
    }

    private void createForegroundChannel() {

        // Channels exist only from Android O on. Creating an existing channel again only updates
        // its name, so this can run before every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.notify_foreground_name);

            NotificationChannel channelBug = new NotificationChannel("ForegroundServiceChannel", name,
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channelBug);
        }
    }

    /**
     * action 0 shows failure, 1 shows completion with a share button, and 2 shows a bar at
     * progress out of 100; any other value gets only the base text. Every call goes through
     * startForeground with id 1001, so each one replaces the same notification and keeps the
     * service in the foreground.
     */
    private void showProgressNotification(int action, int progress) {
        createForegroundChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "ForegroundServiceChannel");
        builder.setContentTitle(getString(R.string.app_name))
               .setContentText(getString(R.string.user_notify))
               .setSmallIcon(R.drawable.ic_stat_onesignal_default)
               .setAutoCancel(true)
               .setOngoing(true);

        // The button sends CANCEL, or CLOSE once the export is complete; onStartCommand stops the
        // service on either action.
        Intent cancelIntent = new Intent(getApplicationContext(), ExportFService.class);
        cancelIntent.setAction("CANCEL");
        if (action == 1) {
            cancelIntent.setAction("CLOSE");
        }
        PendingIntent cIntent = PendingIntent.getService(getApplicationContext(), 4,
                cancelIntent,  PendingIntent.FLAG_IMMUTABLE);

        builder.addAction(new NotificationCompat.Action(R.drawable.ic_refresh_white_18dp,
                getString(R.string.cancel_txt), cIntent));

        // Completion makes the notification dismissable. Its share action opens the countdown
        // screen with the new link, and request code 5 with FLAG_UPDATE_CURRENT makes the
        // PendingIntent carry the latest link.
        if (action == 1) {
            builder.setContentTitle(getString(R.string.export_complete_txt))
                   .setContentText(getString(R.string.export_complete_txt2))
                   .setProgress(0, 0, false)
                   .setOngoing(false);

            Intent intent = new Intent(getApplicationContext(), CountDownActivity.class);
            intent.putExtra("source_event", "export_completed");
            intent.putExtra("link_text", this.shareLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
            taskStackBuilder.addNextIntent(intent);
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(5,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.addAction(new NotificationCompat.Action(R.drawable.ic_share_white_24dp,
                    getString(R.string.share_txt), pendingIntent));

        } else if (action == 0) {
            builder.setContentTitle(getString(R.string.export_failed))
                   .setContentText(getString(R.string.export_retry));
        } else if (action == 2) {
            builder.setProgress(100, progress, false);
        }

        startForeground(1001, builder.build());
    }

    //Called by listener
    private void resumeUploadIfNeeded() {
        if (this.exporting) {
            EventBus.getInstance().post(new AlertMessageModel(getString(R.string.export_job_txt)));
            EventBus.getInstance().post(new BoxedReadyModel(false));

            if (this.fileUri != null && !this.fileUri.equals("")) {
                String base = getResources().getString(R.string.export_job_txt);
                EventBus.getInstance().post(new AlertMessageModel(base));
                uploadFileToStorage();
            }
        }
    }

    /**
     * Does nothing until startExport has set connectionRef. After removal, later reconnects no
     * longer restart the upload.
     */
    private void removeConnectionListener() {
        if (connectionRef != null) {
            if (connectionListener != null) {
                connectionRef.removeEventListener(connectionListener);
            }
        }
    }

    /**
     * A connected report restarts the upload and posts HolderModel. A disconnected report shows
     * failure only when NetworkUtils also finds no network, so a false flag while the device still
     * has a network does not fail the export. The Boolean is unboxed, so a null value would throw.
     */
    ValueEventListener connectionListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {

            if (snapshot != null) {
                Boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    resumeUploadIfNeeded();
                    EventBus.getInstance().post(new HolderModel());
                } else {

                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        EventBus.getInstance().post(new ArmedStatusModel(false));
                        showProgressNotification(0, 0);
                    }
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {

        }
    };

    private void onUploadProgress(String txt, UploadTask.TaskSnapshot taskSnapshot) {
        long t = taskSnapshot.getTotalByteCount();
        // Percent is bytes transferred times 100 over total bytes; for example, 512 of 2048 bytes
        // gives 25.0.
        double progress = (100.00 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
        if (this.exporting) {
            String base1 = getString(R.string.uploading_txt, txt, (int) progress);
            String str = base1 + "(" + BackupManager.getInstance().formatFileSize(t) + ")";
            EventBus.getInstance().post(new AlertMessageModel(str));

            int pr = (int) progress;
            // A 0 percent is raised to 1 so the bar shows some progress. A total of 0 makes
            // progress NaN, which casts to 0 and so also shows 1.
            if (pr <= 0) {
                pr = 1;
            }
            showProgressNotification(2, pr);
        }
    }

    private void onUploadPaused(String txt, UploadTask.TaskSnapshot taskSnapshot) {
        if (this.exporting) {
            // While exporting, a pause only posts a status message; the notification keeps its
            // last bar.
            String base1 = getString(R.string.uploaded_txt, txt);
            EventBus.getInstance().post(new AlertMessageModel(base1));

        }
    }

    /**
     * Takes the first slash-separated field as the month and the second as the day. For example,
     * 3/9/<year> gives the 9_3.png thumbnail, and because parseInt drops leading zeros, 03/09
     * gives the same. A null date, a missing slash or non-numeric parts fall back to the
     * screenshot image.
     */
    private String buildThumbnailUrl(String date) {
        String day = null;
        String month = null;
        if (date != null && !date.isEmpty() && date.contains("/")) {
            String[] dateItems = date.split("/");
            if (dateItems.length > 1) {
                day = dateItems[1];
                month = dateItems[0];
            }
        }
        if (day != null) {
            try {
                int dayValue = Integer.parseInt(day);
                int monthValue = Integer.parseInt(month);
                return "https://app-site.example/images/share_thumbs/date/" + dayValue + "_" + monthValue + ".png";
            } catch (NumberFormatException ignored) {
            }
        }
        return "https://app-site.example/images/share_thumbs/screenshot.png";
    }

    private void buildShareLink() {

        // The preview uses shareMessage and the thumbnail for the date, and the deep link carries
        // shareKey for import. The result goes to onShareLinkComplete.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                           .setTitle(shareMessage)
                           .setDescription(getString(R.string.share_image_description))
                           .setImageUrl(Uri.parse(buildThumbnailUrl(dateOfMarriage)))
                           .build())
                .setLink(Uri.parse("https://app-site.example/import/" + shareKey))
                .setDomainUriPrefix("https://short-links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(getApplicationContext().getPackageName())
                           .setMinimumVersion(29)
                           .build())
                .setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder().setSource("WDC App DL")
                                   .setMedium("Social")
                                   .setCampaign("Countdown-Share")
                                   .build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                .addOnCompleteListener(task -> onShareLinkComplete(task));
    }

    private void onShareLinkComplete(Task<ShortDynamicLink> task) {
        // On success, the link is saved both to preferences and, through the assignment inside the
        // call, to shareLink, which the completion notification then reads. Success and failure
        // both stop listening, so a later reconnect cannot re-upload a finished export.
        if (task.isSuccessful()) {
            // Short link created
            Uri shortLink = task.getResult().getShortLink();
            PrefsHelper.putString("key_d_share_link", shareLink = shortLink.toString(), getApplicationContext());
            EventBus.getInstance().post(new LinkModel(shortLink.toString()));
            showProgressNotification(1, 0);
            removeConnectionListener();

        } else {
            Log.d("xx_wdc_share_error", "==" + task.getException());
            if (task.getException() != null) {
                Log.d("xx_wdc_share_error", "==" + task.getException().getMessage());
            }
            EventBus.getInstance().post(new AlertMessageModel(getString(R.string.share_error)));
            showProgressNotification(0, 0);
            removeConnectionListener();
        }

    }

    private void startExportUrlShare() {
        // Uses the same extras as the completion notification's share action. It opens the screen
        // only while this instance's exporting flag is set, and a newly created instance has it
        // false.
        if(exporting){
            Intent intent = new Intent(getApplicationContext(), CountDownActivity.class);
            intent.putExtra("source_event", "export_completed");
            intent.putExtra("link_text", this.shareLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }
}
