/*
 * Tests the theme picker and the upgrade page under Robolectric: a theme is tapped by its label,
 * then the next started intent and the stored theme, layout elements and counter properties are
 * checked. Every test gets a fresh temporary folder, set through a system property, and a stored
 * marriage id of 1, which the element and property lookups use. Theme rows and started screens can
 * appear after an idle, so waitFor polls the looper until a value shows up. The upgrade tests call
 * the purchase callback directly, while a tap on buy ends in a failure toast.
 */
package com.dallatro.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dallatro.app.R;
import com.dallatro.app.models.DynamicUiElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.Supplier;

import app.backup.PrefsHelper;
import app.database.CounterPropertiesStore;
import app.database.DynamicUiDao;
import app.database.ThemeDao;

/**
 * Themes screen (opened from the design editor) and the premium page: themes come from the
 * Firebase stand-in's app_themes node; the billing library answers unpaid here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppThemesActivityTest {
    /**
     * TemporaryFolder makes a new folder before each test and deletes it after, so data written
     * there does not carry into the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built, so code reading this property sees the fresh folder.
        System.setProperty("firebase.standin.dir", folder.newFolder("firebase").getPath());
        // Marriage id 1 matches the "1" the DAO lookups pass below.
        PrefsHelper.putPref("marriage_id", "1", context);
    }

    private AppThemesActivity openThemes() {
        // The dsn referer comes back on the upgrade intent as thms_dsn.
        Intent intent = new Intent(context, AppThemesActivity.class)
                .putExtra("referer_source", "dsn").putExtra("ARG_ACTIVITY_SOURCE", "Countdown");
        return Robolectric.buildActivity(AppThemesActivity.class, intent).setup().get();
    }

    /**
     * Opens the premium page. Its card flip starts again at the end of each turn, which would keep
     * the looper busy for good; pausing the page drops the flip listener, so the last turn ends.
     */
    private static UpgradeActivity openUpgrade(Intent intent) {
        // Frame callbacks are held while the page is built and paused, then released; the
        // two-second idle lets the turn already begun run out.
        ShadowChoreographer.setPaused(true);
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
        controller.pause();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return controller.get();
    }

    /**
     * Up to 200 tries 20 ms apart, about 4 s; after that it returns null, which callers turn into
     * an assertion failure.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(20);
        }
        return null;
    }

    /** Taps the theme with this name in the pager's grid and returns the screen it opens. */
    private Intent tapTheme(AppThemesActivity activity, String name) throws InterruptedException {
        View item = waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.theme_list);
            // The list may still be null before the pager's page is built; the null check makes
            // the lookup return null so waitFor tries again.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.theme_name);
                if (name.contentEquals(label.getText())) return list.getChildAt(i);
            }
            return null;
        });
        assertNotNull("theme " + name + " listed", item);
        item.performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees the next
        // start, not this one.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void freeThemeIsSavedAppliedAndOpensTheCountdown() throws Exception {
        AppThemesActivity activity = openThemes();
        // digitTextSize is static; zeroing it means the 25 checked below can only come from
        // applying the theme.
        app.backup.ThemeConfig.digitTextSize = 0;

        Intent next = tapTheme(activity, "Classic");

        assertEquals("com.dallatro.app.ui.countdown.CountDownActivity", next.getComponent().getClassName());
        // The countdown must be opened with exactly clear-top and single-top; any other flag fails
        // the equality.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(activity.isFinishing());
        ThemeDao themes = new ThemeDao(context);
        // Classic is stored as theme 1 with layoutOne, and marriage 1 gets layout elements.
        assertTrue(themes.themeExists(1));
        assertEquals("layoutOne", themes.getTheme().getLayoutId());
        assertEquals(25, app.backup.ThemeConfig.digitTextSize);
        assertFalse(new DynamicUiDao(context).getElements("1").isEmpty());
    }

    @Test
    public void premiumUserGetsPaidDesignThemeWithFrameAndBlur() throws Exception {
        // The premium flag and a counter-properties row for marriage 1 are stored before the
        // picker opens.
        PrefsHelper.putPref("premium_purchase", "true", context);
        new CounterPropertiesStore(context).saveCounterProperties("111", "1", "bg", "1", "1", "#FFFFFF",
                "FF", "30", "25", "10", "Courgette", "", "0");
        AppThemesActivity activity = openThemes();

        Intent next = tapTheme(activity, "Golden Hour");

        assertEquals("com.dallatro.app.ui.countdown.DesignCountDownActivity", next.getComponent().getClassName());
        assertTrue(new ThemeDao(context).themeExists(3));
        // findMetaByTag picks the element tagged META_DP_TAG among marriage 1's elements; the paid
        // theme sets its text size to 250 and the counter blur to "5".
        DynamicUiElement frame = app.backup.AppActions.getInstance()
                .findMetaByTag(new DynamicUiDao(context).getElements("1"), DynamicUiElement.META_DP_TAG);
        assertEquals(250, frame.getTextSize());
        assertEquals("5", new CounterPropertiesStore(context).getProperties("1").getCounterBlur());
    }

    @Test
    public void paidThemeLeadsToUpgradeWhereBuyingLeavesTheUserUnpaid() throws Exception {
        AppThemesActivity activity = openThemes();

        Intent upgrade = tapTheme(activity, "Golden Hour");

        // Without the premium flag the paid theme opens the upgrade page instead, with the theme
        // id as a string, while the picker stays open and theme 3 is not saved.
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("thms_dsn", upgrade.getStringExtra("referer_source"));
        assertEquals("3", upgrade.getStringExtra("theme_id"));
        assertFalse(activity.isFinishing());
        assertFalse(new ThemeDao(context).themeExists(3));

        UpgradeActivity page = openUpgrade(upgrade);
        // The purchase attempt fails here: the toast shows iap_failed, iap_initiated is stored as
        // "true" and the premium flag stays empty.
        page.findViewById(R.id.buy_premium).performClick();

        assertEquals(context.getString(R.string.iap_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("true", PrefsHelper.getPref("iap_initiated", context));
        assertEquals("", PrefsHelper.getPref("premium_purchase", context));
    }

    @Test
    public void boughtPremiumIsSavedAndDoneClosesDialogAndPage() throws Exception {
        // The price label is expected to end with this cached string.
        PrefsHelper.putPref("iap_cached_price_premium", "4,99 €", context);
        UpgradeActivity page = openUpgrade(new Intent(context, UpgradeActivity.class));
        assertTrue(((TextView) page.findViewById(R.id.price)).getText().toString().endsWith("4,99 €"));

        // Calls the billing callback directly with an OK result and one purchase whose JSON names
        // premium_upgrade; this must set both the premium and the ad-removal flags and show the
        // done dialog.
        page.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"premium_upgrade\",\"purchaseToken\":\"t\"}", "")));

        assertEquals("true", PrefsHelper.getPref("premium_purchase", context));
        assertEquals("true", PrefsHelper.getPref("ad_removal_purchase", context));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        // The page finishes after the done click, possibly on a later looper turn, so it is
        // polled.
        assertNotNull(waitFor(() -> page.isFinishing() ? page : null));
    }
}
