/*
 * Shows one gallery background or card template full screen and lets the user apply or download
 * it. onCreate reads the intent extras, inflates a template stub for card types and styles the
 * hidden text views. It then loads the image through Glide, either from a Firebase Storage path
 * or, for templates 2 and 3, from a stored photo URI; a successful load reveals the texts.
 * LoadStateTask reads the premium and ad-removed flags off the main thread: the first sets
 * isSubscribed, and the second decides whether initAds fetches the interstitial frequency and
 * loads an ad that InterstitialAdTask may show. EventBus events handled on the main thread drive
 * permission results, flag reloads and navigation to the next screen.
 */
package com.dallatro.app.ui;

import com.dallatro.app.ui.countdown.CountDownActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.initialization.InitializationStatus;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import app.res.DrawableIds;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;
import com.dallatro.app.R;

import callbacks.ActivityCallbacks;

import events.EventBus;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import app.ui.BaseActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.backup.AppActions;
import app.backup.FontRenderer;
import app.backup.NetworkUtils;
import app.backup.TextStyles;

import app.gallery.GalleryDownloadFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dallatro.app.App;
import com.dallatro.app.customview.SlantingTextView;
import com.dallatro.app.models.WeddingTemplate;
import com.dallatro.app.reactive.models.BlankStateModel;
import com.dallatro.app.reactive.models.BoxedStatusModel;
import com.dallatro.app.reactive.models.GalleryImageModel;
import com.dallatro.app.reactive.models.IdleStateModel;
import com.dallatro.app.reactive.models.MutableStatusModel;
import com.dallatro.app.reactive.models.PageModel;
import com.dallatro.app.reactive.models.PermissionRequestModel;
import com.dallatro.app.reactive.models.PermissionResultEvent;
import com.dallatro.app.ui.card.InvitationCardActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ViewBGInFullScreenActivity extends BaseActivity
        implements View.OnClickListener,
        ActivityCallbacks {

    /**
     * All three come trimmed from the intent extras; a bgType equal to "bg", ignoring case, marks
     * a plain background, and any other value marks a card template.
     */
    private String bgUrl, bgType, bgName;
    private KenBurnsView backgroundView;
    ProgressBar progressBar;
    /**
     * isSubscribed stays false until LoadStateTask delivers its result, so a paid image tapped
     * before then goes to the upgrade screen.
     */
    private boolean isSubscribed = false, isPaid = false;
    private FirebaseRemoteConfig remoteConfig;
    private InterstitialAd interstitialAd;
    /**
     * Never set for plain backgrounds, so it stays 0 there; for cards it holds the template id,
     * which picks the stub, the image source and whether the spinner shows.
     */
    private int templateId;
    /**
     * Stays empty when the intent carries no background URL, so a BlankStateModel then only
     * finishes the activity.
     */
    private String nextScreen = "";
    private boolean adsEnabled = true;
    /**
     * An interstitial is considered when the shown-ad count is a multiple of this value; it is 11
     * until remote config replaces it.
     */
    private long interstitialFrequency = 11;
    StorageReference storageRef;
    private WeddingTemplate galleryImage;
    private ImageView fullImageView;
    /**
     * All six are assigned together in applyTextStyles, so showTexts can test two of them for the
     * whole set; they stay null for plain backgrounds.
     */
    private SlantingTextView saveTheDateView, inviteView, nameView, joinerView, nameJoinerView, dateView;

    /**
     * Snackbar duration -2 is LENGTH_INDEFINITE, so the rationale stays until the user acts on it.
     * The guard covers calls made after the activity is gone or before the anchor view exists. The
     * action asks again with the same request code.
     */
    private void showPermissionRationale(final int requestCode, final String[] permissions) {
        if (!isAlive() || backgroundView == null) { return; }
        Snackbar.make(backgroundView, StringIds.permission_rationale, -2)
                .setAction(StringIds.grant_permission, (v) -> requestPermissions(permissions, requestCode, v))
                .show();
    }

    /**
     * The outcome comes back through BaseActivity as a PermissionResultEvent, which handleEvent
     * passes to handlePermissionResult.
     */
    private void requestPermissions(String[] permissions, int requestCode, View view) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Called from onCreate once the chosen template stub is inflated. Binds the six text views
     * through FontRenderer and hides them until an image load succeeds. It then applies the
     * template's sizes, fonts and colours: the joiner takes the invite font, the name joiner
     * repeats the name style, and the date uses the template's general font.
     */
    private void applyTextStyles(WeddingTemplate weddingTemplate) {
        if (!isAlive()) {
            return;
        }
        FontRenderer renderer = FontRenderer.getInstance(getApplicationContext());
        saveTheDateView = renderer.applySlantingTypeface((View) findViewById(IdIds.save_the_date_text), false);
        inviteView = renderer.applySlantingTypeface((View) findViewById(IdIds.invite_text), false);
        nameView = renderer.applySlantingTypeface((View) findViewById(IdIds.name_text), false);
        joinerView = renderer.applySlantingTypeface((View) findViewById(IdIds.joiner_text), false);
        nameJoinerView = renderer.applySlantingTypeface((View) findViewById(IdIds.name_joiner_text), false);
        dateView = renderer.applySlantingTypeface((View) findViewById(IdIds.date_text), false);
        saveTheDateView.setVisibility(View.INVISIBLE);
        inviteView.setVisibility(View.INVISIBLE);
        nameView.setVisibility(View.INVISIBLE);
        joinerView.setVisibility(View.INVISIBLE);
        nameJoinerView.setVisibility(View.INVISIBLE);
        dateView.setVisibility(View.INVISIBLE);
        // The casts drop fractions before the sizes are passed back as floats; for example, a size
        // of 24.6 is applied as 24.0.
        int textSizeInvite = (int) weddingTemplate.getTextSize();
        int textSizeName = (int) weddingTemplate.getNameTextSize();
        int textSizeSaveDate = (int) weddingTemplate.getSaveTheDateTextSize();
        int textSizeDate = (int) weddingTemplate.getDateTextSize();
        String inviteTextColor = weddingTemplate.getTextColor();
        String nameTextColor = weddingTemplate.getNameTextColor();
        String dateTextColor = weddingTemplate.getDateTextColor();
        String saveDateTextColor = weddingTemplate.getSaveTheDateTextColor();
        String inviteTypeFace = weddingTemplate.getFont();
        String nameTypeFace = weddingTemplate.getNameFont();
        String saveDateTypeFace = weddingTemplate.getSaveTheDateFont();
        String dateTypeface = weddingTemplate.getFont();
        int joinerTextSize = (int) weddingTemplate.getJoinerTextSize();
        int joinerTypeFaceSize = (int) weddingTemplate.getJoinerTextSize();
        String inviteText = weddingTemplate.getInviteText();
        String joinerTextColor = weddingTemplate.getNameJoinerTextColor();
        // Styling depends on the invite size alone: a template whose invite size is 0 or less
        // leaves all six views with their layout defaults.
        if (textSizeInvite > 0) {
            TextStyles.applyFontAndSize(
                    saveTheDateView, saveDateTypeFace, (float) textSizeSaveDate, getApplicationContext());
            TextStyles.applyTextSize(
                    saveTheDateView, (float) textSizeSaveDate, getApplicationContext());
            TextStyles.applyTextColor(saveTheDateView, saveDateTextColor);
            TextStyles.applyFontAndSize(
                    inviteView, inviteTypeFace, (float) textSizeInvite, getApplicationContext());
            TextStyles.applyTextSize(
                    inviteView, (float) textSizeInvite, getApplicationContext());
            TextStyles.applyTextColor(inviteView, inviteTextColor);
            TextStyles.applyFontAndSize(
                    nameView, nameTypeFace, (float) textSizeName, getApplicationContext());
            TextStyles.applyTextSize(
                    nameView, (float) textSizeName, getApplicationContext());
            TextStyles.applyTextColor(nameView, nameTextColor);
            TextStyles.applyFontAndSize(
                    joinerView, inviteTypeFace, (float) joinerTypeFaceSize, getApplicationContext());
            TextStyles.applyTextSize(
                    joinerView, (float) joinerTextSize, getApplicationContext());
            TextStyles.applyTextColor(joinerView, joinerTextColor);
            TextStyles.applyFontAndSize(
                    nameJoinerView, nameTypeFace, (float) textSizeName, getApplicationContext());
            TextStyles.applyTextSize(
                    nameJoinerView, (float) textSizeName, getApplicationContext());
            TextStyles.applyTextColor(nameJoinerView, nameTextColor);
            TextStyles.applyFontAndSize(
                    dateView, dateTypeface, (float) textSizeDate, getApplicationContext());
            TextStyles.applyTextSize(
                    dateView, (float) textSizeDate, getApplicationContext());
            TextStyles.applyTextColor(dateView, dateTextColor);
            // A null or empty invite text keeps whatever the layout already shows.
            if (inviteText != null && !inviteText.isEmpty()) {
                inviteView.setText(inviteText);
            }
        }
    }

    /**
     * Called from LoadStateTask.onPostExecute; a result that arrives after the activity is gone is
     * dropped.
     */
    private void setSubscribed(boolean z) {
        if (isAlive()) {
            isSubscribed = z;
        }
    }

    /**
     * The listener is tied to this activity, so Tasks drops it when the activity stops. The
     * frequency is read whether or not the fetch succeeded, so after a failure the defaults or the
     * last activated values apply.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, (task) -> onRemoteConfigFetched(task));
    }

    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2225 is handled here. Other codes belong to other screens: BaseActivity
        // has already posted them, so they are not handed back to it.
        if (requestCode == 2225) {
            // Duration -1 is LENGTH_SHORT. An empty result array, or a first result other than
            // granted (0), counts as denial; only the first permission is checked.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Snackbar.make(backgroundView, StringIds.permission_denied, -1).show();
                return;
            }
            // With the permission granted, the download dialog opens straight away.
            downloadBackground();
        }
    }

    /**
     * Reached only from LoadStateTask when ads are not removed, and again each time a
     * MutableStatusModel reloads the flags. The config fetch and the ad load run side by side, so
     * the ad may finish loading while the frequency is still 11 or an earlier fetched value.
     */
    private void initAds() {
        if (isAlive()) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings =
                    new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            fetchRemoteConfig();
            MobileAds.initialize(getApplicationContext(), (InitializationStatus e) ->
                    onAdsInitialized(e));
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getApplicationContext(), getString(StringIds.interstitial_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // With no ad held, showInterstitialAd does nothing.
                            interstitialAd = null;
                            logEvent("full_ad_failed_load_BG",
                                    "countdown_full_screen_ad_open_BG", "full_screen_ad_open_BG");
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The field is set before the task starts because the task's
                            // onPostExecute shows the ad from here.
                            ViewBGInFullScreenActivity.this.interstitialAd = interstitialAd;
                            // The thread-pool executor keeps this count read from queueing behind
                            // LoadStateTask, which runs on the default serial executor.
                            new InterstitialAdTask(ViewBGInFullScreenActivity.this)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    });
        }
    }

    /**
     * Needs bgUrl and bgType from the intent. The dialog cannot be cancelled by back or an outside
     * tap, and its tag names it in the fragment manager.
     */
    private void downloadBackground() {
        if (!isAlive() || bgUrl == null || bgType == null) { return; }
        DialogFragment fragment = GalleryDownloadFragment.newInstance(bgUrl, bgType);
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "download_background_image");
    }

    private void onRemoteConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean areImagesEnabled = task.getResult();
            areImagesEnabled.booleanValue();
        }
        loadAdFrequency();
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Called only from the Storage download-URL success in onCreate, so bgType is already set.
     * Both caches are skipped, so every opening fetches the image from the network.
     * ImageLoadListener hides the spinner and, on success, reveals the texts.
     */
    private void loadImage(Uri uri) {
        if (!isAlive()) return;
        // Templates are shown in the card image, plain backgrounds in the Ken Burns view
        ImageView targetView = !bgType.trim().equalsIgnoreCase("bg")
                ? fullImageView : backgroundView;
        String uriString = uri.toString();
        RequestBuilder<Drawable> requestBuilder =
                (RequestBuilder) Glide.with(getApplicationContext()).load(uriString)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true);
        requestBuilder = (RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.listener(new ImageLoadListener(this))
                .into(targetView);
    }

    /**
     * Runs when Storage cannot resolve the download URL. The spinner is removed so it does not
     * keep spinning, and the texts stay hidden.
     */
    private void onImageLoadFailed(Exception exception) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        Toast.makeText(getApplicationContext(), StringIds.image_load_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread because the subscription observes there. Events this activity posts
     * come back here too: the IdleStateModel from onClick is what opens the card screen.
     */
    private void handleEvent(Object event) {
        if (!isAlive()) { return; }
        if (event instanceof PermissionResultEvent) {
            PermissionResultEvent permResult = (PermissionResultEvent) event;
            handlePermissionResult(permResult.getRequestCode(),
                    permResult.getPermissions(), permResult.getGrantResults());
        } else if (event instanceof PermissionRequestModel) {
            PermissionRequestModel permReq = (PermissionRequestModel) event;
            showPermissionRationale(permReq.getRequestCode(), permReq.getPermission());
        } else if (event instanceof MutableStatusModel) {
            // Reloads the premium and ad-removed flags, which can run initAds again.
            new LoadStateTask(this).execute(new Void[0]);
        } else if (event instanceof BlankStateModel) {
            // Posts PageModel(1) first, then picks the next screen by the trimmed,
            // case-insensitive nav_next value: "EditActivity" or the full CountDownActivity class
            // name. Any other value, including an empty one, just finishes; for example, "
            // editactivity " opens EditActivity.
            EventBus.getInstance().post(new PageModel(1));
            if (nextScreen.trim().equalsIgnoreCase("EditActivity")) {
                Intent intent = new Intent(this, EditActivity.class);
                String eventSource = "ViewBG";
                startIntentAndFinish(intent, false, eventSource);
            } else {
                boolean isCounter = nextScreen.trim()
                        .equalsIgnoreCase("com.dallatro.app.ui.countdown.CountDownActivity");
                if (isCounter) {
                    Intent intent = new Intent(this, CountDownActivity.class);
                    String eventSource = "ViewBG";
                    startIntentAndFinish(intent, false, eventSource);
                } else {
                    this.finish();
                }
            }
        } else if (event instanceof IdleStateModel) {
            openInvitationCard();
        }
    }

    /**
     * Posts BoxedStatusModel(true) before the card screen starts; nothing happens once the
     * activity is gone.
     */
    private void openInvitationCard() {
        if (isAlive()) {
            EventBus.getInstance().post(new BoxedStatusModel(true));
            Intent intent = new Intent(getApplicationContext(), InvitationCardActivity.class);
            // A card screen still open under the gallery is brought back instead of a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startIntentAndFinish(intent, false, "ViewBG");
        }
    }

    /**
     * A read that throws keeps the previous frequency, 11 at first. remoteConfig is assigned in
     * initAds before any fetch, so this runs only after that.
     */
    private void loadAdFrequency() {
        try {
            interstitialFrequency = remoteConfig.getLong(
                    "key_interstitial_ad_frequency");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The subscription joins the inherited compositeDisposable; events are taken on an io thread
     * and handled on the main thread.
     */
    private void subscribeEvents() {
        compositeDisposable
                .add(EventBus.getInstance().toObservable()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((obj) -> this.handleEvent((Object) obj))
                );
    }

    /**
     * Delegates to downloadBackground, which returns quietly without a URL or type.
     */
    private void retryDownload() {
        downloadBackground();
    }

    /**
     * Called by both image listeners after a successful load, and package-private so
     * ImageLoadListener can reach it. The null check covers plain backgrounds, where
     * applyTextStyles never ran.
     */
    final void showTexts() {
        if (!isAlive()) { return; }
        if (saveTheDateView != null && inviteView != null) {
            saveTheDateView.setVisibility(View.VISIBLE);
            inviteView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            joinerView.setVisibility(View.VISIBLE);
            nameJoinerView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached only from InterstitialAdTask, after its count and frequency checks.
     */
    private void showInterstitialAd(int adCount, Context context) {
        if (isAlive() && interstitialAd != null) {
            interstitialAd.show(this);
            // Counted once shown, so at most one interstitial per launch.
            App.incrementLaunchCount();
        }
    }

    /**
     * Only images with an id above 1 are stored and broadcast; ids 0 and 1 do nothing here.
     */
    @Override
    public void onBackgroundSelected() {
        if (galleryImage != null && galleryImage.getId() > 1) {
            // Kept for the card screen opened next too, also when no card screen is open to take
            // the event.
            TextStyles.setTemplate(galleryImage);
            EventBus.getInstance().post(new GalleryImageModel(galleryImage));
        }
    }

    /**
     * The set-as button follows one of two paths. A non-"bg" item with a template id above 1 and
     * an id above 0 is applied as a card: the IdleStateModel opens the card screen, the selection
     * is broadcast and nothing is downloaded. Otherwise, when a URL is present, a paid item for a
     * user not yet known as subscribed opens the upgrade screen, and anything else opens the
     * download dialog; both cases log the set event.
     */
    @Override
    public void onClick(View view) {
        if (!isAlive()) { return; }
        if (view.getId() == IdIds.set_as_button) {
            boolean setAsCard = false;
            if (!bgType.trim().equalsIgnoreCase("bg") && galleryImage != null && (galleryImage.getTemplateId() > 1) && galleryImage.getId() > 0) {
                EventBus.getInstance().post(new IdleStateModel());
                onBackgroundSelected();
                setAsCard = true;
            }
            if (bgUrl != null && !setAsCard) {
                if (isPaid && !isSubscribed) {
                    // For example, bgType "card_bg" logs "full_view_prm_click_card_bg".
                    String eventPrefix = "full_view_prm_click_";
                    eventPrefix += bgType;
                    String eventName = "prm_page_entrance";
                    logEvent(eventPrefix, eventName, "img_full_screen_click");
                    Intent premiumIntent =
                            new Intent(getApplicationContext(), UpgradeActivity.class);
                    premiumIntent.putExtra("referer_source", "vw_bg");
                    startIntentAndFinish(premiumIntent, true, "ViewBG");
                } else {
                    retryDownload();
                }
                // Traced with bgName "roses" and bgType "bg", the logged names are
                // "full_view_set_for_roses", "gal_full_view_roses" and "gal_full_view_bg".
                String eventPrefix = "full_view_set_for_";
                String eventSuffix = (String) bgName;
                eventPrefix = eventPrefix + eventSuffix;
                String eventName = "gal_full_view_";
                eventName += eventSuffix;
                eventSuffix = eventName;
                eventName = "gal_full_view_";
                String eventBg = eventName + bgType;
                logEvent(eventPrefix, eventSuffix, eventBg);
            }
        } else if (view.getId() == IdIds.back_button) {
            onBackPressed();
        }
    }

    /**
     * When the intent has a background URL, the type, name and nav_next extras are read and
     * trimmed along with it, so they must be present too; for cards, the serialized
     * WeddingTemplate must be present as well.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MenuIds.activity_view_bg_in_full_screen);
        FirebaseStorage storageInstance = FirebaseStorage.getInstance();
        storageRef = storageInstance.getReference();
        backgroundView = findViewById(IdIds.ken_burns_view);
        ImageView noInternetImage = findViewById(IdIds.no_internet_image);
        ImageView premiumImage = findViewById(IdIds.premium_badge);
        MaterialButton setAsButton = findViewById(IdIds.set_as_button);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("ARG_GALLERY_BG_URL") != null) {
                bgUrl = getIntent().getStringExtra("ARG_GALLERY_BG_URL").trim();
                bgType = getIntent().getStringExtra("ARG_GALLERY_BG_TYPE").trim();
                isPaid = getIntent().getBooleanExtra("ARG_GALLERY_BG_PAID", false);
                bgName = getIntent().getStringExtra("ARG_GALLERY_BG_NAME").trim();
                nextScreen = getIntent().getStringExtra("nav_next").trim();
                // Any type other than "bg" is a card: templates 2 and 3 inflate their own stub,
                // and every other id inflates the default one.
                if (!bgType.trim().equalsIgnoreCase("bg")) {
                    galleryImage = (WeddingTemplate) getIntent()
                            .getSerializableExtra("galleryImage");
                    templateId = (int) galleryImage.getTemplateId();
                    if (templateId > 1) {
                        if (templateId == 2) {
                            ((ViewStub) findViewById(
                                    IdIds.template_two_stub)).setVisibility(View.VISIBLE);
                            fullImageView = findViewById(IdIds.card_image);
                        } else if (templateId == 3) {
                            ((ViewStub) findViewById(
                                    IdIds.template_three_stub)).setVisibility(View.VISIBLE);
                            fullImageView = findViewById(IdIds.card_image);
                        } else {
                            ((ViewStub) findViewById(
                                    IdIds.template_default_stub)).setVisibility(View.VISIBLE);
                            fullImageView = findViewById(IdIds.card_image);
                        }
                    } else {
                        ((ViewStub) findViewById(
                                IdIds.template_default_stub)).setVisibility(View.VISIBLE);
                        fullImageView = findViewById(IdIds.card_image);
                    }
                    // The Ken Burns view is hidden for every card, so only the card image shows.
                    backgroundView.setVisibility(View.GONE);
                    applyTextStyles(galleryImage);
                } else if (fullImageView != null) {
                    fullImageView
                            .setVisibility(View.GONE);
                }
                // The premium badge follows the paid flag alone, not the subscription.
                if (!isPaid) {
                    premiumImage.setVisibility(View.GONE);
                } else {
                    premiumImage.setVisibility(View.VISIBLE);
                }
                // Plain backgrounds (templateId 0) and templates 0 or 1 load the Storage path
                // bgUrl, which is first resolved to a download URL; an empty bgUrl loads nothing.
                if (!bgUrl.isEmpty() && (templateId == 0 || templateId == 1)) {
                    storageRef.child(bgUrl).getDownloadUrl()
                            .addOnSuccessListener(uri -> loadImage(uri))
                            .addOnFailureListener(exception -> onImageLoadFailed(exception));
                } else if (templateId > 0 && templateId > 1 && (templateId == 2 || templateId == 3)) {
                    String photoUrlPrimary =
                            AppActions.getInstance().getBackgroundImageUri();

                    // A blank value or the literal text "null" loads no image, so the texts stay
                    // hidden.
                    if (!photoUrlPrimary.trim().equals("") && !photoUrlPrimary.trim().equals("null")) {
                        // Both tints carry alpha 0x66, about 40% opacity; template 3 uses black
                        // instead of the default tint.
                        int blurColor = Color.parseColor("#6665532a");
                        if (templateId == 3) {
                            blurColor = Color.parseColor("#66000000");
                        }
                        int finalBlurColor = blurColor;
                        RequestOptions options =
                                new RequestOptions()
                                        .transform(new ColorFilterTransformation(finalBlurColor));
                        // Unlike loadImage, this request keeps memory and automatic disk caching.
                        // Returning false from both callbacks lets Glide apply the result to the
                        // card image itself.
                        Glide.with(getApplicationContext())
                                .load(photoUrlPrimary)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(false)
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e,
                                                                Object model,
                                                                Target<Drawable> target,
                                                                boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource,
                                                                   Object model,
                                                                   Target<Drawable> target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        showTexts();
                                        return false;
                                    }
                                })
                                .into(fullImageView);
                    }
                }
            }
            // The button label reads the raw type extra null-safely, so it runs even when there is
            // no URL; types other than "bg" and "card_bg" keep the layout's label.
            String normalized = getIntent().getStringExtra("ARG_GALLERY_BG_TYPE");
            normalized = normalized == null ? "" : normalized.trim();

            if (normalized.equalsIgnoreCase("bg")) {
                setAsButton.setText(getString(StringIds.set_as_background));
            } else {
                if (normalized.equalsIgnoreCase("card_bg")) {
                    setAsButton.setText(getString(StringIds.set_as_card));
                }
            }
        }
        // The listeners are attached even when the intent had no extras.
        findViewById(IdIds.set_as_button)
                .setOnClickListener((View.OnClickListener) this);
        findViewById(IdIds.back_button)
                .setOnClickListener((View.OnClickListener) this);
        progressBar = findViewById(IdIds.progress_bar);
        // The spinner shows only for templateId 0 or 1, the Storage path, where ImageLoadListener
        // or onImageLoadFailed hides it; templates 2 and 3 never show it.
        if (templateId == 0 || templateId == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The flags are read on the default serial executor, and the event subscription is set up
        // right after.
        new LoadStateTask(this).execute(new Void[0]);
        subscribeEvents();
        // The image loads are still attempted without a network; only the placeholder icon
        // changes.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            noInternetImage.setImageResource(DrawableIds.ic_no_internet);
        }
    }

    /**
     * Reads the premium and ad-removed flags off the main thread and applies them on it. The weak
     * reference keeps a closed activity from being held by the task. If the activity is already
     * gone in doInBackground, both flags come back false; if it is gone by onPostExecute, nothing
     * is applied.
     */
    private static class LoadStateTask extends AsyncTask<Void, Void, ArrayList<Boolean>> {
        private WeakReference<ViewBGInFullScreenActivity> activityRef;

        LoadStateTask(ViewBGInFullScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<Boolean> doInBackground(Void... params) {
            boolean isPremium = false;
            boolean isAdRemoved = false;

            if (activityRef.get() != null) {
                ViewBGInFullScreenActivity activity = activityRef.get();

                isPremium = AppActions.getInstance()
                        .isPremiumPurchased(activity.getApplicationContext());
                isAdRemoved = AppActions.getInstance()
                        .isAdRemoved(activity.getApplicationContext());
            }
            // The order is fixed: index 0 is the premium flag and index 1 the ad-removed flag, as
            // onPostExecute reads them.
            ArrayList<Boolean> result = new ArrayList<>();
            result.clear();
            result.add(isPremium);
            result.add(isAdRemoved);
            return result;
        }

        @Override
        protected void onPostExecute(final ArrayList<Boolean> flags) {
            if (activityRef.get() != null) {
                ViewBGInFullScreenActivity activity = activityRef.get();

                if (flags.get(0) != null) {
                    activity.setSubscribed(flags.get(0));
                }
                // Ads are set up only when the ad-removed flag is false.
                if (flags.get(1) != null && !flags.get(1)) {
                    activity.initAds();
                }
            }
        }
    }

    /**
     * Reads how many full-screen ads have been shown and, back on the main thread, shows the
     * loaded interstitial when the count fits the frequency.
     */
    private static class InterstitialAdTask extends AsyncTask<Void, Void, Integer> {
        private WeakReference<ViewBGInFullScreenActivity> activityRef;

        InterstitialAdTask(ViewBGInFullScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int adCount = 0;
            if (activityRef.get() != null) {
                ViewBGInFullScreenActivity activity = activityRef.get();

                adCount = AppActions.getInstance()
                        .getFullScreenAdShownCount(activity.getApplicationContext());
            }
            return adCount;
        }

        @Override
        protected void onPostExecute(Integer adCount) {
            // A count of 0 never shows an ad, even though 0 is a multiple of any frequency.
            if (activityRef.get() == null || adCount == null || adCount <= 0) {
                return;
            }
            ViewBGInFullScreenActivity activity = activityRef.get();
            long adFrequency = activity.interstitialFrequency;

            // With frequency 11, counts 11 and 22 show an ad and 12 does not. The launch count
            // must still be 0, and adsEnabled is never changed in this class, so it stays true.
            if (adCount % adFrequency == 0 && activity.adsEnabled && App.getLaunchCount() == 0) {
                activity.showInterstitialAd(adCount, activity.getApplicationContext());
            }
        }
    }

    /**
     * The toolbar home button acts as back, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
