package com.dallatro.app.ui;

import com.dallatro.app.ui.countdown.DesignCountDownActivity;
import com.dallatro.app.ui.countdown.CountDownActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adapters.AppThemesPagerAdapter;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.dallatro.app.App;
import com.dallatro.app.models.ThemeConfig;
import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.reactive.models.ClearDigitalNotificationEvent;
import com.dallatro.app.reactive.models.CloseScreenEvent;
import com.dallatro.app.reactive.models.PermissionRequestModel;
import com.dallatro.app.reactive.models.RecreateEvent;
import com.dallatro.app.reactive.models.RefreshDesignEvent;
import com.dallatro.app.reactive.models.RefreshEvent;
import com.dallatro.app.reactive.models.ResetBuntingEvent;
import com.dallatro.app.reactive.models.ResetTimeEvent;
import com.dallatro.app.reactive.models.RewardedAdLoadedEvent;
import com.dallatro.app.reactive.models.ShowUpgradeEvent;
import com.dallatro.app.reactive.models.UnlockByAdEvent;
import com.dallatro.app.reactive.models.UnlockRequestEvent;

import listeners.OnThemeSelectedListener;

import com.dallatro.app.R;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import sheets.UnlockThemesOptionsSheet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * class that shows the app theme list
 */
public class AppThemesActivity extends app.ui.BaseActivity implements OnThemeSelectedListener, PurchasesUpdatedListener {

    private View rootView;
    private RewardedAd rewardedAd;
    private BillingClient billingClient;
    private boolean ready;
    private String activitySource;
    private int screenWidth;
    private String refererSource;
    private boolean rewardUnlocked;
    private ThemeConfig pendingTheme;

    /**
     * constructor
     */
    public AppThemesActivity() {

        this.ready = false;

        // activitySource stays "" unless the intent carries ARG_ACTIVITY_SOURCE, which is stored
        // trimmed.
        this.activitySource = "";

        // This is the fallback width until onCreate measures the display.
        this.screenWidth = 200;

        this.refererSource = "ukn";

        this.rewardUnlocked = false;
    }

    /**
     * shows the unlock options sheet when a reward is available,
     * otherwise the UpgradeActivity
     */
    private void showUnlockOptions(ThemeConfig theme, String i_id, long reward) {
        if (isActivityAlive()) {
            pendingTheme = theme;
            // The reward value is the theme id handed on by ApplyThemeTask. So a theme with id 0,
            // or a ShowUpgradeEvent with reward 0, always goes to the upgrade screen. The sheet
            // also needs an ad that has finished loading.
            if (rewardedAd != null && reward > 0) {
                UnlockThemesOptionsSheet fragment = UnlockThemesOptionsSheet.newInstance(reward);
                fragment.show(getSupportFragmentManager(), "UnlockThemesOptionsSheet");
                return;
            }
            openUpgrade(i_id);
        }
    }

    /**
     * unlocks the premium theme
     */
    private void onRewardEarned(long reward) {
        // Here reward is a theme id, and only a positive one unlocks. The flag is set before the
        // task starts so doInBackground skips the paid check. pendingTheme is the theme last
        // passed to showUnlockOptions; when it is null or its id is 0, the flag is set but nothing
        // is applied.
        if (isActivityAlive() && reward > 0) {
            rewardUnlocked = true;
            if (pendingTheme != null) {
                if (pendingTheme.getId() > 0L) {

                    new ApplyThemeTask(AppThemesActivity.this, pendingTheme).execute();

                    logEvent("rewarded_tmp", "rewarded_tmp", "rewarded_tmp");
                }
            }
        }
    }

