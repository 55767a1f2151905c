/*
 * Runs the countdown design editor. It loads a saved design through DesignSaver, waits until the
 * background image has loaded or failed, then builds one of several layout variants, binds its
 * views and starts a once-per-second countdown. Taps follow a select-then-edit pattern: the first
 * tap on an element highlights it and sets the static ThemeConfig.currentMetaName, and a second
 * tap opens that element's editor. Most results come back as events on the shared EventBus, which
 * onEvent receives on the main thread and applies to the views, to the DesignSaver model or to
 * ThemeConfig's static styling state. Person photos pass through a permission check, downscaling,
 * EXIF rotation, a temp file, a save flow and UCrop before loadImageSlot draws them, while
 * background photos go straight to loadBackground; needsRefresh tracks unsaved edits and decides
 * whether back shows the save/discard dialog.
 */
package com.dallatro.app.ui.countdown;

import com.dallatro.app.ui.AppThemesActivity;
import com.dallatro.app.ui.AppGalleryActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import state.CountdownState;

import app.editor.CoupleNamesFragment;
import app.editor.TextEditFragment;
import app.editor.WeddingDateTimePicker;

import app.backup.AppActions;
import app.backup.BalloonFactory;
import app.backup.BlurTransformation;
import app.backup.CountdownCalculator;
import app.backup.FontRenderer;
import app.backup.StorageManager;
import app.backup.ThemeConfig;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.MaskTransformation;

import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.RawIds;
import app.res.StringIds;

import app.ui.BaseActivity;

import events.EventBus;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.skydoves.balloon.Balloon;
import com.dallatro.app.App;
import com.dallatro.app.customview.ArcTextView;
import com.dallatro.app.customview.SlantingTextView;
import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.reactive.models.ActivityResultEvent;
import com.dallatro.app.reactive.models.AudioPathModel;
import com.dallatro.app.reactive.models.BackgroundChangedModel;
import com.dallatro.app.reactive.models.BlankStateModel;
import com.dallatro.app.reactive.models.CloseModel;
import com.dallatro.app.reactive.models.ColorModel;
import com.dallatro.app.reactive.models.CountdownUiModel;
import com.dallatro.app.reactive.models.CoupleModel;
import com.dallatro.app.reactive.models.DateModel;
import com.dallatro.app.reactive.models.DimensionModel;
import com.dallatro.app.reactive.models.FlaggedStateModel;
import com.dallatro.app.reactive.models.FontModel;
import com.dallatro.app.reactive.models.OriginPageModel;
import com.dallatro.app.reactive.models.PercentProgressModel;
import com.dallatro.app.reactive.models.PermissionRequestModel;
import com.dallatro.app.reactive.models.PermissionResult;
import com.dallatro.app.reactive.models.ProgressDismissModel;
import com.dallatro.app.reactive.models.ProgressModel;
import com.dallatro.app.reactive.models.RefreshDesignEvent;
import com.dallatro.app.reactive.models.NavigationModel;
import com.dallatro.app.reactive.models.SizeModel;
import com.dallatro.app.reactive.models.StickerResetModel;
import com.dallatro.app.reactive.models.TargetPageModel;
import com.dallatro.app.reactive.models.TextEvent;
import com.dallatro.app.reactive.models.TimeModel;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Single;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves as the click listener for every view bound in setupLayout and as the Glide listener for
 * background loads only, since loadBackground is the one place that passes this activity to
 * listener().
 */
public class DesignCountDownActivity extends BaseActivity implements View.OnClickListener, RequestListener<Drawable> {

