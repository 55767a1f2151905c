/*
 * Shows the wedding countdown and acts as the hub for the dialogs it opens. onCreate marks the
 * counter as created, bumps the launch count, subscribes to the EventBus, then loads the latest
 * wedding and theme, styles the views and shows any link or quote the launching intent carries.
 * onResume refreshes button visibility and restarts the once-a-second tick and the music, and
 * onPause stops both. Bus events from the dialogs reload and restyle, start export services, open
 * other screens through openScreen, delete the wedding, or play, share and save video clips.
 * loadWedding must run before applyStyle and showExportedLink, which read the wedding, theme and
 * marriageId it sets.
 */
package com.dallatro.app.ui.countdown;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallatro.app.R;
import com.dallatro.app.ui.AppGalleryActivity;
import com.dallatro.app.ui.AppThemesActivity;
import com.dallatro.app.ui.EditActivity;
import com.dallatro.app.ui.UpgradeActivity;
import com.dallatro.app.ui.VideoPlayActivity;
import com.dallatro.app.ui.card.InvitationCardActivity;
import com.dallatro.app.widget.WidgetService;
import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.CounterStyle;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.reactive.models.ActiveStateModel;
import com.dallatro.app.reactive.models.AppNameModel;
import com.dallatro.app.reactive.models.ArmedStateModel;
import com.dallatro.app.reactive.models.ClearDigitalNotificationEvent;
import com.dallatro.app.reactive.models.ClipPathModel;
import com.dallatro.app.reactive.models.CodeStatusModel;
import com.dallatro.app.reactive.models.EventItemModel;
import com.dallatro.app.reactive.models.FlaggedStateModel;
import com.dallatro.app.reactive.models.IdStatusModel;
import com.dallatro.app.reactive.models.IdentifiedItemModel;
import com.dallatro.app.reactive.models.OriginPageModel;
import com.dallatro.app.reactive.models.PageModel;
import com.dallatro.app.reactive.models.ResetBuntingEvent;
import com.dallatro.app.reactive.models.ResetTimeEvent;
import com.dallatro.app.reactive.models.SourceModel;
import com.dallatro.app.reactive.models.SourceRecordModel;
import com.dallatro.app.reactive.models.StartTypeModel;
import com.dallatro.app.reactive.models.StatusFlagModel;
import com.dallatro.app.reactive.models.TitledClipModel;
import com.dallatro.app.reactive.models.VideoEntryModel;
import com.dallatro.app.reactive.models.VisibleStateModel;
import com.dallatro.app.todo.ui.home.HomeActivity;
import com.flaviofaria.kenburnsview.KenBurnsView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.backup.AppActions;
import app.backup.BlurTransformation;
import app.backup.CountdownCalculator;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.backup.ThemeConfig;
import app.database.CounterPropertiesStore;
import app.database.DynamicUiDao;
import app.database.MarriageDao;
import app.database.SettingsDao;
import app.database.ThemeDao;
import app.editor.ExportProgressDialog;
import app.editor.ItemOptionsSheet;
import app.editor.OptionsMenuFragment;
import app.editor.PhotoCarouselFragment;
import app.editor.ShareChooserFragment;
import app.editor.ShareCountdownFragment;
import app.editor.ShareMessageFragment;
import app.editor.ShareVideoDialog;
import app.editor.ThemePickerFragment;
import app.editor.export.ExportListener;
import com.dallatro.app.services.ExportFService;
import com.dallatro.app.services.WebExportService;
import app.ui.BaseActivity;
import events.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The wedding countdown: the saved couple, date and time left over the background picture, styled
 * by the saved theme, counter style and dynamic UI. It opens the options, share, look, video,
 * premium and wedding dialogs and answers what they post.
 */
public class CountDownActivity extends BaseActivity implements ExportListener, View.OnClickListener {

    /**
     * The handler runs on the main looper so the tick can touch views; keeping one Runnable
     * instance lets removeCallbacks cancel exactly the pending tick.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::showTimeLeft;

    private KenBurnsView background;
    private TextView namesText, dateText, bottomText, congratsText;
    private TextView daysText, hoursText, minutesText, secondsText;
    /**
     * Both lists keep the order days, hours, minutes, seconds; showTimeLeft fills digits 0..3 from
     * the calculator's parts in that same order.
     */
    private ArrayList<TextView> digits, labels;
    private View counterFrame, controls;

