/*
 * Keeps the editable state of a countdown design screen (names, date and time fields, image and
 * music paths, display flags, bottom text), loads it from several stores and writes it back.
 * loadDesignAsync runs buildDesign on the io scheduler, which creates the stores, fills the fields
 * and returns a CountdownState that publishDesign keeps and posts on the event bus.
 * saveDesignPipeline runs as a chain of Boolean steps: marriage record, background photo, music,
 * settings, counter properties, then layout rows. It depends on those stores and on the loaded
 * state, so loading must finish first. The chain's final result is posted as a NavigationModel,
 * and picking music copies the file to a temporary path at once.
 */
package com.dallatro.app.ui.countdown;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import state.CountdownState;

import io.reactivex.Single;

import app.res.DrawableIds;

import events.EventBus;

import app.backup.AppActions;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.backup.ThemeConfig;
import app.backup.TokenGenerator;

import app.database.CounterPropertiesStore;
import app.database.DynamicUiDao;
import app.database.MarriageDao;
import app.database.PageDao;
import app.database.ThemeDao;
import database.QuotesDao;
import app.database.SettingsDao;

import com.dallatro.app.App;
import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.CounterStyle;
import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.reactive.models.AudioPathModel;
import com.dallatro.app.reactive.models.CountdownUiModel;
import com.dallatro.app.reactive.models.HighlightModel;
import com.dallatro.app.reactive.models.NavigationModel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DesignSaver {

    /**
     * Used for content-resolver access while copying picked music and for resolving its display
     * name.
     */
    private final Context context;
    /**
     * This and the other store fields stay null until buildDesign creates them, so the save steps
     * that use them need a finished load.
     */
    private SettingsDao designRepo;
    private PageDao pageRepo;
    private MarriageDao eventRepo;
    /**
     * Change flags for the four image slots; copyImageFile copies a slot's file only when its flag
     * is true and otherwise reports success without touching it.
     */
    private boolean bgChanged = false, commonDpChanged, secondPersonChanged, firstPersonChanged;
    /**
     * Layout rows read in buildDesign for the current marriage id; the text-style metas are looked
     * up in this list.
     */
    private ArrayList layouts;
    /**
     * Set only by onMusicPicked and cleared when that temporary copy fails; while false,
     * saveBgmFile returns true without copying anything.
     */
    private boolean musicChanged = false;
    private CounterStyle designText;
    private CountdownSettings designData;
    private WeddingDetails couple;
    /**
     * Loaded from the latest marriage record and validated as non-blank by saveMarriageDetails; a
     * null value there throws, which the save pipeline turns into false.
     */
    private String brideName, groomName;
    /**
     * Null means "use the theme default"; an empty or blank value means the user cleared it, which
     * saveDesignRecord stores as "-null-".
     */
    private String bottomText;
    /**
     * Slot 1 is the background, 2 the first person, 3 the second person and 4 the common photo;
     * successful copies overwrite these with the copied file's path.
     */
    private String commonDpImagePath, secondPersonImagePath, firstPersonImagePath, bgImagePath;
    /**
     * Expected keys are "year", "month" and "day", with month and day read as Integer; timeFields
     * holds "hour" (0–23), "minute" and "amPm" the same way.
     */
    private Map dateFields;
    private Map timeFields;
    /**
     * pickedMusicPath holds the picked file's display name, musicFilePath the saved "bgm" copy and
     * newMusicPath the temporary "bgm_temp" copy.
     */
    private String pickedMusicPath, musicFilePath, newMusicPath;
    /**
     * Both start true; buildDesign only switches them to false when the stored flag is "0".
     */
    private Boolean musicPlay = true, bgPanEffect = true;
    /**
     * Read from preferences in buildDesign and replaced by saveMarriageDetails when a save returns
     * a new row id; all later save steps write under it.
     */
    private String marriageId;
    private DynamicUiDao layoutRepo;
    private CounterPropertiesStore textRepo;
    private Uri pickedMusicUri;
    private CountdownState design;

    /**
     * The seed text stays as the bottom text unless buildDesign finds a stored value.
     */
    DesignSaver(Context context, String bSeedText) {
        this.context = context;
        this.bottomText = bSeedText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    /**
     * Returns size resource ids in a fixed order, so callers that index this list depend on the
     * order kept here.
     */
    ArrayList getDimensionIds() {
        ArrayList ids = new ArrayList();
        ids.add(DrawableIds.titleTextSize);
        ids.add(DrawableIds.namesTextSize);
        ids.add(DrawableIds.andTextSize);
        ids.add(DrawableIds.dateTextSize);
        ids.add(DrawableIds.dayText);
        ids.add(DrawableIds.timeTextSize);
        ids.add(DrawableIds.quotesTextSize);
        ids.add(DrawableIds.cdText);
        ids.add(DrawableIds.dcText);
        ids.add(DrawableIds.dhsText);
        ids.add(DrawableIds.hmsText);
        ids.add(DrawableIds.slotText);
        ids.add(DrawableIds.wdText);
        ids.add(DrawableIds.whsText);
        ids.add(DrawableIds.bottomTextSize);
        return ids;
    }

    /**
     * Returns the color palette as "#RRGGBB" strings in a fixed display order.
     */
    ArrayList getColorHexes() {
        ArrayList hexes = new ArrayList();
        hexes.add("#FFFFFF");
        hexes.add("#D5D5D5");
        hexes.add("#000000");
        hexes.add("#FDBF20");
        hexes.add("#978454");
        hexes.add("#D8B571");
        hexes.add("#857967");
        hexes.add("#FFFAA3");
        hexes.add("#686868");
        hexes.add("#FB8037");
        hexes.add("#AE5D38");
        hexes.add("#5F433F");
        hexes.add("#EC4040");
        hexes.add("#F35D19");
        hexes.add("#9E5727");
        hexes.add("#545454");
        hexes.add("#2C91DE");
        hexes.add("#D82D7F");
        hexes.add("#970E65");
        hexes.add("#650633");
        hexes.add("#F3A2A3");
        hexes.add("#D44F70");
        hexes.add("#CA0B15");
        hexes.add("#97070E");
        hexes.add("#650508");
        hexes.add("#65320C");
        hexes.add("#8793D6");
        hexes.add("#866AA5");
        hexes.add("#8D41C7");
        hexes.add("#1B75E4");
        hexes.add("#073464");
        hexes.add("#55B2AE");
        hexes.add("#C0CFAF");
        hexes.add("#24CB67");
        hexes.add("#469E57");
        return hexes;
    }

    /**
     * Returns font names in a fixed display order; the list holds only the names, not the fonts
     * themselves.
     */
    ArrayList getFontNames() {
        ArrayList fontsList = new ArrayList();
        fontsList.add("Courgette");
        fontsList.add("GreatVibes");
        fontsList.add("Merienda");
        fontsList.add("Parisienne");
        fontsList.add("Playball");
        fontsList.add("Niconne");
        fontsList.add("Norican");
        fontsList.add("Copse");
        fontsList.add("Alex");
        fontsList.add("Allison");
        fontsList.add("Aclonica");
        fontsList.add("Kanit");
        fontsList.add("Sacramento");
        fontsList.add("Whisper");
        fontsList.add("Lora");
        fontsList.add("Gilda");
        fontsList.add("Balsamiq");
        fontsList.add("Advent");
        fontsList.add("Arizonia");
        return fontsList;
    }

    /**
     * Maps the slot number shared by copyImageFile and the path getters to a file base name; any
     * number outside 1–4 falls back to "bg".
     */
    private String getSlotKey(int slot) {
        String key = "bg";

        switch (slot) {
            case 1:
                key = "bg";
                break;
            case 2:
                key = "dp_fp";
                break;
            case 3:
                key = "dp_sp";
                break;
            case 4:
                key = "dp_common";
                break;
        }

        return key;
    }

    /**
     * Builds the destination path for a slot's copied image inside the app data directory, keeping
     * the source's last dot-separated part as the extension except that "jpeg" and "jpg" in any
     * case become "jpg". Example: "/x/photo.PNG" for slot 2 gives dataDir + "/dp_fp.PNG". A null
     * or blank source keeps "jpg".
     */
    public String buildImagePath(String filePath, int slot) {
        String extension = "jpg";

        if (filePath != null && !filePath.trim().equals("")) {
            String arr[] = filePath.split("\\.");
            String tmpExt = arr[arr.length - 1];
            if (!tmpExt.equalsIgnoreCase("jpeg") && !tmpExt.equalsIgnoreCase("jpg")) {
                extension = tmpExt;
            }
        }

        File dataDir = StorageManager.getInstance().getAppDataDir();

        // A ".nomedia" marker is created only when this call made the directory; a failure to
        // create it is logged and the path is still returned.
        if (!dataDir.exists()) {
            if (dataDir.mkdirs()) {
                try {
                    File noMedia = new File(dataDir, ".nomedia");
                    noMedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String key = getSlotKey(slot);
        String outputPath = dataDir + "/" + key + "." + extension;
        return outputPath;
    }

    /**
     * Converts a "MM/dd/yyyy" string into a long form with weekday, day, month name and year,
     * using the default locale; an unparseable input is logged and gives an empty string.
     */
    String formatDate(String dateStr) {
        String dtStr = "";

        String inputPattern = "MM/dd/yyyy";
        DateFormat inDf = new SimpleDateFormat(inputPattern);

        try {
            Date dt = inDf.parse(dateStr);
            SimpleDateFormat outDf = new SimpleDateFormat("EEEE dd MMMM yyyy");
            dtStr = outDf.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dtStr;
    }

    /**
     * Returns null until buildDesign has loaded the settings; after that the URI comes from
     * AppActions rather than from bgImagePath.
     */
    public String getBackgroundPath() {
        if (designData != null) {
            return AppActions.getInstance().getBackgroundImageUri();
        }

        return null;
    }

    /**
     * Prefers the temporary copy made after a pick over the saved copy, so a freshly picked track
     * wins; returns null when both are null or blank.
     */
    public String getMusicPath() {
        String path = null;
        if (newMusicPath != null && !newMusicPath.trim().isEmpty()) {
            path = newMusicPath;
        } else if (musicFilePath != null && !musicFilePath.trim().isEmpty()) {
            path = musicFilePath;
        }
        return path;
    }

    /**
     * Always points at the ".jpeg" name for slot 1, while buildImagePath writes "jpg" names;
     * copyImageFile deletes the file at this path before copying a new background.
     */
    public String getBgImageFilePath() {
        String key = getSlotKey(1);
        String dataPath = StorageManager.getInstance().getAppDataDir() + "/" + key + "." + "jpeg";
        return dataPath;
    }

    /**
     * Copies the picked audio URI into the data directory: favorite true writes "bgm" and records
     * musicFilePath, favorite false writes "bgm_temp" and records newMusicPath. Returns true with
     * no copy when no new track was picked, and false for a missing URI, a failed copy or any
     * exception.
     */
    Boolean saveBgmFile(boolean favorite) {
        if (!musicChanged) {
            Log.d("res_save_design", "===bgm not changed");
            return true;
        }

        if (pickedMusicUri == null || pickedMusicUri.toString().trim().equals("")) {
            Log.d("res_save_design", "===bgm path null or empty");
            return false;
        }

        Uri pickedFileUri = pickedMusicUri;

        String path = pickedFileUri.getPath();
        String name = StorageManager.getInstance().getDisplayName(this.context, pickedFileUri);

        if (path != null) {
            String extension = "ogg";
            // The extension comes from the display name, not the URI path; a name without a dot
            // after its first character, such as ".track", keeps "ogg".
            if (name.indexOf(".") > 0) {
                String arr[] = name.split("\\.");
                extension = arr[arr.length - 1];
            }

            try {
                File dataDir = StorageManager.getInstance().getAppDataDir();

                if (!dataDir.exists()) {
                    if (dataDir.mkdirs()) {
                        try {
                            File noMedia = new File(dataDir, ".nomedia");
                            noMedia.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                String outputPath = dataDir + "/";

                String key;
                if (favorite) {
                    key = "bgm";
                } else {
                    key = "bgm_temp";
                }

                outputPath = outputPath + key + "." + extension;

                File outFile = new File(outputPath);

                // Removing the earlier saved tracks before writing "bgm" leaves one saved copy, so
                // a new extension does not leave an old file behind.
                if (favorite) {
                    StorageManager.getInstance().deleteBgmFiles();
                }

                // A null stream from the resolver skips the copy, so the result then depends only
                // on whether the output file already exists.
                try (InputStream inStream = context.getContentResolver().openInputStream(pickedFileUri)) {
                    if (inStream != null) {
                        byte[] buffer = new byte[8192];
                        try (OutputStream outStream = new FileOutputStream(outFile)) {
                            int bRead;
                            while ((bRead = inStream.read(buffer)) > 0) {
                                outStream.write(buffer, 0, bRead);
                            }
                        }
                    }
                }

                // Success is judged by the output file existing; only then is the matching path
                // field updated.
                if (outFile.exists()) {
                    if (favorite) {
                        musicFilePath = outputPath;
                    } else {
                        newMusicPath = outputPath;
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Uses the stored common photo path with slot 4; returns null before settings are loaded.
     */
    public String getCommonDpPath() {
        if (this.designData != null) {
            return AppActions.getInstance().getDisplayPhotoPath(this.designData.getCommonDpImagePath(), 4);
        }

        return null;
    }

    /**
     * Uses slot 2 with the stored first-person path; null before settings are loaded.
     */
    public String getFirstPersonPath() {
        if (this.designData != null) {
            return AppActions.getInstance().getDisplayPhotoPath(this.designData.getFirstPersonImagePath(), 2);
        }

        return null;
    }

    /**
     * Uses slot 3 with the stored second-person path; null before settings are loaded.
     */
    public String getSecondPersonPath() {
        if (this.designData != null) {
            return AppActions.getInstance().getDisplayPhotoPath(this.designData.getSecondPersonImagePath(), 3);
        }

        return null;
    }

    public String getGroomName() {
        return this.groomName;
    }

    public String getBrideNameValue() {
        return this.brideName;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public String getBottomText() {
        return this.bottomText;
    }

    public ArrayList getLayouts() {
        return this.layouts;
    }

    public CounterStyle getTextData() {
        return this.designText;
    }

    public CounterPropertiesStore getTextRepo() {
        return this.textRepo;
    }

    public WeddingDetails getCouple() {
        return this.couple;
    }

    public CountdownState getDesign() {
        return this.design;
    }

    public Boolean getMusicPlay() {
        return this.musicPlay;
    }

    public boolean isBgPanEffect() {
        return bgPanEffect;
    }

    public void setBgPanEffect(Boolean bgPanEffect) {
        this.bgPanEffect = bgPanEffect;
    }

    /**
     * Treats a blank stored path like no path and returns null for it.
     */
    public String getBgImagePath() {
        if (this.bgImagePath != null && !this.bgImagePath.trim().equals("")) {
            return this.bgImagePath;
        }

        return null;
    }

    public void setBgImagePath(String bgImagePath) {
        this.bgImagePath = bgImagePath;
    }

    public String getCommonDpImagePath() {
        return this.commonDpImagePath;
    }

    public void setCommonDpImagePath(String path) {
        this.commonDpImagePath = path;
    }

    public String getSecondPersonImagePath() {
        return this.secondPersonImagePath;
    }

    public void setSecondPersonImagePath(String path) {
        this.secondPersonImagePath = path;
    }

    public String getFirstPersonImagePath() {
        return this.firstPersonImagePath;
    }

    public void setFirstPersonImagePath(String path) {
        this.firstPersonImagePath = path;
    }

    public void setMusicPlay(Boolean musicPlay) {
        this.musicPlay = musicPlay;
    }

    public void setBgChanged(boolean value) {
        this.bgChanged = value;
    }

    public void setCommonDpChanged(boolean value) {
        this.commonDpChanged = value;
    }

    public void setFirstPersonChanged(boolean value) {
        this.firstPersonChanged = value;
    }

    public void setSecondPersonChanged(boolean value) {
        this.secondPersonChanged = value;
    }

    public void setPickedMusicPath(String picked) {
        this.pickedMusicPath = picked;
    }

    /**
     * Posts the pipeline's result together with the caller's flag as a NavigationModel; the null
     * check guards a boxed value.
     */
    private static void postMusicEvent(boolean flag, Boolean musicCreated) {
        if (musicCreated != null) {
            EventBus.getInstance().post(new NavigationModel(musicCreated, flag));
        }
    }

    /**
     * Runs the save steps in order on the io scheduler. Each step gets the previous step's Boolean
     * and returns false at once when it is false, so one failure skips every later write. Any
     * exception thrown in any step becomes false through onErrorReturnItem, and the result is
     * posted on the main thread. The photo copy must come before saveMedia, because it replaces
     * bgImagePath with the copied path that saveEntryValues then stores.
     */
    void saveDesignPipeline(String design, boolean flag) {
        createMarriageSave()
                .flatMap(this::saveCoverPhoto)
                .flatMap(this::saveMusicFlow)
                .flatMap(this::saveMedia)
                .flatMap((res) -> saveDesignFlow(design, res))
                .flatMap(this::saveDynamicUi)
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((createdMusic) -> postMusicEvent(flag, createdMusic));
    }

    /**
     * Passes favorite true, so the pipeline writes the permanent "bgm" copy.
     */
    private Single<Boolean> saveMusicFlow(Boolean mediaReady) {
        return saveMusic(mediaReady, true);
    }

    /**
     * Copies only the background slot here; the person and common photo flows are separate
     * methods.
     */
    private Single<Boolean> saveCoverPhoto(Boolean pageReady) {
        if (!pageReady) {
            Log.d("res_save_design", "==failed==at==cover photo save");
            return Single.just(false);
        }
        return Single.fromCallable(this::saveBgPhoto);
    }

    /**
     * Writes the settings row and marks page two done, after the earlier steps have set the paths
     * it stores.
     */
    private Single<Boolean> saveMedia(Boolean musicReady) {
        if (!musicReady) {
            Log.d("res_save_design", "==failed==at==media save");
            return Single.just(false);
        }
        return Single.fromCallable(this::saveEntryValues);
    }

    /**
     * Last step; it needs design from publishDesign, and a null design throws, which the pipeline
     * turns into false.
     */
    private Single<Boolean> saveDynamicUi(Boolean designReady) {
        if (!designReady) {
            Log.d("res_save_dynamic_ui", "==failed==at==dynamic ui save");
            return Single.just(false);
        }
        return Single.fromCallable(this::saveLayoutList);
    }

    /**
     * The design string is handed straight to saveDesignRecord as the stored design value.
     */
    private Single<Boolean> saveDesignFlow(String design, Boolean coverPhotoReady) {
        if (!coverPhotoReady) {
            Log.d("res_save_design", "==failed==at==design save");
            return Single.just(false);
        }

        return Single.fromCallable(() -> this.saveDesignRecord(design));
    }

    /**
     * Replaces the stored layout rows for this marriage with the default list for the loaded
     * layout id, so any earlier layout rows for it are replaced.
     */
    private boolean saveLayoutList() {
        ArrayList previousExists = AppActions.getInstance().buildDefaultMetaList(this.design.getTextStyle().getLayoutId(), this.marriageId);
        this.layoutRepo.replaceDynamicUi(previousExists, this.marriageId);
        return true;
    }

    /**
     * Resolves the bottom text, then stores the counter properties from ThemeConfig under theme id
     * "111". Example: a null field stores ThemeConfig.bottomText, "  " stores "-null-" and "Save
     * the date" is stored as given. buildDesign turns "-null-" back into an empty string.
     */
    private boolean saveDesignRecord(String design) {
        String bottomText = ThemeConfig.bottomText;
        if (this.bottomText != null && !this.bottomText.trim().isEmpty()) {
            bottomText = this.bottomText;
        }
        // "-null-" marks a bottom text the user cleared on purpose
        if (this.bottomText != null && this.bottomText.trim().isEmpty()) {
            bottomText = "-null-";
        }
        CounterPropertiesStore properties = this.getTextRepo();
        properties.saveCounterProperties("111", this.marriageId, design, String.valueOf(ThemeConfig.bgImageSize), String.valueOf(ThemeConfig.bgImageAlpha), ThemeConfig.themeTextColor, ThemeConfig.counterTextAlpha, String.valueOf(ThemeConfig.titleTextSize), String.valueOf(ThemeConfig.digitTextSize), String.valueOf(ThemeConfig.digitLabelTextSize), ThemeConfig.counterFontName, bottomText, String.valueOf(ThemeConfig.blurRadius));
        return true;
    }

    /**
     * Wraps saveMarriageDetails so that its result, or its exception, enters the chain.
     */
    private Single<Boolean> createMarriageSave() {
        return Single.fromCallable(this::saveMarriageDetails);
    }

    /**
     * proceed is the favorite flag for saveBgmFile; false here means the temporary copy.
     */
    private Single<Boolean> saveMusic(Boolean designReady, Boolean proceed) {
        if (!designReady) {
            Log.d("res_save_design", "==failed==at==music save");
            return Single.just(false);
        }
        return Single.fromCallable(() -> this.saveBgmFile(proceed));
    }

    /**
     * On success music playback is switched on and the temporary path is posted for preview. On
     * failure the pick is cleared and musicChanged reset, so a later pipeline run returns true at
     * the music step without copying.
     */
    private void onMusicSaved(Boolean boolean2) {
        if (boolean2) {
            this.musicPlay = true;
            EventBus.getInstance().post(new AudioPathModel(this.newMusicPath));
        } else {
            this.pickedMusicUri = null;
            this.pickedMusicPath = null;
            this.musicChanged = false;
        }
    }

    /**
     * Gathers the settings values and writes them with saveSettings. When settings are not loaded,
     * notifications default to on at 7:00. Otherwise the stored flag and time are used, and an
     * hour or minute that is blank or "null" keeps the default. A non-numeric hour or minute
     * throws from parseInt, which the pipeline turns into false.
     */
    private boolean saveEntryValues() {
        int notificationFlag = 1;
        int notificationHour = 7;
        int notificationMinute = 0;

        if (this.designData != null) {
            notificationFlag = 0;

            if (this.designData.getNotificationFlag().equals("1")) {
                notificationFlag = 1;
            }

            String hour = this.designData.getNotificationHour();
            String minute = this.designData.getNotificationMinute();

            if (hour != null && minute != null) {
                if (!hour.trim().equals("") && !minute.trim().equals("") && !hour.trim().equals("null") && !minute.trim().equals("null")) {
                    notificationHour = Integer.parseInt(hour);
                    notificationMinute = Integer.parseInt(minute);
                }
            }
        }

        // The blur flag is not a field here: any ThemeConfig.blurRadius above zero counts as
        // enabled.
        int bgImageBlurEffectFlag = 0;
        if (ThemeConfig.blurRadius > 0) {
            bgImageBlurEffectFlag = 1;
        }

        int bgImagePanEffectFlag = 0;
        if (bgPanEffect) {
            bgImagePanEffectFlag = 1;
        }

        int musicPlayFlag = 0;
        if (musicPlay) {
            musicPlayFlag = 1;
        }

        String themeIdNs = "111";
        String notificationHourStr = String.valueOf(notificationHour);
        String notificationMinuteStr = String.valueOf(notificationMinute);

        // The formatter for "Z" uses the default time zone, so tzDiff is the device's offset such
        // as "+0530"; the GMT calendar only supplies the current instant.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        Locale loc = Locale.getDefault();
        Calendar cal = Calendar.getInstance(tz, loc);
        Date dt = cal.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("Z");
        String tzDiff = formatter.format(dt);

        String android_id = Settings.Secure.getString(App.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceToken = PrefsHelper.getPref("unique_id", App.getAppContext());

        // A missing preference is treated like an empty one so the trim check below cannot throw.
        if (deviceToken == null)
            deviceToken = "";

        // first save on this device: build and remember a device token
        if (deviceToken.trim().length() == 0) {
            TokenGenerator tokenGenerator = new TokenGenerator();
            deviceToken = tokenGenerator.generateToken() + android_id;
            PrefsHelper.putPref("unique_id", deviceToken, App.getAppContext());
        }

        // bundled resource images are not stored as custom paths
        if (this.bgImagePath != null && !this.bgImagePath.trim().isEmpty()) {
            if (this.bgImagePath.toLowerCase().trim().startsWith("android.resource:")) {
                this.bgImagePath = "";
            }
        }

        if (this.firstPersonImagePath != null && !this.firstPersonImagePath.trim().isEmpty()) {
            if (this.firstPersonImagePath.toLowerCase().trim().startsWith("android.resource:")) {
                this.firstPersonImagePath = "";
            }
        }

        if (this.secondPersonImagePath != null && !this.secondPersonImagePath.trim().isEmpty()) {
            if (this.secondPersonImagePath.toLowerCase().trim().startsWith("android.resource:")) {
                this.secondPersonImagePath = "";
            }
        }

        if (this.commonDpImagePath != null && !this.commonDpImagePath.trim().isEmpty()) {
            if (this.commonDpImagePath.toLowerCase().trim().startsWith("android.resource:")) {
                this.commonDpImagePath = "";
            }
        }

        SettingsDao dr = this.designRepo;

        Log.d("xxx_entry_vals", "===" + marriageId + "|" + themeIdNs + "|" + this.bgImagePath + "|" + firstPersonImagePath + "|" + secondPersonImagePath + "|" + commonDpImagePath + "|"
                + bgImageBlurEffectFlag + "|" + "1" + "|" + musicPlayFlag + "|" + musicFilePath + "|" + pickedMusicPath + "|" + notificationFlag + "|"
                + notificationHourStr + "|" + notificationMinuteStr + "|" + tzDiff + "|" + deviceToken);

        dr.saveSettings(marriageId, themeIdNs, this.bgImagePath, firstPersonImagePath, secondPersonImagePath, commonDpImagePath, String.valueOf(bgImageBlurEffectFlag), String.valueOf(bgImagePanEffectFlag),
                String.valueOf(musicPlayFlag), musicFilePath, pickedMusicPath, String.valueOf(notificationFlag), notificationHourStr, notificationMinuteStr, tzDiff, deviceToken);
        // Marks page two done, which buildDesign reads back as setDesignPageDone.
        this.pageRepo.savePage(themeIdNs, marriageId, "page2", "1");
        return true;
    }

    /**
     * Copies one slot's image into the data directory using buildImagePath. Returns true without
     * copying when the slot is unchanged, and false without any event when it changed but the path
     * is blank. After a copy the slot's path field points at the copy. Exceptions and a missing
     * destination post HighlightModel(true) and return false; a missing source leaves no copy
     * unless the destination already exists.
     */
    private Boolean copyImageFile(String imgPath, boolean flag, int slot) {
        if (!flag) {
            return true;
        }

        if (imgPath == null || imgPath.trim().equals("")) {
            return false;
        }

        try {

            String newPath = buildImagePath(imgPath, slot);
            File src = new File(imgPath);
            File dest = new File(newPath);

            if (slot == 1) {
                String bgPath = getBgImageFilePath();
                File fileOne = new File(bgPath);

                if (fileOne.exists()) {
                    fileOne.delete();
                }
            }

            if (src.exists()) {
                try (FileChannel source = new FileInputStream(src).getChannel();
                     FileChannel destination = new FileOutputStream(dest).getChannel()) {
                    destination.transferFrom(source, 0, source.size());
                }
            }

            if (dest.exists()) {
                if (slot == 1) {
                    this.bgImagePath = newPath;
                } else if (slot == 2) {
                    this.firstPersonImagePath = newPath;
                } else if (slot == 3) {
                    this.secondPersonImagePath = newPath;
                } else if (slot == 4) {
                    this.commonDpImagePath = newPath;
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getInstance().post(new HighlightModel(true));
        return false;
    }

    /**
     * Slot 1: background image with its change flag.
     */
    private Boolean saveBgPhoto() {
        return copyImageFile(bgImagePath, bgChanged, 1);
    }

    private Boolean saveFirstPersonPhoto() {
        return copyImageFile(firstPersonImagePath, firstPersonChanged, 2);
    }

    /**
     * Chainable step for the first-person photo with the same false short-circuit as the pipeline
     * steps; it is not part of saveDesignPipeline.
     */
    public Single<Boolean> saveFirstPersonPhotoFlow(Boolean bgPhotoReady) {
        if (!bgPhotoReady) {
            Log.d("res_save_design", "==failed==at==FDP photo save");
            return Single.just(false);
        }
        return Single.fromCallable(this::saveFirstPersonPhoto);
    }

    private Boolean saveSecondPersonPhoto() {
        return copyImageFile(secondPersonImagePath, secondPersonChanged, 3);
    }

    /**
     * Chainable step for the second-person photo, slot 3; a false input returns false without
     * copying.
     */
    public Single<Boolean> saveSecondPersonPhotoFlow(Boolean firstPersonReady) {
        if (!firstPersonReady) {
            Log.d("res_save_design", "==failed==at==SDP photo save");
            return Single.just(false);
        }
        return Single.fromCallable(this::saveSecondPersonPhoto);
    }

    private Boolean saveCommonDpPhoto() {
        return copyImageFile(commonDpImagePath, commonDpChanged, 4);
    }

    /**
     * Chainable step for the common photo, slot 4; a false input returns false without copying.
     */
    public Single<Boolean> saveCommonDpPhotoFlow(Boolean secondPersonReady) {
        if (!secondPersonReady) {
            Log.d("res_save_design", "==failed==at==CDP photo save");
            return Single.just(false);
        }
        return Single.fromCallable(this::saveCommonDpPhoto);
    }

    public void setDateFields(Map map) {
        this.dateFields = map;
    }

    public void setTimeFields(Map map) {
        this.timeFields = map;
    }

    /**
     * Builds "year-MM-dd HH:mm:00" with one-digit parts zero-padded, so month 3 becomes "03" and
     * minute 5 becomes "05". Returns null when either map is unset; a missing key throws on
     * unboxing.
     */
    String formatDateTime() {
        String dtStr = null;

        if (this.dateFields == null || this.timeFields == null) {
            return dtStr;
        }

        String month = Integer.toString((Integer) this.dateFields.get("month"));
        String day = Integer.toString((Integer) this.dateFields.get("day"));
        String hour = Integer.toString((Integer) this.timeFields.get("hour"));
        String minute = Integer.toString((Integer) this.timeFields.get("minute"));

        if (month.trim().length() == 1) {
            month = "0" + month;
        }

        if (day.trim().length() == 1) {
            day = "0" + day;
        }

        if (hour.trim().length() == 1) {
            hour = "0" + hour;
        }

        if (minute.trim().length() == 1) {
            minute = "0" + minute;
        }

        dtStr = this.dateFields.get("year") + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
        return dtStr;
    }

    /**
     * Validates the form, then saves the marriage under theme "111" with the id from preferences.
     * Valid means day not 0 and both names non-blank, and null maps or names throw. A row id above
     * 0 is stored as the marriage id and page one marked "1". Invalid input marks page one "0"
     * when an id is already stored, and both cases return false.
     */
    public boolean saveMarriageDetails() {
        int dateCheck = (Integer) this.dateFields.get("day");
        boolean date_ok = dateCheck != 0;
        boolean bride_ok = !this.brideName.trim().equals("");
        boolean groom_ok = !this.groomName.trim().equals("");
        boolean fields_ok = (date_ok && bride_ok) && (groom_ok);
        String mid = PrefsHelper.getPref("marriage_id", App.getAppContext());

        if (fields_ok) {
            String month = Integer.toString((Integer) this.dateFields.get("month"));
            String day = Integer.toString((Integer) this.dateFields.get("day"));
            String hour = Integer.toString((Integer) this.timeFields.get("hour"));
            String minute = Integer.toString((Integer) this.timeFields.get("minute"));

            if (month.trim().length() == 1) {
                month = "0" + month;
            }

            if (day.trim().length() == 1) {
                day = "0" + day;
            }

            if (hour.trim().length() == 1) {
                hour = "0" + hour;
            }

            if (minute.trim().length() == 1) {
                minute = "0" + minute;
            }

            // Converts the 0–23 hour to 12-hour for display: hour 15, minute 5 with amPm 1 gives
            // "3:05 pm", while hour 0 stays "0:05 am"; amPm is taken from the map, not from the
            // hour.
            int h = (Integer) this.timeFields.get("hour");

            if (h > 11) {
                h = h - 12;
            }

            String displayDate = this.dateFields.get("year") + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
            // Unlike displayDate this form is not padded: month 3, day 7 gives "3/7/" followed by
            // the year.
            String date = this.dateFields.get("month") + "/" + this.dateFields.get("day") + "/" + this.dateFields.get("year");
            String time = h + ":" + minute + " ";
            time += ((Integer) this.timeFields.get("amPm") == 0) ? "am" : "pm";
            Log.d("xxx_step2fragment", "==" + mid + "==" + date + "==" + time + "==" + displayDate);
            long newMarrige = this.eventRepo.saveMarriage("111", this.brideName, this.groomName, mid, date, time, "", "", "", "", displayDate);
            // Both share links are cleared on every save attempt with valid fields, before it is
            // known whether the save returned a row id.
            PrefsHelper.putPref("key_d_share_link", "", App.getAppContext());
            PrefsHelper.putPref("key_web_share_link", "", App.getAppContext());
            if (newMarrige > 0) {
                mid = String.valueOf(newMarrige);
                PrefsHelper.putPref("marriage_id", mid, App.getAppContext());
                // A record saved as a new row has a new id, which the later steps write under.
                this.marriageId = mid;
                this.pageRepo.savePage("111", mid, "page1", "1");
                return true;
            }
        } else {
            Log.d("xxx_step1fragment", "==not valid");

            if (mid != null && !mid.trim().equals("")) {
                this.pageRepo.savePage("111", mid, "page1", "0");
            }
        }

        return false;
    }

    /**
     * Loads on the io scheduler and delivers on the main thread, so design and the event are set
     * only after this completes; the subscription has no error handler.
     */
    public void loadDesignAsync() {
        Single.fromCallable(this::loadDesign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::publishDesign);
    }

    /**
     * Creates the stores, reads settings, the latest marriage, counter properties, layout rows and
     * quotes for the stored marriage id, and copies them into fields and a new CountdownState. It
     * also records that the design page was visited. Text style values are taken from the layout
     * metas only when a title meta is found, and the date, digit, bottom and quotes metas are then
     * read as well.
     */
    private CountdownState buildDesign() {
        CountdownState state = new CountdownState();
        state.setTheme(new ThemeDao(this.context).getTheme());
        this.marriageId = PrefsHelper.getPref("marriage_id", this.context);
        PrefsHelper.putPref("design_page_visited", "true", this.context);
        MarriageDao marriageDao = new MarriageDao(this.context);
        CounterPropertiesStore propertiesStore = new CounterPropertiesStore(this.context);
        this.designRepo = new SettingsDao(this.context);
        this.pageRepo = new PageDao(this.context);
        this.layoutRepo = new DynamicUiDao(this.context);
        // The settings result is dereferenced straight away, so a missing settings row throws
        // inside this callable.
        CountdownSettings settings = this.designRepo.getSettings(this.marriageId);
        WeddingDetails details = marriageDao.getLatestMarriage();
        CounterStyle style = propertiesStore.getCounterProperties(this.marriageId);
        this.layouts = this.layoutRepo.getDynamicUi(this.marriageId);
        this.bgImagePath = settings.getBgImagePath();
        this.firstPersonImagePath = settings.getFirstPersonImagePath();
        this.secondPersonImagePath = settings.getSecondPersonImagePath();
        this.commonDpImagePath = settings.getCommonDpImagePath();
        state.setBgBlurEnabled(settings.getBgImageBlurEffect().equals("1"));
        state.setMarriageId(this.marriageId);
        this.couple = details;
        this.designData = settings;
        this.textRepo = propertiesStore;
        this.designText = style;
        this.eventRepo = marriageDao;
        this.musicFilePath = settings.getMusicFilePath();

        if (this.designData.getBgImagePanEffectFlag().trim().equals("0")) {
            this.bgPanEffect = false;
        }

        if (this.designData.getMusicPlayFlag().trim().equals("0")) {
            this.musicPlay = false;
        }

        state.setMusicDisplayName(this.designData.getMusicDisplayName());
        this.brideName = this.couple.getBrideName();
        this.groomName = this.couple.getGroomName();

        // "-null-" turns back into an empty bottom text; a blank stored value keeps the seed or
        // the current text.
        if (style.getBottomText() != null) {
            if (style.getBottomText().trim().equalsIgnoreCase("-null-")) {
                this.bottomText = "";
            } else if (!style.getBottomText().trim().equals("")) {
                this.bottomText = style.getBottomText();
            }
        }

        state.setQuotes(new QuotesDao(this.context).getQuotes());

        DynamicUiElement titleMeta = AppActions.getInstance().findMetaByName(this.layouts, DynamicUiElement.META_TITLE_TAG);
        DynamicUiElement dateMeta = AppActions.getInstance().findMetaByName(this.layouts, DynamicUiElement.META_DATE_TAG);
        DynamicUiElement digitMeta = AppActions.getInstance().findMetaByName(this.layouts, DynamicUiElement.META_DIGIT_TAG);
        DynamicUiElement bottomMeta = AppActions.getInstance().findMetaByName(this.layouts, DynamicUiElement.META_BOTTOM_TAG);
        DynamicUiElement quotesMeta = AppActions.getInstance().findMetaByName(this.layouts, DynamicUiElement.META_QUOTES_TAG);

        if (titleMeta != null) {
            state.getTextStyle().setDigitTextColor(digitMeta.getFgColor());
            state.getTextStyle().setSecondsTxtColor(digitMeta.getFgColor());
            state.getTextStyle().setDigitColorAlpha(digitMeta.getFgOpacity());
            state.getTextStyle().setDigitTextSize(digitMeta.getTextSize());
            state.getTextStyle().setDigitFont(digitMeta.getFont());
            state.getTextStyle().setDigitLabelFont(digitMeta.getFont());
            state.getTextStyle().setDigitLabelColorAlpha(digitMeta.getFgOpacity());
            state.getTextStyle().setDigitLabelTextColor(digitMeta.getFgColor());
            state.getTextStyle().setDayTextSize(digitMeta.getTextSize());
            state.getTextStyle().setNameTextSize(titleMeta.getTextSize());
            state.getTextStyle().setNameFont(titleMeta.getFont());
            state.getTextStyle().setNameTextColor(titleMeta.getFgColor());
            state.getTextStyle().setNameTextColorAlpha(titleMeta.getFgOpacity());
            state.getTextStyle().setDateTextSize(dateMeta.getTextSize());
            state.getTextStyle().setDateTextColor(dateMeta.getFgColor());
            state.getTextStyle().setDateTextColorAlpha(dateMeta.getFgOpacity());
            state.getTextStyle().setDateFont(dateMeta.getFont());
            state.getTextStyle().setPostContentTextColor(bottomMeta.getFgColor());
            state.getTextStyle().setPostTextSize(bottomMeta.getTextSize());
            state.getTextStyle().setPostContentTextColorAlpha(bottomMeta.getFgOpacity());
            state.getTextStyle().setPostContentFont(bottomMeta.getFont());
            state.getTextStyle().setQuotesTextSize(quotesMeta.getTextSize());
        }

        // Reads whether saveEntryValues has marked page two done for this marriage.
        Boolean designPageDone = this.pageRepo.isPageCompleted(this.marriageId, "page2");
        state.setDesignPageDone(designPageDone);
        return state;
    }

    private CountdownState loadDesign() {
        return this.buildDesign();
    }

    /**
     * Keeps the loaded state for saveLayoutList and posts it so the screen can render it.
     */
    private void publishDesign(CountdownState loadedDesign) {
        if (loadedDesign != null) {
            this.design = loadedDesign;
            EventBus.getInstance().post(new CountdownUiModel(loadedDesign));
        }
    }

    /**
     * True only for a blur radius from 0 to 25 inclusive.
     */
    public Boolean isDigitSlotValid() {
        int radius = ThemeConfig.blurRadius;
        return radius >= 0 && radius <= 25;
    }

    /**
     * Joins three parts: mode 1 on one line, mode 2 with text1 on a second line, any other mode on
     * three lines. A 0.7 size span covers the three characters right after text, so "12" with
     * text2 "Days" in mode 1 shrinks " Da". Fewer than three characters after text throws.
     */
    Spannable buildSpannable(String text, String text1, String text2, int mode) {
        String txt = mode == 1 ? text + " " + text2 + " " + text1 : mode == 2 ? text + " " + text2 + "\n" + text1 : text + " \n" + text2 + "\n" + text1;
        Spannable spannable = new SpannableString(txt);
        spannable.setSpan(new RelativeSizeSpan(0.7f), text.length(), text.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Records the pick, then copies it to "bgm_temp" off the main thread with favorite false. The
     * later pipeline run copies the same URI again to "bgm", because musicChanged stays true after
     * a successful temporary copy.
     */
    void onMusicPicked(Intent data) {
        this.musicChanged = true;
        pickedMusicUri = data.getData();
        pickedMusicPath = StorageManager.getInstance().getDisplayName(context, data.getData());

        saveMusic(true, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMusicSaved);
    }


}