    /**
     * helper
     * to handle receiving event
     * from other aspect of the app
     */
    private void handleEvent(Object data) {
        // Events that arrive once the screen is no longer alive are dropped.
        if (isActivityAlive()) {

            if (data instanceof CloseScreenEvent) {
                // close the app theme activity
                closeWithMessage(getString(R.string.closing_message), true);
            } else if (data instanceof RefreshEvent) {
                this.refreshScreen();
            } else if (data instanceof ShowUpgradeEvent) {
                // With no theme and a reward of 0, this always opens the upgrade screen with id
                // "cmn".
                showUnlockOptions(null, "cmn", 0);
            } else if (data instanceof PermissionRequestModel) {

                PermissionRequestModel evt = (PermissionRequestModel) data;
                showPermissionSnackbar(evt.getRequestCode(), evt.getPermission());
            } else if (data instanceof RecreateEvent) {

                if (isActivityAlive()) {
                    recreate();
                }
            } else if (data instanceof UnlockRequestEvent) {

                openUpgrade("ulk");
            } else if (data instanceof UnlockByAdEvent) {
                UnlockByAdEvent tmpl = (UnlockByAdEvent) data;
                logEvent(
                        "ulk_by_ad" + tmpl.getId(),
                        "ulk_by_ad",
                        "template_item_click"
                );
                // This needs a loaded ad; otherwise the request is only logged.
                showRewardedAd(tmpl.getId());
            }
        }
    }

    /**
     * helper
     * to handle ad reward
     */
    private void onUserEarnedReward(long reward_amount, RewardItem reward_item) {

        onRewardEarned(reward_amount);
    }

    /**
     * helper to request permissions
     */
    private void askPermissions(String[] perms, int req_code, View view) {
        // Request permission
        ActivityCompat.requestPermissions(
                this,
                perms,
                req_code
        );
    }

    /**
     * shows the classic countdown activity
     */
    private void openClassicCountdown() {
        // The reset events are sent before the intent, so a countdown screen already in the back
        // stack is told to reset before CLEAR_TOP and SINGLE_TOP bring it forward.
        if (isActivityAlive()) {
            //send a reset time signal to the classic countdown
            events.EventBus.getInstance().send(new ResetTimeEvent("Themes"));

            //Send a reset bunting signal to the classic countdown
            events.EventBus.getInstance().send(new ResetBuntingEvent("Themes"));

            // send clear digital notif
            events.EventBus.getInstance().send(
                    new ClearDigitalNotificationEvent(true)
            );

            // go back to the countdown screen
            Intent intent = new Intent(App.getContext(), CountDownActivity.class);
            // reuse the countdown screen if it is already in the back stack
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            openActivity(intent, false, "Themes");
        }
    }

    /**
     * helper to show the design countdown activity
     */
    private void openDesignCountdown() {
        if (isActivityAlive()) {
            //send a reset time signal to the classic countdown
            events.EventBus.getInstance().send(new ResetTimeEvent("Themes"));

            //Send a reset bunting signal to the classic countdown
            events.EventBus.getInstance().send(new ResetBuntingEvent("Themes"));

            //Send a refresh design signal to design theme
            events.EventBus.getInstance().send(
                    new RefreshDesignEvent(true)
            );

            // go back to the countdown screen
            // but first check that we're not going backwards
            if (activitySource != null
                    && activitySource.trim().equalsIgnoreCase("Design")) {

                // When this screen was opened from the design screen, going back returns to it
                // instead of stacking a second copy.
                onBackPressed();
            } else {
                Intent intent = new Intent(getApplicationContext(), DesignCountDownActivity.class);
                openActivity(intent, false, "Themes");
            }
        }
    }

    /**
     * helper method to show upgrade activity
     */
    private void openUpgrade(String id) {

        if (isActivityAlive()) {
            // The referer is prefixed for this screen, e.g. the default "ukn" is sent as
            // "thms_ukn".
            Intent upgrade_intent = new Intent(getApplicationContext(), UpgradeActivity.class);

            // add source
            upgrade_intent.putExtra(
                    "referer_source",
                    "thms_" + refererSource
            );
            // add theme_id
            upgrade_intent.putExtra(
                    "theme_id",
                    id
            );
            //Reset up activity, so ancestors are cleared if any
            openActivity(
                    upgrade_intent,
                    true,
                    "Themes"
            );
        }
    }