    /**
     * Starts as an empty string rather than null, so the trim checks work even before loadWedding
     * reads the saved id.
     */
    private String marriageId = "";
    private WeddingDetails wedding;
    private com.dallatro.app.models.ThemeConfig theme;
    /**
     * Non-null only while music plays between onResume and onPause; startMusic checks it so a
     * second player is never made.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down);
        background = findViewById(R.id.kenburns_background);
        namesText = findViewById(R.id.txt_names);
        dateText = findViewById(R.id.txt_date);
        bottomText = findViewById(R.id.txt_bottom);
        congratsText = findViewById(R.id.txt_congrats);
        daysText = findViewById(R.id.txt_days);
        hoursText = findViewById(R.id.txt_hours);
        minutesText = findViewById(R.id.txt_minutes);
        secondsText = findViewById(R.id.txt_seconds);
        counterFrame = findViewById(R.id.counter_frame);
        controls = findViewById(R.id.layout_controls);
        digits = new ArrayList<>(Arrays.asList(daysText, hoursText, minutesText, secondsText));
        labels = new ArrayList<>(Arrays.asList((TextView) findViewById(R.id.lbl_days), findViewById(R.id.lbl_hours),
                findViewById(R.id.lbl_minutes), findViewById(R.id.lbl_seconds)));
        // All six buttons share onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.btn_options, R.id.btn_share, R.id.btn_themes, R.id.btn_video, R.id.btn_premium, R.id.btn_planner}) {
            findViewById(id).setOnClickListener(this);
        }
        namesText.setOnLongClickListener(v -> {
            // A blank id means no saved wedding, so the long press is left unconsumed and no sheet
            // opens.
            if (marriageId.trim().isEmpty()) return false;
            ItemOptionsSheet.newInstance(Long.parseLong(marriageId)).show(getSupportFragmentManager(), "wedding_options");
            return true;
        });

        // Landing opens this screen for a returning user once the counter exists; EditFragment
        // and UpgradeActivity read the launch count.
        PrefsHelper.putPref("counter_created", "yes", this);
        AppActions.getInstance().incrementCounter("counter_launched", PrefsHelper.getPref("counter_launched", this), this);

        // Events are handled on the main thread because the handlers change views and show
        // dialogs; the subscription goes into the shared subscriptions list.
        subscriptions.add(EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEvent));
        loadWedding();
        applyStyle();
        showExportedLink();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so showExportedLink and the extra
        // removals in onEvent act on it rather than on the first launch intent.
        setIntent(intent);
        showExportedLink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Countdown Page");
        // Re-checked on every resume, so a video made or a purchase finished on another screen
        // shows up on return.
        findViewById(R.id.btn_video).setVisibility(StorageManager.getInstance().hasVideoFile() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_premium).setVisibility(AppActions.getInstance().isPremiumPurchased(this) ? View.GONE : View.VISIBLE);
        // Restarts the tick that onPause cancelled.
        showTimeLeft();
        // Because onPause releases the player and this recreates it, music stops whenever the
        // screen is hidden.
        startMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the self-rescheduling tick; without this the handler would keep updating views
        // while paused.
        tickHandler.removeCallbacks(tick);
        if (player != null) {
            // Releasing frees the player, and nulling it lets startMusic create a new one on the
            // next resume.
            player.release();
            player = null;
        }
    }

    private void loadWedding() {
        marriageId = PrefsHelper.getPref("marriage_id", this);
        // Only the latest marriage row is shown; with none saved, an empty WeddingDetails keeps
        // the name and date calls below from failing on null.
        wedding = new MarriageDao(this).getLatestMarriage();
        if (wedding == null) wedding = new WeddingDetails();
        theme = new ThemeDao(this).getTheme();
        // Joined as bride, joiner, groom with single spaces, e.g. "bride & groom" for the joiner
        // "&".
        namesText.setText(wedding.getBrideName() + " " + theme.getNameJoiner() + " " + wedding.getGroomName());
        try {
            // The stored value is parsed as yyyy-MM-dd HH:mm:ss in the US locale and shown as
            // weekday, day, month name and year in the device locale.
            dateText.setText(new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(wedding.getDateTime())));
        } catch (Exception e) {
            // Any failure, including a null or differently formatted value, falls back to the raw
            // stored date string.
            dateText.setText(wedding.getDateOfMarriage());
        }
        congratsText.setText(theme.getCongratsTxt());
        // The calculator singleton is what showTimeLeft reads, so the new date takes effect on the
        // next tick.
        CountdownCalculator.getInstance().setEventDateTime(wedding.getDateTime());
    }

    /**
     * The saved theme, then (for design themes, as the design screen does) the counter style and
     * the dynamic UI rows, go into ThemeConfig, which styles the texts and the background.
     */
    private void applyStyle() {
        // ThemeConfig holds static styling state; resetting first keeps values from an earlier
        // theme from carrying into this one.
        ThemeConfig.resetDefaults();
        ThemeConfig.applyThemeConfig(theme);
        // Counter style and dynamic UI rows are read for the current marriageId and applied only
        // for design themes; otherwise the theme values stand alone.
        if (theme.getDesignEnabled()) {
            CounterStyle counterStyle = new CounterPropertiesStore(this).getCounterProperties(marriageId);
            ThemeConfig.applyCounterConfig(counterStyle,
                    getResources().getIdentifier(counterStyle.getBgImageResourceName(), "drawable", getPackageName()));
            ThemeConfig.loadMetaValues(new DynamicUiDao(this).getDynamicUi(marriageId));
        }
        String postText = theme.getPostContentTxt();
        // A saved theme (id above 0) with non-blank post text shows its own text; otherwise
        // ThemeConfig's bottomText is used.
        bottomText.setText(theme.getId() > 0 && !postText.trim().isEmpty() ? postText : ThemeConfig.bottomText);
        for (TextView title : new TextView[]{namesText, congratsText}) {
            ThemeConfig.applyFont(title, ThemeConfig.titleFont, ThemeConfig.titleTextSize, this);
            ThemeConfig.applyTextColor(title, ThemeConfig.titleFgColor, ThemeConfig.titleFgOpacity);
        }
        ThemeConfig.applyFont(dateText, ThemeConfig.dateFont, ThemeConfig.dateTextSize, this);
        ThemeConfig.applyTextColor(dateText, ThemeConfig.dateFgColor, ThemeConfig.dateFgOpacity);
        ThemeConfig.applyFont(bottomText, ThemeConfig.bottomFont, ThemeConfig.bottomTextSize, this);
        ThemeConfig.applyTextColor(bottomText, ThemeConfig.bottomFgColor, ThemeConfig.bottomFgOpacity);
        ThemeConfig.applyDigitFonts(digits, this);
        ThemeConfig.applyDigitColors(digits);
        // Seconds get their own colour after the shared digit colours, so this call must come
        // after applyDigitColors to take effect.
        ThemeConfig.applyTextColor(secondsText, ThemeConfig.secondsTextColor, ThemeConfig.digitColorAlpha);
        ThemeConfig.applyDigitLabelFonts(labels, this);
        ThemeConfig.applyTextColors(labels, ThemeConfig.digitLabelTextColor, ThemeConfig.digitLabelAlpha);
        ThemeConfig.applyBackgroundDrawable(findViewById(R.id.img_counter_bg), this);

        RequestBuilder<Drawable> request = Glide.with(this).load(AppActions.getInstance().getBackgroundImageUri())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        // Blur is added only for a positive radius; zero leaves the picture sharp.
        if (ThemeConfig.blurRadius > 0) {
            request = request.transform(new BlurTransformation(getApplicationContext(), ThemeConfig.blurRadius));
        }
        request.into(background);
        // "0" switches the pan (Ken Burns) effect off, as in the settings page.
        if (new SettingsDao(this).getSettings(marriageId).getBgImagePanEffectFlag().trim().equals("0")) {
            background.pause();
        } else {
            background.resume();
        }
    }

