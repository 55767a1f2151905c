/*
 * Lets the user edit a countdown's notification time and on/off switch, background image and
 * background music, then saves them and moves on to the countdown or design screens. The
 * constructor-time event bus subscription routes activity results, permission results, navigation
 * and locked-state events into handlers that update the controls or save and navigate. Picking an
 * image goes through a storage permission check that clears temp files and posts FlagModel; when
 * the image result arrives, a file from the temp directory is copied into the media directory as
 * bg.jpg. The safeFlag and musicFlag fields record whether a usable image or music file is known,
 * and saveSettings blanks the matching field when one is not. Lifecycle order matters: onCreate
 * creates the DAOs and subscribes, onCreateView binds views and loads stored settings, and
 * onResume shows the design button and refreshes the image thumbnail.
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.ui.SimpleFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dallatro.app.R;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.backup.AppActions;
import app.backup.PageNavigator;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.backup.TokenGenerator;

import app.database.MarriageDao;
import app.database.PageDao;
import app.database.SettingsDao;
import app.database.ThemeDao;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dallatro.app.App;
import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.ThemeConfig;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.reactive.models.ActivityResultEvent;
import com.dallatro.app.reactive.models.DemoFlagModel;
import com.dallatro.app.reactive.models.FlagModel;
import com.dallatro.app.reactive.models.LockedStateModel;
import com.dallatro.app.reactive.models.NavigationModel;
import com.dallatro.app.reactive.models.PageNumberModel;
import com.dallatro.app.reactive.models.PermissionRequestModel;
import com.dallatro.app.reactive.models.PermissionResult;
import com.dallatro.app.reactive.models.SuccessStatusModel;
import com.dallatro.app.reactive.models.TargetPageModel;
import com.dallatro.app.ui.countdown.CountDownActivity;
import com.dallatro.app.ui.countdown.DesignCountDownActivity;

import app.view.ActivityListener;

import events.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Serves as the click listener for every clickable view in its layout; onClick tells them apart by
 * view id.
 */
public class EditFragment extends SimpleFragment implements View.OnClickListener {


    /**
     * An activity result with this code saves and navigates whatever its result code is.
     */
    private static final int REQUEST_CODE_SAVE_SETTING = 15;
    /**
     * Result code of the background image picker; handleActivityResult then copies the image out
     * of the temp directory.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 9271;
    /**
     * Result code of the audio picker launched by launchMusicPicker.
     */
    private static final int REQUEST_CODE_PICK_MUSIC = 2;
    /**
     * Permission request code for the background image flow; a grant clears temp files and posts
     * FlagModel.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE_2 = 2120;
    /**
     * Permission request code for the music flow; a grant opens the audio picker.
     */
    private static final int REQUEST_CODE_SELECT_MUSIC_IMAGE = 2123;

    /**
     * Static, so the value is shared by all instances and outlives any one of them; onCreateView
     * resets it to 7:00, and initControlSetting and the time picker overwrite it before
     * saveSettings stores it.
     */
    private static int notifyHour = 7;
    private static int notifyMinute = 0;
    private EditText timeField;
    private EditText bgImageField;
    private EditText musicField;

    private SwitchMaterial musicSwitch;
    private SwitchMaterial notificationSwitch;

    /**
     * Used only to read the latest marriage record in startCountDownActivity.
     */
    private MarriageDao sharedPref;
    /**
     * Reads the stored countdown settings in initControlSetting and writes them in saveSettings.
     */
    private SettingsDao marriageDbAdapter;
    private PageDao pageDbAdapter;

    /**
     * In-memory copies of what saveSettings writes; they are loaded from storage and replaced when
     * a new file is picked.
     */
    private String bgImagePath;
    private String musicFilePath;
    private String musicDisplayName;
    /**
     * Stays true unless the stored pan flag is exactly "0".
     */
    private boolean panEffectFlag = true;
    /**
     * Host activity, cast in onAttach; it is null when the attach context is not an Activity,
     * hence the null checks before most uses.
     */
    private ActivityListener activityListener;
    /**
     * Destination of the last copied background image, restored from saved state in
     * onActivityCreated.
     */
    private String finalPath;
    private MaterialButton designButton;
    private View snackbarAnchor;

    /**
     * True once a background image path is known; requestStoragePermission clears it, and while it
     * is false saveSettings empties the image field.
     */
    private Boolean safeFlag = false;
    /**
     * True once a music file is stored; launchMusicPicker clears it until a new copy succeeds.
     */
    private Boolean musicFlag = false;
    /**
     * Makes consumeMusicPrompt send its SuccessStatusModel at most once per fragment instance.
     */
    private boolean launchInitial = false;