    /**
     * The four strings hold the text last pushed to each counter switcher, and the tick compares
     * against them so setText, and with it the slide animation, only runs when a unit changes.
     * navNext holds the "nav_next" intent extra and can be null.
     */
    private String daysText = "", hoursText = "", minutesText = "", secondsText = "", navNext = "";
    /**
     * Holds the four txt_digit views bound in setupLayout; the text passes reach them through the
     * ThemeConfig list helpers.
     */
    private final ArrayList<TextView> digitViews = new ArrayList<TextView>();
    /**
     * Starts with the three txt_label views. Each switcher factory call appends the TextView it
     * creates, so style passes over this list also reach the counter digits shown inside the
     * switchers.
     */
    private final ArrayList<TextView> labelViews = new ArrayList<TextView>();
    private TextSwitcher daysSwitcher;
    private TextSwitcher hoursSwitcher;
    private TextSwitcher minutesSwitcher;
    private TextSwitcher secondsSwitcher;
    private ImageView backgroundView;
    private ImageView primaryDpView;
    private ImageView secondDpView;
    private RelativeLayout canvasLayout;
    private View digitsView;
    private ImageView handleIndicator;
    private SlantingTextView bottomSlantText;
    private ImageView arrowIndicator;
    /**
     * Design model behind the editor: it holds names, date, music, photo paths and flags, and runs
     * the load and save pipelines. It is created in onCreate before any event can use it.
     */
    private DesignSaver countDownModel;
    /**
     * Element currently highlighted, or null after clearSelection. Its id drives second-tap
     * handling, opacity and size events, handle placement and which photo slot a crop result
     * fills.
     */
    private View selectedView;
    private ImageView stickerView;
    private View toolsPanel;
    private SlantingTextView titleText,groomText,brideText;
    private SlantingTextView dateText;
    private SlantingTextView ornamentText;
    private View bottomPanel;
    private View placeholderView;
    private ArcTextView bottomArcText;
    private Handler uiHandler;
    private Handler tickHandler;
    /**
     * Stays null until a CountdownUiModel event reaches loadDesign; loadBackground and
     * loadImageSlot return early while it is null.
     */
    private CountdownState currentTemplate;
    /**
     * Set true by every edit path and reset only in onDesignSaved. While true, a back press shows
     * the save/discard dialog instead of leaving directly.
     */
    private Boolean needsRefresh = false;
    private Balloon tooltipBalloon;
    private ImageButton musicButton;
    private ImageButton themeToggleButton;
    private DesignFooterMenu footerMenu;
    /**
     * Set at the end of setupLayout. applyLayoutIfNeeded checks it so the layout is built once
     * even though background load callbacks can fire again, and onResume checks it before
     * restarting music.
     */
    private boolean layoutLoaded = false;
    /**
     * Trimmed "ARG_ACTIVITY_SOURCE" extra; the value "EditActivity" changes where back navigation
     * and a completed save lead.
     */
    private String sourceActivity = "";
    /**
     * setupLayout and applyLayoutIfNeeded return early when this reference no longer yields the
     * activity.
     */
    WeakReference activityRef;
    private MediaPlayer mediaPlayer;
    /**
     * The ActivityResult callback carries no request code, so launchImagePicker stores it here and
     * handlePickedImage reads it back: 9272 background, 9273 first person, 9274 second person,
     * 9275 common photo.
     */
    private int pendingPickCode = 0;
    /**
     * Registered in a field initializer, which runs while the activity is constructed, before it
     * is started, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> handlePickedImage(result));
    /**
     * Offers two photo sources. The device option starts the background pick (type 1), while the
     * gallery option posts TargetPageModel("Design"), which comes back through onEvent and calls
     * openGallery.
     */
    private void showPhotoSourceDialog() {
        if (!this.isAlive()) return;
        final String[] sources = {getString(StringIds.pick_from_device), getString(StringIds.pick_from_gallery)};
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(StringIds.choose_background))
                .setItems(sources, (dialog, which) -> onPhotoSourceChosen(sources, dialog, which))
                .show();
    }

    /**
     * Opens the in-app gallery on its first tab with "nav_next" set to "Design", then hands the
     * intent to startIntentAndFinish.
     */
    private void openGallery() {
        if (this.isAlive()) {
            Intent gallery = new Intent(getApplicationContext(), AppGalleryActivity.class);
            gallery.putExtra("nav_next", "Design");
            gallery.putExtra("tab_to_open", 0);
            startIntentAndFinish(gallery, true, "Design");
        }
    }
    /**
     * Asks for any openable audio file; request code 3 is the one handleActivityResult matches to
     * pass the chosen file to countDownModel.onMusicPicked.
     */
    private void pickAudio() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setAction("android.intent.action.GET_CONTENT");
        launchIntentForResult(intent, 3);
    }

    /**
     * stop() leaves isPlaying false, so startMusicPlayer does not take its early return and
     * instead releases the stopped player and creates one for the new path.
     */
    private void playMusic(String audioPath) {
        if (mediaPlayer != null) mediaPlayer.stop();
        startMusicPlayer(audioPath);
        needsRefresh = true;
    }
    private void reloadActivity() {
        if (this.isAlive()) recreate();
    }
    /**
     * Reapplies text sizes from ThemeConfig. Only one of bottomSlantText and bottomArcText is ever
     * bound, so the else-if picks whichever exists and uses the matching size call.
     */
    private void resetTextStyles() {
        if (this.isAlive()) {
            ThemeConfig.applyDigitSizes(labelViews);
            ThemeConfig.applyTextSize(titleText, ThemeConfig.titleTextSize);
            ThemeConfig.applyTextSize(groomText, ThemeConfig.titleTextSize);
            ThemeConfig.applyTextSize(brideText, ThemeConfig.titleTextSize);
            ThemeConfig.applyLabelSizes(digitViews);
            ThemeConfig.applyTextSize(dateText, ThemeConfig.dateTextSize);
            if(bottomSlantText != null) {
                ThemeConfig.applyTextSize(bottomSlantText, ThemeConfig.bottomTextSize);
            } else if(bottomArcText != null) {
                ThemeConfig.applyArcTextSize(bottomArcText, ThemeConfig.bottomTextSize);
            }
            ThemeConfig.applyTextSize(ornamentText, ThemeConfig.bottomTextSize);
        }
    }
    /**
     * Saves without navigating (saveDesign(false)) before leaving, so edits made so far go into
     * the save pipeline; "nav_next" carries this class name for the themes screen.
     */
    private void openThemes() {
        if (this.isAlive()) {
             saveDesign(false);
            logEvent("dsn_brws_thms_clk", "dsn_brws_thms_clk", "dsn_brws_thms_clk");
            Intent themes = new Intent(getApplicationContext(), AppThemesActivity.class);
            themes.putExtra("referer_source", "dsn");
            themes.putExtra("nav_next", DesignCountDownActivity.class.getName());
            themes.putExtra("tab_to_open", 0);
            startIntentAndFinish(themes, true, "Design");
        }
    }
    /**
     * Reapplies colour and opacity from ThemeConfig. It runs on ColorModel and
     * PercentProgressModel events, so colour changes take effect on the views at once.
     */
    private void applyTextStyles() {
        if(this.isAlive()) {
            ThemeConfig.applySlantingTextColor(titleText, ThemeConfig.titleFgColor, ThemeConfig.titleFgOpacity);
            ThemeConfig.applySlantingTextColor(groomText, ThemeConfig.titleFgColor, ThemeConfig.titleFgOpacity);
            ThemeConfig.applySlantingTextColor(brideText, ThemeConfig.titleFgColor, ThemeConfig.titleFgOpacity);
            ThemeConfig.applySlantingTextColor(ornamentText, ThemeConfig.digitLabelTextColor, ThemeConfig.digitFgOpacity);
            ThemeConfig.applySlantingTextColor(dateText, ThemeConfig.dateFgColor, ThemeConfig.dateFgOpacity);
            if(bottomSlantText != null) {
                ThemeConfig.applySlantingTextColor(bottomSlantText, ThemeConfig.bottomFgColor, ThemeConfig.bottomFgOpacity);
            } else if(bottomArcText != null) {
                ThemeConfig.applyArcTextColor(bottomArcText, ThemeConfig.bottomFgColor, ThemeConfig.bottomFgOpacity);
            }

            ThemeConfig.applyDigitColors(labelViews);
            ThemeConfig.applyTextColors(digitViews, ThemeConfig.digitLabelTextColor, ThemeConfig.digitFgOpacity);

        }
    }

    /**
     * Writes the new names into the model and the title views. When the design has no marriage id
     * yet, it moves the selection to the date with a tooltip as the next step.
     */
    private void updateCoupleNames(String brideName, String groomName, String joiner, int lines) {
        needsRefresh = true;
        countDownModel.setBrideName(brideName);
        countDownModel.setGroomName(groomName);
        setCoupleNames(brideName, groomName, joiner, lines);
        if(countDownModel.getTextData().getMarriageId().trim().equals("")) {
            selectAndShowTooltip(dateText, DynamicUiElement.META_DATE_TAG);
        }
    }

    /**
     * Below Android 13 the picker needs WRITE_EXTERNAL_STORAGE. Without it, the pick type is
     * turned into a permission request code and the pick resumes in handlePermissionResult;
     * otherwise the picker opens at once. Type 2, for example, maps to permission 2128 or pick
     * code 9273.
     */
    private void pickImage(int type) {
        if (!this.isAlive()) return;
        boolean needsStoragePerm = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (needsStoragePerm) {
            int permReq = mapPermissionRequest(type);
            requestPermissionsFor(permReq, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            int pickReq = mapPickRequest(type);
            launchImagePicker(pickReq);
        }
    }
    /**
     * Opens the date picker of the WeddingDateTimePicker singleton; the picked date returns as a
     * DateModel event.
     */
    private void showInterstitial() {
        WeddingDateTimePicker.getInstance().showDatePicker(this);
    }
    /**
     * Clears StorageManager's misc files and records requestCode in pendingPickCode before
     * launching, because handlePickedImage needs that code to route the result.
     */
    private void launchImagePicker(int requestCode) {
        if (!this.isAlive()) return;
        StorageManager.getInstance().clearMiscFiles();
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction("android.intent.action.GET_CONTENT");
        pendingPickCode = requestCode;
        imagePickerLauncher.launch(pickIntent);
    }

    /**
     * Opens a non-cancellable text editor for the bottom line; the edited text returns as a
     * TextEvent handled by onTitleEdited.
     */
    private void showPostTextPicker(String currentValue, int fieldId) {
        if (!this.isAlive()) return;
        DialogFragment textFrag = TextEditFragment.newInstance(fieldId, currentValue);
        textFrag.setCancelable(false);
        textFrag.show(getSupportFragmentManager(), "post_text_picker_dialog");
    }
    /**
     * When opened from EditActivity it just finishes, possibly posting OriginPageModel; otherwise
     * it hands a CountDownActivity intent to startIntentAndFinish.
     */
    private void navigateBack() {
        if (sourceActivity != null && sourceActivity.trim().equalsIgnoreCase("EditActivity")) {
            finishToCounter();
        } else {
            startIntentAndFinish(new Intent(App.getAppContext(), CountDownActivity.class), false, "Design");
        }
    }

    /**
     * Opens a non-cancellable couple-names editor; the result returns as a CoupleModel event,
     * which calls updateCoupleNames.
     */
    private void showTitleTextPicker(String brideName, String groomName, int fieldId) {
        if (!this.isAlive()) return;
        DialogFragment coupleFrag = CoupleNamesFragment.newInstance(fieldId, brideName, groomName);
        coupleFrag.setCancelable(false);
        coupleFrag.show(getSupportFragmentManager(), "title_text_picker_dialog");
    }
    /**
     * The dialog window background is made transparent so only the inflated layout's own shape
     * shows. Save dismisses and calls saveDesign(true); discard dismisses and leaves through
     * handleBack(true, true) without saving.
     */
    private void showExitDialog() {
        MaterialAlertDialogBuilder exitBuilder = new MaterialAlertDialogBuilder(this);
        View exitView = getLayoutInflater().inflate(MenuIds.dialog_exit_design, null);
        exitBuilder.setView(exitView);
        Button doneBtn = (Button) exitView.findViewById(IdIds.btn_dialog_save);
        Button abortBtn = exitView.findViewById(IdIds.btn_dialog_discard);
        AlertDialog exitDialog = exitBuilder.create();
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
        doneBtn.setOnClickListener(v -> onSaveConfirmed(exitDialog, v));
        abortBtn.setOnClickListener(v -> onExitConfirmed(exitDialog, v));
    }

    private void pauseMusic() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    /**
     * Builds the UCrop request for a person or common photo. The target size is 150 dp, or 500 dp
     * for the common photo (600 dp on layoutTwentyTwo), scaled by screen density and capped at
     * 1000 px. At density 3.0 a common photo gives 1500 px, capped to 1000, while a person photo
     * gives 450 px.
     */
    private void cropImage(String sourceUri, int personType) {
        final String layoutKey = currentTemplate.getConfig().getLayoutId();
        int dpSize = 150;
        if (personType == 9275) {
            dpSize = layoutKey.equalsIgnoreCase("layoutTwentyTwo") ? 600 : 500;
        }
        // A null source falls back to the path the model already holds for that slot, as when
        // onImageSaved passes the temp file path along.
        if (sourceUri == null) {
            if (personType == 9273) {
                sourceUri = countDownModel.getFirstPersonPath();
            } else if (personType == 9274) {
                sourceUri = countDownModel.getSecondPersonPath();
            } else if (personType == 9275) {
                sourceUri = countDownModel.getCommonDpPath();
            }
        }
        if (!sourceUri.startsWith("file:")) {
            if (!sourceUri.startsWith("android.resource:")) {
                sourceUri = "file://" + sourceUri;
            }
        }
        // The second argument of buildImagePath differs per slot (2, 3 or 4), so each slot gets
        // its own crop output path.
        String destUri = "";
        if (personType == 9273) {
            destUri = countDownModel.buildImagePath(countDownModel.getFirstPersonImagePath(), 2);
        } else if (personType == 9274) {
            destUri = countDownModel.buildImagePath(countDownModel.getSecondPersonImagePath(), 3);
        } else if (personType == 9275) {
            destUri = countDownModel.buildImagePath(countDownModel.getCommonDpImagePath(), 4);
        }
        int textPlaceholder = (int) (dpSize * getResources().getDisplayMetrics().density);
        int textPlaceholder3 = (int) (dpSize * getResources().getDisplayMetrics().density);
        if (textPlaceholder3 > 1000) {
            textPlaceholder3 = 1000;
            textPlaceholder = 1000;
        }
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setCompressionQuality(100);
        cropOptions.setMaxBitmapSize(10000);
        // Aspect ratio depends on the layout: 1:1.5 for layoutTwenty and layoutTwentyTwo, 3:4 for
        // layoutTwentyOne and square for all the rest.
        if (layoutKey.equalsIgnoreCase("layoutTwenty")) {
            cropOptions.withAspectRatio(1.0f, 1.5f);
        } else if (layoutKey.equalsIgnoreCase("layoutTwentyOne")) {
            cropOptions.withAspectRatio(3.0f, 4.0f);
        } else if (layoutKey.equalsIgnoreCase("layoutTwentyTwo")) {
            cropOptions.withAspectRatio(1.0f, 1.5f);
        } else {
            cropOptions.withAspectRatio(1.0f, 1.0f);
        }
        cropOptions.withMaxResultSize(textPlaceholder, textPlaceholder3);
        // UCrop returns with UCrop.REQUEST_CROP; handleActivityResult passes that result to
        // handleCropResult.
        UCrop.of(Uri.parse(sourceUri), Uri.parse(destUri))
                .withOptions(cropOptions)
                .start(this);
    }

    /**
     * Posts OriginPageModel("Design") only when navNext names the CounterActivity class, so that
     * screen is told the user came from Design; it finishes in every case.
     */
    private void finishToCounter() {
        if (navNext != null && navNext.equalsIgnoreCase("com.dallatro.app.ui.countdown.CounterActivity")) {
            EventBus.getInstance().post(new OriginPageModel("Design"));
        }
        finish();
    }

    /**
     * The style passes run before the factories exist, so at this point they only reach the three
     * label and four digit views. setFactory creates the switcher's two child views at once, which
     * appends eight TextViews to labelViews; setupLayout later runs the style passes again to
     * cover them. Each switcher gets its own Animation instances.
     */
    private void setupSwitcherAnimations() {
        applyTextStyles();
        resetTextStyles();
        applyTextEffects();
        daysSwitcher.setFactory(() -> createDaysView());
        hoursSwitcher.setFactory(() -> createHoursView());
        minutesSwitcher.setFactory(() -> createMinutesView());
        secondsSwitcher.setFactory(() -> createSecondsView());
        Animation inAnim = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_in);
        Animation outAnim = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_out);
        Animation inAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_in);
        Animation outAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_out);
        Animation inAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_in);
        Animation outAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_out);
        Animation inAnim4 = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_in);
        Animation outAnim4 = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.slide_out);
        daysSwitcher.setInAnimation(inAnim);
        daysSwitcher.setOutAnimation(outAnim);
        hoursSwitcher.setInAnimation(inAnim2);
        hoursSwitcher.setOutAnimation(outAnim2);
        minutesSwitcher.setInAnimation(inAnim3);
        minutesSwitcher.setOutAnimation(outAnim3);
        secondsSwitcher.setInAnimation(inAnim4);
        secondsSwitcher.setOutAnimation(outAnim4);
    }

    /**
     * Returns at once while a player is already playing, so repeated calls from toggleMusic or
     * onResume do not restart the track. A null, empty or "null" path plays the bundled default
     * track, and the player loops; MediaPlayer.create returns null on failure, and then nothing
     * starts.
     */
    private void startMusicPlayer(String path) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) return;
        if (mediaPlayer != null) mediaPlayer.release();
        if (path != null) {
            if (path.trim().equals("") || path.trim().equals("null")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), RawIds.default_music);
            } else {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(path));
            }
        } else {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), RawIds.default_music);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * The three outcomes: showDialog false leaves at once; showDialog true with saveFirst true
     * also leaves (the discard button uses this); showDialog true with saveFirst false shows the
     * exit dialog only when needsRefresh is true.
     */
    private void handleBack(boolean saveFirst, boolean showDialog) {
        if (showDialog){
            if (saveFirst) {
                this.navigateBack();
            }
            else {
                if (this.needsRefresh) {
                    this.showExitDialog();
                } else {
                    this.navigateBack();
                }
            }
        } else {
            this.navigateBack();
        }
    }

    /**
     * Places a 24 dp edit handle beside the target. With the target at window (100, 400) and 24 dp
     * = 72 px, the handle's X becomes 28 + width + 10 and its Y 328; for the date and bottom text
     * X becomes 101 + width + 10 and Y 400, so the handle sits level with the text's top.
     */
    private void showHandleAt(View target) {
        if (!this.isAlive() || canvasLayout == null) return;
        FontRenderer pixelUtil = FontRenderer.getInstance(getApplicationContext());
        int size = (int) pixelUtil.dpToPx(getApplicationContext(), 24.0F);
        // Any previous handle is removed first, so at most one arrow handle is on the canvas.
        if (arrowIndicator != null) {
            canvasLayout.removeView(arrowIndicator);
        }
        arrowIndicator = new ImageView(getApplicationContext());
        arrowIndicator.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        int[] coords = new int[2];
        target.getLocationInWindow(coords);
        int posX = coords[0] - size;
        int posY = coords[1] - size;
        if (target.getId() == IdIds.txt_date || target.getId() == IdIds.txt_bottom) {
            posX = posX + size + 1;
            posY += size;
        }
        arrowIndicator.setImageDrawable(getDrawable(DrawableIds.ic_edit_handle));
        arrowIndicator.setBackgroundResource(DrawableIds.bg_selected);
        arrowIndicator.setX(posX + target.getWidth() + 10);
        arrowIndicator.setY(posY);
        // The id is captured when the handle is built; selectTextView sets selectedView before
        // calling here, so tapping the handle opens the editor of the element selected at that
        // moment.
        final int viewTag = (selectedView != null) ? selectedView.getId() : 0;
        arrowIndicator.setOnClickListener((v) -> onHandleClicked(viewTag, v));
        canvasLayout.addView(arrowIndicator);
    }

    /**
     * Sets the selection without any highlight or handle; the canvas uses it for the background
     * tag.
     */
    private void selectView(View target, String tag) {
        if (!this.isAlive() || target == null) return;
        selectedView = target;
        ThemeConfig.currentMetaName = tag;
    }

    /**
     * Adds a square highlight of ThemeConfig.bgImageSize dp to the right of the target, aligned
     * with its top, replacing any previous one.
     */
    private void showSideHandle(View target) {
        if (!this.isAlive() || canvasLayout == null) return;
        FontRenderer pixelUtil = FontRenderer.getInstance(getApplicationContext());
        int size = (int) pixelUtil.dpToPx(getApplicationContext(), ThemeConfig.bgImageSize);
        int[] coords = new int[2];
        target.getLocationInWindow(coords);
        int posX = coords[0] - size;
        int posY = coords[1];
        if (handleIndicator != null) {
            canvasLayout.removeView(handleIndicator);
        }
        handleIndicator = new ImageView(getApplicationContext());
        handleIndicator.setBackgroundResource(DrawableIds.bg_selected);
        int h = (int) pixelUtil.dpToPx(getApplicationContext(), ThemeConfig.bgImageSize);
        int w = (int) pixelUtil.dpToPx(getApplicationContext(), ThemeConfig.bgImageSize);
        handleIndicator.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        handleIndicator.setX(posX + target.getWidth() + 10);
        handleIndicator.setY(posY);
        target.requestLayout();
        canvasLayout.addView(handleIndicator);
    }

    /**
     * Highlights a photo view and goes straight into the image pick for pickType; handleCropResult
     * later reads selectedView to know which slot the result fills.
     */
    private void selectForPick(View target, int pickType, String tag) {
        if (!this.isAlive() || target == null) return;
        ThemeConfig.currentMetaName = tag;
        selectedView = target;
        target.setBackgroundResource(DrawableIds.bg_selected);
        target.requestFocus();
        pickImage(pickType);
    }
    /**
     * Blank paths are ignored. The slot update is posted with runOnUiThread because it touches
     * views and the model.
     */
    private void onImageChosen(String path, int requestCode) {
        if(path != null && !path.trim().isEmpty()){
            Log.d(this.getClass().getName(),"onImageChosen: " + path);
            runOnUiThread(() -> applyImageToSlot(requestCode, path));
        }
    }
    /**
     * Highlights the target and anchors the edit handle on pointTarget, which differs from target
     * only for the groom and bride views, whose handle sits on the title.
     */
    private void selectTextView(View target, String typeName, View pointTarget) {
        if (!this.isAlive() || target == null) return;
        selectedView = target;
        ThemeConfig.currentMetaName = typeName;
        target.setBackgroundResource(DrawableIds.bg_selected);
        target.requestFocus();
        showHandleAt(pointTarget);
    }

    /**
     * A primary-photo crop goes to the common photo on layoutEleven (circle), on 16, 17, 18, 20
     * and 22 (no circle), and to the first person everywhere else; layoutThirteen passes null so
     * loadImageSlot reads the stored first-person path. Any other selected view fills the second
     * person.
     */
    private void handleCropResult(Intent data) {
        Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            String croppedPath = resultUri.getPath();
            if (selectedView.getId() == IdIds.img_primary_dp) {
                if (currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutEleven")) {
                    countDownModel.setCommonDpImagePath(croppedPath);
                    countDownModel.setCommonDpChanged(true);
                    loadImageSlot(croppedPath, 9275, true, currentTemplate.getConfig().getLayoutId());
                } else if (currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutSixteen") ||
                        currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutSeventeen") ||
                        currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutEighteen") ||
                        currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwenty") ||
                        currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo")) {
                    countDownModel.setCommonDpImagePath(croppedPath);
                    countDownModel.setCommonDpChanged(true);
                    loadImageSlot(croppedPath, 9275, false, currentTemplate.getConfig().getLayoutId());
                } else if (currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutThirteen")) {
                    countDownModel.setFirstPersonImagePath(croppedPath);
                    countDownModel.setFirstPersonChanged(true);
                    loadImageSlot(null, 9273, false, currentTemplate.getConfig().getLayoutId());
                } else {
                    countDownModel.setFirstPersonImagePath(croppedPath);
                    countDownModel.setFirstPersonChanged(true);
                    loadImageSlot(croppedPath, 9273, true, currentTemplate.getConfig().getLayoutId());
                }
            } else {
                countDownModel.setSecondPersonImagePath(croppedPath);
                countDownModel.setSecondPersonChanged(true);
                if (currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutThirteen")) {
                    loadImageSlot(croppedPath, 9274, false, currentTemplate.getConfig().getLayoutId());
                } else {
                    loadImageSlot(croppedPath, 9274, true, currentTemplate.getConfig().getLayoutId());
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), StringIds.crop_failed, Toast.LENGTH_SHORT).show();
        }

        // Set even when the crop output is missing, so a failed crop still counts as an edit for
        // the exit dialog.
        needsRefresh = true;
    }
    /**
     * Highlights the sticker with a side handle and gives it focus; a second tap reaches
     * onSelectedTapped, which has no branch for the sticker.
     */
    private void selectSticker(View target, String tag) {
        if (!this.isAlive() || target == null) return;
        selectedView = target;
        ThemeConfig.currentMetaName = tag;
        showSideHandle(stickerView);
        stickerView.requestFocus();
    }

    /**
     * Events are delivered on the main thread, so onEvent may touch views directly. Subscribing
     * happens in onCreate before loadDesignAsync, so events from the load meet an existing
     * subscription.
     */
    private void subscribeEvents() {
        subscriptions.add(EventBus.getInstance()
                .toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((_event) -> onEvent(_event)));
    }

    /**
     * Maps a pick type to its request code: 1 background 9272, 2 first person 9273, 3 second
     * person 9274, 4 common photo 9275; any other type gives 0.
     */
    private int mapPickRequest(int type) {
        if (type == 1) return 9272;
        if (type == 2) return 9273;
        if (type == 3) return 9274;
        if (type == 4) return 9275;
        return 0;
    }
    /**
     * Returns 0 before the layout is built (titleText null). Otherwise it removes both handles,
     * resets highlight backgrounds and returns the id that was selected, which onClick uses to
     * spot a second tap.
     */
    private int clearSelection() {
        if (!this.isAlive() || titleText == null) return 0;
        int wasViewId = (selectedView != null) ? selectedView.getId() : 0;
        if (arrowIndicator != null && canvasLayout != null) {
            canvasLayout.removeView(arrowIndicator);
        }
        if (handleIndicator != null && canvasLayout != null) {
            canvasLayout.removeView(handleIndicator);
        }
        titleText.setBackgroundResource(DrawableIds.bg_transparent);
        groomText.setBackgroundResource(DrawableIds.bg_transparent);
        brideText.setBackgroundResource(DrawableIds.bg_transparent);
        dateText.setBackgroundResource(DrawableIds.bg_transparent);
        if (bottomSlantText != null) {
            bottomSlantText.setBackgroundResource(DrawableIds.bg_transparent);
        } else if (bottomArcText != null) {
            bottomArcText.setBackgroundResource(DrawableIds.bg_transparent);
        }
        digitsView.setBackgroundResource(DrawableIds.bg_transparent);

        // Photo views get the framed background back, except on layouts whose photos are masked,
        // where the background is transparent instead.
        if (primaryDpView != null) {
            if (!currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutEighteen") &&
                    !currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwenty") &&
                    !currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyOne") &&
                    !currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo")) {
                primaryDpView.setBackgroundResource(DrawableIds.bg_dp_frame);
            }

        }
        if (primaryDpView != null) {
            if (currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwenty") ||
                    currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo") ||
                    currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyOne") ||
                    currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo")) {
                primaryDpView.setBackgroundResource(DrawableIds.bg_transparent);
            }
        }
        if (secondDpView != null) {
            secondDpView.setBackgroundResource(DrawableIds.bg_dp_frame);
        }
        if (secondDpView != null) {
            if (currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyOne")) {
                secondDpView.setBackgroundResource(DrawableIds.bg_transparent);
            }
        }
        selectedView = null;
        return wasViewId;
    }

    /**
     * Maps a pick type to its storage permission request code: 1→2121, 2→2128, 3→2129, 4→2130;
     * handlePermissionResult maps these back to pick codes.
     */
    private int mapPermissionRequest(int type) {
        if (type == 1) return 2121;
        if (type == 2) return 2128;
        if (type == 3) return 2129;
        if (type == 4) return 2130;
        return 0;
    }
    /**
     * navigateNext is passed to the save pipeline. Leaving the page happens in onDesignSaved, when
     * the resulting NavigationModel asks for navigation. Only the second analytics call is
     * guarded.
     */
    private void saveDesign(boolean navigateNext) {
        // getResourceName gives the package-qualified name ("pkg:drawable/name") that the pipeline
        // stores, while getResourceEntryName gives only the bare name used in the analytics event
        // key.
        String fullName = getResources().getResourceName(ThemeConfig.bgImageResId);
        String bgName = getResources().getResourceEntryName(ThemeConfig.bgImageResId);
        countDownModel.saveDesignPipeline(fullName, navigateNext);
        logEvent("design_changed", "design_change_saved", "design_change_btn_click");
        try {
            logEvent("shape_set_" + bgName, "design_change_saved", "design_change_btn_click");
        } catch (Exception e) {
        }
    }

    /**
     * Routes bus-delivered activity results. Request 3 with data hands the music to the model. For
     * image pick codes only a missing intent is reported, since picked images arrive through
     * imagePickerLauncher. A successful crop goes to handleCropResult, a UCrop error shows a
     * toast, and a result that is neither OK nor cancelled shows the generic error.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                countDownModel.onMusicPicked(data);
            }
        } else if ((requestCode == 9272
                || requestCode == 9273
                || requestCode == 9274
                || requestCode == 9275) && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), StringIds.image_load_failed, Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(getApplicationContext(), StringIds.crop_failed, Toast.LENGTH_SHORT).show();
        } else if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), StringIds.unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The snackbar stays until acted on; its action asks for the permissions directly with the
     * given request code.
     */
    private void showPermissionSnackbar(int requestCode, String[] permissions) {
        if (canvasLayout != null) {
            Snackbar.make(canvasLayout, StringIds.permission_rationale, Snackbar.LENGTH_INDEFINITE).setAction(StringIds.action_grant, v -> requestStoragePermissions(permissions, requestCode, v)).show();
        }
    }

    /**
     * A grant for 2121, 2128, 2129 or 2130 reopens the image picker with the matching pick code
     * (2121→9272 … 2130→9275), and a grant for 2124 opens the audio picker. An empty grantResults
     * array counts as a denial.
     */
    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2121 ||
                requestCode == 2128 ||
                requestCode == 2129 ||
                requestCode == 2130) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int pickRequest = 0;
                if (requestCode == 2121) {
                    pickRequest = 9272;
                } else if (requestCode == 2128) {
                    pickRequest = 9273;
                } else if (requestCode == 2129) {
                    pickRequest = 9274;
                } else if (requestCode == 2130) {
                    pickRequest = 9275;
                }
                launchImagePicker(pickRequest);
            } else {
                Snackbar.make(canvasLayout, StringIds.permission_denied, Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickAudio();
            } else {
                Snackbar.make(canvasLayout, StringIds.permission_denied, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The balloon is built once and reused for later anchors.
     */
    private void showTooltip(View anchor) {
        if (tooltipBalloon == null) {
            BalloonFactory helper = new BalloonFactory();
            tooltipBalloon = helper.createRightBalloon(this, this);
        }
        tooltipBalloon.showAlignRight(anchor);
    }

    private void showErrorToast() {
        if (this.isAlive()){
            try {
                Toast.makeText(getApplicationContext(), StringIds.design_save_failed, Toast.LENGTH_SHORT).show();
            } catch (Exception e){

            }
        }
    }

    /**
     * Selects the element like a normal first tap, then points a tooltip at it; used to guide
     * first-time setup.
     */
    private void selectAndShowTooltip(View target, String typeName) {
        if (!this.isAlive()) return;
        selectViewWithTag(target, typeName);
        showTooltip(target);
    }

    /**
     * Handles the second tap. Any of the three title views opens the couple-names editor (field
     * 100), date or digits open the date picker, and the bottom text opens the text editor (field
     * 104) prefilled with its current text. Other ids, such as the sticker or photos, do nothing
     * here.
     */
    private void onSelectedTapped(int viewId) {
        if (!this.isAlive()) return;
        if (viewId == IdIds.txt_title || viewId == IdIds.txt_bride || viewId == IdIds.txt_groom) {
            showTitleTextPicker(countDownModel.getBrideNameValue(), countDownModel.getGroomName(), 100);
        } else if (viewId == IdIds.txt_date || viewId == IdIds.layout_digits) {
            showInterstitial();
        } else if (viewId == IdIds.txt_bottom) {
            if(bottomSlantText != null){
                showPostTextPicker(bottomSlantText.getText().toString(), 104);
            } else if(bottomArcText != null) {
                showPostTextPicker(bottomArcText.getText().toString(), 104);
            }

        }
    }
    private void toggleTopPanel() {
        if (this.isAlive() && toolsPanel != null) {
            if (toolsPanel.getVisibility() == View.GONE) {
                toolsPanel.setVisibility(View.VISIBLE);
            } else {
                toolsPanel.setVisibility(View.GONE);
            }
        }
    }

    private void hideTopPanel() {
        if (this.isAlive()) toolsPanel.setVisibility(View.GONE);
    }
    private void toggleBottomPanel() {
        if (this.isAlive()) {
            if (bottomPanel.getVisibility() == View.GONE) {
                bottomPanel.setVisibility(View.VISIBLE);
            } else {
                bottomPanel.setVisibility(View.GONE);
            }
        }
    }

    private void hideBottomPanel() {
        if (this.isAlive()) bottomPanel.setVisibility(View.GONE);
    }

    /**
     * The init call only sets the icon from the stored pan flag. A button press flips the flag,
     * stores it and reloads the background, which setBackgroundImage moves into the other image
     * view.
     */
    private void toggleTheme(Boolean fromButton) {
        boolean isFula = countDownModel.isBgPanEffect();
        if (fromButton) isFula = !countDownModel.isBgPanEffect();
        if (this.isAlive() && backgroundView != null) {
            if (!isFula) themeToggleButton.setImageResource(DrawableIds.ic_pan_off);
            else themeToggleButton.setImageResource(DrawableIds.ic_pan_on);
            if (fromButton){
                countDownModel.setBgPanEffect(isFula);
                setBackgroundImage(countDownModel.getBgImagePath());
                needsRefresh = true;
            }
        }
    }
    /**
     * Same storage-permission rule as pickImage; request 2124 resumes in handlePermissionResult
     * with pickAudio.
     */
    private void requestAudioPicker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsFor(2124, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            pickAudio();
        }
    }
    /**
     * Builds the screen for the template once. The layout id picks a variant: two-photo layouts
     * (Ten, Twelve, Thirteen, TwentyOne), common-photo layouts (Eleven, Sixteen, Seventeen,
     * Eighteen, Twenty, TwentyTwo) or the default. If the chosen variant view is missing, nothing
     * is bound and layoutLoaded stays false.
     */
    private void setupLayout(CountdownState template) {
        if (!this.isAlive() || activityRef.get() == null) return;
        boolean hasTopDp = template.getConfig().getLayoutId().equalsIgnoreCase("layoutTen") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwelve") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutThirteen") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyOne");
        boolean hasCommonDp = template.getConfig().getLayoutId().equalsIgnoreCase("layoutEleven") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutSixteen") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutSeventeen") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutEighteen") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwenty") ||
                template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo");
        View layoutView = null;
        if (hasTopDp) {
            if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwelve")) layoutView = findViewById(IdIds.layout_twelve);
            else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutThirteen"))layoutView = findViewById(IdIds.layout_thirteen);
            else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyOne")) layoutView = findViewById(IdIds.layout_twenty_one);
            else layoutView = findViewById(IdIds.layout_ten);
        } else if (hasCommonDp) {
            if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutSixteen")) layoutView = findViewById(IdIds.layout_sixteen);
            else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutSeventeen"))layoutView = findViewById(IdIds.layout_seventeen);
            else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutEighteen"))layoutView = findViewById(IdIds.layout_eighteen);
            else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwenty")) layoutView = findViewById(IdIds.layout_twenty);
            else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo")) layoutView = findViewById(IdIds.layout_twenty_two);
            else layoutView = findViewById(IdIds.layout_eleven);
        } else {
            layoutView = findViewById(IdIds.layout_default);
        }
        if (layoutView != null) {
            countDownModel.setBgChanged(template.getImagePath());
            layoutView.setVisibility(View.VISIBLE);
            findViewById(IdIds.design_content).setVisibility(View.VISIBLE);
            footerMenu = findViewById(IdIds.footer_menu);
            footerMenu.bindViews(countDownModel);

            daysSwitcher = (TextSwitcher) findViewById(IdIds.switcher_days);
            hoursSwitcher = (TextSwitcher) findViewById(IdIds.switcher_hours);
            minutesSwitcher = (TextSwitcher) findViewById(IdIds.switcher_minutes);
            secondsSwitcher = (TextSwitcher) findViewById(IdIds.switcher_seconds);
            View dateDivider = findViewById(IdIds.date_divider);
            FloatingActionButton saveButton = (FloatingActionButton) findViewById(IdIds.fab_save);
            ImageButton editButton = (ImageButton) findViewById(IdIds.btn_edit);
            ImageButton backButton = (ImageButton) findViewById(IdIds.btn_back);
            ImageButton titleButton = (ImageButton) findViewById(IdIds.btn_title);
            ImageButton audioButton = (ImageButton) findViewById(IdIds.btn_audio);
            themeToggleButton = (ImageButton) findViewById(IdIds.btn_pan_effect);
            ImageButton bgButton = (ImageButton) findViewById(IdIds.btn_background);
            View themesButton = findViewById(IdIds.btn_themes);
            musicButton = (ImageButton) findViewById(IdIds.btn_music);
            TextView digit1 = (TextView) findViewById(IdIds.txt_digit_one);
            TextView digit2 = (TextView) findViewById(IdIds.txt_digit_two);
            TextView digit3 = (TextView) findViewById(IdIds.txt_digit_three);
            TextView digit4 = (TextView) findViewById(IdIds.txt_digit_four);
            titleText = (SlantingTextView) findViewById(IdIds.txt_title);
            groomText = (SlantingTextView)findViewById(IdIds.txt_groom);
            brideText = (SlantingTextView)findViewById(IdIds.txt_bride);
            ornamentText = (SlantingTextView) findViewById(IdIds.txt_ornament);
            dateText = (SlantingTextView) findViewById(IdIds.txt_date);
            primaryDpView = (ImageView) findViewById(IdIds.img_primary_dp);
            secondDpView = (ImageView) findViewById(IdIds.img_second_dp);
            // Only layoutTwentyTwo binds txt_bottom as an ArcTextView; every other layout binds it
            // as a SlantingTextView, so exactly one of the two fields is set and later methods
            // test both.
            if(template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo")){
                bottomArcText = (ArcTextView) findViewById(IdIds.txt_bottom);
            } else {
                bottomSlantText = (SlantingTextView) findViewById(IdIds.txt_bottom);
            }

            TextView labelView1 = (TextView) findViewById(IdIds.txt_label_one);
            TextView labelView2 = (TextView) findViewById(IdIds.txt_label_two);
            TextView labelView3 = (TextView) findViewById(IdIds.txt_label_three);
            toolsPanel = findViewById(IdIds.panel_tools);
            bottomPanel = findViewById(IdIds.panel_bottom);
            stickerView = (ImageView) findViewById(IdIds.img_sticker);
            placeholderView = findViewById(IdIds.view_placeholder);
            digitsView = findViewById(IdIds.layout_digits);
            canvasLayout = (RelativeLayout) findViewById(IdIds.canvas_layout);
            digitViews.add(digit1);
            digitViews.add(digit2);
            digitViews.add(digit3);
            digitViews.add(digit4);
            labelViews.add(labelView1);
            labelViews.add(labelView2);
            labelViews.add(labelView3);
            saveButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            titleButton.setOnClickListener(this);
            audioButton.setOnClickListener(this);
            themeToggleButton.setOnClickListener(this);
            bgButton.setOnClickListener(this);
            musicButton.setOnClickListener(this);
            themesButton.setOnClickListener(this);
            if (stickerView != null) stickerView.setOnClickListener(this);
            titleText.setOnClickListener(this);
            groomText.setOnClickListener(this);
            brideText.setOnClickListener(this);
            dateText.setOnClickListener(this);
            if (bottomSlantText != null) {
                bottomSlantText.setOnClickListener(this);
            }else if(bottomArcText != null) {
                bottomArcText.setOnClickListener(this);
            }

            digitsView.setOnClickListener(this);
            if (primaryDpView != null) primaryDpView.setOnClickListener(this);
            if (secondDpView != null) secondDpView.setOnClickListener(this);
            canvasLayout.setOnClickListener(this);
            if (stickerView != null) {
                Animation rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.rotate);
                stickerView.startAnimation(rotateAnim);
            }
            // Default names are shown first; the stored names replace them below when the model
            // has a non-blank bride name.
            setupSwitcherAnimations();
            setCoupleNames(getString(StringIds.default_bride_name), getString(StringIds.default_groom_name), getString(StringIds.default_name_joiner), 1);
            // FALSE means "from init": toggleMusic and toggleTheme then only reflect the stored
            // flags and leave needsRefresh alone.
            Boolean initState = Boolean.FALSE;
            toggleMusic(initState);
            toggleTheme(initState);
            // The countdown target defaults to CountdownCalculator's own deadline and becomes the
            // couple's stored date-time only when a marriage date exists.
            String countdownDateTime = CountdownCalculator.getInstance().formatDeadline();
            if (countDownModel.getBrideNameValue() != null && !countDownModel.getBrideNameValue().trim().equals("")) {
                setCoupleNames(countDownModel.getBrideNameValue(), countDownModel.getCouple().getGroomName(), template.getConfig().getNameJoiner(), (int)template.getConfig().getNameLines());
                setTitleText(countDownModel.getBottomText());
                if (countDownModel.getCouple().getDateOfMarriage() != null && !countDownModel.getCouple().getDateOfMarriage().trim().equals("")) {
                    // Passing FALSE keeps the time picker closed while the stored date is shown.
                    setDateText(countDownModel.getCouple().getDateOfMarriage().trim(), initState);
                    countdownDateTime = countDownModel.getCouple().getDateTime();
                }
            }
            placeholderView.setVisibility(View.GONE);
            dateDivider.setVisibility(View.GONE);
            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bgParams.setMargins(0, 0, 0, 0);
            backgroundView.setLayoutParams(bgParams);
            backgroundView.requestLayout();
            if (stickerView != null) ThemeConfig.layoutWithMargins(stickerView, handleIndicator, digitsView, getApplicationContext());
            if (AppActions.getInstance().isStandardLayout(template.getConfig().getLayoutId())) {
                if (primaryDpView != null) ThemeConfig.sizeLayoutView(primaryDpView, handleIndicator, getApplicationContext(), currentTemplate.getConfig().getLayoutId());
                if (secondDpView != null) ThemeConfig.sizeLayoutView(secondDpView, handleIndicator, getApplicationContext(), currentTemplate.getConfig().getLayoutId());
            }
            // Runs the font and size passes again now that the switcher children exist in
            // labelViews.
            applyTextEffects();
            resetTextStyles();
            if (stickerView != null) ThemeConfig.applyBackgroundDrawable(stickerView, getApplicationContext());
            CountdownCalculator.getInstance().setEventDateTime(countdownDateTime);
            // Refreshes the four counter switchers once per second; a missing fifth part means the countdown is over
            Runnable tickTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<String> times = CountdownCalculator.getInstance().getCountdownParts();
                        // setText on a TextSwitcher plays the slide animation, so each unit is
                        // only updated when its text differs from the last shown value.
                        if (!times.get(0).equalsIgnoreCase(daysText)) {
                            daysText = times.get(0);
                            daysSwitcher.setText(daysText);
                        }
                        if (!times.get(1).equalsIgnoreCase(hoursText)) {
                            hoursText = times.get(1);
                            hoursSwitcher.setText(hoursText);
                        }
                        if (!times.get(2).equalsIgnoreCase(minutesText)) {
                            minutesText = times.get(2);
                            minutesSwitcher.setText(minutesText);
                        }
                        if (!times.get(3).equalsIgnoreCase(secondsText)) {
                            secondsText = times.get(3);
                            secondsSwitcher.setText(secondsText);
                        }
                        if (times.get(4) == null) {
                            if (!daysText.equalsIgnoreCase("00")) {
                                daysText = "00";
                                daysSwitcher.setText(daysText);
                            }
                            if (!hoursText.equalsIgnoreCase("00")) {
                                hoursText = "00";
                                hoursSwitcher.setText(hoursText);
                            }
                            if (!minutesText.equalsIgnoreCase("00")) {
                                minutesText = "00";
                                minutesSwitcher.setText(minutesText);
                            }
                            if (!secondsText.equalsIgnoreCase("00")) {
                                secondsText = "00";
                                secondsSwitcher.setText(secondsText);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in one tick is printed and swallowed, so the reschedule
                        // below still runs and the counter keeps ticking.
                        e.printStackTrace();
                    }
                    // Rescheduling from inside the runnable gives the one-second loop; onDestroy
                    // removes it through tickHandler.removeCallbacksAndMessages.
                    tickHandler.postDelayed(this, 1000L);
                }
            };
            // Delay 0 shows the first values right away instead of after one second.
            tickHandler.postDelayed(tickTask, 0);
            // Loads stored photos per layout: Ten, Twelve and TwentyOne load both persons with
            // circle crop (TwentyOne's mask takes precedence in loadImageSlot), Thirteen both
            // without, Eleven the common photo with circle, and 16/17/18/20/22 the common photo
            // without. The default layout loads none.
            if (!template.getConfig().getLayoutId().equalsIgnoreCase("layoutTen") &&
                    !template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwelve")) {
                if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyOne")) {
                    loadImageSlot(null, 9273, true, template.getConfig().getLayoutId());
                    loadImageSlot(null, 9274, true, template.getConfig().getLayoutId());
                } else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutThirteen")) {
                    loadImageSlot(null, 9273, false, template.getConfig().getLayoutId());
                    loadImageSlot(null, 9274, false, template.getConfig().getLayoutId());
                } else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutEleven")) {
                    loadImageSlot(null, 9275, true, template.getConfig().getLayoutId());
                } else if (template.getConfig().getLayoutId().equalsIgnoreCase("layoutSixteen") ||
                        template.getConfig().getLayoutId().equalsIgnoreCase("layoutSeventeen") ||
                        template.getConfig().getLayoutId().equalsIgnoreCase("layoutEighteen") ||
                        template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwenty") ||
                        template.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyTwo")) {
                    loadImageSlot(null, 9275, false, template.getConfig().getLayoutId());
                }
            } else {
                loadImageSlot(null, 9273, true, template.getConfig().getLayoutId());
                loadImageSlot(null, 9274, true, template.getConfig().getLayoutId());
            }
            layoutLoaded = true;
            WeddingDateTimePicker.getInstance().attach(countDownModel);
            // Music starts here on first build; onResume only restarts it once layoutLoaded is
            // true.
            if (countDownModel.getMusicPlay()) {
                startMusicPlayer(AppActions.getInstance().getBackgroundMusicPath(countDownModel.getMusicPath()));
            }
            // A design without a marriage id gets a tooltip on the title as the first step;
            // otherwise the title is just selected.
            if(countDownModel.getTextData().getMarriageId().trim().equals("")) {
                selectAndShowTooltip(titleText, DynamicUiElement.META_TITLE_TAG);
            } else {
                selectViewWithTag(titleText, DynamicUiElement.META_TITLE_TAG);
            }
        }
    }

    /**
     * Updates the countdown target only when the model can format a date-time, so a TimeModel
     * event before any date is set leaves it unchanged.
     */
    private void refreshWidget() {
        if (countDownModel.formatDateTime() != null)
            CountdownCalculator.getInstance().setEventDateTime(countDownModel.formatDateTime());
    }

    /**
     * The pan flag picks which of two image views shows the background and hides the other.
     * backgroundView is reassigned before loadBackground, which draws into it.
     */
    private void setBackgroundImage(String path) {
        if (!this.isAlive()) return;
        if (!countDownModel.isBgPanEffect()) {
            backgroundView = (ImageView) findViewById(IdIds.img_background);
            findViewById(IdIds.img_background_pan).setVisibility(View.GONE);
        } else {
            backgroundView = (ImageView) findViewById(IdIds.img_background_pan);
            findViewById(IdIds.img_background).setVisibility(View.GONE);
        }
        if (backgroundView != null) backgroundView.setVisibility(View.VISIBLE);
        loadBackground(path);
    }

    /**
     * Applies fonts and sizes from ThemeConfig to every text view; it runs on FontModel events and
     * around layout setup.
     */
    private void applyTextEffects() {
        if (this.isAlive()) {
            FontRenderer fontHelper = FontRenderer.getInstance(getApplicationContext());
            fontHelper.applyFont(ornamentText, ThemeConfig.digitLabelFont, ThemeConfig.bottomTextSize, getApplicationContext());
            fontHelper.applyFont(dateText, ThemeConfig.dateFont, ThemeConfig.dateTextSize, getApplicationContext());
            if(bottomSlantText != null) {
                fontHelper.applyFont(bottomSlantText, ThemeConfig.bottomFont, ThemeConfig.bottomTextSize, getApplicationContext());
            } else if(bottomArcText != null) {
                fontHelper.applyArcFont(bottomArcText, ThemeConfig.bottomFont, ThemeConfig.bottomTextSize, getApplicationContext());
            }
            fontHelper.applyFont(titleText, ThemeConfig.titleFont, ThemeConfig.titleTextSize, getApplicationContext());
            fontHelper.applyFont(groomText, ThemeConfig.titleFont, ThemeConfig.titleTextSize, getApplicationContext());
            fontHelper.applyFont(brideText, ThemeConfig.titleFont, ThemeConfig.titleTextSize, getApplicationContext());
            fontHelper.applyPrimaryFonts(labelViews, getApplicationContext());
            fontHelper.applySecondaryFonts(digitViews, getApplicationContext());
        }
    }

    private void onPhotoSourceChosen(String[] sources, DialogInterface dialog, int which) {
        if (sources[which].equals(getString(StringIds.pick_from_device))) {
            pickImage(1);
        } else {
            EventBus.getInstance().post(new TargetPageModel("Design"));
        }
    }

    private void toggleMusic(Boolean fromButton) {
        if (!this.isAlive() || musicButton == null) return;
        boolean musicOn = countDownModel.getMusicPlay();
        if (fromButton) {
            musicOn = !countDownModel.getMusicPlay();
            needsRefresh = true;
        }
        if (!musicOn) {
            pauseMusic();
            musicButton.setImageResource(DrawableIds.ic_music_off);
        } else {
            startMusicPlayer(countDownModel.getMusicPath());
            musicButton.setImageResource(DrawableIds.ic_music_on);
        }
        countDownModel.setMusicPlay(musicOn);

    }

    private void onSaveConfirmed(AlertDialog dialog, View view) {
        dialog.dismiss();
        saveDesign(true);
    }
    /**
     * Same sizing as resetTextStyles, and it also re-places the edit handle. The handle placement
     * is posted to the selected view, so it runs in a later UI-thread message after the size
     * change has been applied.
     */
    private void refreshTextStyles() {
        if (this.isAlive()) {
            ThemeConfig.applyDigitSizes(labelViews);
            ThemeConfig.applyTextSize(titleText, ThemeConfig.titleTextSize);
            ThemeConfig.applyTextSize(groomText, ThemeConfig.titleTextSize);
            ThemeConfig.applyTextSize(brideText, ThemeConfig.titleTextSize);
            ThemeConfig.applyLabelSizes(digitViews);
            ThemeConfig.applyTextSize(dateText, ThemeConfig.dateTextSize);
            if(bottomSlantText != null) {
                ThemeConfig.applyTextSize(bottomSlantText, ThemeConfig.bottomTextSize);
            } else if(bottomArcText != null) {
                ThemeConfig.applyArcTextSize(bottomArcText, ThemeConfig.bottomTextSize);
            }
            ThemeConfig.applyTextSize(ornamentText, ThemeConfig.bottomTextSize);
            if (selectedView != null) {
                selectedView.post(() -> showHandleForSelection());
            }
        }
    }

    private void onExitConfirmed(AlertDialog dialog, View view) {
        dialog.dismiss();
        handleBack(true, true);
    }
    /**
     * Sets the bottom line on whichever bottom view this layout bound.
     */
    private void setTitleText(String text) {
        if (!this.isAlive()) return;
            if(bottomArcText != null) {
                bottomArcText.setText(text);
            } else if(bottomSlantText != null){
                bottomSlantText.setText(text);
            }
    }

    /**
     * The switcher factories here and below differ only in the size field used (days use
     * dayTextSize). Each new view is added to labelViews so later style passes reach it.
     */
    private View createSecondsView() {
        TextView text = new TextView(getApplicationContext());
        ThemeConfig.applyFont(text, ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
        text.setIncludeFontPadding(false);
        ThemeConfig.applyTextSize(text, ThemeConfig.digitTextSize);
        ThemeConfig.applyTextColor(text, ThemeConfig.digitTextColor, ThemeConfig.digitColorAlpha);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        labelViews.add(text);
        return text;
    }

    /**
     * The date shown is the model's formatted form of the raw date. After a user edit the time
     * picker follows, and the countdown target is refreshed in both cases.
     */
    private void setDateText(String weddingDate, Boolean launchTimePicker) {
        if (!this.isAlive()) return;
        String decodedDate = weddingDate;
        dateText.setText(countDownModel.formatDate(decodedDate));
        if (launchTimePicker) {
            WeddingDateTimePicker.getInstance().showTimePicker(this);
        }
        refreshWidget();
    }

    private View createDaysView() {
        TextView text = new TextView(getApplicationContext());
        ThemeConfig.applyFont(text, ThemeConfig.digitFont, ThemeConfig.dayTextSize, getApplicationContext());
        text.setIncludeFontPadding(false);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        ThemeConfig.applyTextSize(text, ThemeConfig.dayTextSize);
        ThemeConfig.applyTextColor(text, ThemeConfig.digitTextColor, ThemeConfig.digitColorAlpha);
        labelViews.add(text);
        return text;
    }

    /**
     * A blank bride or groom name replaces both with the defaults. Mode 1 builds one styled text
     * for the title view; any other mode spreads bride, groom and join word over the three title
     * views.
     */
    private void setCoupleNames(String brideName, String groomName, String joinWord, int mode) {
        if (!this.isAlive()) return;
        if (brideName.trim().equalsIgnoreCase("")
                || groomName.trim().equalsIgnoreCase("")) {
            brideName = getString(StringIds.default_bride_name);
            groomName = getString(StringIds.default_groom_name);
        }
        if (mode == 1) {
            CharSequence coupleNames = countDownModel.buildSpannable(brideName, groomName, joinWord, mode);
            titleText.setText(coupleNames);
        } else {
            titleText.setText(brideName);
            groomText.setText(groomName);
            brideText.setText(joinWord);

        }
    }

    private View createHoursView() {
        TextView text = new TextView(getApplicationContext());
        ThemeConfig.applyFont(text, ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
        text.setIncludeFontPadding(false);
        ThemeConfig.applyTextSize(text, ThemeConfig.digitTextSize);
        ThemeConfig.applyTextColor(text, ThemeConfig.digitTextColor, ThemeConfig.digitColorAlpha);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        labelViews.add(text);
        return text;
    }

    private View createMinutesView() {
        TextView text = new TextView(getApplicationContext());
        ThemeConfig.applyFont(text, ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
        text.setIncludeFontPadding(false);
        ThemeConfig.applyTextSize(text, ThemeConfig.digitTextSize);
        ThemeConfig.applyTextColor(text, ThemeConfig.digitTextColor, ThemeConfig.digitColorAlpha);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        labelViews.add(text);
        return text;
    }

    /**
     * A null path makes loadBackground use the model's background path; loadDesign schedules this
     * one second after a design is loaded.
     */
    private void refreshBackground() {
        setBackgroundImage(null);
    }

    /**
     * Cancelled picks and results without a URI are ignored. The image is decoded in full, then
     * shrunk so its longer side fits maxSize: 1920 px for the background and 800 px for photos.
     */
    private void handlePickedImage(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) return;
        Intent data = result.getData();
        if (data == null || data.getData() == null) return;
        Uri imageUri = data.getData();
        try {
            Toast.makeText(getApplicationContext(), getString(StringIds.loading_image), Toast.LENGTH_SHORT).show();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            int maxSize = pendingPickCode != 9272 ? 800 : 1920;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap scaled = null;
            // Downscale large images, keeping the aspect ratio
            if (width > maxSize || height > maxSize) {
                Log.d("xx_wdc_log", "===" + width + "===" + height);
                // Example: a 4000x3000 photo picked for a person has ratio 1.333, so width becomes
                // 800 and height 800/1.333 = 600; a 3000x4000 portrait gives width 600 and height
                // 800.
                float ratio = (float) width / height;
                int targetWidth = maxSize;
                int targetHeight = maxSize;
                if (ratio > 1.0F) {
                    targetHeight = (int) (maxSize / ratio);
                } else {
                    targetWidth = (int) (maxSize * ratio);
                }
                scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                bitmap.recycle();
            }
            // A failure to read EXIF keeps orientation 0, which gives no rotation. EXIF values 6,
            // 3 and 8 map to 90, 180 and 270 degrees; everything else leaves the image as is.
            int orientation = 0;
            try (InputStream stream = getContentResolver().openInputStream(imageUri)) {
                orientation = new ExifInterface(stream).getAttributeInt("Orientation", 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int rotation = orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0;
            // Every pick writes the same tmp.jpg in the working directory, overwriting the
            // previous one.
            String tempPath = StorageManager.getInstance().getWorkingDirectory() + File.separator + "tmp.jpg";
            File tempFile = new File(tempPath);
            boolean saved = false;
            try {
                FileOutputStream out = new FileOutputStream(tempFile);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                if (scaled != null) {
                    Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true)
                            .compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else {
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                            .compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                saved = true;
                out.close();
            } catch (FileNotFoundException e) {
                Log.d("xx_wdc_log", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("xx_wdc_log", "Error accessing file: " + e.getMessage());
            }
            // The file goes on to onImageChosen only when it was written and pendingPickCode is
            // one of the four pick codes; an unknown code returns quietly and a missing file shows
            // the load-failed toast.
            if (saved) {
                if (pendingPickCode != 9272 && pendingPickCode != 9273 && pendingPickCode != 9274 && pendingPickCode != 9275) {
                    return;
                }
                if (tempFile.exists()) {
                    onImageChosen(tempPath, pendingPickCode);
                    return;
                }
                Toast.makeText(getApplicationContext(), StringIds.image_load_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), StringIds.image_load_failed, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), StringIds.image_load_failed, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void applyLayoutOnLoad() {
        applyLayoutIfNeeded(currentTemplate);
    }

    private void onLayoutLoadedAgain() {
        applyLayoutIfNeeded(currentTemplate);
    }

    private void onHandleClicked(int viewId, View view) {
        onSelectedTapped(viewId);
    }

    /**
     * Crops only when the save flow emitted a value; for person and common photos the cropped
     * result then lands in handleCropResult.
     */
    private void onImageSaved(String path, int requestCode, Boolean saved) {
        if (saved != null) {
            cropImage(path, requestCode);
        }
    }

    /**
     * The background (9272) is stored and drawn at once. A person or common photo is stored, then
     * its save flow runs on the io scheduler with the result on the main thread, where
     * onImageSaved starts the crop. Both paths hide the progress indicator and mark the design
     * changed.
     */
    private void applyImageToSlot(int requestCode, String path) {
        if (requestCode == 9272) {
            countDownModel.setBgImagePath(path);
            countDownModel.setBgChanged(true);
            loadBackground(path);
        } else if (requestCode == 9273 || requestCode == 9274 || requestCode == 9275) {
            Single<Boolean> saveTask;
            if (requestCode == 9273) {
                countDownModel.setFirstPersonImagePath(path);
                countDownModel.setFirstPersonChanged(true);
                saveTask = countDownModel.saveFirstPersonPhotoFlow(Boolean.TRUE);
            } else if (requestCode == 9274) {
                countDownModel.setSecondPersonImagePath(path);
                countDownModel.setSecondPersonChanged(true);
                saveTask = countDownModel.saveSecondPersonPhotoFlow(Boolean.TRUE);
            } else {
                countDownModel.setCommonDpImagePath(path);
                countDownModel.setCommonDpChanged(true);
                saveTask = countDownModel.saveCommonDpPhotoFlow(Boolean.TRUE);
            }
            if (saveTask != null) {
                saveTask.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(saved -> onImageSaved(path, requestCode, (Boolean) saved),
                        error -> Toast.makeText(getApplicationContext(), StringIds.image_load_failed, Toast.LENGTH_SHORT).show());
            }
        }
        hideProgress();
        needsRefresh = true;
    }

    /**
     * Dispatches every bus event by type. Most branches change the model or the static
     * ThemeConfig, redraw the affected views and set needsRefresh; unrecognised types are ignored.
     */
    private void onEvent(Object event) {
        if (event instanceof ActivityResultEvent) {
            ActivityResultEvent resultEvent = (ActivityResultEvent) event;
            handleActivityResult(resultEvent.getRequestCode(), resultEvent.getResultCode(), resultEvent.getData());
        } else if (event instanceof PermissionResult) {
            PermissionResult permissionResult = (PermissionResult) event;
            // Only this screen's permission codes are handled, so results meant for other screens
            // on the same bus are skipped.
            if (permissionResult.getRequestCode() == 2121 || permissionResult.getRequestCode() == 2124
                    || permissionResult.getRequestCode() == 2128 || permissionResult.getRequestCode() == 2129
                    || permissionResult.getRequestCode() == 2130) {
                handlePermissionResult(permissionResult.getRequestCode(), permissionResult.getPermissions(), permissionResult.getGrantResults());
            }
        } else if (event instanceof PermissionRequestModel) {
            PermissionRequestModel permissionRequest = (PermissionRequestModel) event;
            showPermissionSnackbar(permissionRequest.getRequestCode(), permissionRequest.getPermission());
        } else if (event instanceof TargetPageModel) {
            if (((TargetPageModel) event).getTargetPage().trim().equalsIgnoreCase("Design")) {
                openGallery();
            }
        } else if (event instanceof CoupleModel) {
            CoupleModel couple = (CoupleModel) event;
            // The join word and line count come from the loaded design's config, so the names keep
            // that layout's title arrangement.
            updateCoupleNames(couple.getBrideName(), couple.getGroomName(), countDownModel.getDesign().getConfig().getNameJoiner(), (int) countDownModel.getDesign().getConfig().getNameLines());
        } else if (event instanceof DateModel) {
            onDateChanged(((DateModel) event).getDate());
        } else if (event instanceof TimeModel) {
            refreshWidget();
        } else if (event instanceof CountdownUiModel) {
            loadDesign(((CountdownUiModel) event).getUIData());
        } else if (event instanceof AudioPathModel) {
            // toggleMusic(FALSE) then applies the stored play flag, so when music is switched off
            // the newly started track is paused again.
            playMusic(((AudioPathModel) event).getAudioPath());
            toggleMusic(Boolean.FALSE);
        } else if (event instanceof TextEvent) {
            onTitleEdited(((TextEvent) event).getText());
        } else if (event instanceof BlankStateModel) {
            loadBackground(null);
        } else if (event instanceof NavigationModel) {
            // Navigation happens only when the save succeeded and asked for it; a failed save
            // shows a toast and stays on the page.
            NavigationModel saveStatus = (NavigationModel) event;
            if (saveStatus.getStatus()) {
                if (saveStatus.getNavigationStatus()) {
                    onDesignSaved();
                }
            } else {
                showErrorToast();
            }
        } else if (event instanceof StickerResetModel) {
            needsRefresh = true;
            ThemeConfig.applyBackground(stickerView, handleIndicator, digitsView, getApplicationContext());
        } else if (event instanceof SizeModel) {
            // The size goes to the element named by ThemeConfig.currentMetaName: the sticker size,
            // or the photo width on standard layouts, which resizes both photo views. Other
            // selections only mark the design changed.
            SizeModel sizeModel = (SizeModel) event;
            if (ThemeConfig.currentMetaName.equals(DynamicUiElement.META_STICKER_TAG)) {
                ThemeConfig.bgImageSize = sizeModel.getSize();
                ThemeConfig.layoutWithMargins(stickerView, handleIndicator, digitsView, getApplicationContext());
            } else if (ThemeConfig.currentMetaName.equals(DynamicUiElement.META_DP_TAG)
                    && AppActions.getInstance().isStandardLayout(currentTemplate.getConfig().getLayoutId())) {
                ThemeConfig.layoutWidth = sizeModel.getSize();
                ThemeConfig.sizeLayoutView(primaryDpView, handleIndicator, getApplicationContext(), currentTemplate.getConfig().getLayoutId());
                ThemeConfig.sizeLayoutView(secondDpView, handleIndicator, getApplicationContext(), currentTemplate.getConfig().getLayoutId());
            }
            needsRefresh = true;
        } else if (event instanceof ProgressModel) {
            ThemeConfig.bgImageAlpha = ((ProgressModel) event).getProgress();
            ThemeConfig.applyBackgroundDrawable(stickerView, getApplicationContext());
            needsRefresh = true;
        } else if (event instanceof ColorModel) {
            applyTextStyles();
            needsRefresh = true;
        } else if (event instanceof PercentProgressModel) {
            // Opacity and size events need a selection, because ThemeConfig applies them by the
            // selected view's id.
            if (selectedView != null) {
                PercentProgressModel opacity = (PercentProgressModel) event;
                ThemeConfig.applyColorById(selectedView.getId(), opacity.getProgress());
                applyTextStyles();
                needsRefresh = true;
            }
        } else if (event instanceof FontModel) {
            applyTextEffects();
            refreshTextStyles();
            needsRefresh = true;
        } else if (event instanceof DimensionModel) {
            if (selectedView != null) {
                needsRefresh = true;
                ThemeConfig.applySizeById(((DimensionModel) event).getSize(), selectedView.getId());
                refreshTextStyles();
            }
        } else if (event instanceof ProgressDismissModel) {
            hideProgress();
        } else if (event instanceof BackgroundChangedModel) {
            loadBackground(countDownModel.getBgImagePath());
        } else if (event instanceof RefreshDesignEvent) {
            reloadActivity();
        } else if (event instanceof CloseModel) {
            finish();
        }
    }

    private void requestStoragePermissions(String[] perms, int requestCode, View v) {
        ActivityCompat.requestPermissions(this, perms, requestCode);
    }

    /**
     * Groom and bride share the title's handle, so their handle is anchored on titleText.
     */
    private void showHandleForSelection() {
        if (selectedView.getId() == IdIds.txt_groom || selectedView.getId() == IdIds.txt_bride) {
            showHandleAt(titleText);
        } else {
            showHandleAt(selectedView);
        }
    }

    /**
     * The background drawable id is looked up by name; getIdentifier returns 0 when no drawable
     * has that name. Counter settings and per-element layouts are applied only when the design
     * config enables them. The template is stored before the delayed background refresh, whose
     * image load then leads to setupLayout.
     */
    private void loadDesign(CountdownState data) {
        if (!this.isAlive() || data == null) return;
        int bgId = getResources().getIdentifier(countDownModel.getTextData().getBgImageResourceName(), "drawable", getPackageName());
        ThemeConfig.applyThemeConfig(data.getConfig());
        if (data.getConfig().getDesignEnabled()) {
            ThemeConfig.applyCounterConfig(countDownModel.getTextData(), bgId);
            ThemeConfig.loadMetaValues(countDownModel.getLayouts());
        }
        currentTemplate = data;
        uiHandler.postDelayed(this::refreshBackground, 1000);
    }

    /**
     * A null path is replaced with the model's stored path for the slot, and 9274 draws into the
     * second photo view while the other slots use the primary one. Blank or "null" paths draw
     * nothing. Masked layouts (Eighteen, Twenty, TwentyOne, TwentyTwo) take precedence over
     * circleCrop, and non-circle photos on Sixteen and Seventeen get a dark colour filter.
     */
    private void loadImageSlot(String path, int personId, boolean circleCrop, String layoutId) {
        if (currentTemplate == null) return;
        if (path == null) {
            if (personId == 9273) {
                path = countDownModel.getFirstPersonPath();
            } else if (personId == 9274) {
                path = countDownModel.getSecondPersonPath();
            } else if (personId == 9275) {
                path = countDownModel.getCommonDpPath();
            }
        }
        if (!path.trim().equals("") && !path.trim().equals("null") && !path.startsWith("file:")) {
            if (!path.startsWith("android.resource:")) {
                path = "file://" + path;
            }
        }
        ImageView dpTarget = primaryDpView;
        if (personId == 9274) {
            dpTarget = secondDpView;
        }
        if (!path.trim().equals("") && !path.trim().equals("null")) {
            if (layoutId.equalsIgnoreCase("layoutEighteen")) {
                RequestOptions builder = new RequestOptions().transform(new MaskTransformation(DrawableIds.mask_layout_eighteen));
                // Memory and disk caching are both skipped, so a file rewritten at the same path,
                // such as a new crop, is read again instead of served from Glide's caches.
                Glide.with(this).load(path).apply(builder).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(dpTarget);
            } else if (layoutId.equalsIgnoreCase("layoutTwenty")) {
                RequestOptions builder = new RequestOptions().transform(new MaskTransformation(DrawableIds.mask_layout_twenty));
                Glide.with(this).load(path).apply(builder).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(dpTarget);
            } else if (layoutId.equalsIgnoreCase("layoutTwentyOne")) {
                RequestOptions builder = new RequestOptions().transform(new MaskTransformation(DrawableIds.mask_layout_twenty_one));
                Glide.with(this).load(path).apply(builder).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(dpTarget);
            } else if (layoutId.equalsIgnoreCase("layoutTwentyTwo")) {
                RequestOptions builder = new RequestOptions().transform(new MaskTransformation(DrawableIds.mask_layout_twenty_two));
                Glide.with(this).load(path).apply(builder).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(dpTarget);
            } else if (circleCrop) {
                Glide.with(this).load(path).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().into(dpTarget);
            } else {
                int shadowColor = Color.parseColor("#66000000");
                if (layoutId.equalsIgnoreCase("layoutSixteen") || layoutId.equalsIgnoreCase("layoutSeventeen")) {
                    Glide.with(this).load(path).skipMemoryCache(true).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new ColorFilterTransformation(shadowColor)).into(dpTarget);
                } else {
                    Glide.with(this).load(path).skipMemoryCache(true).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.NONE).into(dpTarget);
                }
            }
        }
    }

    /**
     * Blur uses ThemeConfig.blurRadius, forced to 0 when the model reports an invalid digit slot;
     * 0 or less loads without blur. A dark colour filter is applied in both cases.
     */
    private void loadBackground(String path) {
        if (currentTemplate == null) return;
        int blurLevel = ThemeConfig.blurRadius;

        if (!countDownModel.isDigitSlotValid()) blurLevel = 0;
        if (path == null) path = countDownModel.getBackgroundPath();
        if (!path.startsWith("file:")) {
            if (!path.startsWith("android.resource:")) {
                path = "file://" + path;
            }
        }
        if (!path.trim().equals("") && !path.trim().equals("null")) {
            int bgTint = Color.parseColor("#66000000");
            if (blurLevel <= 0) {
                // Passing this activity to the chain is what brings the results back into onResourceReady
                // and onLoadFailed.
                Glide.with(this).load(path).transition(DrawableTransitionOptions.withCrossFade(100)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(this).transform(new ColorFilterTransformation(bgTint)).into(backgroundView);
            } else {
                Glide.with(this).load(path).transition(DrawableTransitionOptions.withCrossFade(100)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BlurTransformation(this.getApplicationContext(), blurLevel), new ColorFilterTransformation(bgTint)).listener(this).into(backgroundView);
            }
        }
    }

    /**
     * Replaces any selection and resets the footer tabs first. The title tag selects all three
     * title views with the handle on titleText; the tag is written again at the end because the
     * select calls also overwrite it.
     */
    private void selectViewWithTag(View target, String typeName) {
        if (!this.isAlive() || target == null) return;
        clearSelection();
        footerMenu.resetTabs();
        if (typeName.equalsIgnoreCase(DynamicUiElement.META_TITLE_TAG)) {
            selectTextView(titleText, DynamicUiElement.META_TITLE_TAG, titleText);
            selectTextView(groomText, DynamicUiElement.META_TITLE_TAG, titleText);
            selectTextView(brideText, DynamicUiElement.META_TITLE_TAG, titleText);
        } else {
            selectTextView(target, typeName, target);
        }
        footerMenu.updateSelectionColors();
        ThemeConfig.currentMetaName = typeName;
    }

    /**
     * Runs only for a NavigationModel that reports success with navigation. Both branches end on
     * CountDownActivity: coming from EditActivity it is started here and FlaggedStateModel is
     * posted, otherwise navigateBack starts it.
     */
    private void onDesignSaved() {
        if (this.isAlive()){
            // After a save, later back presses no longer show the exit dialog for these changes.
            needsRefresh = Boolean.valueOf(false);
            if (sourceActivity != null && sourceActivity.trim().equalsIgnoreCase("EditActivity")) {
                startIntentAndFinish(new Intent(App.getAppContext(), CountDownActivity.class), false, "Design");
                EventBus.getInstance().post(new FlaggedStateModel(true));
            } else {
                handleBack(false, false);
            }
            try {
                Toast.makeText(getApplicationContext(), StringIds.design_saved, Toast.LENGTH_SHORT).show();
            } catch (Exception e){

            }

        }
    }

    /**
     * The text is stored in the model as the bottom text before it is shown, so a later save
     * includes it.
     */
    private void onTitleEdited(String text) {
        needsRefresh = true;
        countDownModel.setBottomText(text);
        setTitleText(text);
    }

    /**
     * Builds the layout only once, and only while the activity is alive; the placeholder is made
     * visible again after setupLayout has hidden it.
     */
    private void applyLayoutIfNeeded(CountdownState template) {
        if (this.isAlive() && activityRef.get() != null && !layoutLoaded) {
            setupLayout(template);
            if (placeholderView != null) placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A date picked by the user opens the time picker next (true), unlike the stored date shown
     * during setup.
     */
    private void onDateChanged(String updatedDate) {
        needsRefresh = true;
        setDateText(updatedDate, true);
    }

    /**
     * Delegates to onDrawableReady; returning false there lets Glide still place the image into
     * the view.
     */
    @Override
    public boolean onResourceReady(Drawable model, Object target, Target<Drawable> imgTarget, DataSource dataSource, boolean isFirstResource) {
        return onDrawableReady(model,target,imgTarget,dataSource,isFirstResource);
    }

    /**
     * This callback and onLoadFailed both post applyLayoutIfNeeded, so the layout gets built whether the
     * background loads or fails. The post runs the build after the current frame. layoutLoaded
     * limits it to one build.
     */
    public boolean onDrawableReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof BitmapDrawable) {
            android.graphics.Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            if (bitmap != null) {
                if (currentTemplate != null) {
                    if (backgroundView != null) {
                        backgroundView.post(() -> onLayoutLoadedAgain());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returning false lets Glide run its normal failure handling for the target.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (backgroundView != null) {
            backgroundView.post(() -> applyLayoutOnLoad());
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
           final  Throwable cropError = UCrop.getError(data);
        }
    }

    /**
     * A system back press behaves like the back button: leave directly, or ask first when there
     * are unsaved changes.
     */
    @Override
    public void onBackPressed() {
        handleBack(false, true);
    }
    /**
     * Taps other than the toolbar buttons close both slide-out panels. For editable elements, a
     * tap on the element already selected counts as a second tap; a tap on another element clears
     * the old selection and returns its id.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId != IdIds.btn_title && viewId != IdIds.btn_music && viewId != IdIds.btn_audio &&
                viewId != IdIds.btn_edit && viewId != IdIds.btn_pan_effect && viewId != IdIds.btn_background && viewId != IdIds.btn_themes) {
            hideTopPanel();
            hideBottomPanel();
        }
        int prevViewId = 0;
        if (selectedView != null && (view.getId() == IdIds.txt_title ||
                view.getId() == IdIds.txt_groom ||
                view .getId() == IdIds.txt_bride ||
                view.getId() == IdIds.img_sticker ||
                view.getId() == IdIds.img_primary_dp ||
                view.getId() == IdIds.img_second_dp ||
                view.getId() == IdIds.txt_date ||
                view.getId() == IdIds.txt_bottom ||
                view.getId() == IdIds.layout_digits ||
                view.getId() == IdIds.canvas_layout)) {

            // After a title selection, selectedView is brideText. A tap on titleText then clears
            // the selection and returns txt_bride, which the title branch accepts as a second tap,
            // so any of the three title views opens the names editor.
            if (selectedView.getId() != view.getId()) {
                prevViewId = clearSelection();
                footerMenu.resetTabs();
            } else {
                prevViewId = selectedView.getId();
            }
        }
        // The canvas tap always clears the selection and makes the background the selected
        // element.
        if (viewId == IdIds.canvas_layout) {
            clearSelection();
            footerMenu.resetTabs();
            selectView(canvasLayout, DynamicUiElement.META_BACKGROUND_TAG);
            footerMenu.updateSelectionColors();

        } else if (viewId == IdIds.img_sticker) {
            if (prevViewId == IdIds.img_sticker) {
                onSelectedTapped(prevViewId);
            } else {
                selectSticker(stickerView, DynamicUiElement.META_STICKER_TAG);
            }
            footerMenu.updateSelectionColors();
        } else if (viewId == IdIds.txt_title ||
                viewId == IdIds.txt_groom ||
                view .getId() == IdIds.txt_bride){
            if (prevViewId == IdIds.txt_title ||
                    prevViewId == IdIds.txt_groom ||
                    prevViewId == IdIds.txt_bride) {
                onSelectedTapped(prevViewId);
            }
            else {
                selectTextView(titleText, DynamicUiElement.META_TITLE_TAG, titleText);
                selectTextView(groomText, DynamicUiElement.META_TITLE_TAG, titleText);
                selectTextView(brideText, DynamicUiElement.META_TITLE_TAG, titleText);
            } footerMenu.updateSelectionColors();
        } else if (viewId == IdIds.layout_digits) {
            if (prevViewId == IdIds.layout_digits) {
                onSelectedTapped(prevViewId);
            } else {
                selectTextView(digitsView, DynamicUiElement.META_DIGIT_TAG, digitsView);
            } footerMenu.updateSelectionColors();
        } else if (viewId == IdIds.img_primary_dp) {
            if (prevViewId == IdIds.img_primary_dp) {
                onSelectedTapped(prevViewId);
            } else {
                // On two-photo layouts the primary view picks the first person (type 2); otherwise
                // it picks the common photo (type 4).
                if(currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTen") ||
                        currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwelve") ||
                        currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutThirteen") ||
                        currentTemplate.getConfig().getLayoutId().equalsIgnoreCase("layoutTwentyOne") ){
                    selectForPick(primaryDpView, 2, DynamicUiElement.META_DP_TAG);
                } else {
                    selectForPick(primaryDpView, 4, DynamicUiElement.META_DP_TAG);
                }
            }
            footerMenu.updateSelectionColors();
        } else if (viewId == IdIds.img_second_dp) {
            if (prevViewId == IdIds.img_second_dp) {
                onSelectedTapped(prevViewId);
            } else {
                    selectForPick(secondDpView, 3, DynamicUiElement.META_DP_TAG);
            } footerMenu.updateSelectionColors();
        } else if (viewId == IdIds.txt_date) {
            if (prevViewId == IdIds.txt_date) {
                onSelectedTapped(prevViewId);
            } else {
                selectTextView(dateText, DynamicUiElement.META_DATE_TAG, dateText);
            } footerMenu.updateSelectionColors();
        } else if (viewId == IdIds.txt_bottom) {
            if (prevViewId == IdIds.txt_bottom) {
                onSelectedTapped(prevViewId);} else{ if(bottomSlantText != null) {
                selectTextView(bottomSlantText, DynamicUiElement.META_BOTTOM_TAG, bottomSlantText);
            } else if(bottomArcText != null){
                selectTextView(bottomArcText, DynamicUiElement.META_BOTTOM_TAG, bottomArcText);
            }

            } footerMenu.updateSelectionColors();
        } else if (viewId == IdIds.fab_save) {
            saveDesign(true);
        } else if (viewId == IdIds.btn_back) {
            handleBack(false, true);
        } else if (viewId == IdIds.btn_edit) {
            toggleBottomPanel();
            hideTopPanel();
        } else if (viewId == IdIds.btn_title) {
            toggleTopPanel();
            hideBottomPanel();
        } else if (viewId == IdIds.btn_music) {
            toggleMusic(true);
        } else if (viewId == IdIds.btn_audio) {
            requestAudioPicker();
        } else if (viewId == IdIds.btn_background) {
            showPhotoSourceDialog();
        } else if (viewId == IdIds.btn_pan_effect) {
            toggleTheme(true);
        } else if (viewId == IdIds.btn_themes) {
            openThemes();
        }
    }

    /**
     * Startup order: the event subscription comes before the model load, and the handlers exist
     * before the events arrive. The layout is built later, once the loaded design's background has
     * finished loading or failed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference(this);
        setContentView(MenuIds.activity_design_count_down);
        navNext = getIntent().getStringExtra("nav_next");
        if (getIntent().getStringExtra("ARG_ACTIVITY_SOURCE") != null) {
            sourceActivity = getIntent().getStringExtra("ARG_ACTIVITY_SOURCE").trim();
        }
        subscribeEvents();
        countDownModel = new DesignSaver(getApplicationContext(), getString(StringIds.design_model_name));
        uiHandler = new Handler();
        tickHandler = new Handler();
        countDownModel.loadDesignAsync();
    }
    /**
     * Stops the tick and delayed refreshes, frees the player, and resets ThemeConfig's static
     * styling so the next screen starts from the defaults.
     */
    @Override
    public void onDestroy() {
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        if (tickHandler != null) tickHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ThemeConfig.resetDefaults();
        super.onDestroy();
        Glide.get(this).clearMemory();

    }
    /**
     * Music pauses whenever the screen leaves the foreground and resumes in onResume if the play
     * flag is on.
     */
    @Override
    public void onPause() {
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
        super.onPause();
    }
    /**
     * Before the layout is built the play flag may not be loaded yet, so music is only restarted
     * here once layoutLoaded is true.
     */
    @Override
    public void onResume() {
        trackScreen("Design Page");

        super.onResume();
        if (layoutLoaded){
            if(countDownModel.getMusicPlay())
                startMusicPlayer(countDownModel.getMusicPath());
        }

    }
}
