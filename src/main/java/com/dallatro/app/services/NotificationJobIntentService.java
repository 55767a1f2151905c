/*
 * Builds and posts a daily notification from a background work queue. onHandleWork reads the
 * current ID from preferences, loads that ID's settings and page state plus the latest wedding
 * record, and takes one of two paths. When page2 is complete and the settings flag is "1", it
 * posts a random quote under a time-of-day title, or a wedding-day greeting, that opens
 * CountDownActivity. Otherwise buildQuoteNotification picks a countdown or sign-up-age reminder,
 * or none. Both paths post to the channel made by createQuotesChannel under one notification ID,
 * so each run replaces the last notification.
 */
package com.dallatro.app.services;

import com.dallatro.app.todo.ui.home.HomeActivity;
import app.backup.CountdownCalculator;
import app.backup.PrefsHelper;

import app.database.MarriageDao;
import app.database.PageDao;
import app.database.SettingsDao;

import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.WeddingDetails;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.dallatro.app.ui.AppThemesActivity;
import com.dallatro.app.ui.card.InvitationCardActivity;
import com.dallatro.app.ui.countdown.CountDownActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NotificationJobIntentService extends JobIntentService {

    /**
     * Callers go through this method, so every piece of work is enqueued under the same job ID
     * 1000, as JobIntentService requires per service class.
     */
    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, NotificationJobIntentService.class, 1000, work);
    }

    /**
     * Holds the last notification built by onHandleWork; buildQuoteNotification uses its own local
     * of the same name and returns that instead.
     */
    Notification notification;

    @Override
    public boolean onStopCurrentWork() {
        // Returning false tells JobIntentService not to reschedule the current work if the system
        // stops it, so an interrupted run is dropped.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Needed before any post on Android O and later, where the channel's high importance,
     * vibration and lights replace the priority and sound set on the pre-O builders; creating an
     * existing channel ID again keeps the settings already on it.
     */
    public void createQuotesChannel(){
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            notificationChannel = new NotificationChannel("com.dallatro.app.quotes_channel",
                    getString(StringIds.quotesChannelName), importance);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.parseColor("#e8334a"));
            notificationChannel.setDescription(getString(StringIds.quotesChannelDescription));
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Returns null when timestamp is null or no rule matches; a non-numeric timestamp throws
     * NumberFormatException, which onHandleWork's catch absorbs. Rules are tried in order and the
     * first match wins: final days, then sign-up age, then milestone days.
     */
    private Notification buildQuoteNotification(String timestamp, String eDate) {
        Notification notification = null;
        if(timestamp != null){
            long installStamp = Long.parseLong(timestamp);
            Intent hIntent = new Intent(this, HomeActivity.class);
            Intent invitationIntent = new Intent(this, InvitationCardActivity.class);
            Intent themesIntent = new Intent(this, AppThemesActivity.class);
            Intent activityIntent = new Intent(this, CountDownActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 2, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // days stays 0 when there is no event date or the first countdown part is empty, and
            // then only the sign-up rules can match.
            int days = 0;
            if (eDate != null) {
                CountdownCalculator.getInstance().setEventDateTime(eDate);
                ArrayList countdowns = CountdownCalculator.getInstance().getCountdownParts();

                // The first countdown part is parsed as the whole number of days left.
                if (countdowns.get(0) != null && !((String) countdowns.get(0)).isEmpty()) {
                    days = Integer.parseInt((String) countdowns.get(0));
                }
            }
            String notificationMessage = "";
            String title = "";
            boolean shouldNotify = false;

            // Days 1 through 9 always notify and open CountDownActivity, ahead of any sign-up
            // message; day 0 falls through.
            if (days <= 9 && days > 0) {
                shouldNotify = true;
                title = getString(StringIds.daysLeftTitle, days);
                notificationMessage = getString(StringIds.finalDaysMessage, days);
            }

            //Get sign up date and get days elapsed
            if (!shouldNotify) {
                // Whole days since sign-up, truncated: 47 hours after the stored stamp gives 1 and
                // the day-one message.
                long diffTime = Calendar.getInstance().getTimeInMillis() - installStamp;
                long days2 = TimeUnit.MILLISECONDS.toDays(diffTime);

                if (days2 == 0 || days2 == 1 || days2 == 2 || days2 == 3) {

                    // The sign-up day itself shows the welcome message.
                    if (days2 == 0) {
                        shouldNotify = true;
                        // The welcome message opens HomeActivity instead of the countdown screen.
                        contentIntent = PendingIntent.getActivity(getApplicationContext(), 2, hIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        title = getString(StringIds.welcomeTitle);
                        notificationMessage = getString(StringIds.welcomeMessage);
                    } else if (days2 == 1) {
                        String invitationCardPageVisited = PrefsHelper.getString("i_card_page_visited", getApplicationContext());
                        String themesPageVisited  = PrefsHelper.getString("themes_page_visited", getApplicationContext());

                        // Each check replaces the content intent when its stored value equals the
                        // empty string. The themes check runs last, so it wins when both match;
                        // when neither matches, the countdown screen stays.
                        if (invitationCardPageVisited != null && invitationCardPageVisited.equals("")) {
                            contentIntent = PendingIntent.getActivity(getApplicationContext(), 2, invitationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        }

                        if(themesPageVisited != null && themesPageVisited.equals("")){
                            contentIntent = PendingIntent.getActivity(getApplicationContext(), 2, themesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        }

                        shouldNotify = true;
                        title = getString(StringIds.dayOneTitle);
                        notificationMessage = getString(StringIds.dayOneMessage);
                    } else if (days2 == 2) {
                        shouldNotify = true;
                        // Days 2 and 3 share one title and message.
                        title = getString(StringIds.earlyDaysTitle);
                        notificationMessage = getString(StringIds.earlyDaysMessage);
                    } else if (days2 == 3) {
                        shouldNotify = true;
                        title = getString(StringIds.earlyDaysTitle);
                        notificationMessage = getString(StringIds.earlyDaysMessage);
                    }
                }
            }

            // Milestones are checked only when no earlier rule matched, so 10 days left with a
            // sign-up age of 0 shows the welcome, not the 10-day message.
            if (!shouldNotify) {

                // Milestone days are 10, 15 to 30 in steps of 5, 40, 50, 60, 90 to 330 in steps of
                // 30, and 365. Any other value, such as 45, leaves shouldNotify false and the
                // method returns null.
                if (days == 10) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.tenDaysMessage);
                } else if (days == 15) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.milestoneMessage, days);

                } else if (days == 20) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.milestoneMessage, days);

                } else if (days == 25) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.milestoneMessage, days);

                } else if (days == 30) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.milestoneMessage, days);

                } else if (days == 40) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.milestoneMessage, days);

                } else if (days == 50) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.milestoneMessage, days);

                }else if (days == 60) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    // Like 10, the 60-day case uses its own message without the day count.
                    notificationMessage = getString(StringIds.sixtyDaysMessage);

                }else if (days == 90) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 120) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 150) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 180) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);
                }else if (days == 210) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 240) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 270) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 300) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 330) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);

                }else if (days == 365) {
                    shouldNotify = true;
                    title = getString(StringIds.daysLeftTitle, days);
                    notificationMessage = getString(StringIds.monthsMessage, days);
                }
            }

            if (shouldNotify) {
                Resources r = getResources();

                Bundle mBundle = new Bundle();
                activityIntent.putExtras(mBundle);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); // 1- for ringtone,2- for notification, 4- for alarm

                //create notification for api version >= Oreo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later the channel supplies sound and importance, so only the pre-O
                    // builder sets priority and sound.
                    notification = new Notification.Builder(this, "com.dallatro.app.quotes_channel")
                            .setContentIntent(contentIntent)
                            .setSmallIcon(DrawableIds.quotesNotificationIcon)
                            .setLargeIcon(BitmapFactory.decodeResource(r, DrawableIds.largeNotificationIcon))
                            .setAutoCancel(true)
                            .setContentTitle(title)
                            .setStyle(new Notification.BigTextStyle().bigText(notificationMessage))
                            .setContentText(notificationMessage).build();

                } else {
                    //create notification for api version < Oreo
                    notification = new Notification.Builder(this)
                            .setContentIntent(contentIntent)
                            .setSmallIcon(DrawableIds.quotesNotificationIcon)
                            .setLargeIcon(BitmapFactory.decodeResource(r, DrawableIds.largeNotificationIcon))
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setContentTitle(title)
                            .setStyle(new Notification.BigTextStyle().bigText(notificationMessage))
                            .setSound(defaultSoundUri)
                            .setContentText(notificationMessage).build();
                }
            }
        }
        // Null when nothing was built.
        return notification;
    }

    /**
     * Builds and shows the daily love quote notification, or a countdown reminder when quotes are not available
     */
    @Override
    protected void onHandleWork(Intent intent) {

        // The channel is created on every run, before anything is posted to it.
        createQuotesChannel();

        Context con = getApplicationContext();
        NotificationManager mgr = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent activityIntent = new Intent(this, CountDownActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putString("test", "test");

        activityIntent.putExtras(mBundle);

        // from string resources
        String[] quotes = con.getResources().getStringArray(LayoutIds.loveQuotes);
        // A new Random picks one quote per run, uniformly from the array.
        int random = new Random().nextInt(quotes.length);
        String quote = quotes[random];
        // Tapping the notification hands CountDownActivity the NOTIFICATION flag and the quote
        // text.
        activityIntent.putExtra("NOTIFICATION", true);
        activityIntent.putExtra("MESSAGE", quote);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for
        // CountDownActivity under request code 2, so a tap delivers this run's quote.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        flags = flags | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(con, 2, activityIntent, flags);

        Resources r = getResources();

        // marriage_id is the current countdown ID, written for example by ImportFService after an
        // import; settings and page state are looked up by it.
        String mId = PrefsHelper.getString("marriage_id", getApplicationContext());
        MarriageDao marriageDao = new MarriageDao(getApplicationContext());
        // The wedding record is the latest one, looked up without mId.
        WeddingDetails marriage = marriageDao.getLatestMarriage();

        String eDate = "";

        SettingsDao settingsDao = new SettingsDao(getApplicationContext());
        CountdownSettings settings = settingsDao.getSettings(mId);

        String notificationHourString = settingsDao.getSettings(mId).getNotificationHour();

        PageDao pDao = new PageDao(getApplicationContext());
        String notification_status = "all";

        // An incomplete page2 gives registration_pending even when the flag is "1"; status stays
        // all only for a completed page2 with flag "1".
        boolean isPage2Completed =  pDao.isPageCompleted(mId, "page2");

        if(!isPage2Completed){
            notification_status = "registration_pending";
        } else if(!settings.getNotificationFlag().equals("1")){
            notification_status = "love_quotes_disabled";
        }

        if(notification_status.equalsIgnoreCase("all")){
            String title = getString(StringIds.morningTitle);
            try {
                // Hour ranges: 0 to 11 morning, 12 to 15 afternoon, 16 to 20 evening, 21 to 23
                // night, so 14 gives afternoon. A value outside 0 to 23, or one parseInt rejects,
                // null included, keeps the morning title.
                int hour = Integer.parseInt(notificationHourString);
                if (hour >= 0 && hour < 12) {
                    title = getString(StringIds.morningTitle);
                } else if (hour >= 12 && hour < 16) {
                    title = getString(StringIds.afternoonTitle);
                } else if (hour >= 16 && hour < 21) {
                    title = getString(StringIds.eveningTitle);
                } else if (hour >= 21 && hour < 24) {
                    title = getString(StringIds.nightTitle);
                }
            } catch (NumberFormatException ex){
                // keep the default title
            }

            // The quote is the body unless today is the wedding day.
            String message = quote;

            if (marriage != null) {

                eDate = marriage.getDateOfMarriage();
                String bideName = marriage.getBrideName();
                String grooName = marriage.getGroomName();

                Log.d("APP_SERVER_DATAXXX", "="+eDate);

                // Today's date uses the default time zone, in the form setup stores eDate in:
                // month and day without leading zeros, four-digit year, with slashes.
                SimpleDateFormat dataFormat = new SimpleDateFormat("M/d/yyyy");
                String fixedCDate = dataFormat.format(new Date());
                // eDate must equal today's formatted text apart from case; a date stored in
                // another form compares as different text.
                if (fixedCDate.trim().toLowerCase().equalsIgnoreCase(eDate)) {
                    title = getString(StringIds.weddingDayTitle);
                    // The wedding-day message is filled with the bride's name, the groom's name
                    // and the app name, in that order.
                    message = getString(StringIds.weddingDayMessage, bideName, grooName, getString(StringIds.appName));
                }
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); // 1- for ringtone,2- for notification, 4- for alarm

            //create notification for api version >= Oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new Notification.Builder(this, "com.dallatro.app.quotes_channel")
                        .setContentIntent(contentIntent)
                        .setSmallIcon(DrawableIds.quotesNotificationIcon)
                        .setLargeIcon(BitmapFactory.decodeResource(r, DrawableIds.largeNotificationIcon))
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setContentText(message).build();

            } else {
                //create notification for api version < Oreo
                notification = new Notification.Builder(this)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(DrawableIds.quotesNotificationIcon)
                        .setLargeIcon(BitmapFactory.decodeResource(r, DrawableIds.largeNotificationIcon))
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentTitle(title)
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setSound(defaultSoundUri)
                        .setContentText(message).build();
            }



            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // ID 1002 is shared with the fallback path, so whichever posts last replaces the
            // other.
            if (notificationManager != null) {
                //notify notification to the user
                notificationManager.notify(1002, notification);
            }

            Log.d("Alarm", "service called");
        }

        // Status holds one of three values, so exactly one of the two paths runs per call.
        if(notification_status.equalsIgnoreCase("registration_pending") || notification_status.equalsIgnoreCase("love_quotes_disabled")){
            //Show a countdown reminder based on the "meta_sign_up_timestamp" key instead.
            try {
                // Without a stored sign-up timestamp this path posts nothing.
                String originalTimestamp = PrefsHelper.getString("meta_sign_up_timestamp", getApplicationContext());
                if(originalTimestamp != null && !originalTimestamp.isEmpty()) {
                    // This path passes the record's getDateTime as the countdown date, not the
                    // getDateOfMarriage value used for the wedding-day check; with no record only
                    // the sign-up rules apply.
                    notification = buildQuoteNotification(originalTimestamp, marriage != null ? marriage.getDateTime() : null);
                    // Null means no rule matched, and nothing is posted.
                    if (notification != null) {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.notify(1002, notification);
                        }
                    }
                }
            } catch (Exception ignore){
                // Any exception, such as one from a non-numeric timestamp, is printed and
                // swallowed so the job still finishes.
                ignore.printStackTrace();
            }
        }
    }

}
