/*
 * Imports a shared countdown backup. onStartCommand saves the share URL, shows a progress
 * notification and watches the realtime database's connection flag. The first connected event
 * calls startImport, which turns the URL's last path segment into a Storage object name and
 * downloads that object to a zip in the app data directory. Download callbacks drive progress
 * updates, failure reporting or ImportTask, which restores the backup off the main thread and then
 * reports through EventBus and a final notification. The fields url, downloadTask, cancelled and
 * showProgress are reset on each import start and read by those callbacks.
 */
package com.dallatro.app.services;

import app.backup.BackupManager;
import app.backup.NetworkUtils;
import app.backup.PrefsHelper;
import app.backup.StorageManager;

import app.res.DrawableIds;
import app.res.StringIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dallatro.app.reactive.models.ArmedStatusModel;
import com.dallatro.app.reactive.models.HolderModel;
import com.dallatro.app.reactive.models.MessageModel;
import com.dallatro.app.reactive.models.SentinelModel;
import com.dallatro.app.reactive.models.WrappedFlagModel;
import com.dallatro.app.reactive.models.KnobModel;
import com.dallatro.app.ui.ImportActivity;

import events.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Foreground service that downloads a shared countdown backup from Firebase Storage once the
 * realtime database reports a connection, restores it on a background task, and reports each stage
 * through EventBus events and one notification.
 */
public class ImportFService extends Service {
    /**
     * Share URL from the ARG_URL extra; it is set before the connection listener is attached, so
     * the listener reads the value from the latest start.
     */
    private String url;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Gates the progress messages and notification updates in onDownloadProgress, and the OPEN
     * action. It is set true on each import start and false in onDestroy, onTrimMemory and
     * onLowMemory, so under memory pressure the download keeps running without progress updates.
     */
    boolean showProgress = false;
    /**
     * Kept so removeConnectionListener detaches from the same reference; it is null until the
     * first import start, which the null check there handles.
     */
    private DatabaseReference connectionRef;
    /**
     * Null means no download has begun for this start: the connection listener starts one only
     * then, and CANCEL uses the task to stop the transfer. It stays null when startImport rejects
     * the URL or has no zip file, so the next connected event calls startImport again.
     */
    private FileDownloadTask downloadTask;
    /**
     * Set by the CANCEL action and cleared on each new start; once set, showForegroundNotification
     * and unzipAndImport return at once, so callbacks arriving after the user cancelled neither
     * repost the notification nor restore.
     */
    private boolean cancelled = false;

