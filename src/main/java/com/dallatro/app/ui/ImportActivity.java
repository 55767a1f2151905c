/*
 * Runs a landing screen that counts down to a demo event three days ahead, with themed text,
 * looping background music, a filtered Ken Burns background and confetti that follows touches on
 * it. When the launch intent resolves to a Firebase Dynamic Link, it stops any running import and
 * export services, starts ImportFService in the foreground with the link URL and shows a
 * non-cancelable UrlStatusFragment. The proceed button, a NullStateModel on the EventBus, an
 * "import_completed" intent extra, or a saved user id when no link is pending all lead to
 * proceedToNextScreen, which proceedGuard lets act only once. Permission results and rationale
 * requests arrive as EventBus events routed by dispatchEvent, not through the activity callback. A
 * main-thread Handler polls CountdownCalculator once a second from onCreate until onDestroy clears
 * it.
 */
package com.dallatro.app.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.backup.CountdownCalculator;
import app.backup.FontRenderer;
import app.backup.PrefsHelper;
import app.backup.ThemeConfig;

import app.ui.BaseActivity;

import app.editor.UrlStatusFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import com.plattysoft.leonids.ParticleSystem;

import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.RawIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.IdIds;

import events.EventBus;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.dallatro.app.customview.SlantingTextView;
import com.dallatro.app.reactive.models.NullStateModel;
import com.dallatro.app.reactive.models.PermissionRequestModel;
import com.dallatro.app.reactive.models.PermissionResultEvent;
import com.dallatro.app.services.ExportFService;
import com.dallatro.app.services.ImportFService;
import com.dallatro.app.ui.countdown.CountDownActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ImportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three lists are filled in onCreate and styled as groups in setupSwitchers. labelViews
     * holds the four unit labels plus the date text. numberViews holds the message text and three
     * number views. slantingViews holds the three slanting titles.
     */
    private final ArrayList<TextView> labelViews = new ArrayList<>();
    private final ArrayList<TextView> numberViews = new ArrayList<>();
    private final ArrayList<TextView> slantingViews = new ArrayList<>();
    /**
     * Each switcher gets a view factory and its own in and out animations in setupSwitchers, and
     * only the countdown tick changes its text.
     */
    private TextSwitcher daysSwitcher;
    private TextSwitcher hoursSwitcher;
    private TextSwitcher minutesSwitcher;
    private TextSwitcher secondsSwitcher;
    private SlantingTextView slantTextTop;
    private SlantingTextView slantTextBottom;

    /**
     * Replaced on every ACTION_DOWN, so move and up events act on the emitter of the current
     * gesture.
     */
    private ParticleSystem particleEmitter;
    private SlantingTextView slantTextMiddle;
    private MediaPlayer backgroundMusic;
    /**
     * Holds the repeating countdown runnable. onDestroy removes every callback it has queued.
     */
    private Handler timerHandler;

    /**
     * The text each switcher last showed. A tick calls setText, and so runs the switch animation,
     * only when its value differs. They start empty, so the first tick sets all four switchers.
     */
    private String daysValue = "";
    private String hoursValue = "";
    private String minutesValue = "";
    private String secondsValue = "";

    /**
     * Starts true and is cleared on the first pass through proceedToNextScreen, so later calls
     * from the button, the bus or the intent extra do nothing.
     */
    private Boolean proceedGuard = true;
    private ImageView logoImage;
    private View fadeOverlay;
    /**
     * Package-private so ImportAnimationListener can show it when the overlay fade-in ends.
     */
    View loadingView;
    private View snackbarAnchor;
    private TextView messageText;
    /**
     * Link from the latest dynamic-link result, reset to null on each result. It is read again
     * when a granted permission result arrives, to retry the import.
     */
    private Uri importUri;

    /**
     * Factory for the days switcher, which calls it to build its child views. It differs from the
     * other factories only in sizing its text with dayTextSize.
     */
    private View createDayView() {
        TextView v = new TextView(getApplicationContext());
        ThemeConfig.applyFont(v, ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
        v.setIncludeFontPadding(false);
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        ThemeConfig.applyTextSize(v, ThemeConfig.dayTextSize);
        v.setTextColor(Color.parseColor(ThemeConfig.digitTextColor));
        return v;
    }

    private View createHourView() {
        TextView v = new TextView(getApplicationContext());
        ThemeConfig.applyFont(v, ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
        v.setIncludeFontPadding(false);
        ThemeConfig.applyTextSize(v, ThemeConfig.digitTextSize);
        v.setTextColor(Color.parseColor(ThemeConfig.digitTextColor));
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        return v;
    }

    private View createMinuteView() {
        TextView v = new TextView(getApplicationContext());
        ThemeConfig.applyFont(v, ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
        v.setIncludeFontPadding(false);
        ThemeConfig.applyTextSize(v, ThemeConfig.digitTextSize);
        v.setTextColor(Color.parseColor(ThemeConfig.digitTextColor));
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        return v;
    }

    /**
     * Same as the hour and minute factories except that the seconds digits use secondsTextColor.
     */
    private View createSecondView() {
        TextView v = new TextView(getApplicationContext());
        ThemeConfig.applyFont(v, ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
        v.setIncludeFontPadding(false);
        ThemeConfig.applyTextSize(v, ThemeConfig.digitTextSize);
        v.setTextColor(Color.parseColor(ThemeConfig.secondsTextColor));
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        return v;
    }

    /**
     * On ACTION_DOWN it builds an emitter of at most 100 particles, each living 800 ms, and emits
     * 40 per second at the touch point. ACTION_MOVE moves the emit point and ACTION_UP stops
     * emission, letting live particles finish. Other actions are ignored. Returning true consumes
     * the event, so the view keeps receiving the move and up events of the gesture.
     */
    private boolean handleConfettiTouch(View v, MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                particleEmitter = new ParticleSystem(this, 100, DrawableIds.confettiDrawable, 800L);
                particleEmitter.setScaleRange(0.7f, 1.3f);
                particleEmitter.setSpeedRange(0.05f, 0.1f);
                particleEmitter.setRotationSpeedRange(90f, 180f);
                particleEmitter.setFadeOut(200L, new AccelerateInterpolator());
                particleEmitter.emit((int) evt.getX(), (int) evt.getY(), 40);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                particleEmitter.updateEmitPoint((int) evt.getX(), (int) evt.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                particleEmitter.stopEmitting();
                break;
            }
        }
        return true;
    }

    /**
     * A null result means the intent carried no dynamic link. In that case it moves on only if a
     * user id is already saved, and otherwise the screen stays. importUri is cleared first so a
     * stale link is never reused by a later permission result.
     */
    private void onImportResult(PendingDynamicLinkData pendingLink) {
        importUri = null;
        if (pendingLink != null) {
            importUri = pendingLink.getLink();
            try {
                // Keeps the screen awake while the import runs. Any exception from addFlags is
                // swallowed so it cannot stop the import from starting.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ignored) {
            }
            if (importUri != null) {
                startImportAndShowDialog();
            }
        } else if (getSavedUserId() != null) {
            proceedToNextScreen();
        }
    }

    private static void onImportError(Exception e) {
        // Failures to resolve the link are ignored
    }

    /**
     * Routes bus events by their runtime type. Any other event type is ignored.
     */
    private void dispatchEvent(Object evt) {
        if (evt instanceof NullStateModel) {
            proceedToNextScreen();
        } else if (evt instanceof PermissionResultEvent) {
            PermissionResultEvent pe = (PermissionResultEvent) evt;
            onPermissionResult(pe.getRequestCode(), pe.getPermissions(), pe.getGrantResults());
        } else if (evt instanceof PermissionRequestModel) {
            PermissionRequestModel pm = (PermissionRequestModel) evt;
            showPermissionSnackbar(pm.getRequestCode(), pm.getPermission());
        }
    }

    /**
     * Makes the overlay visible and fades it in. ImportAnimationListener then shows loadingView
     * when the fade ends.
     */
    private void showFadeOverlay() {
        if (fadeOverlay != null) {
            fadeOverlay.setVisibility(View.VISIBLE);
        }
        Animation anim = AnimationUtils.loadAnimation(this, AttrIds.fadeIn);
        fadeOverlay.startAnimation(anim);
        anim.setAnimationListener(new ImportAnimationListener(this));
    }

    private void requestImportPermissions(String[] perms, int requestCode, View anchor) {
        ActivityCompat.requestPermissions(this, perms, requestCode);
    }

    private void openCountDown() {
        // Both destinations go through startIntentAndFinish with false and the "Import" tag.
        startIntentAndFinish(new Intent(getApplicationContext(), CountDownActivity.class), false, "Import");
    }

    private void openSetupPage() {
        startIntentAndFinish(new Intent(getApplicationContext(), EditActivity.class), false, "Import");
    }

    /**
     * Writes a fixed user id, then picks the next screen. counter_created is read only when
     * marriage_id is non-blank, and only "yes" in any case leads to CountDownActivity. For
     * example, with a blank marriage_id, counterCreated stays "" and the setup page opens.
     */
    private void proceedToNextScreen() {
        if (proceedGuard) {
            proceedGuard = false;
            // Storing a user id makes getSavedUserId non-null, which changes how onStart and
            // onImportResult behave on later launches.
            PrefsHelper.putPref("user_id", "111", getApplicationContext());
            String marriageId = PrefsHelper.getPref("marriage_id", getApplicationContext());
            String counterCreated = "";
            if (marriageId != null && !marriageId.trim().equals("")) {
                counterCreated = PrefsHelper.getPref("counter_created", getApplicationContext());
            }
            if (counterCreated.equalsIgnoreCase("yes")) {
                logEvent("login", "entered_to_countdown", "get_started_btn_click");
                openCountDown();
            } else {
                logEvent("sign_up", "nav_to_setup_page", "get_started_btn_click");
                openSetupPage();
            }
        }
    }

    /**
     * Skipped when MediaPlayer.create failed in onCreate or onDestroy has already released the
     * player.
     */
    private void startBackgroundMusic() {
        if (backgroundMusic != null) {
            backgroundMusic.start();
            backgroundMusic.setLooping(true);
        }
    }

    /**
     * Resolves the launch intent through Firebase Dynamic Links. Both listeners are registered
     * with this activity as their scope. Success passes possibly-null link data to onImportResult,
     * and failures are dropped.
     */
    private void observeImportIntent() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, result -> onImportResult(result))
                .addOnFailureListener(this, e -> onImportError(e));
    }

    /**
     * Events are observed on the main thread so dispatchEvent can touch views directly. The
     * subscription goes into the inherited disposables container.
     */
    private void observeUserEvents() {
        disposables.add(EventBus.getInstance()
                .events()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> dispatchEvent(event)));
    }

    private void startImportAndShowDialog() {
        if (importUri != null) {
            startImportService(importUri.toString());
            showExportDialog(importUri.toString());
        }
    }

    /**
     * Waits one second after the background image is ready before fading in the overlay. It does
     * nothing if the activity is no longer alive when the image arrives.
     */
    private void scheduleFadeIn() {
        if (!isAlive()) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFadeOverlay();
            }
        }, 1000);
    }

    /**
     * Made non-cancelable so back presses and outside taps cannot dismiss the import status
     * dialog.
     */
    private void showExportDialog(String url) {
        DialogFragment dialog = UrlStatusFragment.newInstance(url);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "export_countdown_dialog");
    }

    /**
     * Shows an indefinite snackbar whose retry action asks again for the given permissions with
     * the same request code. It is skipped when the activity is gone or the layout has no anchor
     * view.
     */
    private void showPermissionSnackbar(int requestCode, String[] perms) {
        if (!isAlive() || snackbarAnchor == null) {
            return;
        }
        Snackbar.make(snackbarAnchor, StringIds.permissionRationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(StringIds.retryAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestImportPermissions(perms, requestCode, v);
                    }
                })
                .show();
    }

    /**
     * Applies fonts, then sizes, then colors to the three view groups, and sizes and backgrounds
     * the logo. It then installs the switcher factories before the animations. A TextSwitcher
     * needs its factory-built children before setText. The first countdown tick comes 1000 ms
     * after onCreate, and this method runs before onCreate returns.
     */
    private void setupSwitchers() {
        ThemeConfig.applyFontsToList(numberViews, getApplicationContext());
        ThemeConfig.applyFontsToList(slantingViews, getApplicationContext());
        ThemeConfig.applyFontsToList(labelViews, getApplicationContext());

        ThemeConfig.sizeImageAndPosition(logoImage, null, getApplicationContext());
        ThemeConfig.applyTitleSizes(slantingViews);
        ThemeConfig.applyDigitSizes(numberViews);
        ThemeConfig.applyLabelSizes(labelViews);

        ThemeConfig.applyCounterColors(numberViews);
        ThemeConfig.applyCounterColors(labelViews);
        ThemeConfig.applyCounterColors(slantingViews);
        ThemeConfig.applyBackgroundDrawable(logoImage, getApplicationContext());
        ThemeConfig.applyBackground(logoImage, null, null, getApplicationContext());

        daysSwitcher.setFactory(() -> createDayView());
        hoursSwitcher.setFactory(() -> createHourView());
        minutesSwitcher.setFactory(() -> createMinuteView());
        secondsSwitcher.setFactory(() -> createSecondView());

        // Every switcher gets its own freshly loaded enter and exit Animation instead of sharing
        // one object among four views that may animate at the same moment.
        Animation daysIn = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.enterAnimation);
        Animation daysOut = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.exitAnimation);

        Animation hoursIn = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.enterAnimation);
        Animation hoursOut = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.exitAnimation);

        Animation minutesIn = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.enterAnimation);
        Animation minutesOut = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.exitAnimation);

        Animation secondsIn = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.enterAnimation);
        Animation secondsOut = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.exitAnimation);

        daysSwitcher.setInAnimation(daysIn);
        daysSwitcher.setOutAnimation(daysOut);

        hoursSwitcher.setInAnimation(hoursIn);
        hoursSwitcher.setOutAnimation(hoursOut);

        minutesSwitcher.setInAnimation(minutesIn);
        minutesSwitcher.setOutAnimation(minutesOut);

        secondsSwitcher.setInAnimation(secondsIn);
        secondsSwitcher.setOutAnimation(secondsOut);
    }

    /**
     * Returns the trimmed stored id, or null when it is missing or blank. For example, " 111 "
     * gives "111" and "   " gives null.
     */
    private String getSavedUserId() {
        String userId = PrefsHelper.getPref("user_id", getApplicationContext());
        if (userId == null || userId.trim().equals("")) {
            return null;
        }
        return userId.trim();
    }

    @Override
    public void onBackPressed() {
        // Logged before super so the event is recorded before the activity finishes.
        logEvent("exit_import_page_wo_enter", "exit_app_wo_enter", "quit_app_back_press");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdIds.proceedButton) {
            proceedToNextScreen();
        }
    }

    /**
     * Binds views and groups them for styling, starts the logo animation and the background load,
     * fixes the event time, and starts the countdown loop. It ends with theming and the two event
     * sources.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(MenuIds.importLayout);
        findViewById(IdIds.contentContainer).setVisibility(View.VISIBLE);
        snackbarAnchor = findViewById(IdIds.snackbarAnchor);

        TextView daysLabel = (TextView) findViewById(IdIds.labelOne);
        TextView hoursLabel = (TextView) findViewById(IdIds.labelTwo);
        TextView minutesLabel = (TextView) findViewById(IdIds.labelThree);
        TextView secondsLabel = (TextView) findViewById(IdIds.labelFour);

        daysSwitcher = (TextSwitcher) findViewById(IdIds.daysSwitcher);
        hoursSwitcher = (TextSwitcher) findViewById(IdIds.hoursSwitcher);
        minutesSwitcher = (TextSwitcher) findViewById(IdIds.minutesSwitcher);
        secondsSwitcher = (TextSwitcher) findViewById(IdIds.secondsSwitcher);

        TextView daysNumber = (TextView) findViewById(IdIds.numberOne);
        TextView hoursNumber = (TextView) findViewById(IdIds.numberTwo);
        TextView minutesNumber = (TextView) findViewById(IdIds.numberThree);

        FontRenderer renderer = FontRenderer.getInstance(getApplicationContext());
        // messageText is the view returned by FontRenderer after it applies its typeface, and is
        // used later as a snackbar anchor.
        messageText = renderer.applySlantingTypeface(findViewById(IdIds.messageText), false);

        loadingView = findViewById(IdIds.loadingView);

        slantTextTop = (SlantingTextView) findViewById(IdIds.slantTextTop);
        slantTextMiddle = (SlantingTextView) findViewById(IdIds.slantTextMiddle);
        slantTextBottom = (SlantingTextView) findViewById(IdIds.slantTextBottom);

        TextView dateText = (TextView) findViewById(IdIds.dateText);

        labelViews.add(daysLabel);
        labelViews.add(hoursLabel);
        labelViews.add(minutesLabel);
        labelViews.add(secondsLabel);
        labelViews.add(dateText);

        numberViews.add(messageText);
        numberViews.add(daysNumber);
        numberViews.add(hoursNumber);
        numberViews.add(minutesNumber);

        slantingViews.add(slantTextTop);
        slantingViews.add(slantTextMiddle);
        slantingViews.add(slantTextBottom);

        MaterialButton proceedButton = (MaterialButton) findViewById(IdIds.proceedButton);
        proceedButton.setOnClickListener(this);

        TextView legalText = (TextView) findViewById(IdIds.legalText);
        legalText.setMovementMethod(LinkMovementMethod.getInstance());

        // MediaPlayer.create returns null when the resource cannot be prepared, which is why every
        // later use checks for null.
        backgroundMusic = MediaPlayer.create(this, RawIds.backgroundTrack);

        KenBurnsView bgImage = (KenBurnsView) findViewById(IdIds.backgroundImage);
        fadeOverlay = findViewById(IdIds.fadeOverlay);
        logoImage = (ImageView) findViewById(IdIds.logoImage);

        Animation logoAnim = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.logoAnimation);
        logoImage.startAnimation(logoAnim);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Stretches the background image to fill its parent with no margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        bgImage.setLayoutParams(params);
        bgImage.requestLayout();

        bgImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                return handleConfettiTouch(v, evt);
            }
        });

        // Kept hidden until the background load settles. On success, scheduleFadeIn reveals it
        // with a fade one second later. On failure, it becomes visible at once, and with no
        // animation listener loadingView is never shown.
        fadeOverlay.setVisibility(View.GONE);

        // Skips the memory cache but lets Glide choose disk caching, and applies a color filter to
        // the image. The listener returns false from both callbacks, so Glide still puts the
        // result into bgImage.
        Glide.with(this).load(DrawableIds.backgroundUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true)
                .priority(Priority.NORMAL)
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model,
                                                   Target<android.graphics.drawable.Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        return onDrawableReady(resource, model, target,
                                dataSource, isFirstResource);
                    }

                    public boolean onDrawableReady(
                            android.graphics.drawable.Drawable drawable, Object model,
                            Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean firstResource) {
                        scheduleFadeIn();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                        if (fadeOverlay != null) {
                            fadeOverlay.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                })
                .transform(new ColorFilterTransformation(Color.parseColor("#A6000000")))
                .into(bgImage);

        // The event is always now plus three calendar days at the current time of day. It is shown
        // with a long default-locale format and handed to CountdownCalculator as "yyyy-MM-dd
        // HH:mm:ss".
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 3);
        Date date = cal.getTime();

        dateText.setText(new SimpleDateFormat("EEEE dd MMMM yyyy").format(date));
        String dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        CountdownCalculator.getInstance().setEventDateTime(dt);

        String text = getString(StringIds.brideLabel) + " \n&\n" + getString(StringIds.groomLabel);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(0.7f), getString(StringIds.brideLabel).length(),
                getString(StringIds.brideLabel).length() + 3, 33);

        slantTextTop.setText(getString(StringIds.brideLabel));
        slantTextMiddle.setText(getString(StringIds.groomLabel));
        slantTextBottom.setText(getString(StringIds.footerText));

        // Refreshes the countdown digits once a second
        timerHandler = new Handler();
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Entries 0 to 3 feed the days, hours, minutes and seconds switchers. A null
                    // entry 4 pins every unit to "00" and hides the loading view and message text.
                    // Any exception, including a list with fewer than five entries, is only
                    // printed.
                    ArrayList<String> parts = CountdownCalculator.getInstance().getCountdownParts();
                    // Case-insensitive comparison against the last shown text. Unchanged units are
                    // not reset, so only changing digits animate each second.
                    if (!parts.get(0).equalsIgnoreCase(daysValue)) {
                        daysValue = parts.get(0);
                        daysSwitcher.setText(daysValue);
                    }
                    if (!parts.get(1).equalsIgnoreCase(hoursValue)) {
                        hoursValue = parts.get(1);
                        hoursSwitcher.setText(hoursValue);
                    }
                    if (!parts.get(2).equalsIgnoreCase(minutesValue)) {
                        minutesValue = parts.get(2);
                        minutesSwitcher.setText(minutesValue);
                    }
                    if (!parts.get(3).equalsIgnoreCase(secondsValue)) {
                        secondsValue = parts.get(3);
                        secondsSwitcher.setText(secondsValue);
                    }
                    if (parts.get(4) == null) {
                        if (!daysValue.equalsIgnoreCase("00")) {
                            daysValue = "00";
                            daysSwitcher.setText(daysValue);
                        }
                        if (!hoursValue.equalsIgnoreCase("00")) {
                            hoursValue = "00";
                            hoursSwitcher.setText(hoursValue);
                        }
                        if (!minutesValue.equalsIgnoreCase("00")) {
                            minutesValue = "00";
                            minutesSwitcher.setText(minutesValue);
                        }
                        if (!secondsValue.equalsIgnoreCase("00")) {
                            secondsValue = "00";
                            secondsSwitcher.setText(secondsValue);
                        }
                        loadingView.setVisibility(View.GONE);
                        messageText.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rescheduled after the try block so a failing tick does not end the loop, which
                // stops only when onDestroy clears the handler.
                timerHandler.postDelayed(this, 1000);
            }
        }, 1000);

        // "import_completed" moves on right away. The extra is removed after the check, whatever
        // its value.
        if (getIntent().getStringExtra("source_event") != null) {
            if (getIntent().getStringExtra("source_event").equalsIgnoreCase("import_completed")) {
                proceedToNextScreen();
            }
            getIntent().removeExtra("source_event");
        }

        // The event bus and dynamic-link listeners are attached last, after every view they may
        // touch is bound and styled.
        setupSwitchers();
        observeUserEvents();
        observeImportIntent();
    }

    @Override
    public void onDestroy() {
        // Dropping queued callbacks stops the tick from updating views after destruction. Nulling
        // the player makes the later null checks skip it.
        timerHandler.removeCallbacksAndMessages(null);
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        super.onDestroy();
        // Glide ends this screen's pending loads with the activity, so the load listener cannot
        // schedule the fade afterwards; the memory cache is freed here.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onPause() {
        // Music is paused here and restarted by onStart only while no user id is saved.
        if (backgroundMusic != null) {
            backgroundMusic.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("Import Page");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Progress is hidden and music started only for a user with no saved id.
        if (getSavedUserId() == null) {
            hideProgress();
            startBackgroundMusic();
        }
    }

    /**
     * Handles only request code 2125. An empty result or a first permission not granted shows a
     * short denial snackbar on messageText. A grant with a pending link retries the import start
     * and dialog. Any other code goes to the superclass handler.
     */
    private void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2125) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(messageText, StringIds.permissionDeniedMessage, -1).show();
            } else if (importUri != null) {
                startImportService(importUri.toString());
                showExportDialog(importUri.toString());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stops any running ImportFService and ExportFService first, so a new import never overlaps an
     * earlier import or export. It then starts the import as a foreground service with the URL
     * under ARG_URL.
     */
    private void startImportService(String urlString) {
        Intent importIntent = new Intent(getApplicationContext(), ImportFService.class);
        stopService(importIntent);

        Intent exportIntent = new Intent(getApplicationContext(), ExportFService.class);
        stopService(exportIntent);

        importIntent.putExtra("ARG_URL", urlString);
        ContextCompat.startForegroundService(getApplicationContext(), importIntent);
    }
}
