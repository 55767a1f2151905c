/*
 * Runs the storage helpers against the Robolectric application's prefs and databases. It checks
 * prefs reads and writes and a partial reset, the start page derived from saved page flags,
 * settings rows kept one per wedding, and counter style rows that are overwritten and then partly
 * changed.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dallatro.app.models.CountdownSettings;
import com.dallatro.app.models.CounterStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.CounterPropertiesStore;
import app.database.PageDao;
import app.database.SettingsDao;

/**
 * Preferences and per-wedding rows that the editor, widget and services read back.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {

    /**
     * This is the context every helper here reads from and writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsRoundTripAndResetToEmpty() {
        // An unset key reads back as the empty string, not null.
        assertEquals("", PrefsHelper.getPref("marriage_id", context));
        PrefsHelper.putPref("marriage_id", "7", context);
        // A value written by putPref is read back by getString, and one written by put is read
        // back by getPref, so the pairs share one store.
        PrefsHelper.put("user_id", "u1", context);
        assertEquals("7", PrefsHelper.getString("marriage_id", context));
        assertEquals("u1", PrefsHelper.getPref("user_id", context));

        // The reset clears marriage_id but keeps user_id, so it does not wipe every key.
        PrefsHelper.resetPreferences(context);
        assertEquals("", PrefsHelper.getPref("marriage_id", context));
        assertEquals("u1", PrefsHelper.getPref("user_id", context));
    }

    @Test
    public void startPageIsFirstUnfinishedPage() {
        // The pages below are saved under wedding 5, the same id stored in marriage_id before the
        // navigator is asked.
        PrefsHelper.putPref("marriage_id", "5", context);
        PageDao pages = new PageDao(context);
        PageNavigator navigator = new PageNavigator();
        // With no saved pages the start index is 0.
        assertEquals(0, navigator.getStartPageIndex());

        // Trace: page1 done ("1") moves the start to 1, page2 saved with "0" keeps it at 1, and
        // page2 done gives -1 once both pages are finished.
        pages.savePage("111", "5", "page1", "1");
        assertEquals(1, navigator.getStartPageIndex());

        pages.savePage("111", "5", "page2", "0");
        assertEquals(1, navigator.getStartPageIndex());
        pages.savePage("111", "5", "page2", "1");
        assertEquals(-1, navigator.getStartPageIndex());
    }

    @Test
    public void settingsAreSavedOncePerWeddingAndUpdatedInPlace() {
        SettingsDao settings = new SettingsDao(context);
        // The first save for wedding 9 returns a positive value. The second save returns 9, the
        // wedding id, and the read below shows that its values replaced the first ones.
        assertTrue(settings.saveSettings("9", "111", "bg.jpg", "", "", "", "1", "0", "1", "", "",
                "1", "08", "30", "UTC", "tok") > 0);
        assertEquals(9, settings.saveSettings("9", "111", "bg2.jpg", "", "", "", "0", "0", "1", "", "",
                "0", "20", "15", "UTC", "tok"));
        // The read gives the second save's background, notification flag "0" and hour "20".
        CountdownSettings read = settings.getSettings("9");
        assertEquals("bg2.jpg", read.getBgImagePath());
        assertEquals("0", read.getNotificationFlag());
        assertEquals("20", read.getNotificationHour());
    }

    @Test
    public void counterStyleSavedUpdatedAndBlurChanged() {
        CounterPropertiesStore store = new CounterPropertiesStore(context);
        // The second save for wedding 111 and counter 3 overwrites every style field, and its
        // bottom text "-null-" is stored as given.
        store.saveCounterProperties("111", "3", "sticker", "300", "255", "#FFFFFF", "FF", "32", "25",
                "10", "Courgette", "Until Our Wedding", "0");
        store.saveCounterProperties("111", "3", "sticker", "280", "200", "#000000", "80", "30", "24",
                "9", "Courgette", "-null-", "0");
        // Only the blur changes here, and the other fields keep the second save's values.
        store.updateCounterBlur("111", "3", "12");
        // The style is read back by counter id alone.
        CounterStyle style = store.getCounterProperties("3");
        assertEquals("280", style.getBgImageSize());
        assertEquals("#000000", style.getCounterTextColor());
        assertEquals("30", style.getCounterNameTextSize());
        assertEquals("24", style.getCounterTextSize());
        assertEquals("12", style.getCounterBlur());
        assertEquals("-null-", style.getBottomText());
    }
}
