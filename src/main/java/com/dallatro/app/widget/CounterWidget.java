/*
 * Drives a home-screen countdown widget. onUpdate draws each widget's static parts with a full
 * update: the style, title, labels, separators and tap handler. It then starts a one-second
 * refresh loop on the provider's Handler if no loop is flagged as running. On each tick,
 * WidgetRefreshTask fetches every current widget id and passes them with the stored date string to
 * updateWidgets, which partially updates each widget with countdown digits or a message. The date
 * and both names are loaded from MarriageDao in onEnabled and in onReceive, and kept in public
 * static fields that the loop reads. Static flags share the loop and message state across provider
 * instances.
 */
package com.dallatro.app.widget;

import app.backup.CountdownCalculator;
import app.backup.FontRenderer;
import app.backup.PrefsHelper;
import app.backup.ThemeConfig;

import styles.TextStyleConfig;

import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import app.database.CounterPropertiesStore;
import app.database.MarriageDao;

import com.dallatro.app.models.CounterStyle;
import com.dallatro.app.models.WeddingDetails;

import java.util.ArrayList;

/**
 * Implementation of App Widget functionality.
 */
public class CounterWidget extends AppWidgetProvider {
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the provider, so every
     * tick runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * One task per provider instance, posted on handler; it reposts itself to form the loop.
     */
    private final WidgetRefreshTask refreshTask = new WidgetRefreshTask();
    /**
     * These static flags outlive a single broadcast. onEnabled, onDeleted, onDisabled and a click
     * or activity broadcast reset them, onUpdate clears showingMessage, and every provider
     * instance shares them.
     */
    public static Boolean widgetDisabled = false;
    public static Boolean refreshRunning = false;
    public static Boolean showingMessage = false;
    public static String brideName = "";
    public static String groomName = "";
    public static String weddingDateTime = "";
    private static Boolean needsStart = false;
    /**
     * Remember the handler and task of the most recently started loop, so that a later onUpdate or
     * onDeleted can remove that loop, even from a different provider instance.
     */
    private static Handler activeHandler;
    private static Runnable activeTask;
    /**
     * Lazily created caches that live only as long as this provider instance.
     */
    private CounterPropertiesStore marriageStore;
    private MarriageDao eventStore;
    private String marriageId = "";

    /**
     * Fills the shared TextStyleConfig fields and sets the background images. onUpdate calls this
     * before it creates any bitmap for the widget.
     */
    private void applyWidgetStyle(Context context, RemoteViews views) {
        CounterStyle counterStyle;

        if (marriageStore == null)
            marriageStore = new CounterPropertiesStore(context);

        // The id is re-read from preferences while it is null or blank; once it is non-blank it is
        // kept for this instance.
        if (marriageId == null)
            marriageId = PrefsHelper.getPref("marriage_id", context);
        else if (marriageId.trim().equals(""))
            marriageId = PrefsHelper.getPref("marriage_id", context);

        counterStyle = marriageStore.getCounterProperties(marriageId);
        // Defaults first, overridden by the stored style of the current marriage
        TextStyleConfig.textColor = ThemeConfig.themeTextColor;
        TextStyleConfig.textAlpha = ThemeConfig.counterTextAlpha;
        TextStyleConfig.bgAlpha = ThemeConfig.bgImageAlpha;
        TextStyleConfig.bgImageRes = ThemeConfig.bgImageResId;
        TextStyleConfig.bgImageSize = ThemeConfig.bgImageSize;
        TextStyleConfig.textSize = ThemeConfig.titleTextSize;
        TextStyleConfig.fontName = ThemeConfig.counterFontName;
        TextStyleConfig.labelTextSize = ThemeConfig.digitLabelTextSize;

        // A blank marriage id on the returned style means no stored style, so the theme defaults
        // set above stay. The numeric fields are stored as strings, and Integer.parseInt throws
        // NumberFormatException on text that isn't a number.
        if (!counterStyle.getMarriageId().trim().equals("")) {
            // getIdentifier returns 0 when no drawable has that name, and that 0 becomes the
            // background resource.
            int bgResId = context.getResources().getIdentifier(counterStyle.getBgImageResourceName(), "drawable", context.getPackageName());
            TextStyleConfig.textColor = counterStyle.getCounterTextColor();
            TextStyleConfig.textAlpha = counterStyle.getCounterTextColorAlpha();
            TextStyleConfig.bgAlpha = Integer.parseInt(counterStyle.getBgImageAlphaValue());
            TextStyleConfig.bgImageRes = bgResId;
            TextStyleConfig.bgImageSize = Integer.parseInt(counterStyle.getBgImageSize());
            TextStyleConfig.textSize = Integer.parseInt(counterStyle.getCounterTextSize());
            TextStyleConfig.fontName = counterStyle.getCounterFontName();
            TextStyleConfig.labelTextSize = Integer.parseInt(counterStyle.getCounterLabelTextSize());
        }

        views.setInt(IdIds.backgroundImage, "setImageResource", TextStyleConfig.bgImageRes);
        views.setInt(IdIds.backgroundImageSecondary, "setImageResource", TextStyleConfig.bgImageRes);
    }

