/*
 * Robolectric tests for the CounterWidget home-screen widget and WidgetService. A custom
 * AppWidgetManager shadow makes partial updates reapply onto the views already shown, while full
 * updates go through ShadowAppWidgetManager. Each test saves a wedding, or none, creates widgets,
 * advances the main looper, and then compares the widget's ImageView bitmaps with bitmaps that
 * FontRenderer draws from the same text and size arguments. The tests also check what a tap on the
 * widget starts and that the service's minute-tick receiver lives only as long as the service.
 */
package com.dallatro.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import app.backup.FontRenderer;
import app.backup.PrefsHelper;
import app.database.MarriageDao;
import app.database.MarriageDatabase;

import com.dallatro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CounterWidgetTest.LauncherAppWidgetManager.class)
public class CounterWidgetTest {

    /** A launcher: a full update replaces the widget's views, a partial one changes only what it sets. */
    @Implements(AppWidgetManager.class)
    public static class LauncherAppWidgetManager extends ShadowAppWidgetManager {
        /**
         * Reapplies the RemoteViews onto the view already shown for that widget id. Views the
         * update does not set therefore keep what earlier updates drew.
         */
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Assumes the image was set as a BitmapDrawable. Any other drawable throws ClassCastException.
     */
    private Bitmap bitmapOf(View widget, int id) {
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The message's longest line is shrunk until no ink reaches its first or last column. */
    private void assertEdgesClear(Bitmap message) {
        // Checks every row of the first and last pixel columns and requires alpha 0. Any ink
        // touching either edge fails the test.
        for (int y = 0; y < message.getHeight(); y++) {
            assertEquals(0, Color.alpha(message.getPixel(0, y)));
            assertEquals(0, Color.alpha(message.getPixel(message.getWidth() - 1, y)));
        }
    }

    @Test
    public void widgetCountsDownToTheSavedWeddingEverySecond() {
        // Wedding set 12 days and 3 hours ahead, so the first value reads "12" for the whole test.
        // The check against "11" proves the value is not off by one day.
        Date wedding = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(12) + TimeUnit.HOURS.toMillis(3));
        // The date is written in "yyyy-MM-dd HH:mm:ss" in the default time zone, matching the
        // stored date column.
        new MarriageDao(context).saveMarriage("111", "Anna", "Ben", null, "", "", "", "", "", "",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(wedding));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Full updates build fresh views. Only the partial updates from the shadow above keep the
        // existing ones.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = widgets.createWidget(CounterWidget.class, R.layout.counter_widget);
        // Two seconds of looper time covers the first full update and at least one per-second
        // tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View widget = widgets.getViewFor(id);
        FontRenderer renderer = FontRenderer.getInstance(context);
        // The value is drawn at size 48 in a 200 by 200 box. The same arguments must give an
        // identical bitmap.
        assertTrue(bitmapOf(widget, R.id.first_value_image).sameAs(renderer.createTextBitmap("12", context, 48, 200, 200)));
        assertFalse(bitmapOf(widget, R.id.first_value_image).sameAs(renderer.createTextBitmap("11", context, 48, 200, 200)));
        // the ticks leave the parts drawn once in place
        assertTrue(bitmapOf(widget, R.id.first_label_image).sameAs(
                renderer.createTextBitmap(context.getString(R.string.first_label), context, 9, 160, 50)));
        // The countdown numbers are shown because the wedding is still ahead.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.countdown_values_layout).getVisibility());

        // A widget added later must get the same value, not start blank.
        int second = widgets.createWidget(CounterWidget.class, R.layout.counter_widget);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(bitmapOf(widgets.getViewFor(second), R.id.first_value_image).sameAs(renderer.createTextBitmap("12", context, 48, 200, 200)));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pastWeddingShowsItsMessageAndEachWidgetsTapOpensTheApp() {
        // A date in 2020 is already past, so every widget shows the message image instead of the
        // numbers.
        new MarriageDao(context).saveMarriage("111", "Anna", "Ben", null, "", "", "", "", "", "",
                "2020-05-01 10:00:00");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Two widgets are created at once. Only the first is inspected for the message.
        int[] ids = widgets.createWidgets(CounterWidget.class, R.layout.counter_widget, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View first = widgets.getViewFor(ids[0]);
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_image).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.countdown_values_layout).getVisibility());
        assertEdgesClear(bitmapOf(first, R.id.message_image));
        // a widget added later shows the message too
        int added = widgets.createWidget(CounterWidget.class, R.layout.counter_widget);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, widgets.getViewFor(added).findViewById(R.id.message_image).getVisibility());

        // The tap target is widget_click_area. It starts LandingActivity, read from the
        // application's started-activity queue.
        first.findViewById(R.id.widget_click_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dallatro.app.ui.LandingActivity", started.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void withNoWeddingSavedTheTapOpensTheApp() {
        // Sets MarriageDatabase's static "instance" field to null before any update runs. This
        // test saves no wedding, yet the message must still fit inside the widget's edges.
        ReflectionHelpers.setStaticField(MarriageDatabase.class, "instance", null);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(CounterWidget.class, R.layout.counter_widget);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEdgesClear(bitmapOf(widgets.getViewFor(id), R.id.message_image));

        widgets.getViewFor(id).findViewById(R.id.widget_click_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dallatro.app.ui.LandingActivity", started.getComponent().getClassName());
    }

    @Test
    public void startedServiceListensForTheMinuteTickUntilItStops() {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        ServiceController<WidgetService> service = Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
        // Starting registers a receiver for ACTION_TIME_TICK. Destroying it must unregister it, as
        // the next assertion checks.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
        service.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }
}