    /**
     * Shows the time left and ticks once a second; a wedding time that has passed shows the
     * congratulation instead of the counter.
     */
    private void showTimeLeft() {
        // Removing the pending tick first means calls from onResume or an event never leave two
        // ticks queued.
        tickHandler.removeCallbacks(tick);
        ArrayList<String> parts = CountdownCalculator.getInstance().getCountdownParts();
        // A null fifth part stops the ticking below; the congratulation replaces the counter only
        // when the calculator also reports the event as past.
        boolean finished = parts.get(4) == null && CountdownCalculator.getInstance().isEventPast();
        counterFrame.setVisibility(finished ? View.GONE : View.VISIBLE);
        bottomText.setVisibility(finished ? View.GONE : View.VISIBLE);
        congratsText.setVisibility(finished ? View.VISIBLE : View.GONE);
        for (int i = 0; i < 4; i++) {
            // Parts 0..3 go to days, hours, minutes and seconds in list order.
            digits.get(i).setText(parts.get(i));
        }
        if (parts.get(4) != null) {
            // Reposts itself a second later while part 4 is present, which gives the once-a-second
            // update.
            tickHandler.postDelayed(tick, 1000);
        }
    }

    /** Music plays while the saved settings switch it on ("1"): the picked file, else the app's tune. */
    private void startMusic() {
        CountdownSettings settings = new SettingsDao(this).getSettings(marriageId);
        // Does nothing when a player already exists or the trimmed flag is not exactly "1".
        if (player != null || !settings.getMusicPlayFlag().trim().equals("1")) return;
        String path = AppActions.getInstance().getBackgroundMusicPath(settings.getMusicFilePath());
        // An empty path picks the bundled tune; MediaPlayer.create returns null when it cannot
        // prepare the source, hence the check below.
        player = path.isEmpty() ? MediaPlayer.create(this, R.raw.background_music) : MediaPlayer.create(this, Uri.fromFile(new File(path)));
        if (player != null) {
            // Looping keeps the music going until onPause releases the player.
            player.setLooping(true);
            player.start();
        }
    }

