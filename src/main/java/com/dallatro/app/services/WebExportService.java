/*
 * Runs a foreground Android service that uploads a countdown's data file and media assets to
 * Firebase Storage under one export key, then publishes a web link for them. A start intent with
 * no action builds the key, shows a progress notification and starts listening to the database
 * connection state. A report that the client is connected calls startUpload, which writes
 * data.json from the local stores and runs six uploads one after another through an RxJava concat
 * chain. Progress, failure and completion go out both as EventBus messages and as updates to the
 * one foreground notification, whose buttons send CANCEL or CLOSE back here or open
 * CountDownActivity with the link. The exporting and uploadStarted flags are shared by every
 * callback: exporting gates reporting and starting, and uploadStarted stops a repeated connection
 * report from starting a second chain.
 */
package com.dallatro.app.services;

import app.backup.AppActions;
import app.backup.BackupManager;
import app.backup.ColorAlphaUtils;
import app.backup.NetworkUtils;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.backup.ThemeConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.res.DrawableIds;
import app.res.StringIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.database.CounterPropertiesStore;
import app.database.DynamicUiDao;
import app.database.MarriageDao;
import app.database.SettingsDao;
import app.database.ThemeDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.dallatro.app.models.CounterStyle;
import com.dallatro.app.models.WeddingSettings;
import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.reactive.models.ArmedStatusModel;
import com.dallatro.app.reactive.models.BoxedReadyModel;
import com.dallatro.app.reactive.models.ExternalLinkModel;
import com.dallatro.app.reactive.models.BoxedEnabledModel;
import com.dallatro.app.reactive.models.HolderModel;
import com.dallatro.app.reactive.models.AlertMessageModel;
import state.CountdownState;
import events.EventBus;
import com.google.gson.Gson;
import com.dallatro.app.ui.countdown.CountDownActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WebExportService extends Service {
    /**
     * Storage folder name under "web/" for this export, and the suffix of the share link; set from
     * the start intent before any upload can begin.
     */
    private String exportKey;
    /**
     * Kept only to build exportKey; its slashes become underscores there.
     */
    private String dateOfMarriage;
    /**
     * Stays null until onExportComplete, so a SHARE action or an open intent built earlier carries
     * a null link_text.
     */
    private String shareLink;
    /**
     * Cleared by onDestroy, onLowMemory and a complete memory trim; while false no upload starts,
     * progress is not reported, errors are not reported and SHARE opens nothing.
     */
    boolean exporting = false;
    /**
     * Set once a chain is subscribed and never reset in this class, so later connection reports,
     * and an error followed by a reconnect, do not start a second chain.
     */
    private boolean uploadStarted = false;
    /**
     * Holds only the most recent upload; concat runs one upload at a time, so this is the one in
     * flight when onDestroy cancels it.
     */
    private UploadTask uploadTask;
    private DatabaseReference connectedRef;
    /**
     * Byte total of the five media files (computeFileSize("all")), used as the denominator of
     * overall progress; data.json is not included.
     */
    private int totalBytes = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cleared first so that the onError caused by cancelling the upload below returns without
        // posting a failure.
        exporting = false;
        if (uploadTask != null)
            uploadTask.cancel();
        // Removes the connection listener so that a late connection report cannot call startUpload
        // on a destroyed service.
        detachConnectionListener();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents that carry an action come from the notification buttons; an intent with no
        // action is a new export request carrying the extras.
        if (intent != null && intent.getAction() != null) {
            // The action is upper-cased, so "share", "Share" and "SHARE" all match.
            if (intent.getAction().toUpperCase().equals("SHARE")) {
                launchCountdown();
            }
            else if (intent.getAction().toUpperCase().equals("CLOSE") ||
                    intent.getAction().toUpperCase().equals("CANCEL")) {
                // CLOSE (sent once the export is complete) and CANCEL are handled the same way:
                // the notification is removed and the service stops, which runs onDestroy.
                stopForeground(true);
                stopSelf();
            }
            FirebaseCrashlytics.getInstance().setCustomKey("ExportIntent", "=Action=" + intent.getAction().toUpperCase());
        }
        else if (intent != null) {
            // This extra is required here, because replaceAll is called on it a few lines below.
            dateOfMarriage = intent.getStringExtra("ARG_DATE_OF_MARRIAGE");
            String appName = intent.getStringExtra("ARG_UUID");
            // Fallback name used when ARG_UUID is absent or blank, so the key still gets a unique
            // suffix.
            String uuid = UUID.randomUUID().toString();
            if (appName == null || appName.trim().equals("") || appName.isEmpty())
                appName = uuid;

            exportKey = dateOfMarriage.replaceAll("/", "_") + "_" + appName;
            // Enters the foreground with a 0% progress notification before the connection listener
            // is attached, so the service is already in the foreground when the upload begins.
            updateNotification(2, 0);
            exporting = true;
            // Reset on every new request, so a second start intent can run a fresh chain under its
            // new key.
            uploadStarted = false;
            // No upload starts here; the first connected report from this listener calls
            // startUpload.
            attachConnectionListener();
            FirebaseCrashlytics.getInstance().setCustomKey("ExportIntent", "=Action=DATA Present");
        }
        else {
            stopSelf();
            FirebaseCrashlytics.getInstance().setCustomKey("ExportIntent", "=ELSE STOP CASE");
        }
        // If the process is killed, the system does not restart the service; the export is only
        // resumed by a new start intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onLowMemory() {
        // Only the flag changes: no upload is cancelled here, but progress and errors stop being
        // reported and no new chain will start.
        exporting = false;
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the most severe trim level clears the flag; lower levels leave the export running
        // as before.
        if (level >= TRIM_MEMORY_COMPLETE)
            exporting = false;
        super.onTrimMemory(level);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported.
        return null;
    }

    private void createNotificationChannel2() {
        // Notification channels exist from Android O on; on older versions the builder's channel
        // id is ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id must match the one passed to the builder in updateNotification;
            // recreating an existing channel is harmless, so this runs on every update.
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    getString(StringIds.foreground_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    // msgType: 0 = failed, 1 = completed, 2 = progress
    private void updateNotification(int msgType, int progress) {
        createNotificationChannel2();
        // Every call builds a new notification from scratch, so nothing from an earlier progress,
        // failure or completion state carries over.
        NotificationCompat.Builder notificationBuilder= new NotificationCompat.Builder(getApplicationContext(), "ForegroundServiceChannel");
        notificationBuilder.setContentTitle(getString(StringIds.app_title)).setContentText(getString(StringIds.uploading_charges)).setSmallIcon(DrawableIds.ic_upload).setAutoCancel(true).setOngoing(true);

        // The button intent returns to this service through onStartCommand, where CANCEL and CLOSE
        // both stop it.
        Intent stopIntent = new Intent(getApplicationContext(),WebExportService.class);
        stopIntent.setAction("CANCEL");
        // After completion the same button sends CLOSE instead of CANCEL; since the action is part
        // of the intent identity, the two pending intents with request code 4 are distinct.
        if (msgType == 1)
            stopIntent.setAction("CLOSE");
        PendingIntent stopPendingIntent = PendingIntent.getService(getApplicationContext(), 4, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action closeAction = new NotificationCompat.Action(DrawableIds.ic_close, getString(StringIds.cancel), stopPendingIntent);
        notificationBuilder.addAction(closeAction);

        // Completion drops the progress bar and makes the notification dismissable; the failure
        // branch leaves it ongoing.
        if (msgType == 1) {
            notificationBuilder.setContentTitle(getString(StringIds.export_complete)).setContentText(getString(StringIds.tap_to_view)).setProgress(0,0,false).setOngoing(false);
            // Create an explicit intent for an Activity in your app
            Intent intent = new Intent(getApplicationContext(), CountDownActivity.class);
            intent.putExtra("source_event","export_completed");
            intent.putExtra("link_text",shareLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The task stack gives the opened CountDownActivity a proper back stack when it is
            // started from the notification.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(intent);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent, so the View
            // button carries the current shareLink.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(5, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Action action1 = new NotificationCompat.Action(DrawableIds.ic_play,getString(StringIds.view),pendingIntent);
            notificationBuilder.addAction(action1);
        }
        else if (msgType == 0) {
            notificationBuilder.setContentTitle(getString(StringIds.export_failed)).setContentText(getString(StringIds.check_network));
        }
        else if (msgType == 2) {
            // msgType 2 shows a determinate bar out of 100; callers pass 1 rather than 0 once
            // uploading has begun.
            notificationBuilder.setProgress(100, progress,false);
        }

        int  serviceId = 1001;
        Notification serviceNotification = notificationBuilder.build();
        // Calling startForeground again with the same id replaces the shown notification in place
        // instead of adding a second one.
        startForeground(serviceId, serviceNotification);
    }

    /**
     * Ends the current upload Observable with an error; concat then skips the remaining uploads
     * and calls the subscriber's onError.
     */
    private static void failUpload(ObservableEmitter<Object> emitter, Exception ex) {
        emitter.onError(new Throwable(ex));
    }

    /**
     * Completing lets concat subscribe to the next upload in the list; the snapshot is not used.
     */
    private static void completeUpload(ObservableEmitter<Object> emitter, UploadTask.TaskSnapshot tsnapshot) {
        emitter.onComplete();
    }

    private void startUpload() {
        // Runs on every connected report, so this guard is what limits each export to a single
        // chain.
        if (exporting && !uploadStarted) {
            File dirPath = StorageManager.getInstance().getAppDataDir();
            if (!dirPath.exists()) {
                // Create the storage directory if it does not exist
                if (!dirPath.mkdirs()) {
                    // Returns without setting uploadStarted, so the next connected report tries
                    // again to create the directory.
                    return;
                }
            }

            // Set before any upload is built, so a connection report that arrives while this
            // method is running cannot start another chain.
            uploadStarted = true;
            EventBus.getInstance().post(new AlertMessageModel(getString(StringIds.preparing_upload)));

            EventBus.getInstance().post(new BoxedReadyModel(false));



            // Computed before any upload begins, so files written later do not change the
            // denominator.
            totalBytes = computeFileSize("all");
            // Each prepare call posts its "preparing" message now, and prepareDataFile writes
            // data.json now; the uploads themselves wait until concat subscribes to each one.
            Observable<Object> exportTask1 = prepareUploadTask("bg.jpg");
            Observable<Object> exportTask2 = prepareMusicFile();  //bgm.mp3
            Observable<Object> exportTask3 = prepareUploadTask("dp_fp.jpg");

            Observable<Object> exportTask4 = prepareUploadTask("dp_sp.jpg");
            Observable<Object> exportTask5 = prepareUploadTask("dp_common.jpg");

            Observable<Object> exportTask6 = prepareDataFile();  //data.json
            // data.json goes first, followed by the media in the order bg, bgm, dp_fp, dp_sp,
            // dp_common; computeFileSize assumes this media order when it sums earlier files.
            ArrayList<Observable<Object>> tasks = new ArrayList<>();
            tasks.add(exportTask6);
            tasks.add(exportTask1);
            tasks.add(exportTask2);
            tasks.add(exportTask3);
            tasks.add(exportTask4);
            tasks.add(exportTask5);

            // concat subscribes to one upload only after the previous one completes, so uploads
            // run one at a time and the first failure ends the chain.
            Observable.concat(tasks).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable subscription) {
                    //do nothing
                }

                @Override
                public void onNext(Object aBoolean) {
                    // The emitters in this class only complete or fail, so no value reaches this
                    // method.
                    onValue((Boolean) aBoolean);
                }

                @Override
                public void onError(Throwable throwable) {
                    // An upload cancelled by onDestroy reports nothing.
                    if (!exporting) return;
                    // uploadStarted stays true and the listener is removed below, so this export
                    // is not retried; only a new start intent begins another.
                    EventBus.getInstance().post(new BoxedEnabledModel(false));
                    updateNotification(0, 0);
                    detachConnectionListener();
                }

                @Override
                public void onComplete() {
                    // Temporary files are cleaned only after all six uploads have succeeded.
                    StorageManager.getInstance().cleanTempFiles();
                    onExportComplete();
                }

                // Empty hook; onNext receives no values, so it is never reached.
                public void onValue(Boolean aBoolean) {
                }
            });
        }
    }

    private void onUploadProgress(String fileName, String title, UploadTask.TaskSnapshot snapshot) {
        // Byte counts of the file currently uploading, as reported by its task snapshot.
        double fileSize = snapshot.getTotalByteCount();
        double bytesTransferred = snapshot.getBytesTransferred();
        // The larger value wins: normally the five-file total, or the current file alone when it
        // is bigger (for example data.json when no media exists).
        if (totalBytes > fileSize)
            fileSize = totalBytes;
        // Adds the files that finished before this one. For bg 2 MB, bgm 3 MB and three 1 MB
        // images (total 8 MB), with dp_fp 0.5 MB in: (0.5 + 5) / 8 gives 68%.
        bytesTransferred += computeFileSize(fileName);
        double progress = (100.0 * bytesTransferred / fileSize);
        if (exporting) {
            String msgText = getString(StringIds.time_upload_message, title, (int) progress) + "(" + BackupManager.getInstance().formatFileSize((long) fileSize) + ")";
            EventBus.getInstance().post(new AlertMessageModel(msgText));
            // A computed 0% is shown as 1% so the bar visibly moves once an upload has started.
            updateNotification(2,(int) progress <= 0 ? 1 : (int) progress);
        }
    }

    /**
     * A paused upload only posts a message, and only while the export is active; the notification
     * is left as it is.
     */
    private void onUploadPaused(String title, UploadTask.TaskSnapshot snapshot) {
        if (exporting) {
            EventBus.getInstance().post(new AlertMessageModel(getString(StringIds.upload_complete, title)));
        }
    }

    // Sums the sizes of the files that are uploaded before the given one ("all" sums every file)
    private int computeFileSize(String fileName) {
        // The returned int is the sum of file lengths; computeFileSize("data.json") and ("bg.jpg")
        // both return 0.
        int totalSize = 0;
        File dataDir = StorageManager.getInstance().getAppDataDir();

        String fp_path = String.valueOf(dataDir) + File.separator + "dp_fp.jpg";
        String sp_path = dataDir + File.separator + "dp_sp.jpg";
        String cdp_path = dataDir + File.separator + "dp_common.jpg";
        String bg_path = dataDir + File.separator + "bg.jpg";
        String bgm_path = dataDir + File.separator +  "bgm.mp3";

        // Empty branch: no file is uploaded before bg.jpg, so nothing is added for it.
        if (fileName.equalsIgnoreCase("bg.jpg") || fileName.equalsIgnoreCase("all")) {
        }
        // Each later block adds one file for every requested name that comes after it in upload
        // order; for "dp_sp.jpg", the bg, bgm and dp_fp sizes are added.
        if (fileName.equalsIgnoreCase("bgm.mp3") || fileName.equalsIgnoreCase("dp_fp.jpg")
                || fileName.equalsIgnoreCase("dp_sp.jpg") || fileName.equalsIgnoreCase("dp_common.jpg")
                || fileName.equalsIgnoreCase("all")) {
            File file = new File(bg_path);
            if (file.exists())
                totalSize += file.length();
        }

        if (fileName.equalsIgnoreCase("dp_fp.jpg")  || fileName.equalsIgnoreCase("dp_sp.jpg")
                || fileName.equalsIgnoreCase("dp_common.jpg") || fileName.equalsIgnoreCase("all")) {
            File file = new File(bgm_path);
            if (file.exists())
                totalSize += file.length();
        }

        if (fileName.equalsIgnoreCase("dp_sp.jpg") || fileName.equalsIgnoreCase("dp_common.jpg") || fileName.equalsIgnoreCase("all")) {
            File file = new File(fp_path);
            if (file.exists())
                totalSize += file.length();
        }

        if (fileName.equalsIgnoreCase("dp_common.jpg") || fileName.equalsIgnoreCase("all")) {
            File file = new File(sp_path);
            if (file.exists())
                totalSize += file.length();
        }

        if (fileName.equalsIgnoreCase("all")) {
            File file = new File(cdp_path);
            if (file.exists())
                totalSize += file.length();
        }

        return totalSize;
    }

    private void uploadFile(File file1, String fileName, ObservableEmitter<Object> emitter) {
        // A missing media file is skipped by completing at once, so concat moves on; data.json is
        // uploaded even if it does not exist on disk.
        if (!file1.exists() && !fileName.equalsIgnoreCase("data.json")) {

            emitter.onComplete();
        }
        else {
            // The same "preparing" text is used as the title in every progress message for this
            // upload.
            String title =  getString(StringIds.preparing_upload);
            Uri file = Uri.fromFile(file1);

            // Listen for state changes, errors, and completion of the upload.
            uploadTask = FirebaseStorage.getInstance().getReference().child("web").child(exportKey + "/" + fileName).putFile(file);
            // The listeners turn the task's callbacks into the emitter's signals: success
            // completes it and failure errors it, so concat waits for the real upload result.
            uploadTask.addOnProgressListener(taskSnapshot -> onUploadProgress(fileName, title, taskSnapshot)
            ).addOnPausedListener(taskSnapshot ->  onUploadPaused(title, taskSnapshot)
            ).addOnFailureListener(exception -> failUpload(emitter, exception)
            ).addOnSuccessListener(taskSnapshot -> completeUpload(emitter, taskSnapshot));
        }
    }

    private void launchCountdown() {
        // Does nothing once the export is no longer active; link_text is null if no export has
        // completed yet.
        if (exporting) {
            Intent intent = new Intent(getApplicationContext(), CountDownActivity.class);
            intent.putExtra("source_event","export_completed");
            intent.putExtra("link_text",shareLink);
            // Needed because the activity is started from a service context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void onExportComplete() {
        // The link must be set before updateNotification(1, 0), because that call reads shareLink
        // into the View button's intent.
        shareLink = "https://event-share.example/watch/?v=" + exportKey;
        PrefsHelper.putPref("key_web_share_link", shareLink, getApplicationContext());
        EventBus.getInstance().post(new ExternalLinkModel(shareLink));
        // Completion notification: dismissable, with the View and Close buttons.
        updateNotification(1, 0);
        // No further connection reports are needed once the upload has completed.
        detachConnectionListener();
    }

    private WeddingSettings buildExportData() {

        CountdownState data = new CountdownState();
        CountdownSettings countdownSettings;
        WeddingDetails weddingDetails;
        CounterStyle designSettings;
        String marriageId;
        Context context = getApplicationContext();
        // The stored marriage id selects the settings, design properties and UI elements below;
        // the wedding details are read without it.
        marriageId = PrefsHelper.getPref("marriage_id", context);

        MarriageDao marriageDb = new MarriageDao(context);
        CounterPropertiesStore propertiesDb = new CounterPropertiesStore(context);
        SettingsDao settingsDb = new SettingsDao(context);

        // Only the image, music and pan-flag values below come from this object; the rest of the
        // settings are read through data.getCountdownSettings().
        countdownSettings = settingsDb.getSettings(marriageId);
        weddingDetails = marriageDb.getDetails();
        designSettings = propertiesDb.getProperties(marriageId);

        DynamicUiDao uiDb = new DynamicUiDao(context);

        String defaultBg, fp_image_url, sp_image_url, cdp_image_url;
        defaultBg = AppActions.getInstance().getDefaultBgUrl();
        fp_image_url = AppActions.getInstance().getImageName(countdownSettings.getFirstPersonImagePath(), 2);
        sp_image_url = AppActions.getInstance().getImageName(countdownSettings.getSecondPersonImagePath(), 3);
        cdp_image_url = AppActions.getInstance().getImageName(countdownSettings.getCommonDpImagePath(), 4);

        // Cover animation is on only when the trimmed flag is exactly "1"; any other value turns
        // it off.
        String bltr_pg_str = countdownSettings.getBgImagePanEffectFlag();
        // Later steps override values in this order: ThemeConfig defaults, then countdown
        // settings, then designer properties, then per-element UI rows; the last one that applies
        // wins.
        boolean coverAnim = bltr_pg_str.trim().equals("1");

        long bgBlurProgress;
        int textAlphaInt, imgAlphaInt;
        String bgFilterColor;

        String musicFile;
        musicFile = countdownSettings.getMusicFilePath();

        String male = weddingDetails.getBrideName();
        String female = weddingDetails.getGroomName();
        String dateTimeOfMarriage = weddingDetails.getDateTime();
        String titleTxtColor = ThemeConfig.titleFgColor;
        String dateTxtColor = ThemeConfig.dateFgColor;
        String quotesTxtColor = ThemeConfig.bottomFgColor;
        String digitTxtColor = ThemeConfig.digitTextColor;
        String quotesFgColor = ThemeConfig.dateFgColor;

        String dateFontName = ThemeConfig.dateFont;
        String quotesFontName = ThemeConfig.bottomFont;
        String digitFontName = ThemeConfig.digitFont;
        String quotesFont = ThemeConfig.dateFont;
        String quotesTxt = ThemeConfig.bottomText;

        ThemeDao theme = new ThemeDao(context);
        data.setTheme(theme.loadTheme());

        // The default text is used whenever the stored congratulations text is empty.
        String congrats = context.getString(StringIds.default_congrats_text);
        if (!data.getCountdownSettings().getCongratsTxt().isEmpty())
            congrats = data.getCountdownSettings().getCongratsTxt();

        // Bottom text: "-null-" (any case, trimmed) means show nothing, blank or null keeps the
        // theme text, and anything else replaces it.
        String designerCounterBottomText = designSettings.getBottomText();
        if (designerCounterBottomText != null) {
            if (designerCounterBottomText.trim().equalsIgnoreCase("-null-"))
                quotesTxt = "";
            else if (!designerCounterBottomText.trim().equals(""))
                quotesTxt = designerCounterBottomText;
        }

        // "layoutOne" is used whenever no layout id is stored.
        String layoutId = "layoutOne";
        if (!data.getCountdownSettings().getLayoutId().isEmpty())
            layoutId = data.getCountdownSettings().getLayoutId();

        String digitTextColor = ThemeConfig.digitTextColor;
        String titleFontName = ThemeConfig.titleFont;
        String textColor = ThemeConfig.themeTextColor;

        if (data.getCountdownSettings().getDigitTextColor() != null && !data.getCountdownSettings().getDigitTextColor().isEmpty())
            digitTextColor = data.getCountdownSettings().getDigitTextColor();

        if (data.getCountdownSettings().getNameFont() != null && !data.getCountdownSettings().getNameFont().isEmpty())
            titleFontName = data.getCountdownSettings().getNameFont();

        if (data.getCountdownSettings().getThemeFont() != null && !data.getCountdownSettings().getThemeFont().isEmpty())
            digitFontName = data.getCountdownSettings().getThemeFont();

        if (data.getCountdownSettings().getThemeTextColor() != null && !data.getCountdownSettings().getThemeTextColor().isEmpty())
            textColor = data.getCountdownSettings().getThemeTextColor();

        if (data.getCountdownSettings().getCoverFilter() != null && !data.getCountdownSettings().getCoverFilter().isEmpty())
            bgFilterColor = ColorAlphaUtils.toOpaqueHex(data.getCountdownSettings().getCoverFilter());
        else
            bgFilterColor = "#000000"; // Default black color

        // A negative stored blur becomes 0, and a negative digit background alpha becomes 255
        // (fully opaque) below.
        if (data.getCountdownSettings().getBgBlur() >=0)
            bgBlurProgress = data.getCountdownSettings().getBgBlur();
        else
            bgBlurProgress = 0;

        if (data.getCountdownSettings().getDigitBgColorAlpha() >=0)
            imgAlphaInt = data.getCountdownSettings().getDigitBgColorAlpha();
        else
            imgAlphaInt = 255;

        String textColorStr = "";
        if (data.getCountdownSettings().getTextColorAlpha() != null && !data.getCountdownSettings().getTextColorAlpha().isEmpty())
            textColorStr = data.getCountdownSettings().getTextColorAlpha(); //hex format

        // Text alpha starts fully opaque; only designer mode lowers it.
        textAlphaInt = 255;

        // The export is marked to show ads unless the user is ad-free.
        boolean adEnabled = !AppActions.getInstance().isAdFree(context);

        String dateOfMarriage;
        dateOfMarriage = weddingDetails.getDateOfMarriage();
        String timeOfMarriage = weddingDetails.getTimeOfMarriage();
        String bgImageResourceName = designSettings.getBgImageResourceName();

        // Get the time zone
        String tz = TimeZone.getDefault().getID();
        // Raw offset in milliseconds from UTC, without daylight saving; it is exported next to the
        // zone id.
        int tzOff = TimeZone.getDefault().getRawOffset();

        // An empty name falls back to the default heart shape; a path keeps only its second
        // segment, so "shapes/heart" becomes "heart".
        if (bgImageResourceName.equals(""))
            bgImageResourceName = "bg_shape_heart_5";
        else if (bgImageResourceName.contains("/")) {
            String [] words = bgImageResourceName.split("/");
            if (words.length > 0)
                bgImageResourceName = words[1];
        }


        // Read here because it is needed both in designer mode below and when writing element
        // colours at the end.
        ArrayList<DynamicUiElement> daoList = uiDb.getElements(marriageId);
        // Designer mode replaces the colours, fonts, blur and alphas worked out so far.
        if (data.getCountdownSettings().getDesignEnabled()) { //If designer mode enabled

            // Designer values apply only if a design row exists, which is taken to mean a
            // non-blank marriage id on it.
            if (!designSettings.getMarriageId().trim().equals("")) {
                digitTextColor = designSettings.getCounterTextColor();
                designSettings.getCounterFontName();
                dateFontName = designSettings.getCounterFontName();
                titleTxtColor = designSettings.getCounterTextColor();
                float css_blur = 0;
                // A blank blur leaves the value at 0. Otherwise the value is truncated and scaled
                // by 6/25 in integer arithmetic: 50 gives 12 and 10 gives 2.
                if (!designSettings.getCounterBlur().trim().equals("")) {
                    css_blur = Float.parseFloat(designSettings.getCounterBlur());
                    css_blur = (int) css_blur;
                    int progress = (int) css_blur;

                    if (progress > 0)
                        css_blur = (int) (progress * 6/25);
                }
                bgBlurProgress = (int) css_blur;

                // Stored as a decimal string in the range 0-255.
                if (designSettings.getBgImageAlphaValue() != null && !designSettings.getBgImageAlphaValue().isEmpty())
                    imgAlphaInt = Integer.parseInt(designSettings.getBgImageAlphaValue());

                String alpha_percent = "";
                if (textColorStr != null && !textColorStr.isEmpty())
                    alpha_percent = ColorAlphaUtils.hexAlphaToPercent(textColorStr); //Returns a string of percent value

                // The percent is mapped back onto 0-255: 50% gives (int) 127.5 = 127 and 100%
                // gives 255.
                if (!alpha_percent.isEmpty())
                    textAlphaInt = (int) (2.55f * Integer.parseInt(alpha_percent));
                else
                    textAlphaInt = 255;

                alpha_percent = "";
                // When the counter has its own text alpha, it overrides the value taken from the
                // settings.
                if (designSettings.getCounterTextColorAlpha() != null && !designSettings.getCounterTextColorAlpha().isEmpty()) {
                    alpha_percent = ColorAlphaUtils.hexAlphaToPercent(designSettings.getCounterTextColorAlpha());
                    if (alpha_percent != null && !alpha_percent.isEmpty())
                        textAlphaInt = (int) (2.55f * Integer.parseInt(alpha_percent));
                }

                // Every text element takes the counter colour and font
                dateTxtColor = quotesTxtColor = digitTxtColor = quotesFgColor = textColor = titleTxtColor;
                quotesFontName = digitFontName = quotesFont = titleFontName = dateFontName;
            }

            // Per-element rows take precedence over the designer values; the title colour also
            // becomes the general text colour.
            if (daoList != null && daoList.size() > 0) {
                AppActions das = AppActions.getInstance();
                DynamicUiElement daoTitle = das.findElement(daoList, DynamicUiElement.META_TITLE_TAG);
                DynamicUiElement daoDate = das.findElement(daoList, DynamicUiElement.META_DATE_TAG);
                DynamicUiElement daoDigit = das.findElement(daoList, DynamicUiElement.META_DIGIT_TAG);
                DynamicUiElement daoBottom = das.findElement(daoList, DynamicUiElement.META_BOTTOM_TAG);
                DynamicUiElement daoQuotes = das.findElement(daoList, DynamicUiElement.META_QUOTES_TAG);
                titleTxtColor = daoTitle.getFgColor();
                dateTxtColor = daoDate.getFgColor();
                quotesTxtColor = daoBottom.getFgColor();
                digitTextColor = daoDigit.getFgColor();
                quotesFgColor = daoQuotes.getFgColor();
                textColor = titleTxtColor;
                digitTxtColor = digitTextColor;

                titleFontName = daoTitle.getFont();
                dateFontName = daoDate.getFont();
                quotesFontName = daoBottom.getFont();
                digitFontName = daoDigit.getFont();
                quotesFont = daoQuotes.getFont();
            }
        }
        // A midnight hour ("0:" / "00:") is written as 12
        if (timeOfMarriage != null)
            if (timeOfMarriage.trim().startsWith("0:") || timeOfMarriage.trim().startsWith("00:") ||
                    timeOfMarriage.trim().startsWith("0 :") || timeOfMarriage.trim().startsWith("00 :")) {
                // Only the part after the first colon is kept: "00:30 PM" becomes "12:30 PM" and
                // "0 :45:10" becomes "12:45".
                String [] new_time_str = timeOfMarriage.split(":");
                timeOfMarriage = "12:" + new_time_str[1];
            }

        // Builds the object that prepareDataFile serializes to data.json; the music path set here
        // is cleared there when bgm.mp3 is absent.
        WeddingSettings data1 = new WeddingSettings();
        data1.setEventDate(dateOfMarriage);
        data1.setEventTime(timeOfMarriage);
        data1.setBride(male);
        data1.setGroom(female);
        data1.setF_dp_name(fp_image_url);
        data1.setS_dp_name(sp_image_url);
        data1.setC_dp_name(cdp_image_url);
        data1.setLayoutId(layoutId);
        data1.setBgUrl(defaultBg);
        data1.setCounterTopText("");
        data1.setCounterBottomText(quotesTxt);
        data1.setCounterTextColor(digitTextColor);
        data1.setCongratsTxt(congrats);
        data1.setNameFont(titleFontName);
        data1.setFontName(digitFontName);
        data1.setTextColor(textColor);
        data1.setBgShapeResource(bgImageResourceName);
        data1.setBgmPath(musicFile);
        data1.setAdEnabled(adEnabled);
        data1.setCoverAnim(coverAnim);
        data1.setBgBlur(bgBlurProgress);
        data1.setStickerAlpha(imgAlphaInt);
        data1.setBgFilterColor(bgFilterColor);
        // Fixed value; it is not read from any setting.
        data1.setBgFilterPr(40);
        data1.setTextColorAlpha(textAlphaInt);
        data1.setTimeZone(tz);
        data1.setDateTime(dateTimeOfMarriage);
        data1.setTimeZoneRawOffset(tzOff);

        // Element colours and fonts are written whenever elements exist, even with designer mode
        // off. The counter text colour is written again with the same value set above.
        if (daoList != null && daoList.size() > 0) {
            data1.setNameTextColor(titleTxtColor);
            data1.setDateTextColor(dateTxtColor);
            data1.setCounterTextColor(digitTextColor);
            data1.setBottomTextColor(quotesTxtColor);
            data1.setQuotesTextColor(quotesFgColor);
            data1.setNameFont(titleFontName);
            data1.setDateFont(dateFontName);
            data1.setDigitFont(digitFontName);
            data1.setBottomTextFont(quotesFontName);
            data1.setQuotesFont(quotesFont);
        }

        return data1;
    }

    private void attachConnectionListener() {
        // ".info/connected" is the Realtime Database path that reports this client's connection
        // state; the listener fires with the current value and again on each change.
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectedRef.addValueEventListener(connectionListener);
    }

    private void detachConnectionListener() {
        // connectedRef is null when no export request was received, for example when the service
        // is destroyed after only an action intent.
        if (connectedRef != null && connectionListener!= null)
            connectedRef.removeEventListener(connectionListener);
    }

    /**
     * Stays attached for the whole export, so a disconnect before the upload starts can be
     * followed by a reconnect that starts it.
     */
    ValueEventListener connectionListener = new ValueEventListener() {
        @Override
        public void onCancelled(DatabaseError error) {

        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {

            if (snapshot != null) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    // This is the only place an upload starts. It runs on every report of true,
                    // and startUpload itself checks exporting and whether the upload has started.
                    startUpload();
                    // Posted on every connected report, including ones after the upload has
                    // already started.
                    EventBus.getInstance().post(new HolderModel());
                } else {
                    // Not connected: report the failure only when no network is available
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        // When the device still has a network, a lost connection is not reported
                        // here; a started upload reports its own failure through the chain's
                        // onError.
                        EventBus.getInstance().post(new ArmedStatusModel(false));
                        updateNotification(0, 0);
                    }
                }
            }
        }
    };

    /**
     * Same as prepareUploadTask("bgm.mp3"): the file is only referenced here and read when the
     * upload runs.
     */
    private Observable<Object> prepareMusicFile() {
        String bgm_path;
        File dataFile;
        File dataDir = StorageManager.getInstance().getAppDataDir();
        bgm_path = dataDir + File.separator + "bgm.mp3";
        dataFile = new File(bgm_path);

        String title =  getResources().getString(StringIds.preparing_upload);
        EventBus.getInstance().post(new AlertMessageModel(title));
        return createUploadTask("bgm.mp3", dataFile);
    }


    private Observable<Object> prepareDataFile() {
        JSONObject dataObject = null;
        File dataFile;
        File musicFile;
        File dataDir = StorageManager.getInstance().getAppDataDir();
        String data_path = dataDir + File.separator + "data.json";
        String bgm_path = dataDir + File.separator + "bgm.mp3";
        dataFile = new File(data_path);
        // A failure to create the file is only logged; the write below then fails and the chain
        // ends with an error.
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        musicFile = new File(bgm_path);
        WeddingSettings data = buildExportData();
        // uploadFile skips a missing bgm.mp3, so the exported data must not point to music that is
        // never uploaded.
        if (!musicFile.exists())
            data.setBgmPath(null);

        //Write the JSON data to a file
        try {
            // Serialized with Gson and passed through JSONObject before writing; the text that is
            // written comes from the JSONObject.
            String jsonStr = new Gson().toJson(data);
            dataObject = new JSONObject(jsonStr);
            try {
                // The writer is closed in finally, so it is released even when the write throws.
                FileWriter dataWriter = new FileWriter(dataFile);
                try {
                    dataWriter.write(dataObject.toString());
                } finally {
                    dataWriter.close();
                }

                String title =  getResources().getString(StringIds.preparing_upload);
                EventBus.getInstance().post(new AlertMessageModel(title));
            } catch (IOException e) {
                e.printStackTrace();
                // An error Observable here fails the chain at its first step, so none of the media
                // files is uploaded.
                return Observable.error(e);
            }


        } catch (JSONException e) {
            // A JSON failure is only logged: the file is still uploaded with whatever it holds,
            // possibly empty.
            e.printStackTrace();
        }
        return createUploadTask("data.json", dataFile);
    }

    /**
     * The file may not exist; uploadFile decides at subscribe time whether to skip it.
     */
    private Observable<Object> prepareUploadTask(String fileName) {

        File dataFile;
        File dataDir = StorageManager.getInstance().getAppDataDir();
        String filePath = dataDir + File.separator + fileName;
        dataFile = new File(filePath);

        String title =  getResources().getString(StringIds.preparing_upload);
        EventBus.getInstance().post(new AlertMessageModel(title));

        return createUploadTask(fileName, dataFile);
    }

    private Observable<Object> createUploadTask(String fileName, File file) {
        // Observable.create defers the work: uploadFile runs only when concat subscribes, and each
        // subscription starts a new upload.
        return Observable.create(emitter -> uploadFile(file, fileName, emitter));
    }
}