    /**
     * Sends this provider the update action tagged FROM=CLICK, which onReceive handles.
     * super.onReceive passes the update action to onUpdate only when the intent carries widget
     * ids, and this intent carries none.
     */
    private void bindClickIntent(RemoteViews views, Context context, int appWidgetId) {
        Intent intent = new Intent(context, CounterWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("FROM", "CLICK");

        // The widget id is the request code, so each widget keeps its own PendingIntent. Recent
        // Android requires a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so a
        // redraw always binds a fresh intent.
        views.setOnClickPendingIntent(IdIds.widgetClickArea, pendingIntent);
    }

    //region widget-status update-methods
    private void updateWidgets(Context context, AppWidgetManager manager, int[] widgetIds, String dateFromDb) {
        // After the loop, showingMessage keeps whatever the last widget set. A shown message
        // therefore makes later ticks skip drawing until onUpdate or onReceive clears the flag.
        WidgetContentUpdater widgetContentUpdater = new WidgetContentUpdater(context, manager);
        // Every widget of a tick is drawn alike: a message drawn on the first is drawn on all.
        boolean messageShown = showingMessage;
        for (int widgetId : widgetIds) {
            showingMessage = messageShown;
            widgetContentUpdater.updateWidget(widgetId, dateFromDb);
            Log.d("CounterWidget", "cccccc-yessss");
        }
    }

    /**
     * Holds the context and manager for one tick. Its draw helpers write the outer static
     * showingMessage.
     */
    private static class WidgetContentUpdater {
        AppWidgetManager manager;
        Context context;

        WidgetContentUpdater(Context c, AppWidgetManager m) {
            context = c;
            manager = m;
        }

        /**
         * Replaces the countdown with a six-line centred bitmap and hides the title and both
         * countdown rows. Setting showingMessage stops later ticks from redrawing.
         */
        private void showMessageView(RemoteViews views) {
            String[] tmp = new String[]{"", "", context.getString(StringIds.noDateMessageStart), context.getString(StringIds.messageMiddle),
                    context.getString(StringIds.noDateMessageEnd), ""};
            views.setViewVisibility(IdIds.messageImage, View.VISIBLE);
            views.setImageViewBitmap(IdIds.messageImage, FontRenderer.getInstance(context).createMultiLineBitmap(tmp, context, Gravity.CENTER, 520, 654));
            views.setViewVisibility(IdIds.titleImage, View.GONE);
            views.setViewVisibility(IdIds.countdownValuesLayout, View.GONE);
            views.setViewVisibility(IdIds.countdownLabelsLayout, View.GONE);
            showingMessage = true;
        }

        /**
         * A first part of "-" means there is no countdown to show. isEventPast then picks the
         * couple prompt (event not past) or the event-past message. Otherwise the first four parts
         * become the four digit images, so the list needs at least four entries there.
         */
        private void showCountdownOrPrompt(RemoteViews views) {
            ArrayList<String> countdownParts = CountdownCalculator.getInstance().getCountdownParts();
            if (countdownParts.get(0).equals("-")) {
                if (!CountdownCalculator.getInstance().isEventPast()) {
                    // The names come from the static fields set in onEnabled or onReceive, and
                    // stay "" if no marriage was ever loaded.
                    String[] tmp = new String[]{context.getString(StringIds.coupleMessageStart), brideName,
                            context.getString(StringIds.coupleMessageJoin), groomName, context.getString(StringIds.coupleMessageEnd),
                            context.getString(StringIds.coupleMessageFooter)};
                    views.setViewVisibility(IdIds.messageImage, View.VISIBLE);
                    views.setImageViewBitmap(IdIds.messageImage, FontRenderer.getInstance(context).createMultiLineBitmap(tmp, context, Gravity.CENTER, 520, 654));
                    views.setViewVisibility(IdIds.titleImage, View.GONE);
                    views.setViewVisibility(IdIds.countdownValuesLayout, View.GONE);
                    views.setViewVisibility(IdIds.countdownLabelsLayout, View.GONE);
                    showingMessage = true;
                } else {
                    String[] tmp = new String[]{"", "", context.getString(StringIds.eventPastMessageStart), context.getString(StringIds.messageMiddle),
                            context.getString(StringIds.eventPastMessageEnd), ""};
                    views.setViewVisibility(IdIds.messageImage, View.VISIBLE);
                    views.setImageViewBitmap(IdIds.messageImage, FontRenderer.getInstance(context).createMultiLineBitmap(tmp, context, Gravity.CENTER, 520, 654));
                    views.setViewVisibility(IdIds.titleImage, View.GONE);
                    views.setViewVisibility(IdIds.countdownValuesLayout, View.GONE);
                    views.setViewVisibility(IdIds.countdownLabelsLayout, View.GONE);
                    showingMessage = true;
                }
            } else {
                views.setImageViewBitmap(IdIds.firstValueImage, FontRenderer.getInstance(context).createTextBitmap(countdownParts.get(0), context, 48, 200, 200));
                views.setImageViewBitmap(IdIds.secondValueImage, FontRenderer.getInstance(context).createTextBitmap(countdownParts.get(1), context, 48, 200, 200));
                views.setImageViewBitmap(IdIds.thirdValueImage, FontRenderer.getInstance(context).createTextBitmap(countdownParts.get(2), context, 48, 200, 200));
                views.setImageViewBitmap(IdIds.fourthValueImage, FontRenderer.getInstance(context).createTextBitmap(countdownParts.get(3), context, 48, 200, 200));
            }
        }

        void updateWidget(int widgetId, final String dateTimeFormDb) {
            // Uses the same layout as onUpdate, because a partial update applies these actions to
            // the views that are already shown.
            RemoteViews views = new RemoteViews(context.getPackageName(), MenuIds.counterWidget);

            // A null date and a blank date both show the no-date message. The partial update
            // keeps the parts drawn by onUpdate and is sent even when nothing was drawn.
            if (!showingMessage) {
                if (dateTimeFormDb != null) {
                    if (!dateTimeFormDb.trim().equals("")) {
                        showCountdownOrPrompt(views);
                    } else
                        showMessageView(views);
                } else
                    showMessageView(views);
            }

            manager.partiallyUpdateAppWidget(widgetId, views);
        }
    }

    /**
     * Each run reposts itself one second later, but only while context, manager and ids are all
     * set. widgetDisabled skips the drawing and keeps the chain alive. Only removeCallbacks in
     * onDeleted, or onUpdate starting a newer chain, ends it.
     */
    public class WidgetRefreshTask implements Runnable {
        /**
         * Set by onUpdate before the first post. run checks only that they are non-null.
         */
        private Context context;
        private int[] widgetIds;
        private AppWidgetManager manager;

        public void setContext(final Context ctx) {
            context = ctx;
        }

        void setWidgetIds(int[] wids) {
            widgetIds = wids;
        }

        void setManager(AppWidgetManager m) {
            manager = m;
        }

        @Override
        public void run() {
            refreshRunning = true;
            if (context != null && manager != null && widgetIds != null) {
                if (!widgetDisabled)
                    updateWidgets(context, manager, manager.getAppWidgetIds(new ComponentName(context, CounterWidget.class)), weddingDateTime);

                // The repost sits inside the null check, so a task that was never set up runs
                // once, does nothing and stops.
                handler.postDelayed(this, 1000);
            }
        }
    }
    //endregion

    //region App-Widget Standard Overrides
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Widget removal stops the refresh loop even if other widgets remain, until the next
        // onUpdate starts a new one. Clearing refreshRunning is what allows that restart.
        widgetDisabled = showingMessage = true;
        refreshRunning = needsStart = false;
        if (handler != null && refreshTask != null)
            handler.removeCallbacks(refreshTask);
        // A broadcast may arrive on a new provider instance, whose own handler holds nothing, so
        // the static references are what reach the running loop.
        if (activeHandler != null) {
            activeHandler.removeCallbacks(activeTask);
            activeHandler = null;
            activeTask = null;
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // Callbacks are not removed here. A loop still posted keeps reposting but skips drawing
        // while widgetDisabled is true.
        widgetDisabled = showingMessage = true;
        refreshRunning = needsStart = false;
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        // Loads the latest marriage for the first widget. When none exists, the static fields keep
        // their earlier values, "" at first. Clearing refreshRunning lets the next onUpdate start
        // a loop.
        super.onEnabled(context);
        widgetDisabled = showingMessage = false;
        needsStart = true;
        refreshRunning = false;
        if (eventStore == null)
            eventStore = new MarriageDao(context);
        WeddingDetails details = eventStore.getLatestMarriage();
        if (details != null) {
            weddingDateTime = details.getDateTime();
            CountdownCalculator.getInstance().setEventDateTime(weddingDateTime);
            brideName = details.getBrideName();
            groomName = details.getGroomName();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so the standard lifecycle callbacks fire. Only intents tagged click or
        // activity, in any letter case, reach the branch below.
        super.onReceive(context, intent);

        if (intent != null && intent.getStringExtra("FROM") != null && (intent.getStringExtra("FROM").toLowerCase().equalsIgnoreCase("click")
                || intent.getStringExtra("FROM").toLowerCase().equalsIgnoreCase("activity"))) {
            // Clearing both flags lets the next ticks draw again.
            widgetDisabled = showingMessage = false;
            if (eventStore == null)
                eventStore = new MarriageDao(context);

            WeddingDetails details = eventStore.getLatestMarriage();
            // With no stored marriage a tap opens LandingActivity, and nothing is redrawn.
            if (details == null && intent.getStringExtra("FROM").equalsIgnoreCase("click")) {
                context.startActivity(new Intent().setClassName("com.dallatro.app", "com.dallatro.app.ui.LandingActivity")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (details != null) {
                weddingDateTime = details.getDateTime();
                CountdownCalculator.getInstance().setEventDateTime(weddingDateTime);
                brideName = details.getBrideName();
                groomName = details.getGroomName();
                // For a tap, eventAvailable stays false when the date is blank or the first part
                // is "-". For example, if the calculator returns "-" for a past date,
                // LandingActivity opens and the widgets are still redrawn below. An "activity"
                // broadcast never opens it.
                boolean eventAvailable = false;
                if (intent.getStringExtra("FROM").toLowerCase().equalsIgnoreCase("click")) {

                    if (weddingDateTime != null && !weddingDateTime.trim().equals("")) {
                        ArrayList<String> countdownParts = CountdownCalculator.getInstance().getCountdownParts();
                        if (countdownParts != null && countdownParts.size() > 0)
                            eventAvailable = !countdownParts.get(0).equals("-");
                    }

                    Log.d("CounterWidget", "=xxx_onclick= " + eventAvailable);
                    if (!eventAvailable) {
                        Intent intentl = new Intent();
                        intentl.setClassName("com.dallatro.app", "com.dallatro.app.ui.LandingActivity");
                        intentl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentl);
                    }
                }
                AppWidgetManager gm = AppWidgetManager.getInstance(context);
                // Passes every current id. The loop restarts only if refreshRunning is false.
                onUpdate(context, gm, gm.getAppWidgetIds(new ComponentName(context.getPackageName(), CounterWidget.class.getName())));
                Log.d("CounterWidget", "onReceive-called onupdate");
            }
        }
    }

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        Log.d("CounterWidget", "FlowXXXX=onUpdate(final Contex" + refreshRunning + "==" + needsStart);

        // A full update replaces each widget's views, so here the message is hidden and the
        // countdown rows are shown. The digit images are left to the next tick's partial update.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), MenuIds.counterWidget);
            applyWidgetStyle(context, views);
            views.setViewVisibility(IdIds.messageImage, View.GONE);
            views.setViewVisibility(IdIds.titleImage, View.VISIBLE);
            views.setViewVisibility(IdIds.countdownValuesLayout, View.VISIBLE);
            views.setViewVisibility(IdIds.countdownLabelsLayout, View.VISIBLE);
            views.setImageViewBitmap(IdIds.firstLabelImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.firstLabel), context, 9, 160, 50));
            views.setImageViewBitmap(IdIds.secondLabelImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.secondLabel), context, 9, 160, 50));
            views.setImageViewBitmap(IdIds.thirdLabelImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.thirdLabel), context, 9, 160, 50));
            views.setImageViewBitmap(IdIds.fourthLabelImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.fourthLabel), context, 9, 160, 50));
            views.setImageViewBitmap(IdIds.titleImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.widgetTitle), context, 15, 400, 84));

            views.setImageViewBitmap(IdIds.firstSeparatorImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.separator), context, 15, 45, 45));
            views.setImageViewBitmap(IdIds.secondSeparatorImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.separator), context, 15, 45, 45));
            views.setImageViewBitmap(IdIds.thirdSeparatorImage, FontRenderer.getInstance(context).createTextBitmap(context.getString(StringIds.separator), context, 15, 45, 45));

            bindClickIntent(views, context, appWidgetId);

            // Any earlier partial updates to this widget are dropped by this full replacement.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        // The loop keeps the context and manager from the call that started it and draws every
        // widget there is at each tick. Later calls only redraw the static parts.
        showingMessage = false;
        if (!refreshRunning) {
            Log.d("CounterWidget", "FlowXXXX=not running - so inside");
            // The previous loop's task is removed from its own handler before this instance's loop
            // starts, so only the newest chain keeps posting.
            if (activeHandler != null)
                activeHandler.removeCallbacks(activeTask);
            activeHandler = handler;
            activeTask = refreshTask;
            refreshTask.setContext(context);
            refreshTask.setManager(appWidgetManager);
            refreshTask.setWidgetIds(appWidgetIds);
            // post runs the first tick on the next looper pass, and run then sets refreshRunning
            // to true.
            handler.post(refreshTask);
            Log.d("CounterWidget", "FlowXXXX=set");
            needsStart = false;
        }
    }
    //endregion
}
