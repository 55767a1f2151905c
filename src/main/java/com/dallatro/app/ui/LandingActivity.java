/*
 * Runs the landing screen. A user with a stored non-blank user id is routed on at once. A new user
 * sees an animated countdown to a moment three days ahead, rotating quotes, touch-driven particles
 * over a panning background and optional looping music. bindViews wires the views and starts a
 * once-per-second handler loop that pulls remaining time from CountdownCalculator; configureViews,
 * called at its end, installs the switcher factories before that loop's first tick. The
 * get-started button, an event-bus NullStateModel and onCreate all lead to onGetStartedClicked,
 * which stores a user id and then picks setup, countdown or a storage-migration dialog.
 */
package com.dallatro.app.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.editor.UpdateStatusFragment;

import app.backup.CountdownCalculator;
import app.backup.FontRenderer;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.backup.ThemeConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.RawIds;
import app.res.StringIds;

import app.ui.BaseActivity;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import events.EventBus;
import transformations.ColorOverlayTransformation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.material.button.MaterialButton;
import com.plattysoft.leonids.ParticleSystem;
import com.dallatro.app.customview.SlantingTextView;
import com.dallatro.app.reactive.models.NullStateModel;
import com.dallatro.app.ui.countdown.CountDownActivity;

import listeners.StorageMigrationListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Acts as the click listener for the get-started and sound buttons. As a StorageMigrationListener,
 * its close callback continues the routing.
 */
