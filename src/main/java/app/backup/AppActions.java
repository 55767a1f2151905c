/*
 * Provides one shared helper for app features. It reads counters and purchase flags that
 * PrefsHelper stores as strings, and it turns image and music file names under StorageManager's
 * app data directory into URIs, falling back to bundled drawables when a file is missing. It also
 * fills share-text templates, builds the default list of DynamicUiElement entries from ThemeConfig
 * values, posts a notification on its own channel and opens Play Store listings. The last six
 * methods only delegate to earlier ones, so each pair of names behaves the same.
 */
package app.backup;

import app.res.DrawableIds;
import app.res.StringIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.dallatro.app.App;
import com.dallatro.app.models.DynamicUiElement;

import java.io.File;
import java.util.ArrayList;

public class AppActions {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to an object that is not fully built.
     */
    private static volatile AppActions instance;

    private AppActions() {
        // Creating a second object after the singleton exists, for example through reflection,
        // throws instead of silently producing a duplicate.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static AppActions getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppActions.class) {
                if (instance == null) {
                    instance = new AppActions();
                }
            }
        }
        return instance;
    }

    public int getFullScreenAdShownCount(Context context) {
        // The count is stored as text. A missing or blank value gives 0, and so does any text
        // parseInt rejects: "abc" gives 0, and so does " 5", because the trim is only used for the
        // blank test.
        String pref = PrefsHelper.getPref("full_screen_ad_shown", context);
        if (pref == null || pref.trim().equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(pref);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    public int getCounterLaunchedCount(Context context) {
        // Uses the same parse rules as getFullScreenAdShownCount: blank or non-numeric text gives
        // 0.
        String pref = PrefsHelper.getPref("counter_launched", context);
        if (pref == null || pref.trim().equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(pref);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    public int getUserHappyPoints(Context context) {
        // Uses the same parse rules as the other counter getters, applied to the happy-points
        // preference.
        String pref = PrefsHelper.getPref("user_happy_points", context);
        if (pref == null || pref.trim().equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(pref);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    public int parseIntPreference(String str, String str2, Context context) {
        // Parses str2 rather than reading a preference: blank text counts as "1", so "" gives 1,
        // "7" gives 7 and "x" gives 0.
        if (str2.trim().equalsIgnoreCase("")) {
            str2 = "1";
        }
        try {
            return Integer.parseInt(str2);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    /**
     * Treats str2 as the current value of key str, stores that value plus one and returns the new
     * value: "" stores "1" and returns 1, and "4" stores "5" and returns 5.
     */
    public int incrementCounter(String str, String str2, Context context) {
        int i = 1;
        if (str2.trim().equalsIgnoreCase("")) {
            PrefsHelper.putPref(str, "1", context);
        } else {
            try {
                i = 1 + Integer.parseInt(str2);
                PrefsHelper.putPref(str, String.valueOf(i), context);
            } catch (NumberFormatException unused) {
                // Non-numeric text returns 0 and leaves the stored preference unchanged.
                i = 0;
            }
        }
        return i;
    }

    public boolean isAdRemoved(Context context) {
        // Only the word true, in any case and with surrounding spaces allowed, counts; " TRUE " is
        // true, while "1" or "yes" is false.
        return PrefsHelper.getPref("ad_removal_purchase", context).trim().equalsIgnoreCase("true");
    }

    public Boolean isAm(String str) {
        // Returns a boxed Boolean; the input is trimmed and compared without case, so " PM " is
        // false and " am " is true.
        return str.trim().equalsIgnoreCase("am");
    }

    public boolean isPremiumPurchased(Context context) {
        return PrefsHelper.getPref("premium_purchase", context).trim().equalsIgnoreCase("true");
    }

    public boolean isStandardLayout(String str) {
        // Only these three layout names count as non-standard; every other name, including unknown
        // ones, returns true.
        return (str.equalsIgnoreCase("layoutThirteen") || str.equalsIgnoreCase("layoutEighteen") || str.equalsIgnoreCase("layoutTwenty")) ? false : true;
    }

    /**
     * Scans the list from the start and returns the first element whose trimmed meta name equals
     * str, ignoring case. It returns null for an empty list or when nothing matches. str itself is
     * not trimmed, and every element must be a DynamicUiElement or the cast throws.
     */
    public DynamicUiElement findMetaByName(ArrayList arrayList, String str) {
        DynamicUiElement dynamicUiElement;
        int i = 0;
        while (true) {
            if (i >= arrayList.size()) {
                dynamicUiElement = null;
                break;
            }
            dynamicUiElement = (DynamicUiElement) arrayList.get(i);
            if (dynamicUiElement.getMetaName().trim().equalsIgnoreCase(str)) {
                break;
            }
            i++;
        }
        return dynamicUiElement;
    }

    /**
     * str2 fills x_name_component_x and str fills x_link_x. Both are inserted literally, so "$" or
     * "\" in them has no special meaning. Without a template the result is
     * str3 followed by str.
     */
    public String buildShareMessage(String str, String str2, String str3) {
        String str4;
        // This plain concatenation is the result whenever no template is stored; its parts are not
        // separated, so "Join " plus "u" gives "Join u".
        String str5 = str3 + str;
        String pref = PrefsHelper.getPref("cd_share_msg_template", App.getAppContext());
        if (pref != null && !pref.trim().equals("")) {
            // String.replace swaps every occurrence of each placeholder. The template
            // "x_name_component_x at x_link_x" with name "Party" and link "u" gives "Party at u";
            // str3 is ignored on this path.
            str4 = pref.replace("x_name_component_x", str2).replace("x_link_x", str);
        } else {
            str4 = str5;
        }
        return str4;
    }

    public String buildShareTitle(String str, String str2) {
        String pref = PrefsHelper.getPref("cd_share_title_template", App.getAppContext());
        // A missing or whitespace-only template returns str2 as is; otherwise only the name
        // placeholder is filled.
        return (pref == null || pref.trim().equals("")) ? str2 : pref.replace("x_name_component_x", str);
    }

    /**
     * i picks a photo slot: 2 uses dp_fp, 3 uses dp_sp and any other value uses dp_common. A
     * usable str, meaning not null, blank or the literal "null", is returned as a URI. Otherwise
     * the saved slot file in the data directory is tried, then a bundled drawable for i of 2, 3 or
     * 4. For any other i the input comes back unchanged.
     */
    public String getDisplayPhotoPath(String str, int i) {
        String str2;
        if (i == 2) {
            str2 = "dp_fp";
        } else if (i == 3) {
            str2 = "dp_sp";
        } else {
            str2 = "dp_common";
        }
        boolean z = true;
        if (str == null || str.trim().equals("") || str.trim().equals("null")) {
            z = false;
        }
        if (!z) {
            String str4 = StorageManager.getInstance().getAppDataDir() + "/" + str2 + ".jpg";
            File file = new File(str4);
            if (!file.exists() || !file.canRead()) {
                if (i == 2) {
                    str = "android.resource://" + App.getAppContext().getPackageName() + "/drawable/dp_first_person";
                } else if (i == 3) {
                    str = "android.resource://" + App.getAppContext().getPackageName() + "/drawable/dp_second_person";
                } else if (i == 4) {
                    str = "android.resource://" + App.getAppContext().getPackageName() + "/drawable/dp_common";
                }
            } else if (str4.startsWith("file:") || str4.startsWith("android.resource:")) {
                str = str4;
            } else {
                str = "file:///" + str4;
            }
        } else if (!str.startsWith("file:") && !str.startsWith("android.resource:")) {
            str = "file:///" + str;
        }
        return str;
    }

    /**
     * Returns bg.jpg from the data directory as a file URI when it exists and can be read, and
     * otherwise the bundled cover drawable URI.
     */
    public String getBackgroundImageUri() {
        String str = "android.resource://" + App.getAppContext().getPackageName() + "/drawable/cover";
        String str2 = StorageManager.getInstance().getAppDataDir() + "/bg.jpg";
        File file = new File(str2);
        if (!file.exists() || !file.canRead()) {
            return str;
        }
        if (str2.startsWith("file:") || str2.startsWith("android.resource:")) {
            return str2;
        }
        return "file:///" + str2;
    }

    public String getBackgroundMusicPath(String str) {
        String str2;
        String file;
        if (str == null) {
            return "";
        }
        // The extension is the text after the last dot, taken only when a dot appears after the
        // first character. "song.mp3" gives mp3, while "song" and ".mp3" both give ogg. "track."
        // gives "track", because split drops the trailing empty part.
        if (str.indexOf(".") > 0) {
            String[] split = str.split("\\.");
            str2 = split[split.length - 1];
        } else {
            str2 = "ogg";
        }
        String str3 = StorageManager.getInstance().getAppDataDir() + "/bgm." + str2;
        File file2 = new File(str3);
        if (!file2.exists() || !file2.canRead()) {
            file = "";
        } else {
            file = file2.toString();
        }
        return file;
    }

    public boolean supportsDisplayPhoto(String str) {
        // Nine layout names, compared without case, return true across the two groups; both groups
        // give the same answer, and any other name returns false.
        if (str.equalsIgnoreCase("layoutTen") || str.equalsIgnoreCase("layoutTwelve") || str.equalsIgnoreCase("layoutThirteen") || str.equalsIgnoreCase("layoutTwentyOne")) {
            return true;
        }
        if (str.equalsIgnoreCase("layoutEleven") || str.equalsIgnoreCase("layoutSixteen") || str.equalsIgnoreCase("layoutSeventeen") || str.equalsIgnoreCase("layoutEighteen") || str.equalsIgnoreCase("layoutTwenty")) {
            return true;
        }
        return false;
    }

    /**
     * Builds the default styled elements for one countdown. str2 must be a decimal integer string,
     * or parseInt throws NumberFormatException. Six text elements are always added in the order
     * title, date, digit, bottom, quotes, congrats; lookups elsewhere go by meta name, not by
     * position.
     */
    public ArrayList buildDefaultMetaList(String str, String str2) {
        ArrayList<DynamicUiElement> arrayList = new ArrayList<>();
        int parseInt = Integer.parseInt(str2);
        DynamicUiElement dynamicUiElement2 = new DynamicUiElement();
        dynamicUiElement2.setWeddingId(parseInt);
        dynamicUiElement2.setMetaName(DynamicUiElement.META_TITLE_TAG);
        dynamicUiElement2.setTextSize(ThemeConfig.titleTextSize);
        dynamicUiElement2.setFgColor(ThemeConfig.titleFgColor);
        dynamicUiElement2.setFgOpacity(ThemeConfig.titleFgOpacity);
        dynamicUiElement2.setBgColor(ThemeConfig.titleBgColor);
        dynamicUiElement2.setBgOpacity(ThemeConfig.titleBgOpacity);
        dynamicUiElement2.setFont(ThemeConfig.titleFont);
        dynamicUiElement2.setUiType(DynamicUiElement.META_UI_TYPE_TEXT);
        arrayList.add(dynamicUiElement2);
        DynamicUiElement dynamicUiElement3 = new DynamicUiElement();
        dynamicUiElement3.setWeddingId(parseInt);
        dynamicUiElement3.setMetaName(DynamicUiElement.META_DATE_TAG);
        dynamicUiElement3.setTextSize(ThemeConfig.dateTextSize);
        dynamicUiElement3.setFgColor(ThemeConfig.dateFgColor);
        dynamicUiElement3.setFgOpacity(ThemeConfig.dateFgOpacity);
        dynamicUiElement3.setBgColor(ThemeConfig.dateBgColor);
        dynamicUiElement3.setBgOpacity(ThemeConfig.dateBgOpacity);
        dynamicUiElement3.setFont(ThemeConfig.dateFont);
        dynamicUiElement3.setUiType(DynamicUiElement.META_UI_TYPE_TEXT);
        arrayList.add(dynamicUiElement3);
        DynamicUiElement dynamicUiElement4 = new DynamicUiElement();
        dynamicUiElement4.setWeddingId(parseInt);
        dynamicUiElement4.setMetaName(DynamicUiElement.META_DIGIT_TAG);
        dynamicUiElement4.setTextSize(ThemeConfig.digitTextSize);
        dynamicUiElement4.setFgColor(ThemeConfig.digitTextColor);
        dynamicUiElement4.setFgOpacity(ThemeConfig.digitColorAlpha);
        dynamicUiElement4.setBgColor(ThemeConfig.digitBgColor);
        dynamicUiElement4.setBgOpacity(ThemeConfig.digitBgOpacity);
        dynamicUiElement4.setFont(ThemeConfig.digitFont);
        dynamicUiElement4.setUiType(DynamicUiElement.META_UI_TYPE_TEXT);
        arrayList.add(dynamicUiElement4);
        DynamicUiElement dynamicUiElement5 = new DynamicUiElement();
        dynamicUiElement5.setWeddingId(parseInt);
        dynamicUiElement5.setMetaName(DynamicUiElement.META_BOTTOM_TAG);
        dynamicUiElement5.setTextSize(ThemeConfig.bottomTextSize);
        dynamicUiElement5.setFgColor(ThemeConfig.bottomFgColor);
        dynamicUiElement5.setFgOpacity(ThemeConfig.bottomFgOpacity);
        dynamicUiElement5.setBgColor(ThemeConfig.bottomBgColor);
        dynamicUiElement5.setBgOpacity(ThemeConfig.bottomBgOpacity);
        dynamicUiElement5.setFont(ThemeConfig.bottomFont);
        dynamicUiElement5.setUiType(DynamicUiElement.META_UI_TYPE_TEXT);
        arrayList.add(dynamicUiElement5);
        DynamicUiElement dynamicUiElement6 = new DynamicUiElement();
        dynamicUiElement6.setWeddingId(parseInt);
        dynamicUiElement6.setMetaName(DynamicUiElement.META_QUOTES_TAG);
        // Quotes keeps its own text size but borrows the date colours, opacities and font.
        dynamicUiElement6.setTextSize(ThemeConfig.quotesTextSize);
        dynamicUiElement6.setFgColor(ThemeConfig.dateFgColor);
        dynamicUiElement6.setFgOpacity(ThemeConfig.dateFgOpacity);
        dynamicUiElement6.setBgColor(ThemeConfig.dateBgColor);
        dynamicUiElement6.setBgOpacity(ThemeConfig.dateBgOpacity);
        dynamicUiElement6.setFont(ThemeConfig.dateFont);
        dynamicUiElement6.setUiType(DynamicUiElement.META_UI_TYPE_TEXT);
        arrayList.add(dynamicUiElement6);
        DynamicUiElement dynamicUiElement7 = new DynamicUiElement();
        dynamicUiElement7.setWeddingId(parseInt);
        dynamicUiElement7.setMetaName(DynamicUiElement.META_CONGRATS_TAG);
        // Congrats reuses every title style value, text size included.
        dynamicUiElement7.setTextSize(ThemeConfig.titleTextSize);
        dynamicUiElement7.setFgColor(ThemeConfig.titleFgColor);
        dynamicUiElement7.setFgOpacity(ThemeConfig.titleFgOpacity);
        dynamicUiElement7.setBgColor(ThemeConfig.titleBgColor);
        dynamicUiElement7.setBgOpacity(ThemeConfig.titleBgOpacity);
        dynamicUiElement7.setFont(ThemeConfig.titleFont);
        dynamicUiElement7.setUiType(DynamicUiElement.META_UI_TYPE_TEXT);
        arrayList.add(dynamicUiElement7);
        // The seventh, image-frame element is added only for layouts that supportsDisplayPhoto
        // accepts and when ThemeConfig.layoutWidth is 0 or more; a width of -1 leaves it out.
        if (getInstance().supportsDisplayPhoto(str) && ThemeConfig.layoutWidth > -1) {
            DynamicUiElement dynamicUiElement8 = new DynamicUiElement();
            dynamicUiElement8.setWeddingId(parseInt);
            dynamicUiElement8.setMetaName(DynamicUiElement.META_DP_TAG);
            dynamicUiElement8.setScaleType("FIT_CENTER");
            // The frame width is carried in the text-size field, and the image path starts as null
            // so the display-photo lookup decides what is shown.
            dynamicUiElement8.setTextSize(ThemeConfig.layoutWidth);
            dynamicUiElement8.setImagePath(null);
            dynamicUiElement8.setUiType(DynamicUiElement.META_UI_TYPE_FRAME);
            arrayList.add(dynamicUiElement8);
        }
        return arrayList;
    }

    public void showNotification(Context context, String str) {
        // The channel must exist before posting, because on API 26 and later a notification on a
        // channel that was never registered is not shown.
        createNotificationChannel(context);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Bundle().putString("test", "test");
        // FLAG_IMMUTABLE is required on API 31 and later. Request code 2 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent slot and refreshes its extras instead of adding new entries.
        PendingIntent activity = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Resources resources = context.getResources();
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = null;
        // From API 26, priority and sound come from the channel, so only the older branch sets
        // PRIORITY_MAX and the default notification sound on the notification itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, "com.dallatro.app.general").setContentIntent(activity).setSmallIcon(DrawableIds.smallIcon).setLargeIcon(BitmapFactory.decodeResource(resources, DrawableIds.largeIcon)).setAutoCancel(true).setContentTitle(str).setStyle(new Notification.BigTextStyle().bigText(context.getString(StringIds.notificationBody))).setContentText(context.getString(StringIds.notificationBody)).build();
        } else {
            notification = new Notification.Builder(context).setContentIntent(activity).setSmallIcon(DrawableIds.smallIcon).setLargeIcon(BitmapFactory.decodeResource(resources, DrawableIds.largeIcon)).setAutoCancel(true).setPriority(Notification.PRIORITY_MAX).setContentTitle(str).setStyle(new Notification.BigTextStyle().bigText(context.getString(StringIds.notificationBody))).setSound(defaultUri).setContentText(context.getString(StringIds.notificationBody)).build();
        }
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null) {
                // The id is fixed, so each call replaces the previous notification instead of
                // stacking a new one.
                notificationManager.notify(1003, notification);
            }
        }
    }

    public void rateApp(Context context) {
        // Opens the listing for this app's own package.
        openStoreListing(context, context.getPackageName());
    }

    public void openAnniversaryApp(Context context) {
        openStoreListing(context, "com.weddinganniversarycountdown.app");
    }

    public void openBirthdayApp(Context context) {
        openStoreListing(context, "com.birthdaycountdown.app");
    }

    // Opens the Play Store app, falling back to the web listing.
    private void openStoreListing(Context context, String str) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
            // application context.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + str));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            // Creating a channel whose id already exists does not change its importance or other
            // settings, so this can run before every notification; later edits to these values
            // reach only fresh installs.
            NotificationChannel createChannel = new NotificationChannel("com.dallatro.app.general", "General", NotificationManager.IMPORTANCE_HIGH);
            createChannel.enableVibration(true);
            createChannel.setShowBadge(true);
            createChannel.enableLights(true);
            createChannel.setLightColor(Color.parseColor("#e8334a"));
            createChannel.setDescription("Notification Channel For General notifications");
            createChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(createChannel);
            }
        }
    }

    public boolean isAdFree(Context context) {
        // Has the same result as isAdRemoved.
        return isAdRemoved(context);
    }

    public DynamicUiElement findMetaByTag(ArrayList arrayList, String str) {
        // findMetaByTag, findElementByTag and findElement all return exactly what findMetaByName
        // returns.
        return findMetaByName(arrayList, str);
    }

    public DynamicUiElement findElementByTag(ArrayList arrayList, String str) {
        return findMetaByName(arrayList, str);
    }

    public DynamicUiElement findElement(ArrayList arrayList, String str) {
        return findMetaByName(arrayList, str);
    }

    public String getDefaultBgUrl() {
        // Returns the same URI as getBackgroundImageUri.
        return getBackgroundImageUri();
    }

    public String getImageName(String str, int i) {
        // Returns the same value as getDisplayPhotoPath for the same arguments.
        return getDisplayPhotoPath(str, i);
    }
}