    /**
     * Filled from the "counter_launched" preference by ConfigLoadTask; only while it equals the
     * empty string does the main button go through consumeMusicPrompt.
     */
    String launch = "";

    /**
     * Shows the background image as a 100x100 center-cropped, rounded thumbnail on the left of the
     * image field, reading the URI from AppActions rather than from the local field.
     */
    private void loadBgImage() {

        // Called from resume, event and copy paths, so it returns when the fragment is not
        // attached or is being removed, since Glide.with(this) needs an attached fragment.
        if (!isAdded() || isRemoving()) return;

        String bgImagePath = AppActions.getInstance().getBackgroundImageUri();

        // Both a blank value and the literal text null count as no image, and the thumbnail is
        // left unchanged.
        if(bgImagePath.trim().equals("") || bgImagePath.trim().equals("null")) return;

        // Disk and memory caching are both off, so a new image written to the same location is
        // decoded again rather than served from cache.
        Glide
                .with(this)
                .load(bgImagePath)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Drawable>(100, 100) {
                    public void applyDrawable(final Drawable result, final Transition<? super Drawable> glideAnimation) {
                        // The view may not be bound yet when the load completes.
                        if(bgImageField != null)
                            bgImageField.setCompoundDrawablesWithIntrinsicBounds(result, null, null, null);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        applyDrawable((Drawable) resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // On failure the error drawable, possibly null, replaces the previous
                        // thumbnail.
                        if(bgImageField != null)
                            bgImageField.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null);
                    }
                });

    }

    /**
     * Copies the stored settings for the current marriage id into the switches, fields and time
     * label, and sets the flags that saveSettings relies on.
     */
    private void initControlSetting() {

        if (!isAdded() || isRemoving()) return;

        final CountdownSettings countdownSettings = marriageDbAdapter.getSettings(PrefsHelper.getPref("marriage_id", App.getAppContext()));
        String tmpKey = countdownSettings.getMarriageId();
        // With no stored settings the defaults set in onCreateView stay in place.
        if (tmpKey == null || tmpKey.trim().equals("")) {
            return;
        }

        // Listeners are removed before setChecked so restoring stored state does not open the
        // confirm dialogs; they are attached again at the end.
        notificationSwitch.setOnCheckedChangeListener(null);
        musicSwitch.setOnCheckedChangeListener(null);

        //set push notification switch
        boolean notificationFlag = countdownSettings.getNotificationFlag().trim().equals("1");
        notificationSwitch.setChecked(notificationFlag);

        //set music switch
        boolean musicFlag = countdownSettings.getMusicPlayFlag().trim().equals("1");
        musicSwitch.setChecked(musicFlag);

        //set path and file name
        bgImagePath = countdownSettings.getBgImagePath();
        musicFilePath = countdownSettings.getMusicFilePath();
        panEffectFlag = !countdownSettings.getBgImagePanEffectFlag().trim().equals("0");

        musicDisplayName = countdownSettings.getMusicDisplayName();

        loadBgImage();

        bgImageField.setText(countdownSettings.getBgImagePath());
        musicField.setText(musicDisplayName);

        // An existing stored path counts as a valid image, so a save without picking a new one
        // keeps it.
        if (bgImagePath != null && !bgImagePath.trim().equals("")) {
            safeFlag = true;
        }

        if (musicFilePath != null && !musicFilePath.trim().equals("")) {
            this.musicFlag = true;
        }

        // For a stored hour "19" and minute "5", the label reads "7:05 PM" and the picker will
        // later open at 19:05 because the static fields get the 24-hour values.
        int notifyHour = Integer.parseInt(countdownSettings.getNotificationHour());
        int notifyMinute = Integer.parseInt(countdownSettings.getNotificationMinute());
        setTime(Integer.parseInt(countdownSettings.getNotificationHour()), notifyMinute);
        EditFragment.notifyHour = notifyHour;
        EditFragment.notifyMinute = notifyMinute;


        // Add a switch Listener
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (!isChecked) {
                getBgMusicOffDialog();
            }

        });

        // Switching back on from inside the dialog does not loop, because the listener reacts only
        // to false, and setting false on an already-off switch changes nothing.
        musicSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (!isChecked) {
                showMusicOffDialog();
            }
        });
    }

    /**
     * Confirms turning background music off; No puts the switch back on and Yes leaves it off.
     */
    private void showMusicOffDialog() {

        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_confirm, null);
        alert.setView(alertLayout);

        TextView dialogTitle = alertLayout.findViewById(R.id.dialog_title);
        dialogTitle.setText(R.string.music_off_message);

        final Button btnTrue = alertLayout.findViewById(R.id.btn_yes);
        final Button btnFalse = alertLayout.findViewById(R.id.btn_no);

        AlertDialog dialog = alert.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnFalse.setOnClickListener(v -> {
            dialog.dismiss();
            musicSwitch.setChecked(true);
        });
        btnTrue.setOnClickListener(v -> {
            dialog.dismiss();
            musicSwitch.setChecked(false);
        });
    }


    /**
     * Same confirm flow as showMusicOffDialog, applied to the notification switch with the
     * notification message.
     */
    private void getBgMusicOffDialog() {

        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_confirm, null);
        alert.setView(alertLayout);

        TextView dialogTitle = alertLayout.findViewById(R.id.dialog_title);
        dialogTitle.setText(getString(R.string.notification_off_message));


        final Button btnTrue = alertLayout.findViewById(R.id.btn_yes);
        final Button btnFalse = alertLayout.findViewById(R.id.btn_no);

        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        btnFalse.setOnClickListener(v -> {
            dialog.dismiss();
            notificationSwitch.setChecked(true);
        });
        btnTrue.setOnClickListener(v -> {
            dialog.dismiss();
            notificationSwitch.setChecked(false);
        });
    }

    /**
     * Writes a 24-hour time into the time field in 12-hour form: 0 and 5 give "12:05 AM", 12 and
     * 30 give "12:30 PM", 15 and 7 give "3:07 PM".
     */
    private void setTime(int hours, int mins) {

        String timeSet = getString(R.string.am);

        if (hours >= 12){
            timeSet = getString(R.string.pm);
            if (hours > 12) hours -= 12;
        } else if (hours == 0) hours = 12;

        String minutes = String.valueOf(mins);

        // Single-digit minutes get a leading zero, so 7 becomes "07".
        if (minutes.trim().length() == 1) {
            minutes = "0" + minutes;
        }

        String displayTime = hours + ":" + minutes + " " + timeSet;

        timeField.setText(displayTime);

    }

    /**
     * Copies an image to bg.<ext> in the media directory, marks the image as valid and shows the
     * new path; the progress indicator is hidden in every case, including failure.
     */
    private void copyBgImage(String origImagePath) {

        // The extension is the text after the last dot, so "photo.JPEG" becomes "jpg" while "PNG"
        // keeps its case; a path with no dot uses the whole path as the extension.
        String[] tmpArray = origImagePath.split("\\.");
        String fileExt = tmpArray[tmpArray.length - 1];

        try {
            if (fileExt.equalsIgnoreCase("jpeg") || fileExt.equalsIgnoreCase("jpg"))
                fileExt = "jpg";

            File fileDir = StorageManager.getInstance().getMediaDir();

            if (!fileDir.exists()) {

                // The .nomedia marker, which keeps media scanners out of the directory, is created
                // only when the directory was just made; failing to create it is logged and
                // ignored.
                if (fileDir.mkdirs()) {
                    try {
                        new File(fileDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String bgImagePath = fileDir + "/bg" + "." + fileExt;
            String jpegFile = fileDir + "/bg.jpeg";
            File source = new File(origImagePath);
            File dest = new File(bgImagePath);
            File jpegLoc = new File(jpegFile);
            // Deletes any bg.jpeg so it does not remain beside the bg.jpg that jpeg and jpg
            // sources are written to.
            if (jpegLoc.exists()) jpegLoc.delete();

            // copyBackgroundImage has already written dest itself; copying a file onto itself
            // would truncate it.
            if (source.exists() && !source.equals(dest)) {
                // try-with-resources closes both channels even if the transfer throws; the whole
                // source is copied starting at position 0.
                try (FileChannel src = new FileInputStream(source).getChannel();
                     FileChannel dst = new FileOutputStream(dest).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
            }

            // The flag and field change only when the destination exists after the copy.
            if (dest.exists()) {
                safeFlag = true;
                this.bgImagePath = bgImagePath;
                bgImageField.setText(bgImagePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activityListener != null) {
            activityListener.hideProgress();
        }
    }

    /**
     * Offers two sources for the background image: the first starts the storage permission flow,
     * and the other posts TargetPageModel through onMediaChoice.
     */
    private void showSelectAudioAppDialog() {

        if (!isAdded() || isRemoving()) return;

        final String[] items = new String[2];
        items[0] = (getString(R.string.bg_source_gallery));
        items[1] = (getString(R.string.bg_source_library));
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(getContext());
        alertBuilder.setTitle(getString(R.string.bg_source_title));

        alertBuilder.setItems(items, (dialogInterface, index) -> onMediaChoice(items, dialogInterface, index));

        alertBuilder.show();
    }

    /**
     * Opens any openable audio document; the result comes back with code 2 through an
     * ActivityResultEvent and is handled in handleActivityResult.
     */
    private void launchMusicPicker() {
        musicFlag = false;
        Intent audioIntent = new Intent();
        audioIntent.setType("audio/*");
        audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
        audioIntent.setAction(Intent.ACTION_GET_CONTENT);
        if (activityListener != null) {
            activityListener.launchIntentForResult(audioIntent, REQUEST_CODE_PICK_MUSIC);
        }
    }

    private void requestStoragePermission() {
        if (!isAdded() || isRemoving()) return;
        // Clearing the flag first means that if the pick is abandoned, the next save empties the
        // image field.
        safeFlag = false;

        // Write permission is checked only below Android 13; from Android 13 on the flow continues
        // without it.
        if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) &&
                (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(REQUEST_CODE_SELECT_IMAGE_2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            onStoragePermissionGranted();
        }
    }

    /**
     * Clears the temp directory, because copyBackgroundImage copies the first file it finds there,
     * then posts FlagModel(true), an event this fragment does not handle itself.
     */
    private void onStoragePermissionGranted() {
        if (!isAdded() || isRemoving()) return;

        StorageManager.getInstance().clearTempFiles();
        EventBus.getInstance().send(new FlagModel(true));
    }

    /**
     * Dispatches activity results by request code: music results are copied into the media
     * directory, image results are copied from the temp directory, and save-setting results
     * navigate.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_PICK_MUSIC && resultCode == Activity.RESULT_OK) {

            // A cancelled pick or a missing URI leaves the music state unchanged.
            if (data == null || data.getData() == null) return;

            Uri uri = data.getData();
            // The path is used only as a non-null check; the bytes are read through the content
            // resolver.
            String tmpFile = uri.getPath();

            musicDisplayName = StorageManager.getInstance().getFileName(getContext(), uri);


            if (tmpFile != null) {
                try {
                    String tmpFileExt = "";

                    // The dot must not be the first character: "song.mp3" gives bgm.mp3, "a.b.m4a"
                    // gives bgm.m4a, and "track" or ".hidden" give bgm.ogg.
                    if (musicDisplayName.indexOf(".") > 0) {
                        String[] tmpArray = musicDisplayName.split("\\.");
                        tmpFileExt = tmpArray[tmpArray.length - 1];
                    } else {
                        tmpFileExt = "ogg";
                    }

                    File fileDir = StorageManager.getInstance().getMediaDir();

                    if (!fileDir.exists()) {
                        if (fileDir.mkdirs()) {
                            try {
                                new File(fileDir, ".nomedia").createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    String tmpMusicFilePath = fileDir + "/bgm" + "." + tmpFileExt;
                    File tmpSaveFile = new File(tmpMusicFilePath);

                    // Runs before writing, so previously stored music files are cleared before the
                    // new copy.
                    StorageManager.getInstance().clearMusicFiles();

                    InputStream originalFile = getContext().getContentResolver().openInputStream(uri);

                    if (originalFile != null) {
                        // available() need not be the whole length, so copy in chunks until the end
                        OutputStream outputStream = null;
                        // The output file is opened only after the first non-empty read, so an
                        // empty source opens no output stream.
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        while ((bytesRead = originalFile.read(buffer)) > 0) {
                            if (outputStream == null) {
                                outputStream = new FileOutputStream(tmpSaveFile);
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        originalFile.close();
                    }


                    // On success the switch is turned on; this causes no prompt because its
                    // listener reacts only to off.
                    if (tmpSaveFile.exists()) {
                        musicFlag = true;
                        musicFilePath = tmpMusicFilePath;
                        musicField.setText(musicDisplayName);
                        musicSwitch.setChecked(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {

            // Progress is shown here and hidden at the end of copyBgImage or in onDestroy.
            if (activityListener != null) {
                activityListener.showProgress(getString(R.string.processing_image), false);
            }

            copyBackgroundImage(data);

        } else if (requestCode == REQUEST_CODE_SAVE_SETTING) {
            startCountDownActivity();
        } else {

            // For any other request code, OK and cancel are ignored and any other result code
            // shows an error toast.
            if (resultCode == Activity.RESULT_OK) {
                return;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else {
                Toast.makeText(getContext(), R.string.activity_result_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Storage permission results for the image and music pickers
    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_SELECT_IMAGE_2) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionGranted();
            } else {
                Snackbar.make(snackbarAnchor, R.string.permission_denied, Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_SELECT_MUSIC_IMAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchMusicPicker();
            } else {
                Snackbar.make(snackbarAnchor, R.string.permission_denied, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks the activity directly rather than going through activityListener, so results arrive at
     * the activity's permission callback.
     */
    private void requestAllPermissions(final String[] permissions, final int requestCode, View view) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    /**
     * Saves the settings, then picks the next step: a start page from PageNavigator, a
     * today's-wedding confirmation, or the demo flow.
     */
    private void startCountDownActivity() {

        if (!isAdded() || isRemoving()) return;

        saveSettings();

        PageNavigator util = new PageNavigator();
        int startPageIndex = util.getStartPageIndex();

        // A start index of -1 leads to the wedding-date checks; any other value is sent as the
        // page to show.
        if (startPageIndex == -1) {
            WeddingDetails obj = sharedPref.getLatestMarriage();
            // An unparseable date counts as not today.
            boolean hasTodaysDate = isWeddingToday(obj);

            if (hasTodaysDate) {
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getActivity());
                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.dialog_wedding_today, null);
                alert.setView(alertLayout);
                Button btnTrue = alertLayout.findViewById(R.id.btn_yes);
                Button btnFalse = alertLayout.findViewById(R.id.btn_no);
                final AlertDialog dialog = alert.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();

                // Yes logs the event and starts the countdown screen, finishing this one; No sends
                // page 0 instead.
                btnTrue.setOnClickListener(v -> {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (activityListener != null) {

                        activityListener.logEvent("countdown_edited_for_today", "completed_setup", "date_confirm_click");
                        Intent intent = new Intent(App.getAppContext(), CountDownActivity.class);
                        activityListener.startIntentAndFinish(intent, false, "EditActivity");
                    }

                });

                btnFalse.setOnClickListener(v -> {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    EventBus.getInstance().send(new PageNumberModel(0));

                });
            } else {

                boolean startAnimFlag = false;
                String brideName = obj.getBrideName();

                if (brideName != null) {
                    brideName = brideName.trim();
                    // A bride name equal to the demo name, ignoring case and surrounding spaces,
                    // turns on the start animation flag sent with DemoFlagModel.
                    if (brideName.equalsIgnoreCase(getString(R.string.demo_bride_name)))
                        startAnimFlag = true;
                }

                EventBus.getInstance().send(new DemoFlagModel(true, startAnimFlag));
            }


        } else {
            EventBus.getInstance().send(new PageNumberModel(startPageIndex));
        }

    }

    /**
     * Bus events are received on an io thread but handled on the main thread, so handlers may
     * touch views directly.
     */
    private void subscribeEvents() {

        // The subscription is held in subscriptions. It starts in onCreate, so handlers
        // check isAdded themselves.
        subscriptions.add(
                EventBus.getInstance()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((event) -> onEvent(event))

        );

    }

    /**
     * Dispatches bus events by type; any type not listed here, including FlagModel, is ignored.
     */
    private void onEvent(Object event) {
        if (event instanceof ActivityResultEvent) {
            ActivityResultEvent data = ((ActivityResultEvent) event);
            handleActivityResult(data.getRequestCode(), data.getResultCode(), data.getData());
        } else if (event instanceof PermissionResult) {

            PermissionResult data = ((PermissionResult) event);

            // Only the two permission codes this fragment requests are handled; other permission
            // results are left alone.
            if (data.getRequestCode() == REQUEST_CODE_SELECT_IMAGE_2 || data.getRequestCode() == REQUEST_CODE_SELECT_MUSIC_IMAGE) {

                handlePermissionResult(data.getRequestCode(), data.getPermissions(), data.getGrantResults());

            }

        } else if (event instanceof PermissionRequestModel) {

            PermissionRequestModel data = ((PermissionRequestModel) event);
            showPermissionSnackbar(data.getRequestCode(), data.getPermission());

        } else if (event instanceof NavigationModel) {

            // A navigation event reloads the stored settings into the controls.
            initControlSetting();

        } else if (event instanceof LockedStateModel) {

            // A locked-state event saves and navigates in the same way as the main button.
            startCountDownActivity();

        }

    }

    /**
     * Forwards the request to the host activity; results for this fragment's codes are handled
     * when a PermissionResult event arrives.
     */
    private void requestPermissions(final int requestCode, final String[] permissions) {

        if (activityListener != null) {
            activityListener.requestPermissionsFor(requestCode, permissions);
        }
    }

    /**
     * Copies the first temp-directory file that copies without an IOException to bg.jpg in the
     * media directory, then lets copyBgImage validate it and refreshes the thumbnail.
     */
    private void copyBackgroundImage(Intent data) {

        String finalPath = StorageManager.getInstance().getMediaDir().toString() + File.separator + "bg.jpg";
        File dest = new File(finalPath);

        File sourceDir = StorageManager.getInstance().getTempDir();

        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is copied.
        File[] files = sourceDir.listFiles();

        if (files != null) {

            if (files.length > 0) {
                // Files are tried in listing order, which is unspecified; a failed copy moves on
                // to the next file, and the first success stops the loop.
                for (File f : files) {
                    Log.d("Filesxxx", "FileName:" + f.getName());
                    try {
                        StorageManager.getInstance().copyFile(f, dest);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d("Filesxxx", "error" + f.getName());
                    }

                }
            }

        } else {
            Log.d("Filesyyy", "null");
        }

        this.finalPath = dest.toString();

        Log.d("fkdjfhksd", "===" + this.finalPath);

        // Events are handled on the main thread, where runOnUiThread runs at once; copyBgImage
        // therefore finishes before loadBgImage, and since its source equals the destination it
        // only checks that the file exists.
        getActivity().runOnUiThread((Runnable) () -> copyBgImage(this.finalPath));

        loadBgImage();
    }

    /**
     * Binds the host activity as the listener; a host that is not an ActivityListener fails attach
     * with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        Activity activity = null;
        // A context that is not an Activity leaves activity null; casting null succeeds, so the
        // listener is simply null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        try {
            activityListener = (ActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement activityListener");
        }

    }

    /**
     * Dispatches clicks by view id; the main button and any other unmatched view fall through to
     * the save-and-navigate branch at the end.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.design_button) {
            // Settings are saved before leaving for the design screen, which finishes this one.
            saveSettings();

            activityListener.logEvent("design_link_2_click", "design_setup", "design_link_2_click");

            Intent intent = new Intent(getContext(), DesignCountDownActivity.class);

            activityListener.startIntentAndFinish(intent, true, "EditActivity");

        } else if (view.getId() == R.id.btn_time || view.getId() == R.id.time_field) {

            // The picked time overwrites the static fields that saveSettings stores; with 0 and 9
            // the label reads "12:09 AM", formatted the same way as setTime.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, h, m) -> {

                notifyHour = h;
                notifyMinute = m;

                String timeSet = getString(R.string.am);
                int hours = h;
                int minutes = m;
                if (hours >= 12) {
                    if (hours > 12) {
                        hours -= 12;
                    }
                    timeSet = getString(R.string.pm);
                } else if (hours == 0) {
                    hours = 12;
                }

                String minute = String.valueOf(minutes);

                if (minute.trim().length() == 1) {
                    minute = "0" + minute;
                }

                String displayTime = hours + ":" + minute + " " + timeSet;

                timeField.setText(displayTime);

            }, notifyHour, notifyMinute, false);

            // The picker opens at the current static time in 12-hour mode, since the last
            // constructor argument is is24HourView.
            timePickerDialog.show();

        } else if (view.getId() == R.id.bg_image_field) {

            showSelectAudioAppDialog();

        } else if (view.getId() == R.id.music_field) {
            // Same Android 13 cut-off as the image flow: below it, a missing write permission is
            // requested first.
            if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) &&
                    (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(REQUEST_CODE_SELECT_MUSIC_IMAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                launchMusicPicker();
            }
        } else {

            // When launch is null or non-empty, navigation is not gated by consumeMusicPrompt.
            boolean safeLoad = true;

            if (launch != null && launch.equals("")) {
                safeLoad = consumeMusicPrompt(true);
            }

            if (safeLoad) {
                startCountDownActivity();
            }

        }
    }

    /**
     * Shows an indefinite snackbar whose action requests the permissions straight from the
     * activity; nothing is shown when no anchor view is bound.
     */
    private void showPermissionSnackbar(final int requestCode, final String[] permission) {

        if (snackbarAnchor == null) return;

        Snackbar snackbar = Snackbar.make(snackbarAnchor, R.string.permission_required, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.grant_permission, v -> requestAllPermissions(permission, requestCode, v));

        snackbar.show();

    }

    /**
     * The first call while notifications are on posts SuccessStatusModel and returns false, so the
     * caller does not navigate; later calls, or calls with notifications off, return true.
     */
    private boolean consumeMusicPrompt(boolean flag) {

        boolean safeLoad = true;

        // When detached it returns true, and startCountDownActivity then returns at its own guard.
        if (!isAdded() || isRemoving()) return safeLoad;

        if (!launchInitial && notificationSwitch != null && notificationSwitch.isChecked()) {
            EventBus.getInstance().send(new SuccessStatusModel(flag));
            launchInitial = true;
            safeLoad = false;
        }

        return safeLoad;
    }

    /**
     * Parses the stored MM/dd/yyyy date in the default time zone and compares its year and day of
     * year with the current date; a parse failure logs and returns false.
     */
    private boolean isWeddingToday(WeddingDetails obj) {

        String dateStr = obj.getDateOfMarriage();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        boolean isToday = false;
        try {
            Date date = sdf.parse(dateStr);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);
            Calendar cal2 = Calendar.getInstance();
            isToday = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isToday;
    }

    /**
     * Writes the current controls to settings and page storage, schedules the daily alarm and
     * clears the stored share links; invalid fields are emptied and focused but the save still
     * runs.
     */
    private void saveSettings() {

        if (!isAdded() || isRemoving()) return;

        if (notificationSwitch == null) return;

        String uniqueId;

        String tmpKey = PrefsHelper.getPref("marriage_id", App.getAppContext());
        int notificationFlagVal = notificationSwitch.isChecked() ? 1 : 0;
        int musicFlagVal = musicSwitch.isChecked() ? 1 : 0;

        View failedView = null;

        // Music is switched on but no file is stored, so the field is emptied and marked.
        if (musicFlagVal == 1 && !musicFlag) {
            musicField.setText("");
            failedView = musicField;
        }

        // Checked last, so when both are invalid the image field takes the focus.
        if (!safeFlag) {
            bgImageField.setText("");
            failedView = bgImageField;
        }

        if (failedView != null) {
            failedView.requestFocus();
        }


        int bgImagePanEffectFlag = panEffectFlag ? 1 : 0;

        String bgImageAnimDuration = "1";
        String notificationHour = String.valueOf(notifyHour);
        String notificationMinute = String.valueOf(notifyMinute);

        // The date is only the current instant; the "Z" pattern formats the default time zone's
        // offset, so UTC+1 gives "+0100".
        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        String zone = new SimpleDateFormat("Z").format(date);

        final String android_id = Settings.Secure.getString(App.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        uniqueId = PrefsHelper.getPref("unique_id", App.getAppContext());

        // A missing preference is treated like an empty one.
        if (uniqueId == null) {
            uniqueId = "";
        }
        // The id is generated once, as a token followed by ANDROID_ID, stored, and reused on every
        // later save.
        if (uniqueId.trim().length() == 0) {
            TokenGenerator t = new TokenGenerator();
            String token = t.generateToken();
            uniqueId = token + android_id;

            PrefsHelper.putPref("unique_id", uniqueId, App.getAppContext());
        }


        // Paths that are android.resource URIs are written as an empty path, and the field itself
        // is also changed.
        boolean isGlideEnabled = (bgImagePath != null &&
                !bgImagePath.trim().isEmpty() &&
                bgImagePath.toLowerCase().trim().startsWith("android.resource:"));

        if (isGlideEnabled) {
            bgImagePath = "";
        }

        Log.d("xxx_entry_vals", "===" + tmpKey + "|" + "111" + "|" + bgImagePath + "|" + bgImageAnimDuration + "|" + bgImagePanEffectFlag
                + "|" + musicFlagVal + "|" + musicFilePath + "|" + musicDisplayName + "|" + notificationFlagVal + "|" + notificationHour + "|" + notificationMinute + "|" + zone
                + "|" + uniqueId);

        // Fixed order: key, "111", image path, three empty strings, duration, pan flag, music
        // flag, music path, display name, notification flag, hour, minute, zone offset and unique
        // id.
        marriageDbAdapter.saveSettings(tmpKey, "111", bgImagePath, "",
                "", "", String.valueOf(bgImageAnimDuration),
                String.valueOf(bgImagePanEffectFlag), String.valueOf(musicFlagVal),
                musicFilePath, musicDisplayName, String.valueOf(notificationFlagVal),
                notificationHour, notificationMinute, zone, uniqueId);

        pageDbAdapter.savePage("111", tmpKey, "page2", "1");
        // The alarm is scheduled on every save with the static time; the notification on/off state
        // is stored separately above.
        com.dallatro.app.receivers.AlarmReceiver.schedule(App.getAppContext(), notifyHour, notifyMinute);

        // Both stored share links are blanked after each save.
        PrefsHelper.putPref("key_d_share_link", "", App.getAppContext());
        PrefsHelper.putPref("key_web_share_link", "", App.getAppContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The DAOs are created before subscribing, because event handlers use them; the
        // subscription starts before any view exists, so handlers check isAdded.
        super.onCreate(savedInstanceState);
        sharedPref = new MarriageDao(App.getAppContext());
        pageDbAdapter = new PageDao(App.getAppContext());
        marriageDbAdapter = new SettingsDao(App.getAppContext());
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views and listeners, resets the time defaults, picks a random design button
        // label and loads stored settings.
        View viewRoot = inflater.inflate(R.layout.fragment_edit, container, false);
        snackbarAnchor = viewRoot.findViewById(R.id.snackbar_anchor);
        View btnTime = viewRoot.findViewById(R.id.btn_time);
        bgImageField = viewRoot.findViewById(R.id.bg_image_field);
        musicField = viewRoot.findViewById(R.id.music_field);
        timeField = viewRoot.findViewById(R.id.time_field);
        designButton = viewRoot.findViewById(R.id.design_button);

        musicSwitch = viewRoot.findViewById(R.id.music_switch);
        notificationSwitch = viewRoot.findViewById(R.id.notification_switch);

        // A null key listener stops typing, so these fields act only as click targets.
        timeField.setKeyListener(null);
        designButton.setKeyListener(null);

        String currentTime = getString(R.string.default_notification_time);

        timeField.setText(currentTime);
        // Reset here because the static fields keep values from earlier instances;
        // initControlSetting overwrites them when stored settings exist.
        notifyHour = 7;
        notifyMinute = 0;

        btnTime.setOnClickListener(this);
        timeField.setOnClickListener(this);

        designButton.setOnClickListener(this);

        bgImageField.setKeyListener(null);
        musicField.setKeyListener(null);


        musicField.setOnClickListener(this);
        bgImageField.setOnClickListener(this);

        Button btnMain = viewRoot.findViewById(R.id.btn_main);
        btnMain.setOnClickListener(this);

        String[] textItems = getResources().getStringArray(R.array.design_button_texts);
        // nextInt returns a value from 0 to length minus 1, a valid index into the label array.
        int index = new Random().nextInt(textItems.length);

        String buttonText = textItems[index];
        designButton.setText(buttonText);

        // Must run after the views are bound, since it writes to the switches and fields.
        initControlSetting();

        return viewRoot;
    }


    /**
     * Reads the launch preference and the theme's design flag off the main thread, then shows the
     * design button if allowed; the weak reference lets the fragment be collected while the task
     * runs.
     */
    private static class ConfigLoadTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<EditFragment> activityRef;

        ConfigLoadTask(EditFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            Boolean flag = true;

            // Sets the fragment's launch field from the background thread.
            activityRef.get().launch = PrefsHelper.getPref("counter_launched", App.getAppContext());

            ThemeDao dbAdapter = new ThemeDao(App.getAppContext());
            ThemeConfig theme = dbAdapter.getTheme();
            // Only a stored theme with a positive id decides; otherwise the button is allowed.
            if (theme != null && theme.getId() > 0) {
                flag = theme.getDesignEnabled();
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // By the time the task finishes, the fragment may have been collected, detached or be
            // leaving.
            if (activityRef.get() == null || activityRef.get().isRemoving() || !activityRef.get().isAdded())
                return;

            if (result) {
                activityRef.get().showDesignButton();
            }

        }
    }

    /**
     * Only makes the button visible; nothing in this class hides it again.
     */
    private void showDesignButton() {

        if (isRemoving() || !isAdded()) return;

        if (designButton != null) {
            designButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a new task on every resume and refreshes the thumbnail in case the image changed.
        new EditFragment.ConfigLoadTask(this).execute();
        loadBgImage();
    }

    private void onMediaChoice(String[] items, DialogInterface dialogInterface, int index) {
        // The choice is matched by its label text against the gallery string; any other item posts
        // TargetPageModel.
        if (items[index].equals(getString(R.string.bg_source_gallery))) {
            requestStoragePermission();
        } else {
            EventBus.getInstance().send(new TargetPageModel("EditActivity"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores finalPath from the "final_path" key when present.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("media_path")) {
                savedInstanceState.getString("media_path");
            }
            if (savedInstanceState.containsKey("final_path")) {
                String imagePath = savedInstanceState.getString("final_path");
                finalPath = imagePath;
            }
        }

    }

    @Override
    public void onDestroy() {

        // Hides any progress indicator still showing from image processing before the fragment is
        // destroyed.
        if (activityListener != null) {
            activityListener.hideProgress();
        }

        super.onDestroy();

    }

}