    /**
     * The first true value from ".info/connected" starts the download; a later reconnect starts no
     * second one. The listener stays attached until removeConnectionListener runs on success,
     * on failure or in onDestroy.
     */
    ValueEventListener connectionListener = new ValueEventListener() {

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot != null) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    if (downloadTask == null) {
                        startImport(url);
                    }
                    // Posted on every connected event, including reconnects after the download
                    // began.
                    EventBus.getInstance().post(new HolderModel());
                } else {
                    // A disconnect alone is not treated as failure: the failure state is posted
                    // and the failure notification shown only when the device also has no network.
                    // The listener stays attached, so a later connected event can still start the
                    // download.
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        EventBus.getInstance().post(new ArmedStatusModel(false));
                        showForegroundNotification(0, 0);
                    }
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {

        }
    };

    /**
     * Channels exist only from Android O on; creating an existing channel ID again keeps the
     * importance already set on it, so this can run before every notification.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    getString(StringIds.importChannelName),
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Show foreground notification for the process being ran with Importing the Backup
     *
     * @param interactionType 0 - Handle Failure, Import with-canceled, 1 - Handle Success, Import Complete, 2 - ongoing import with progress
     * @param value progress percentage shown for an ongoing import
     */
    private void showForegroundNotification(int interactionType, int value) {
        if (cancelled) {
            return;
        }

        createChannel();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "ForegroundServiceChannel")
                .setContentTitle(getString(StringIds.importTitle))
                .setContentText(getString(StringIds.importText))
                .setSmallIcon(DrawableIds.importNotificationIcon)
                .setAutoCancel(true)
                .setOngoing(true);

        // The button intent comes back to this service's onStartCommand. It defaults to CANCEL and
        // becomes CLOSE on completion, while its label stays cancelLabel in every state.
        Intent intent = new Intent(getApplicationContext(), ImportFService.class);
        intent.setAction("CANCEL");


        if (interactionType == 1) {
            intent.setAction("CLOSE");
            // Only the completed state can be swiped away; failure and progress notifications stay
            // ongoing.
            notificationBuilder.setOngoing(false);
        }

        // Both button actions share request code 7, but Intent matching compares the action, so
        // CANCEL and CLOSE get separate PendingIntents.
        PendingIntent closeIntent = PendingIntent.getService(getApplicationContext(), 7, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action = new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, getString(StringIds.cancelLabel), closeIntent);
        notificationBuilder.addAction(action);

        if (interactionType == 1) {

            notificationBuilder.setContentTitle(getString(StringIds.importCompletedTitle))
                    .setContentText(getString(StringIds.importCompletedText));


            // On completion a second button opens ImportActivity with source_event set to
            // import_completed, built as a task stack under request code 5.
            Intent hIntent = new Intent(getApplicationContext(), ImportActivity.class);
            hIntent.putExtra("source_event", "import_completed");
            hIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(hIntent);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent homePendingIntent = stackBuilder.getPendingIntent(5, flags);

            NotificationCompat.Action action2 = new NotificationCompat.Action(android.R.drawable.ic_menu_share, getString(StringIds.openLabel), homePendingIntent);
            notificationBuilder.addAction(action2);

        } else if (interactionType == 0) {

            notificationBuilder.setContentTitle(getString(StringIds.importFailedTitle))
                    .setContentText(getString(StringIds.importFailedText));

        } else if (interactionType == 2) {
            // Progress uses a 0 to 100 scale; onDownloadProgress never passes less than 1 here.
            notificationBuilder.setProgress(100, value, false);
        }

        Notification notification = notificationBuilder.build();
        // Every state reuses ID 1001, so each call replaces the previous notification instead of
        // adding one. The service stays in the foreground after failure or completion until a
        // notification action calls stopSelf.
        startForeground(1001, notification);
    }

    /**
     * Only share links start a download: the short link or its deep link, both of which end in the
     * share key (see ExportFService.buildShareLink). A null or other URL posts the message and then
     * does nothing more.
     */
    private void startImport(String url) {
        // The message is posted before the URL check, so even a rejected URL reports that
        // importing began.
        EventBus.getInstance().post(new MessageModel(getString(StringIds.importingBackup)));
        Log.d("xx_flow_track", "== 111returned" + url);

        if (url != null && (url.contains("short-links.example/") || url.contains("app-site.example/import/"))) {
            Log.d("xx_flow_track", "== returned" + url);

            // Reversing, splitting on '/' and reversing the first piece back yields the text after
            // the last slash: a URL ending in /import/abc123 gives the reversed piece 321cba and
            // the name abc123.
            StringBuilder reverseString = new StringBuilder(url);
            reverseString = reverseString.reverse();
            String[] strs = reverseString.toString().split("/");
            String fileName = strs[0];
            //File reversing
            StringBuilder reverseFileName = new StringBuilder(fileName);
            reverseFileName = reverseFileName.reverse();

            final String name = reverseFileName.toString();

            //Get the storage reference
            StorageReference storageRef = FirebaseStorage.getInstance().getReference().child("shared_countdowns")
                    .child(name);


            // zipFile stays null when the directory is missing and mkdirs fails, and then no
            // download starts. A newly created directory gets a .nomedia file so media scanners
            // skip it; zipFile is assigned before createNewFile, so an IOException there still
            // lets the download go ahead.
            File tempDIR = StorageManager.getInstance().getAppDataDir();
            File zipFile = null;
            if (!tempDIR.exists()) {
                if (tempDIR.mkdirs()) {
                    try {
                        File noMedia = new File(tempDIR, ".nomedia");
                        zipFile = new File(tempDIR, name + ".zip");
                        noMedia.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                zipFile = new File(tempDIR, name + ".zip");
            }

            if (zipFile != null) {
                // Storing the task before any callback fires is what makes later connected events
                // skip startImport; the three listeners route the outcome to restore, failure
                // handling or progress handling.
                downloadTask = storageRef.getFile(zipFile);
                downloadTask
                        .addOnSuccessListener((FileDownloadTask.TaskSnapshot taskSnapshot) -> {
                            //Unzip and import the downloaded backup
                            unzipAndImport(name, taskSnapshot);
                        }).addOnFailureListener((Exception exception) -> {
                    onDownloadFailure(exception);
                })
                        .addOnProgressListener((taskSnapshot) -> {
                            onDownloadProgress(taskSnapshot);
                        });
            }

        }
    }

    /**
     * Runs on download success; the restore itself runs in ImportTask's background method rather
     * than in this callback.
     */
    private void unzipAndImport(final String name, FileDownloadTask.TaskSnapshot taskSnapshot) {
        if (cancelled) {
            return;
        }
        ImportTask importTask = new ImportTask(this, name);
        importTask.execute();
    }

    /**
     * Reports failure on the bus and in the notification and stops watching the connection, but
     * leaves the service running; the notification's CANCEL action stops it.
     */
    private void onDownloadFailure(Exception exception) {
        EventBus.getInstance().post(new KnobModel());
        showForegroundNotification(0, 0);
        removeConnectionListener();
    }

    private void onDownloadProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {

        // Example: 3,145,728 of 12,582,912 bytes gives 25.0, a size of 12 whole mebibytes, and a
        // message ending in (12 plus megabytesSuffix). Files under 1 MiB give fileSizeMbs 0, so
        // the size is left off.
        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
        if (showProgress) {
            String msg = getString(StringIds.importingBackup);
            long fileSizeMbs = taskSnapshot.getTotalByteCount() / 1024 / 1024;
            String message = getString(StringIds.downloadProgressFormat, msg, (int) progress);

            if (fileSizeMbs > 0) {
                message += "(" + fileSizeMbs + getString(StringIds.megabytesSuffix) + ")";
            }
            EventBus.getInstance().post(new MessageModel(message));
            // A 0 percent value is sent as 1.
            showForegroundNotification(2, (int) progress > 0 ? (int) progress : 1);
        }

    }

    /**
     * Restores on a background thread and reports on the main thread. The weak reference keeps the
     * task from holding a destroyed service in memory, and each step checks whether the service is
     * gone.
     */
    private static class ImportTask extends AsyncTask<Void, Void, Long> {

        private WeakReference<ImportFService> serviceRef;
        private String countdownId;

        ImportTask(ImportFService context, String name) {
            // Runs on the creating thread when the task is constructed, before execute is called.
            EventBus.getInstance().post(new MessageModel(context.getString(StringIds.importingBackup)));
            serviceRef = new WeakReference<>(context);
            this.countdownId = name;
        }

        @Override
        protected Long doInBackground(Void... params) {

            // A collected service yields 0, which onPostExecute treats as failure.
            if (serviceRef.get() != null && serviceRef.get().getApplicationContext() != null) {
                return BackupManager.getInstance().restoreBackup(serviceRef.get().getApplicationContext(), countdownId);
            } else return 0L;
        }

        @Override
        protected void onPostExecute(Long mId) {
            // Only a positive ID counts as a restored backup; 0 or a negative value takes the
            // failure branch.
            if (serviceRef.get() != null && mId > 0) {

                try {
                    // Crash reporting errors are swallowed so they cannot stop the success path.
                    FirebaseCrashlytics.getInstance().setCustomKey("post_import_mId", "=" + mId);
                } catch (Exception e) {

                }

                // The restored ID is stored under marriage_id, which NotificationJobIntentService
                // reads to pick settings and page state.
                PrefsHelper.putString("marriage_id", String.valueOf(mId), serviceRef.get().getApplicationContext());

                PrefsHelper.putString("counter_created", "yes", serviceRef.get().getApplicationContext());
                EventBus.getInstance().post(new WrappedFlagModel(Boolean.TRUE));
                serviceRef.get().showForegroundNotification(1, 0);
                serviceRef.get().removeConnectionListener();

                // Temp files are cleaned only on success; the failure branch leaves the downloaded
                // zip in place.
                StorageManager.getInstance().cleanTempFiles();

            } else {
                EventBus.getInstance().post(new SentinelModel());
                ImportFService service = serviceRef.get();
                if (service != null) {
                    service.showForegroundNotification(0, 0);
                    service.removeConnectionListener();
                }
            }
        }
    }

    /**
     * Acts only while showProgress is true, so after onDestroy or a memory trim it opens nothing;
     * NEW_TASK is needed to start an activity from a service context.
     */
    private void openAppAfterImport() {
        if (showProgress) {
            Intent hIntent = new Intent(getApplicationContext(), ImportActivity.class);
            hIntent.putExtra("source_event", "import_completed");
            hIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(hIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Three kinds of start: an action from a notification button, an intent without an action
        // that begins an import, and a null intent, which is logged and stops the service.
        if (intent != null && intent.getAction() != null) {
            //Handle notification actions
            switch (intent.getAction().toUpperCase()) {
                case "OPEN":
                    openAppAfterImport();
                    stopForeground(true);
                    stopSelf();
                    break;
                case "CLOSE":
                    stopForeground(true);
                    stopSelf();
                    break;
                case "CANCEL":
                    // cancelled is set before the task is cancelled, so any callback the
                    // cancellation triggers sees it and skips its notification and restore.
                    cancelled = true;
                    if (downloadTask != null) {
                        downloadTask.cancel();
                    }
                    removeConnectionListener();
                    stopForeground(true);
                    stopSelf();
                    break;
            }
        } else if (intent != null) {
            // State is reset before the listener is attached, because the listener can fire soon
            // after attaching and reads url and downloadTask.
            url = intent.getStringExtra("ARG_URL");
            cancelled = false;
            downloadTask = null;
            // The progress notification goes up at once, before any connection event arrives.
            showForegroundNotification(2, 0);
            showProgress = true;
            connectionRef = FirebaseDatabase.getInstance().getReference(".info/connected");
            connectionRef.addValueEventListener(connectionListener);
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("ImportIntent", "=NULL");
            stopSelf();
        }
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so an interrupted import has to be started again.
        return START_NOT_STICKY;
    }

    private void removeConnectionListener() {
        // The null check covers a service destroyed before any import start. Detaching on success,
        // failure, CANCEL and onDestroy stops later connection events from reaching startImport.
        if (connectionRef != null && connectionListener != null) {
            connectionRef.removeEventListener(connectionListener);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing showProgress first keeps a late progress callback from posting messages after
        // destruction.
        showProgress = false;
        removeConnectionListener();
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        showProgress = false;
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        showProgress = false;
        super.onLowMemory();
    }
}