    /**
     * The export services reopen this screen with the finished link for the user to share, and the
     * quote notification with its quote.
     */
    private void showExportedLink() {
        Intent intent = getIntent();
        // Same joined form as the names title in loadWedding, passed as both arguments of
        // buildShareTitle.
        String names = wedding.getBrideName() + " " + theme.getNameJoiner() + " " + wedding.getGroomName();
        // Export extras are checked before the notification extras, so they win when both are
        // present; each dialog needs its text extra to be non-null.
        if ("export_completed".equals(intent.getStringExtra("source_event")) && intent.getStringExtra("link_text") != null) {
            ShareMessageFragment.newInstance(AppActions.getInstance().buildShareTitle(names, names),
                    AppActions.getInstance().buildShareMessage(intent.getStringExtra("link_text"), names, getString(R.string.share_message_prefix)))
                    .show(getSupportFragmentManager(), "share_message_dialog");
        } else if (intent.getBooleanExtra("NOTIFICATION", false) && intent.getStringExtra("MESSAGE") != null) {
            ShareMessageFragment.newInstance(AppActions.getInstance().buildShareTitle(names, names), intent.getStringExtra("MESSAGE"))
                    .show(getSupportFragmentManager(), "share_message_dialog");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_options) {
            OptionsMenuFragment.newInstance().show(getSupportFragmentManager(), "options_menu_dialog");
        } else if (v.getId() == R.id.btn_share) {
            ShareChooserFragment.newInstance().show(getSupportFragmentManager(), "share_chooser_dialog");
        } else if (v.getId() == R.id.btn_themes) {
            ThemePickerFragment.newInstance().show(getSupportFragmentManager(), "theme_picker_dialog");
        } else if (v.getId() == R.id.btn_premium) {
            PhotoCarouselFragment.newInstance().show(getSupportFragmentManager(), "photo_carousel_dialog");
        } else if (v.getId() == R.id.btn_video) {
            // The controls stay hidden while the video dialog is up; a VisibleStateModel event
            // shows them again.
            controls.setVisibility(View.GONE);
            ShareVideoDialog.newInstance(wedding.getBrideName(), wedding.getGroomName(), "", "")
                    .show(getSupportFragmentManager(), "share_video_dialog");
        } else if (v.getId() == R.id.btn_planner) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    private void onEvent(Object event) {
        if (!isAlive()) return;
        if (event instanceof ResetTimeEvent) {
            // A time reset only reloads the data and restarts the counter; the styling is left as
            // it is.
            loadWedding();
            showTimeLeft();
        } else if (event instanceof ResetBuntingEvent || event instanceof OriginPageModel
                || event instanceof FlaggedStateModel || event instanceof PageModel) {
            // These events re-read the wedding and theme and redo all styling, since the names,
            // joiner, theme or counter style may have changed.
            loadWedding();
            applyStyle();
        } else if (event instanceof ClearDigitalNotificationEvent) {
            // The service's foreground notification goes when it stops.
            stopService(new Intent(this, WidgetService.class));
        } else if (event instanceof AppNameModel) {
            openOption(((AppNameModel) event).getAppName());
        } else if (event instanceof ActiveStateModel) {
            // The two share paths differ only in pref key, export service and dialog tag; share
            // does the work for both.
            share("key_d_share_link", ExportFService.class, "export_countdown_dialog");
        } else if (event instanceof ArmedStateModel) {
            share("key_web_share_link", WebExportService.class, "export_web_dialog");
        } else if (event instanceof EventItemModel) {
            EventItemModel item = (EventItemModel) event;
            logEvent(item.getEventName(), item.getItemName(), item.getContentType());
        } else if (event instanceof CodeStatusModel || event instanceof StatusFlagModel) {
            // The link or quote is shared or the message dismissed: it is dealt with.
            getIntent().removeExtra("source_event");
            getIntent().removeExtra("link_text");
            getIntent().removeExtra("MESSAGE");
        } else if (event instanceof StartTypeModel) {
            StartTypeModel look = (StartTypeModel) event;
            // Type 1 opens the themes screen, 2 the design screen and any other value the gallery;
            // getStart is passed on as openScreen's keepThis flag.
            openScreen(look.getType() == 1 ? new Intent(this, AppThemesActivity.class)
                    : look.getType() == 2 ? new Intent(this, DesignCountDownActivity.class)
                    : new Intent(this, AppGalleryActivity.class), look.getStart(), "cdn");
        } else if (event instanceof SourceRecordModel) {
            // The event's source string becomes referer_source for the upgrade screen.
            openScreen(new Intent(this, UpgradeActivity.class), true, ((SourceRecordModel) event).getSource());
        } else if (event instanceof SourceModel) {
            openScreen(new Intent(this, AppThemesActivity.class), true, ((SourceModel) event).getSource());
        } else if (event instanceof IdStatusModel) {
            openScreen(new Intent(this, EditActivity.class), false, "cdn");
        } else if (event instanceof IdentifiedItemModel) {
            // The numeric id is turned into a string, the form the stores below take it in.
            deleteWedding(String.valueOf(((IdentifiedItemModel) event).getId()));
        } else if (event instanceof ClipPathModel) {
            startActivity(new Intent(this, VideoPlayActivity.class)
                    .putExtra("ARG_VIDEO_PATH", ((ClipPathModel) event).getVideoPath()));
        } else if (event instanceof VideoEntryModel) {
            VideoEntryModel video = (VideoEntryModel) event;
            // FileProvider turns the file path into a content Uri under an authority equal to the
            // package name; the read grant lets the receiving app open it.
            Intent send = new Intent(Intent.ACTION_SEND).setType("video/*")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName(), new File(video.getVideoPath())))
                    .putExtra(Intent.EXTRA_TEXT, video.getTitle())
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share_chooser_title)));
        } else if (event instanceof TitledClipModel) {
            saveVideo((TitledClipModel) event);
        } else if (event instanceof VisibleStateModel) {
            controls.setVisibility(View.VISIBLE);
        }
    }

    /** The options menu's six labels lead on to the screens that come back here. */
    private void openOption(String label) {
        // Labels are compared with localized string resources, so the posted label must come from
        // the same resources; a label matching none of them does nothing.
        if (label.equals(getString(R.string.option_one_label))) {
            openScreen(new Intent(this, EditActivity.class), false, "cdn");
        } else if (label.equals(getString(R.string.option_two_label))) {
            openScreen(new Intent(this, DesignCountDownActivity.class), false, "cdn");
        } else if (label.equals(getString(R.string.option_three_label))) {
            openScreen(new Intent(this, InvitationCardActivity.class), true, "cdn");
        } else if (label.equals(getString(R.string.option_four_label))) {
            openScreen(new Intent(this, AppThemesActivity.class), true, "cdn");
        } else if (label.equals(getString(R.string.option_five_label))) {
            openScreen(new Intent(this, AppGalleryActivity.class), true, "cdn");
        } else if (label.equals(getString(R.string.option_six_label))) {
            openScreen(new Intent(this, UpgradeActivity.class), true, "cdn");
        }
    }

    /**
     * Starts a screen by name with the extras the screens read: nav_next and tab_to_open
     * (gallery, design), referer_source (themes, upgrade).
     */
    private void openScreen(Intent intent, boolean keepThis, String referer) {
        // Every target gets all three extras whether it reads them or not; nav_next carries this
        // class's full name so the target knows to come back here.
        intent.putExtra("nav_next", CountDownActivity.class.getName())
                .putExtra("tab_to_open", 0)
                .putExtra("referer_source", referer);
        startIntentAndFinish(intent, keepThis, "CountDown");
    }

    /**
     * Shows the share dialog; unless a link was made before, the export service starts making one
     * and the dialog follows its progress.
     */
    private void share(String linkKey, Class<?> service, String tag) {
        // A non-blank saved link skips the export service and goes straight into the dialog.
        String link = PrefsHelper.getPref(linkKey, this);
        String uuid = PrefsHelper.getPref("unique_id", this);
        String message = getString(R.string.share_message);
        if (link.trim().isEmpty()) {
            // Starting it as a foreground service means the service must call startForeground soon
            // after it starts on newer Android versions.
            ContextCompat.startForegroundService(this, new Intent(this, service)
                    .putExtra("ARG_BRIDE_NAME", wedding.getBrideName())
                    .putExtra("ARG_GROOM_NAME", wedding.getGroomName())
                    .putExtra("ARG_DATE_OF_MARRIAGE", wedding.getDateOfMarriage())
                    .putExtra("ARG_SHARE_MESSAGE", message)
                    .putExtra("ARG_UUID", uuid));
        }
        // ExportFService pairs with ShareCountdownFragment; any other service class gets
        // ExportProgressDialog.
        DialogFragment dialog = service == ExportFService.class
                ? ShareCountdownFragment.newInstance(wedding.getBrideName(), wedding.getGroomName(), wedding.getDateOfMarriage(), link, uuid, message)
                : ExportProgressDialog.newInstance(wedding.getBrideName(), wedding.getGroomName(), wedding.getDateOfMarriage(), link, uuid, message);
        // Not cancelable, so the dialog stays up until it dismisses itself.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), tag);
    }

    /** Deleting the wedding removes its rows and saved keys; the setup page makes a new one. */
    private void deleteWedding(String id) {
        // Removes rows from four stores by the same id, then clears all prefs and the
        // counter_created flag that onCreate set.
        new MarriageDao(this).deleteMarriage(id);
        new SettingsDao(this).deleteSettings(id);
        new CounterPropertiesStore(this).deleteCounterProperties(id);
        new DynamicUiDao(this).deleteByMarriageId(id);
        PrefsHelper.resetPreferences(this);
        PrefsHelper.putPref("counter_created", "", this);
        Toast.makeText(this, R.string.countdown_deleted, Toast.LENGTH_SHORT).show();
        // With no wedding left, the user is sent to the setup screen.
        openScreen(new Intent(this, EditActivity.class), false, "cdn");
    }

    /** Copies the clip into the device's videos under the given title. */
    private void saveVideo(TitledClipModel clip) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, clip.getTitle() + ".mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // RELATIVE_PATH exists only from Android Q on; older versions use the default video
        // folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies");
        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Both streams are closed on leaving the try; on any failure the inserted entry is
        // deleted, so no empty video is left listed.
        try (InputStream in = new FileInputStream(clip.getVideoPath()); OutputStream out = getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of file.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) getContentResolver().delete(uri, null, null);
            Toast.makeText(this, R.string.video_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, R.string.video_saved, Toast.LENGTH_SHORT).show();
    }
}