    /**
     * shows the rewarded ad if it is loaded
     */
    private void showRewardedAd(long theme_id) {
        if (isActivityAlive()) {
            if (rewardedAd != null) {
                // The callbacks are set before show(). Dismissing loads the next ad so a later
                // unlock has one ready, and a failed show only toasts. The theme id is passed on
                // as the reward amount, so onRewardEarned sees theme_id and not the ad's own
                // amount.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Code to be executed when the ad dismisses full screen content.
                        loadRewardedAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Code to be executed when the ad failed to show full screen content.
                        Toast.makeText(getApplicationContext(), R.string.ad_failed_to_show, Toast.LENGTH_SHORT).show();
                    }
                });
                //display it
                rewardedAd.show(this, rewardItem -> onUserEarnedReward(theme_id, rewardItem));
            } else {
                Log.d("RewardAd", "The rewarded ad wasn't loaded yet.");
            }
        }
    }

    /**
     * show snackbar with permission notification
     */
    private void showPermissionSnackbar(int req_code, String[] perms) {
        if (isActivityAlive()) {
            // The snackbar needs rootView, which is set in onCreate. LENGTH_INDEFINITE keeps it on
            // screen until the user acts, and permissions are requested only when OK is tapped.
            if (rootView != null) {
                // Display the initial permission button
                Snackbar.make(
                        rootView,
                        R.string.permission_rationale,
                        Snackbar.LENGTH_INDEFINITE
                ).setAction(
                        R.string.ok,
                        view -> askPermissions(perms, req_code, view)
                ).show();
            }
        }
    }

    /*
     * applies the selected theme
     * and opens its countdown
     */
    @Override
    public void onThemeSelected(ThemeConfig theme) {

        // Null selections are ignored. The task decides whether the theme is applied or locked.
        if (isActivityAlive() && theme != null) {
            // apply the selected theme in the background
            new ApplyThemeTask(AppThemesActivity.this, theme).execute();

            //Persist this app theme selection
            //for analytics
            logEvent(
                    "theme_selected_" + theme.getId(),
                    "theme_tapped_" + theme.getId(),
                    "theme_selected"
            );

            //send tapped signal
            logEvent(
                    "theme_checked",
                    "theme_checked",
                    "theme_checked_gen"
            );
        }
    }

    //Initialize a new RewardedAd instance.
    public void loadRewardedAd() {
        // onCreate calls this only for non-premium users. It is called again after each dismissed
        // ad.
        if (isActivityAlive()) {
            //Build an ad request
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(getApplicationContext(), getString(R.string.rewarded_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    super.onAdFailedToLoad(loadAdError);

                    // With no ad, showUnlockOptions falls back to the upgrade screen and
                    // showRewardedAd only logs.
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(RewardedAd loadedAd) {
                    super.onAdLoaded(loadedAd);

                    //has finished loading
                    rewardedAd = loadedAd;

                    //activate unlock ui
                    events.EventBus.getInstance().send(
                            new RewardedAdLoadedEvent()
                    );
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_app_themes
        );

        // A new instance never starts with a reward unlock carried over.
        rewardUnlocked = false;

        // load the actionbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        //check if the activity source is present
        if (getIntent().getStringExtra("ARG_ACTIVITY_SOURCE") != null) {
            activitySource = getIntent().getStringExtra("ARG_ACTIVITY_SOURCE").trim();
        }

        // extract bundle referer_source
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the extras lack "referer_source", which replaces the
            // "ukn" default. openUpgrade then sends "thms_null". "ukn" survives only when the
            // intent has no extras at all.
            refererSource = bundle.getString("referer_source");
        }

        //set the view that can here behold the snack bar
        rootView = findViewById(R.id.main_content);

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        AppThemesPagerAdapter appThemesPagerAdapter = new AppThemesPagerAdapter(
                getApplicationContext(),
                getSupportFragmentManager(),
                screenWidth
        );
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(appThemesPagerAdapter);

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        // Connect the viewpager and tabselector
        tabLayout.setupWithViewPager(
                viewPager
        );
        //hide viewpager tabs when not needed
        tabLayout.setVisibility(View.GONE);

        //Get the InApp Billing
        billingClient = BillingClient.newBuilder(
                getApplicationContext()
        ).enablePendingPurchases().setListener(this).build();

        // Establish connection to the billing client.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Purchases are queried only after a successful connection. onDisconnected does
                // nothing, so a dropped connection is not retried here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    //fetch other important data
                    new tasks.BillingQueryTask(
                            AppThemesActivity.this,
                            billingClient
                    ).execute();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        //register DisposableObserver
        //to perform an action based
        //on the received data stream
        //or rx event
        subscribeToEvents();

        //if user does not have paid option
        if (!app.backup.AppActions.getInstance().isPremiumPurchased(getApplicationContext())) {
            // reward video
            loadRewardedAd();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {

    }

    @Override
    public void onDestroy() {

        // The unlock flag is dropped with the screen, so a task finishing later cannot reuse it
        // through a new instance.
        rewardUnlocked = false;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home acts as back, and the item still goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Tracking and the visited flag run on every return to the foreground, not only on
        // creation.
        super.onResume();

        // Lets get
        // foreground
        trackScreen("App Theme Screen");

        // send visited page status
        app.backup.PrefsHelper.put("themes_page_visited", "true", getApplicationContext());
    }

    /**
     * helper
     * to register dispose observer
     * <p>
     * it receives events from
     * other parts of the app
     * and then processes to update
     * the ui accordingly
     */
    private void subscribeToEvents() {

        // Events are handled on the main thread because handleEvent shows sheets and snackbars and
        // starts activities. The subscription is kept in disposables with the screen's other
        // subscriptions.
        disposables.add(
                events.EventBus.getInstance().toObservable()
                        .subscribeOn
                                (Schedulers.io()
                                )
                        .observeOn
                                (
                                        AndroidSchedulers.mainThread()
                                )
                        .subscribe
                                (
                                        data -> handleEvent(data)
                                )
        );
    }

    /**
     * shows the message and, when asked, closes this screen
     */
    private void closeWithMessage(String message, boolean close) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (close) {
            finish();
        }
    }

    /**
     * binds a fresh theme list to the pager
     */
    private void refreshScreen() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new AppThemesPagerAdapter(getApplicationContext(), getSupportFragmentManager(), screenWidth));
    }

    /*
     * saves the selected theme on the device in the background
     *
     * result 1: theme saved, the countdown is opened
     * result 2: theme is paid and not unlocked, unlock options are shown
     * result 0: theme could not be saved
     */
    private static class ApplyThemeTask extends AsyncTask<Void, Integer, Integer> {

        private WeakReference<AppThemesActivity> activityRef;
        private ThemeConfig theme;

        ApplyThemeTask(AppThemesActivity activity, ThemeConfig theme) {
            activityRef = new WeakReference<>(activity);
            this.theme = theme;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // The weak reference lets the screen be collected while the task runs. If it is gone,
            // the result is 0 and onPostExecute does nothing.
            if (activityRef.get() != null) {
                // marriage_id keys the path, meta and config rows written below.
                String marriage_id = app.backup.PrefsHelper.get("marriage_id", activityRef.get().getApplicationContext());

                // A paid theme passes only for a premium user or after a rewarded ad has set
                // rewardUnlocked. Otherwise it returns 2, which leads to the unlock options, and
                // nothing is written.
                if (theme.getPaid() && !activityRef.get().rewardUnlocked && !app.backup.AppActions.getInstance().isPremiumPurchased(activityRef.get().getApplicationContext())) {
                    return 2;
                } else {
                    app.database.ThemeDao dao_helper = new app.database.ThemeDao(activityRef.get().getApplicationContext());
                    app.database.DynamicUiDao dynamic_ui_dao_helper = new app.database.DynamicUiDao(activityRef.get().getApplicationContext());
                    app.database.CounterPropertiesStore config_dao_helper = new app.database.CounterPropertiesStore(activityRef.get().getApplicationContext());

                    // Every int argument is narrowed from a long, and values outside int range
                    // wrap. The id must be cast the same way in themeExists below, or the row is not
                    // found.
                    dao_helper.saveTheme(
                            (int) theme.getId(),
                            (int) theme.getBgBlur(),
                            theme.getCenterShape(),
                            String.valueOf(theme.getCoverAnim()),
                            theme.getCoverImage(),
                            theme.getCoverMode(),
                            theme.getDateTextColor(),
                            (int) theme.getDateTextSize(),
                            (int) theme.getDayTextSize(),
                            String.valueOf(theme.getDesignEnabled()),
                            theme.getDigitBg(),
                            theme.getDigitBgColorAlpha(),
                            theme.getDigitColorAlpha(),
                            theme.getDigitFont(),
                            theme.getDigitLabelColorAlpha(),
                            theme.getDigitLabelFont(),
                            theme.getDigitLabelTextColor(),
                            (int) theme.getDigitLabelTextSize(),
                            theme.getDigitOrientation(),
                            theme.getDigitParts(),
                            theme.getDigitTextColor(),
                            (int) theme.getDigitTextSize(),
                            String.valueOf(theme.getHasQuotesEnabled()),
                            theme.getLayoutId(),
                            theme.getLblCountDown(),
                            (int) theme.getNameLines(),
                            theme.getNameTextColor(),
                            (int) theme.getNameTextSize(),
                            String.valueOf(theme.getPaid()),
                            (int) theme.getPosition(),
                            theme.getPostContentTextColor(),
                            theme.getPostContentTxt(),
                            (int) theme.getPostTextSize(),
                            theme.getPreDateContent(),
                            String.valueOf(theme.getPublished()),
                            (int) theme.getQuotesTextSize(),
                            String.valueOf(theme.getSupportIndividualPhoto()),
                            theme.getTextColorAlpha(),
                            theme.getTextOrientation(),
                            theme.getThemeBgColor(),
                            theme.getThemeColor(),
                            theme.getThemeFont(),
                            theme.getThemeMode(),
                            theme.getThemeName(),
                            theme.getThemeTextColor(),
                            theme.getThumbUrl(),
                            theme.getNameJoiner(),
                            String.valueOf(theme.getSupportSinglePhoto()),
                            theme.getNameFont(),
                            (int) theme.getDayLblTxtSize(),
                            theme.getSecondsTxtColor(),
                            theme.getCongratsTxt(),
                            theme.getCoverFilter()
                    );

                    //check if it was created
                    // successfully and then
                    // download the theme to device
                    if (dao_helper.themeExists((int) theme.getId())) {

                        // The theme is applied, and its path and meta are stored, only once its
                        // row can be read back. A failed insert returns 0 and shows the failure
                        // toast.
                        app.backup.ThemeConfig.applyThemeConfig(theme);

                        //load file path
                        ArrayList p = app.backup.AppActions.getInstance().buildDefaultMetaList(theme.getLayoutId(), marriage_id);
                        dynamic_ui_dao_helper.replaceDynamicUi(p, marriage_id);

                        //create special meta data
                        dynamic_ui_dao_helper.updateTextSize(
                                marriage_id,
                                DynamicUiElement.META_DP_TAG,
                                DynamicUiElement.META_UI_TYPE_FRAME,
                                String.valueOf(app.backup.ThemeConfig.layoutWidthFor(theme.getLayoutId()))
                        );

                        //save blur background config
                        int bg_blur = (int) theme.getBgBlur();
                        // A blur of 0 or less writes no config row.
                        if (bg_blur > 0) {
                            config_dao_helper.updateCounterBlur("111", marriage_id, String.valueOf(bg_blur));
                        }

                        return 1;
                    }
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // handle final task before ui is updated

            if (activityRef.get() != null) {
                if (result == 1) {
                    // Both are cleared after a successful apply, so the next paid theme needs a
                    // new reward.
                    activityRef.get().rewardUnlocked = false;
                    activityRef.get().pendingTheme = null;

                    if (this.theme.getDesignEnabled()) {
                        activityRef.get().openDesignCountdown();
                    } else {
                        //start the count down activity
                        activityRef.get().openClassicCountdown();
                    }
                } else if (result == 2) {
                    //theme is locked, offer the unlock options
                    activityRef.get().showUnlockOptions(
                            this.theme,
                            String.valueOf(this.theme.getId()),
                            this.theme.getId()
                    );
                } else {
                    // Reached with 0 when the theme row was not found after saving.
                    Toast.makeText(activityRef.get().getApplicationContext(), R.string.theme_apply_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