public class LandingActivity extends BaseActivity implements View.OnClickListener,
		StorageMigrationListener {

	/**
	 * Package-private, like quoteSwitcher, so AnimationRevealListener can make them visible after
	 * the overlay fade. Both stay null when bindViews was skipped for a returning user.
	 */
	View countdownContainer;
	TextSwitcher quoteSwitcher;
    private SlantingTextView dayLabel;
    private SlantingTextView monthLabel;
    private SlantingTextView yearLabel;
	private TextSwitcher daysSwitcher;
	private TextSwitcher hoursSwitcher;
	private TextSwitcher minutesSwitcher;
	private TextSwitcher secondsSwitcher;

	/**
	 * Groups handed to ThemeConfig for bulk styling: here the four digit text views plus the date
	 * line; unitViews holds the three captions and accentViews the three slanted date labels.
	 */
	private final ArrayList numberViews = new ArrayList();
	private final ArrayList unitViews = new ArrayList();
	private final ArrayList accentViews = new ArrayList();

	private  View startOverlay;
	private  View loadingOverlay;
	private ParticleSystem particleSystem;
    /**
     * Last string shown in each digit switcher. Starting empty makes the first tick set every
     * switcher; later ticks call setText, and so animate, only when a value changes.
     */
    private String daysValue = "";
    private String hoursValue = "";
    private String minutesValue = "";
    private String secondsValue = "";
    /**
     * One-shot guard for onGetStartedClicked. Once cleared, later triggers in this activity
     * instance do nothing, so the button, the event bus and onCreate cannot start navigation
     * twice.
     */
    private Boolean navKey = true;
    private MediaPlayer backgroundPlayer;
    /**
     * Starts muted, so no music plays until the user taps the sound button.
     */
    private boolean musicMuted = true;
    private ImageButton soundButton;
	/**
	 * Counts handler ticks for quote rotation; the loop in bindViews resets it every 15 ticks.
	 */
	private long elapsedTicks;
	/**
	 * Holds the counter_created preference read in onGetStartedClicked until proceedToNextScreen
	 * uses and clears it.
	 */
	private String counterState = "";

	private SlantingTextView bannerTextView;
	private ImageView spinnerImage;
	/**
	 * Kept so onDestroy can remove the self-reposting countdown runnable; null when bindViews
	 * never ran.
	 */
	private Handler countdownHandler;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(MenuIds.activityLanding);

		// onGetStartedClicked writes the user id, so a stored id means get-started already
		// happened once; the landing UI is not bound and routing starts immediately.
		if (this.getSavedUserId() != null){
            this.onGetStartedClicked();
        }
		else {
			findViewById(IdIds.landingContent).setVisibility(View.VISIBLE);
			this.bindViews();
		}

		// Subscribed in both branches so a NullStateModel event can trigger get-started either
		// way.
		this.subscribeToEvents();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing all callbacks stops the countdown loop, which otherwise keeps reposting itself
		// every second after destruction.
		if (this.countdownHandler != null) {
			this.countdownHandler.removeCallbacksAndMessages(null);
		}
		if (this.backgroundPlayer != null) {
			this.backgroundPlayer.release();
			this.backgroundPlayer = null;
		}
		Glide.get(this).clearMemory();
	}

	@Override
	public void onPause(){
		// Music pauses whenever the screen leaves the foreground; onResume decides whether to
		// start it again.
		this.pauseMusic();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.trackScreen("Landing Page");

		// Only the landing-UI path has progress and music to restore; with a saved user id,
		// onCreate has already begun routing.
		if (this.getSavedUserId() == null){
		    this.hideProgress();
		    // While muted this only pauses, which does nothing without a player. When unmuted, a
		    // paused player is not playing, so it is released and a new one starts the track from
		    // the beginning.
		    this.toggleMusicPlayback();
        }
	}

	@Override
	public void onBackPressed() {
		this.logEvent("exit_land_page_wo_enter", "exit_app_wo_enter", "quit_app_back_press");
		super.onBackPressed();
	}

	@Override
	public void onSecondaryActionClicked() {
		// The send intent is built only while the activity is alive, and a chooser wraps it so the
		// user picks the mail app.
		if (this.isAlive()){
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent
					.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					this.getString(StringIds.feedbackSubject));
			emailIntent.putExtra(Intent.EXTRA_TEXT,
					this.getString(StringIds.feedbackBody));
			startActivity(Intent
					.createChooser(emailIntent, this.getString(StringIds.feedbackChooserTitle)));
		}
	}

	@Override
	public void onMigrationFailed() {

	}

	@Override
	public void onMigrationClosed() {
		this.proceedToNextScreen();
	}

	@Override
	public void onClick(final View v) {

		if (v.getId() == IdIds.getStartedButton) {
			this.onGetStartedClicked();
		} else if (v.getId() == IdIds.soundButton) {
			this.onSoundToggleClicked();
		}

	}

	/**
	 * Styles the bound views through ThemeConfig and installs the TextSwitcher factories and
	 * animations. It needs bindViews to have filled the view fields and lists first, and must
	 * finish before the first countdown tick calls setText on a switcher.
	 */
	private void configureViews() {
        // Configuring Colors
        ThemeConfig.applyColors(this.unitViews, this.getApplicationContext());
        ThemeConfig.applyColors(this.accentViews, this.getApplicationContext());
        ThemeConfig.applyColors(this.numberViews, this.getApplicationContext());
		ThemeConfig.applyTypeface(this.bannerTextView, ThemeConfig.counterFontName,
				ThemeConfig.titleTextSize, this.getApplicationContext());
		ThemeConfig.tintImage(this.spinnerImage, null, this.getApplicationContext());
		// Configuring Fonts
		ThemeConfig.styleAccentViews(this.accentViews);
		ThemeConfig.styleUnitViews(this.unitViews);
		ThemeConfig.styleNumberViews(this.numberViews);
		ThemeConfig.applyTextSize(this.bannerTextView, ThemeConfig.titleTextSize);
		ThemeConfig.applyCommonStyle(this.unitViews);
		ThemeConfig.applyCommonStyle(this.numberViews);
		ThemeConfig.applyCommonStyle(this.accentViews);
		ThemeConfig.applyBannerColors(this.bannerTextView, ThemeConfig.themeTextColor,
				ThemeConfig.counterTextAlpha);
		ThemeConfig.styleSpinner(this.spinnerImage, this.getApplicationContext());
		ThemeConfig.applySpinnerBackground(this.spinnerImage, null, null, this.getApplicationContext());

		// setFactory builds the switcher's two child TextViews right away, so every quote view
		// gets this font, colour, centring and a three-line limit with a trailing ellipsis.
		this.quoteSwitcher.setFactory(() -> {
			TextView view = new TextView(getApplicationContext());
			ThemeConfig.applyTypeface(view, ThemeConfig.counterFontName,
					ThemeConfig.quotesTextSize, getApplicationContext());
			ThemeConfig.applyTextSize(view, ThemeConfig.quotesTextSize);
			view.setTextColor(Color.parseColor(ThemeConfig.themeTextColor));
			view.setGravity(Gravity.CENTER_HORIZONTAL);
			view.setPadding(5, 5, 5, 5);
			view.setMaxLines(3);
			view.setEllipsize(TextUtils.TruncateAt.END);
			return view;
		});

		quoteSwitcher.setInAnimation(getApplicationContext(), AttrIds.quoteIn);
		quoteSwitcher.setOutAnimation(getApplicationContext(),
				AttrIds.quoteOut);

		// Days takes its size from dayTextSize, while hours, minutes and seconds use
		// digitTextSize; seconds alone uses secondsTextColor.
		this.daysSwitcher
				.setFactory(() -> {
					TextView viewDays = new TextView(
							getApplicationContext());
					ThemeConfig.applyTypeface(viewDays,
							ThemeConfig.digitFont, ThemeConfig.digitTextSize, getApplicationContext());
					viewDays.setIncludeFontPadding(false);
					viewDays.setGravity(Gravity.CENTER_HORIZONTAL);
					ThemeConfig.applyTextSize(viewDays, ThemeConfig.dayTextSize);
					viewDays.setTextColor(Color.parseColor(ThemeConfig.digitTextColor));
					return viewDays;
				});

		this.hoursSwitcher
				.setFactory(() -> {
					TextView views = new TextView(
							getApplicationContext());
					ThemeConfig.applyTypeface(views, ThemeConfig.digitFont,
							ThemeConfig.digitTextSize, getApplicationContext());
					views.setIncludeFontPadding(false);
					ThemeConfig.applyTextSize(views, ThemeConfig.digitTextSize);
					views.setTextColor(Color.parseColor(ThemeConfig.digitTextColor));
					views.setGravity(Gravity.CENTER_HORIZONTAL);
					return views;
				});

		this.minutesSwitcher
				.setFactory(() -> {
					TextView views = new TextView(
							getApplicationContext());
					ThemeConfig.applyTypeface(views, ThemeConfig.digitFont,
							ThemeConfig.digitTextSize, getApplicationContext());
					views.setIncludeFontPadding(false);
					ThemeConfig.applyTextSize(views, ThemeConfig.digitTextSize);
					views.setTextColor(Color.parseColor(ThemeConfig.digitTextColor));
					views.setGravity(Gravity.CENTER_HORIZONTAL);
					return views;
				});

		this.secondsSwitcher
				.setFactory(() -> {
					TextView views = new TextView(
							getApplicationContext());
					ThemeConfig.applyTypeface(views, ThemeConfig.digitFont,
							ThemeConfig.digitTextSize, getApplicationContext());
					views.setIncludeFontPadding(false);
					ThemeConfig.applyTextSize(views, ThemeConfig.digitTextSize);
					views.setTextColor(Color.parseColor(ThemeConfig.secondsTextColor));
					views.setGravity(Gravity.CENTER_HORIZONTAL);
					return views;
				});

		// Each switcher gets its own in and out Animation instances. An Animation object carries
		// its own running state, and several switchers can change on the same tick, e.g. seconds
		// going from 59 to 00 together with the minute.
		final Animation inDays = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitIn);
		final Animation outDays = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitOut);

		final Animation inHours = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitIn);
		final Animation outHours = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitOut);

		final Animation inMins = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitIn);
		final Animation outMins = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitOut);

		final Animation inSecs = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitIn);
		final Animation outSecs = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.digitOut);

		this.daysSwitcher.setInAnimation(inDays);
		this.daysSwitcher.setOutAnimation(outDays);
		this.hoursSwitcher.setInAnimation(inHours);
		this.hoursSwitcher.setOutAnimation(outHours);
		this.minutesSwitcher.setInAnimation(inMins);
		this.minutesSwitcher.setOutAnimation(outMins);
		this.secondsSwitcher.setInAnimation(inSecs);
		this.secondsSwitcher.setOutAnimation(outSecs);
	}

	/**
	 * Looks up every landing view, groups them for styling, starts the background image load,
	 * fixes the countdown target three days ahead and starts the one-second tick loop.
	 * configureViews runs last; the loop's first tick is delayed a full second, so the factories
	 * exist before any setText.
	 */
	@SuppressWarnings("deprecation")
	private void bindViews() {
		
		final TextView daysTextView = (TextView) this
				.findViewById(IdIds.daysText);
		final TextView hoursTextView = (TextView) this
				.findViewById(IdIds.hoursText);
		final TextView minutesTextView = (TextView) this
				.findViewById(IdIds.minutesText);
		final TextView secondsTextView = (TextView) this
				.findViewById(IdIds.secondsText);

		this.daysSwitcher = (TextSwitcher) this.findViewById(IdIds.daysSwitcher);
		this.hoursSwitcher = (TextSwitcher) this.findViewById(IdIds.hoursSwitcher);
		this.minutesSwitcher = (TextSwitcher) this
				.findViewById(IdIds.minutesSwitcher);
		this.secondsSwitcher = (TextSwitcher) this
				.findViewById(IdIds.secondsSwitcher);
		this.quoteSwitcher = (TextSwitcher) this.findViewById(IdIds.quoteSwitcher);
		this.dayLabel = (SlantingTextView) this.findViewById(IdIds.dayLabel);
		this.monthLabel = (SlantingTextView) this.findViewById(IdIds.monthLabel);
		this.yearLabel = (SlantingTextView) this.findViewById(IdIds.yearLabel);

		final TextView daysCaptionTextView = (TextView) this
				.findViewById(IdIds.daysCaption);
		final TextView hoursCaptionTextView = (TextView) this
				.findViewById(IdIds.hoursCaption);
		final TextView minutesCaptionTextView = (TextView) this
				.findViewById(IdIds.minutesCaption);
		
		// The banner comes from FontRenderer's wrapSlanting as a SlantingTextView rather than a
		// direct cast of findViewById.
		this.bannerTextView =  FontRenderer.getInstance(this.getApplicationContext()).wrapSlanting(
				this.findViewById(IdIds.bannerText),false);
		this.countdownContainer = this.findViewById(IdIds.countdownContainer);
		
		this.soundButton = (ImageButton) this.findViewById(IdIds.soundButton);
		this.startOverlay = this.findViewById(IdIds.startOverlay);
		this.soundButton.setOnClickListener(this);
		TextView yearTextView = (TextView) this.findViewById(IdIds.dateText);
		
		// Adding Numbered Views
		this.numberViews.add(daysTextView);
		this.numberViews.add(hoursTextView);
		this.numberViews.add(minutesTextView);
		this.numberViews.add(secondsTextView);
		// The date line is grouped with the digits so it gets the same number styling.
		this.numberViews.add(yearTextView);
		//Adding Caption Views
		this.unitViews.add(daysCaptionTextView);
		this.unitViews.add(hoursCaptionTextView);
		this.unitViews.add(minutesCaptionTextView);
		
		//Adding Date TextViews
        this.accentViews.add(dayLabel);
        this.accentViews.add(monthLabel);
        this.accentViews.add(yearLabel);
		
		final MaterialButton getStartedButton = (MaterialButton) this
				.findViewById(IdIds.getStartedButton);
		final TextView registeredUserCaption = (TextView) this
				.findViewById(IdIds.registeredUserCaption);

        getStartedButton.setOnClickListener(this);
		// LinkMovementMethod makes links in this caption respond to taps.
		registeredUserCaption.setMovementMethod(LinkMovementMethod
                .getInstance());

		final KenBurnsView kenBurnsView = this.findViewById(IdIds.kenBurnsView);
		// Loading Indicator View
		this.loadingOverlay = this.findViewById(IdIds.loadingOverlay);
		this.spinnerImage = this.findViewById(IdIds.spinnerImage);
		// The spinner starts rotating now. It sits in the loading overlay, which stays hidden
		// until the background image is ready or fails.
		final Animation rotateAnimation = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.spinnerRotate);
        this.spinnerImage.startAnimation(rotateAnimation);

		final DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Forces the panning background to fill its RelativeLayout parent with no margins.
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);
		kenBurnsView.setLayoutParams(params);
		kenBurnsView.requestLayout();

		// Touches on the background drive the particle effect in onParticleTouch.
		kenBurnsView.setOnTouchListener((v, event) -> LandingActivity
                .this.onParticleTouch(v, event));

        // Initial state: start hint and sound button shown, loading overlay hidden until Glide
        // reports back.
        this.startOverlay.setVisibility(View.VISIBLE);
        this.soundButton.setVisibility(View.VISIBLE);
        this.loadingOverlay.setVisibility(View.GONE);

        // Loads the background with a cross-fade, skipping the memory cache, and darkens it with
        // ColorOverlayTransformation before it lands in the KenBurnsView. The listener decides
        // when the overlay appears.
        Glide.with(this).load(DrawableIds.landingBackground)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(final Drawable resource, final Object model,
                                                   final Target<Drawable> target, final DataSource dataSource, final boolean isirstResource) {
                        return onImageReady((Drawable) resource, model, target, dataSource, isirstResource);
                    }

                    public boolean onImageReady(final Drawable resource, final Object model,
                                                 final Target<Drawable> target, final DataSource dataSource,
                                                 final boolean isirstResource) {

                        // A successful load schedules the overlay fade-in one second later, and
                        // that fade in turn reveals the countdown and quotes.
                        LandingActivity.this.scheduleOverlayFade();

                        // Returning false lets Glide still deliver the drawable to the
                        // KenBurnsView.
                        return false;

                    }


                    @Override
                    public boolean onLoadFailed(final GlideException e,
                                                final Object model, final Target<Drawable> target,
                                                final boolean isirstResource) {

                        // On failure the overlay is shown at once, with no fade, so
                        // AnimationRevealListener is never attached on this path.
                        if (LandingActivity.this.loadingOverlay != null) {
                            LandingActivity.this.loadingOverlay.setVisibility(View.VISIBLE);
                        }

                        // Returning false leaves the target's error handling to Glide.
                        return false;
                    }
                })
                .transform(new ColorOverlayTransformation(Color.parseColor("#A6000000")))
                .into(kenBurnsView);

        // The target is now plus three calendar days. When the first tick comes one second later,
        // a little under three days remain.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 3);
        final Date date = calendar.getTime();
        // SimpleDateFormat without a locale uses the device default, so day and month names follow
        // the device language.
        yearTextView.setText(new SimpleDateFormat("EEEE dd MMMM yyyy")
                .format(date));

		// The target is passed to CountdownCalculator as text with whole-second precision, so the
		// milliseconds of the current time are dropped.
		final String finalDateString = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(date);

		CountdownCalculator.getInstance().setTargetDate(finalDateString);

		// The whole year label is drawn at 70% of its normal size.
		final Spannable sbtext = new SpannableString(this.getString(StringIds.yearLabelText));
		sbtext.setSpan(new RelativeSizeSpan(0.7f), 0, this.getString(StringIds.yearLabelText)
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		this.dayLabel.setText(this.getString(StringIds.dayLabelText));
		this.monthLabel.setText(this.getString(StringIds.monthLabelText));
		this.yearLabel.setText( sbtext);

		// Plays the start-hint animation; onSoundToggleClicked clears it whenever the sound button
		// is used.
		final Animation startScreenAnimation = AnimationUtils.loadAnimation(
				this.getApplicationContext(), AttrIds.startOverlay);
		this.startOverlay.startAnimation(startScreenAnimation);

		// The runnable reposts itself on this handler every 1000 ms after a first delay of 1000
		// ms; countdownHandler keeps the handler so onDestroy can stop it.
		final Handler mHandler = new Handler();
		this.countdownHandler = mHandler;
		mHandler.postDelayed(
				new Runnable() {
					public void run() {
                        try {
                            // Indices 0 to 3 are the day, hour, minute and second strings. A null
                            // at index 4 makes this tick force all four to 00 and hide the
                            // countdown and banner.
                            final ArrayList values = CountdownCalculator.getInstance().getRemaining();

                            // Comparing with the last shown value skips unchanged fields, so only
                            // changed digits play the out/in animation. Over one minute, for
                            // example, the seconds switcher animates every tick and the minutes
                            // switcher once.
                            if (!((String) values.get(0)).equalsIgnoreCase(LandingActivity.this.daysValue)) {
                                LandingActivity.this.daysValue = (String) values.get(0);
                                LandingActivity.this.daysSwitcher.setText(LandingActivity.this.daysValue);
                            }

                            if (!((String) values.get(1)).equalsIgnoreCase(LandingActivity.this.hoursValue)) {
                                LandingActivity.this.hoursValue = (String) values.get(1);
                                LandingActivity.this.hoursSwitcher.setText(LandingActivity.this.hoursValue);
                            }

                            if (!((String) values.get(2)).equalsIgnoreCase(LandingActivity.this.minutesValue)) {
                                LandingActivity.this.minutesValue = (String) values.get(2);
                                LandingActivity.this.minutesSwitcher.setText(LandingActivity.this.minutesValue);
                            }

                            if (!((String) values.get(3)).equalsIgnoreCase(LandingActivity.this.secondsValue)) {
                                LandingActivity.this.secondsValue = (String) values.get(3);
                                LandingActivity.this.secondsSwitcher.setText(LandingActivity.this.secondsValue);
                            }

                            // Zeros are written only where the shown value differs, so once set,
                            // later ticks leave the switchers alone; the container and banner are
                            // hidden again on each such tick.
                            if (values.get(4) == null) {

                                if (!LandingActivity.this.daysValue.equalsIgnoreCase("00")) {
                                    LandingActivity.this.daysValue = "00";
                                    LandingActivity.this.daysSwitcher.setText(LandingActivity.this.daysValue);
                                }

                                if (!LandingActivity.this.hoursValue.equalsIgnoreCase("00")) {
                                    LandingActivity.this.hoursValue = "00";
                                    LandingActivity.this.hoursSwitcher.setText(LandingActivity.this.hoursValue);
                                }

                                if (!LandingActivity.this.minutesValue.equalsIgnoreCase("00")) {
                                    LandingActivity.this.minutesValue = "00";
                                    LandingActivity.this.minutesSwitcher.setText(LandingActivity.this.minutesValue);
                                }
                                if (!LandingActivity.this.secondsValue.equalsIgnoreCase("00")) {
                                    LandingActivity.this.secondsValue = "00";
                                    LandingActivity.this.secondsSwitcher.setText(LandingActivity.this.secondsValue);
                                }

                                LandingActivity.this.countdownContainer.setVisibility(View.GONE);
                                LandingActivity.this.bannerTextView.setVisibility(View.INVISIBLE);

                            }

                        }
                        catch (Exception e){
                            // A failure in one tick is printed and swallowed; the repost below
                            // sits outside the try, so the loop keeps running.
                            e.printStackTrace();
                        }

						// Random Quotes
						if (LandingActivity.this.elapsedTicks % 15 == 0) {
							// elapsedTicks starts at 0, so the first tick shows a quote. The reset
							// to 0 and the increment below leave it at 1, and the next rotation
							// comes when it reaches 15 again: one new quote every 15 ticks, about
							// 15 seconds.
							LandingActivity.this.rotateQuote();
							LandingActivity.this.elapsedTicks = 0;
						}

						LandingActivity.this.elapsedTicks++;

						mHandler.postDelayed(this, 1 * 1000); // set time
																// here to
																// refresh
																// textView
					}
				}, 1 * 1000); // delay

		// Configuring the view
		this.configureViews();
	}

	/**
	 * Returns true for every event, which consumes the touch so the view keeps receiving MOVE and
	 * UP after DOWN.
	 */
	private boolean onParticleTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		// Each press builds a new system of at most 100 particles of the particle drawable, each
		// living 800 ms. It emits 40 per second from the touch point, with scale, speed, spin and
		// a 200 ms accelerating fade-out drawn from the ranges below.
		case MotionEvent.ACTION_DOWN: {
			// user starts touching the screen! Create our particle system!
			this.particleSystem = new ParticleSystem(this, 100,
					DrawableIds.particle, 800L);
			this.particleSystem.setScaleRange(0.7f, 1.3f);
			this.particleSystem.setSpeedRange(0.05f, 0.1f);
			this.particleSystem.setRotationSpeedRange(90.0f, 180.0f);
			this.particleSystem.setFadeOut(200L, new AccelerateInterpolator());
			this.particleSystem.emit((int) event.getX(),
					(int) event.getY(), 40);
			break;
		}

		// Moves the emitter of the system created on DOWN to follow the finger.
		case MotionEvent.ACTION_MOVE: {
			// user drags his finger on the screen!
			this.particleSystem.updateEmitPoint((int) event.getX(),
					(int) event.getY());
			break;
		}

		// Stops new emission; particles already emitted run out their lifetime.
		case MotionEvent.ACTION_UP: {
			// user removes his finger from the screen!
			this.particleSystem.stopEmitting();
			break;
		}
		}
		return true;
	}

	/**
	 * Subscribes on the IO scheduler and handles events on the main thread, because the handler
	 * navigates; the subscription goes into the base class's disposables.
	 */
	private void subscribeToEvents() {
		this.disposables.add(EventBus.getInstance()
				.toObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onUserEvent));
	}

	private void onUserEvent(final Object o) {
		// Only NullStateModel events matter; anything else on the bus is ignored.
		if (o instanceof NullStateModel){

            // Got Started Clicked
            this.onGetStartedClicked();

        }
		}

	private void routeAfterStart() {

        // For a returning user, pending storage migration takes priority and shows the dialog.
        // Otherwise the activity navigates at once. onMigrationClosed is the other way into
        // proceedToNextScreen.
        if (StorageManager.getInstance().needsMigration()){
			this.showStorageMigrationDialog();
		}
		else {
			this.proceedToNextScreen();
		}

	}

	/**
	 * Opens counter setup, then records the sign-up time as epoch milliseconds in a string. The
	 * write comes after the screen is started, and a failed write is ignored.
	 */
	private void openEditSetup() {

		final Intent counters = new Intent(this.getApplicationContext(),
				EditActivity.class);
        this.startIntentAndFinish(counters, false,"Landing");

		// saving the counter config time while entering counter setup page
		try {
			PrefsHelper.put("meta_sign_up_timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()),
					getApplicationContext());
		}
		catch (final Exception ignored){}

	}

	/**
	 * Reached from proceedToNextScreen when counter_created is yes.
	 */
	private void openCountDown() {

		final Intent counters = new Intent(this.getApplicationContext(),
				CountDownActivity.class);
		this.startIntentAndFinish(counters,false, "Landing");
	}

	/**
	 * Shows the loading overlay, fades it in, and lets AnimationRevealListener show the countdown
	 * container and quote switcher when the fade ends.
	 */
	private void showOverlayFadeIn() {
		if (this.loadingOverlay != null) {
			this.loadingOverlay.setVisibility(View.VISIBLE);
		}
		final Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
				AttrIds.overlayFadeIn);
		this.loadingOverlay.startAnimation(fadeInAnimation);
		fadeInAnimation.setAnimationListener(new AnimationRevealListener(this));
	}

	/**
	 * Called from Glide's ready callback; the one-second delay comes on top of the image
	 * cross-fade, and nothing is scheduled while isAlive is false.
	 */
	private void scheduleOverlayFade() {

		if (this.isAlive()) {// Load Starting Element
			final Handler handler = new Handler();
			handler.postDelayed(this::showOverlayFadeIn, 1000L);
		}

	}

	/**
	 * Adds the migration dialog as a non-cancelable fragment, so back presses and outside taps do
	 * not dismiss it; routing resumes in onMigrationClosed.
	 */
	private void showStorageMigrationDialog() {
		if (this.isAlive()) {
			final DialogFragment dialog = UpdateStatusFragment.newInstance();
			dialog.setCancelable(false);
			final FragmentTransaction fragmentTransaction = this
					.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(dialog, "storage_migration_dialog");
			fragmentTransaction.commit();
		}
	}

	/**
	 * Any use of the sound button first stops and hides the start hint. It then flips the mute
	 * flag, swaps the icon to match and applies the new state.
	 */
	private void onSoundToggleClicked() {
		if (this.isAlive()) {
			this.startOverlay.clearAnimation();
			this.startOverlay.setVisibility(View.GONE);
			this.musicMuted = !this.musicMuted;
			if (this.musicMuted) {
				this.soundButton.setImageResource(DrawableIds.soundOff);
			} else {
				this.soundButton.setImageResource(DrawableIds.soundOn);
			}
			this.toggleMusicPlayback();
		}
	}

	/**
	 * Unmuted with no player or a player that is not playing (e.g. paused by onPause): the old
	 * player is released and a new looping one starts at the beginning of the track. A player
	 * already playing is left alone. Muted: it only pauses.
	 */
	private void toggleMusicPlayback() {

		if (!this.musicMuted) {

			if (this.backgroundPlayer == null
					|| !this.backgroundPlayer.isPlaying()) {
				if (this.backgroundPlayer != null) {
					this.backgroundPlayer.release();
				}
				this.backgroundPlayer = MediaPlayer.create(this,
						RawIds.backgroundMusic);
				this.backgroundPlayer.start();
				this.backgroundPlayer.setLooping(true); // Set looping
			}

		} else {
			// Pausing Music
			this.pauseMusic();
		}
	}

	/**
	 * Pausing keeps the player, to be released in onDestroy or replaced in toggleMusicPlayback.
	 */
	private void pauseMusic(){
		if (this.backgroundPlayer != null) {
			this.backgroundPlayer.pause();
		}
	}

	/**
	 * Picks a uniformly random quote, so the same one can appear twice in a row. The array needs
	 * at least one entry, because nextInt requires a positive bound.
	 */
	private void rotateQuote() {
		if (this.isAlive() && this.quoteSwitcher != null) {
			final String[] quotes = this.getResources().getStringArray(
					LayoutIds.quotes);
			final int index = new Random().nextInt(quotes.length);
			this.quoteSwitcher.setText("\" " + quotes[index] + " \"");
		}
	}

	/**
	 * Uses counterState from onGetStartedClicked: yes goes to the countdown with a login event,
	 * anything else to setup with a sign-up event. counterState is then cleared so a later call
	 * starts fresh.
	 */
	private void proceedToNextScreen() {

		if (this.counterState.equalsIgnoreCase("yes")) {
			this.logEvent("login", "entered_to_countdown", "get_started_btn_click");
            this.openCountDown();
		} else {
			this.logEvent("sign_up", "nav_to_setup_page", "get_started_btn_click");
			this.openEditSetup();
		}

		this.counterState = "";
	}

    /**
     * Runs once per activity instance. It stores a fixed user id, which makes getSavedUserId
     * non-null on later launches, and reads counter_created only when a non-blank marriage_id
     * exists. yes routes through routeAfterStart, which may first show the migration dialog;
     * anything else goes straight to setup.
     */
    private void onGetStartedClicked() {

        if (this.navKey) {
            this.navKey = false;

			// saving the user id as 111
			PrefsHelper.put("user_id",
					"111",
					this.getApplicationContext());

            final String marriageId = PrefsHelper.get("marriage_id",
                    this.getApplicationContext());

			// Reset before the check so that a missing or blank marriage_id leads to the setup
			// path.
			this.counterState = "";
            if (marriageId != null && !marriageId.trim().equals("")) {
                this.counterState = PrefsHelper.get("counter_created",
                        this.getApplicationContext());
            }

            if (this.counterState.equalsIgnoreCase("yes")) {
                this.routeAfterStart();
            } else {

				this.logEvent("sign_up", "nav_to_setup_page", "get_started_btn_click");
                this.openEditSetup();
            }
        }
    }

    /**
     * Returns the stored user_id trimmed, or null when it is missing or only whitespace; e.g. "
     * ab " gives "ab" and "   " gives null.
     */
    private String getSavedUserId() {
	    String userId = PrefsHelper.get("user_id", this.getApplicationContext());


        if (userId == null) {
            return null;
        } else {
            userId = userId.trim();
            if (userId.equals("")) {
                return null;
            } else {
                return userId;
            }
        }
    }
}
