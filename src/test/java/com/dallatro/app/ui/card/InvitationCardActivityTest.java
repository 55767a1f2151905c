/*
 * Exercises the invitation card editor, reusing the gallery test's start, idle, tapGalleryItem and
 * closeStarted helpers. Setup resets the database singleton, the text style state and
 * FileProvider's cached roots, then saves one wedding and sets the card message flag. One test
 * restyles and retexts a line, then checks the shared image, the stored style and a reopened card.
 * Others check that a fresh card's fonts survive a share and reopen, and that back after an edit
 * offers to discard it. The last picks a card template through the gallery preview, and every
 * screen opened through start is closed afterwards.
 */
package com.dallatro.app.ui.card;

import static com.dallatro.app.ui.GalleryPreviewTest.closeStarted;
import static com.dallatro.app.ui.GalleryPreviewTest.idle;
import static com.dallatro.app.ui.GalleryPreviewTest.start;
import static com.dallatro.app.ui.GalleryPreviewTest.tapGalleryItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.backup.TextStyles;
import app.database.CardPropertiesStore;
import app.database.MarriageDao;
import app.database.MarriageDatabase;

import com.dallatro.app.R;
import com.dallatro.app.models.CardLayout;
import com.dallatro.app.ui.AppGalleryActivity;
import com.dallatro.app.ui.ViewBGInFullScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The invitation card: open with the saved wedding, restyle a line, share it, read it back; pick a
 * template in the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationCardActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Row id of this test's wedding, used to read the stored card properties back.
     */
    private String marriageId;

    @Before
    public void wedding() throws Exception {
        System.setProperty("firebase.standin.dir", folder.newFolder("firebase").getPath());
        // Sets the database's static instance field to null by reflection, so each test starts on
        // a fresh database.
        Field instance = MarriageDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Resets the shared static style state, including the templateId that the last test reads.
        TextStyles.reset();
        // FileProvider keeps the roots of the first test's folders
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        marriageId = String.valueOf(new MarriageDao(context).saveMarriage("111", "Anna", "Ben", "",
                "6/20/2027", "12:30 pm", "", "", "", "", "2027-06-20 12:30:00"));
        PrefsHelper.putPref("marriage_id", marriageId, context);
        PrefsHelper.putPref("shown_card_msg_to_user", "true", context);
    }

    @After
    public void close() {
        closeStarted();
    }

    private InvitationCardActivity open() {
        // Each call builds a new activity through start, so one test can open the card twice and
        // both screens are still closed after it.
        return start(InvitationCardActivity.class, new Intent(context, InvitationCardActivity.class));
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends only a down event at 1,1 with no up; that alone selects the line and shows the
        // edit panel.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void pick(InvitationCardActivity card, int listId, int position) {
        AdapterView<?> list = card.findViewById(listId);
        // Clicks the adapter item at position, with a null view and the position as its id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void restyledCardIsSharedAsAnImageAndReadsBack() {
        InvitationCardActivity card = open();
        TextView line1 = card.findViewById(R.id.card_line_1);
        assertEquals("Anna", ((TextView) card.findViewById(R.id.card_line_4)).getText().toString());
        assertEquals("Ben", ((TextView) card.findViewById(R.id.card_line_6)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.card_line_7)).getText().toString().contains("12:30"));

        touch(line1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.edit_panel).getVisibility());
        // Picks the font at position 10, then sets size progress 20; picking the same font again
        // must not reset that size.
        pick(card, R.id.fonts_list, 10);
        ((SeekBar) card.findViewById(R.id.text_size_seek_bar)).setProgress(20);
        float size = line1.getTextSize();
        // a font picked again after the size keeps that size
        pick(card, R.id.fonts_list, 10);
        assertEquals(size, line1.getTextSize(), 0f);
        // The color at position 8 ends up, like the font, as a tag on the line: the font name and
        // the hex color.
        pick(card, R.id.colors_list, 8);
        assertEquals("Lora", line1.getTag(R.string.tag_font_name));
        assertEquals("#000000", line1.getTag(R.string.tag_text_color));
        card.findViewById(R.id.edit_line_1).performClick();
        idle();
        DialogFragment editor = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("card_text_picker_dialog");
        ((TextView) editor.getDialog().findViewById(R.id.inputText)).setText("Join us");
        editor.getDialog().findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("Join us", line1.getText().toString());

        // Share renders the card to card.png in the app data directory and sends it through a
        // chooser, as a content URI under the app's provider authority.
        card.findViewById(R.id.share_card_button).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dallatro.app", image.getAuthority());
        assertTrue(new File(StorageManager.getInstance().getAppDataDir(), "card.png").length() > 0);

        CardLayout saved = new CardLayout();
        new CardPropertiesStore(context).loadLine1Style(marriageId, saved);
        assertEquals("Lora", saved.getCardLine1FontName());
        assertEquals("20", saved.getCardLine1TextSize());
        assertEquals("Join us", saved.getCardLine1Text());
        InvitationCardActivity reopened = open();
        assertEquals("Lora", ((View) reopened.findViewById(R.id.card_line_1)).getTag(R.string.tag_font_name));
        assertEquals("#000000", ((View) reopened.findViewById(R.id.card_line_1)).getTag(R.string.tag_text_color));
    }

    @Test
    public void newCardIsSharedInTheFontsItsTagsNameAndReopensInThem() {
        InvitationCardActivity card = open();
        // After sharing, a second card must open with the very same Typeface objects on each line,
        // since assertSame compares identity.
        card.findViewById(R.id.share_card_button).performClick();
        InvitationCardActivity reopened = open();
        for (int id : new int[]{R.id.card_line_1, R.id.card_line_2, R.id.card_line_4, R.id.card_line_5, R.id.card_line_6, R.id.card_line_7}) {
            TextView shared = card.findViewById(id);
            assertSame(((TextView) reopened.findViewById(id)).getTypeface(), shared.getTypeface());
        }
        assertEquals("Birthstone", ((View) reopened.findViewById(R.id.card_line_1)).getTag(R.string.tag_font_name));
    }

    @Test
    public void backAfterAnEditAsksWhetherToKeepIt() {
        InvitationCardActivity card = open();
        touch(card.findViewById(R.id.card_line_2));
        // The first back only closes the edit panel that the touch opened; the second back asks
        // whether to keep the edit.
        card.onBackPressed();
        assertEquals(View.GONE, card.findViewById(R.id.edit_panel).getVisibility());
        card.onBackPressed();
        // Discard finishes the screen and leaves no stored card for the wedding.
        ShadowDialog.getLatestDialog().findViewById(R.id.discard_exit_button).performClick();
        assertTrue(card.isFinishing());
        assertTrue(!new CardPropertiesStore(context).hasCard(marriageId));
    }

    @Test
    public void templatePickedInTheGalleryRestylesTheCard() {
        InvitationCardActivity card = open();
        // Reached from the card, the gallery intent asks for tab 1 instead of the default 0.
        card.findViewById(R.id.browse_gallery_button).performClick();
        Intent gallery = shadowOf(card).getNextStartedActivity();
        assertEquals(AppGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("tab_to_open", 0));

        // Item 2 of the card_bg tab shows a date preview, and set as returns to the card editor.
        Intent preview = tapGalleryItem(gallery, "card_bg", 2);
        ViewBGInFullScreenActivity screen = start(ViewBGInFullScreenActivity.class, preview);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.date_text).getVisibility());
        screen.findViewById(R.id.set_as_button).performClick();
        idle();
        assertEquals(InvitationCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        InvitationCardActivity restyled = open();
        assertNotNull(restyled.findViewById(R.id.card_container));
        assertEquals(3, TextStyles.templateId);
        assertEquals("Merienda", ((View) restyled.findViewById(R.id.card_line_1)).getTag(R.string.tag_font_name));
    }
}
