/*
 * Drives the guest screen end to end under Robolectric: it is opened from the home screen's menu
 * intent, guests are added through the add dialog, read back per tab, edited and deleted through
 * the edit dialog, and the screen is built again to check its badge. The helpers share the
 * activity field, so tab and row work only once the guest screen has been built. Each helper
 * clicks and then advances the main looper, so posted work and fragment transactions run before
 * the views are read again. Lists are read after measuring and laying out the RecyclerView by
 * hand, since no real window draws it.
 */
package com.dallatro.app.todo.ui.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallatro.app.R;
import com.dallatro.app.todo.ui.AddEventActivity;
import com.dallatro.app.todo.ui.EditEventActivity;
import com.dallatro.app.todo.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The guest list, opened from the event list's menu: groups and menus seeded on first open, guests
 * added under their group's tab, edited from their row and deleted; the avatar picker; an empty
 * name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestActivityTest {

    /**
     * Set once in the test after the guest screen is built; tab and row read it, so calling them
     * before that throws a NullPointerException.
     */
    private GuestActivity activity;

    private static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs everything due by then, so
        // posts delayed up to that time run too; longer delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void click(View root, int id) {
        // performClick runs the listener at once, but what the listener posts, such as dialogs or
        // fragment commits, only runs in the idle that follows.
        root.findViewById(id).performClick();
        idle();
    }

    private View dialog(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // Expects a shown DialogFragment under this tag; a missing tag gives a
        // NullPointerException rather than an assertion failure. The content frame holds the
        // dialog's layout, so its view ids are found beneath it.
        return ((DialogFragment) fragment).getDialog().findViewById(android.R.id.content);
    }

    /** Opens a tab from its button and answers the names shown in its list, in order. */
    private List<String> tab(int buttonId) {
        // The filter button is clicked first so the pager is on that button's page before the page
        // is looked up.
        click(activity.getWindow().getDecorView(), buttonId);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Pages are found by the tag form android:switcher:<pager id>:<position> that
        // FragmentPagerAdapter gives its pages, so with the pager on item 1 the tag ends in ":1";
        // the lookup goes through the tabs fragment's child manager, not the activity's.
        Fragment page = tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        RecyclerView list = page.getView().findViewById(R.id.guest_list);
        // Without a real window the RecyclerView never binds rows; an exact 1000 by 2000 pass
        // binds as many rows as fit, so a list taller than that would be cut short in the returned
        // names.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The groupId view of each row holds the guest's name, as the assertions on the
            // returned names show.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.groupId)).getText().toString());
        }
        return names;
    }

    private View row(int buttonId, String name) {
        tab(buttonId);
        // getTouchables walks the whole decor view; isShown drops rows where the view or an
        // ancestor is not visible, and the first touchable containing a matching name is returned
        // as the row.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            TextView text = v.findViewById(R.id.groupId);
            if (text != null && text.isShown() && name.contentEquals(text.getText())) {
                return v;
            }
        }
        // No match fails the test, naming the guest sought.
        throw new AssertionError("no row " + name);
    }

    private void fillGuest(View form, String name, int group, int menu) {
        ((TextView) form.findViewById(R.id.nameInput)).setText(name);
        ((TextView) form.findViewById(R.id.emailInput)).setText(name.toLowerCase() + "@mail.test");
        ((Spinner) form.findViewById(R.id.eventSpinner)).setSelection(group);
        ((Spinner) form.findViewById(R.id.guestSpinner)).setSelection(menu);
        click(form, R.id.saveButton);
        // Runs the looper 5 ms more after the click's own idle, for work the save posts; callers
        // then expect the add dialog to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    @Test
    public void addGuestsPerGroupTab_editOne_deleteTheOther() throws Exception {
        // setup runs create, start, resume and first layout, so the options menu exists for
        // clickMenuItem.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        shadowOf(home).clickMenuItem(R.id.action_guests);
        // clickMenuItem only records the start; the guest screen is built from this captured
        // intent, which is reused at the end to build the screen a second time.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GuestActivity.class.getName(), open.getComponent().getClassName());
        activity = Robolectric.buildActivity(GuestActivity.class, open).setup().get();
        idle();
        View decor = activity.getWindow().getDecorView();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertEquals("The guest list is empty ",
                ((TextView) activity.findViewById(R.id.titleText)).getText().toString());

        // Swiped from the Friends tab to the Family tab, the empty list's header names Family, also
        // after an event is edited in the planner.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The floating button opens the add-event screen; its started intent is replayed to build
        // that screen.
        home.findViewById(R.id.fabView).performClick();
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.editText1)).setText("Cake tasting");
        click(add.getWindow().getDecorView(), R.id.saveButton);
        // The event id is read from what the add screen starts after saving; it is 0 if that extra
        // is absent.
        long eventId = shadowOf(add).getNextStartedActivity().getLongExtra("event_id", 0);
        // The pending filter is opened and page 1 is then set by hand, as a swipe to the second
        // tab would.
        tab(R.id.filterPendingButton);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // The edit screen is built alone with the saved event's id; after its save the guest
        // header must still name the current tab.
        click(Robolectric.buildActivity(EditEventActivity.class, new Intent(activity, EditEventActivity.class)
                .putExtra("event_id", eventId)).setup().get().getWindow().getDecorView(), R.id.btn_save);
        // The header text joins the empty-list message with the current tab's name.
        assertEquals("The guest list is empty Family  ",
                ((TextView) activity.findViewById(R.id.titleText)).getText().toString());

        // Add: the spinners hold the seeded groups and menus; an empty name is refused.
        click(decor, R.id.fabView);
        View form = dialog(fm, "add_guest_dialog");
        Spinner groups = form.findViewById(R.id.eventSpinner);
        Spinner menus = form.findViewById(R.id.guestSpinner);
        // Four groups and three menus are seeded on first open; menu position 2 reads Vegan, and
        // that position is picked for the first guest below.
        assertEquals(4, groups.getAdapter().getCount());
        assertEquals(3, menus.getAdapter().getCount());
        assertEquals("Vegan", ((TextView) menus.getAdapter().getView(2, null, menus)
                .findViewById(R.id.spinnerItemText)).getText().toString());
        // Saving with the name still empty must keep the form open with the required-name error on
        // the field.
        click(form, R.id.saveButton);
        assertEquals(activity.getString(R.string.error_name_required),
                ((TextView) form.findViewById(R.id.nameInput)).getError().toString());

        // The avatar picker sets the avatar the guest keeps.
        click(form, R.id.avatarButton);
        // The picker is a child of the add dialog, so it is looked up in that dialog's child
        // fragment manager, not the activity's.
        DialogFragment picker = (DialogFragment) fm.findFragmentByTag("add_guest_dialog")
                .getChildFragmentManager().findFragmentByTag("add_guest_avatar_dialog");
        RecyclerView grid = picker.getDialog().findViewById(R.id.avatar_grid);
        // Same manual measure and layout as for the guest list, so the grid has bound cells to
        // click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        // The cell at position 3 is the one the later check expects to come back as avatar_3.
        grid.getChildAt(3).findViewById(R.id.gridIcon).performClick();
        idle();
        // Group 0 and menu 2 put the first guest under the done-filter tab with the Vegan menu;
        // the add dialog must then be dismissed.
        fillGuest(form, "Alice", 0, 2);
        assertNull(fm.findFragmentByTag("add_guest_dialog"));

        click(decor, R.id.fabView);
        // The second guest goes to group 1 with menu 0, which the pending-filter tab shows.
        fillGuest(dialog(fm, "add_guest_dialog"), "Bob", 1, 0);
        // a new process: the stand-in's memory is dropped and the guests are read from its file
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());

        // Each group tab lists only its own guests, and the all tab lists both in the order they
        // were added, with a subtitle counting two.
        assertEquals(List.of("Alice"), tab(R.id.filterDoneButton));
        assertEquals(List.of("Bob"), tab(R.id.filterPendingButton));
        assertEquals(List.of("Alice", "Bob"), tab(R.id.filterAllButton));
        assertTrue(((TextView) activity.findViewById(R.id.subtitleText)).getText().toString()
                .contains("2 guests"));
        View alice = row(R.id.filterDoneButton, "Alice");
        // getCreatedFromResId gives the resource the drawable was built from, tying the row's
        // avatar to the picked grid cell.
        assertEquals(R.drawable.avatar_3, shadowOf(((ImageView) alice.findViewById(R.id.avatarId))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Vegan", ((TextView) alice.findViewById(R.id.menuId)).getText().toString());

        // Edit Alice from her row: the form comes filled; she moves to Colleagues.
        alice.performClick();
        // Clicking the row opens the edit dialog filled from the stored guest, so the email
        // derived in fillGuest comes back.
        idle();
        View edit = dialog(fm, "edit_guest_dialog");
        assertEquals("alice@mail.test", ((TextView) edit.findViewById(R.id.emailInput)).getText().toString());
        ((TextView) edit.findViewById(R.id.nameInput)).setText("Alice Smith");
        ((Spinner) edit.findViewById(R.id.eventSpinner)).setSelection(2);
        // Group position 2 moves the guest to the trailing button's tab and empties the done tab.
        click(edit, R.id.saveButton);
        assertEquals(List.of(), tab(R.id.filterDoneButton));
        assertEquals(List.of("Alice Smith"), tab(R.id.trailingButton));

        // Delete Bob from his row's dialog, after the confirmation, while another thread writes
        // (a busy machine): the delete waits for that write, so the list must wait for the delete.
        row(R.id.filterPendingButton, "Bob").performClick();
        idle();
        click(dialog(fm, "edit_guest_dialog"), R.id.delete_button);
        DialogFragment confirm = (DialogFragment) fm.findFragmentByTag("edit_guest_dialog")
                .getChildFragmentManager().findFragmentByTag("dialog_delete_guest_confirm");
        // Two latches pair the threads: writing tells the test the background transaction has
        // begun, and release lets it end only after the delete is confirmed, so the delete meets a
        // write already in progress.
        CountDownLatch writing = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        new Thread(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> {
                writing.countDown();
                try {
                    // Blocks inside the transaction; Realm runs one write transaction at a time,
                    // so a write from another thread waits until this one ends.
                    release.await();
                } catch (InterruptedException e) {
                    // The transaction lambda cannot throw checked exceptions, so an interrupt is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            });
            realm.close();
        }).start();
        // Waits until the background thread holds the write before the delete is pressed.
        writing.await();
        click(confirm.getDialog().findViewById(android.R.id.content), R.id.deleteButton);
        // Lets the background write end so the waiting delete can go ahead.
        release.countDown();
        // the edit dialog closes, and the list is redrawn, once the delete has ended
        for (int i = 0; i < 300 && fm.findFragmentByTag("edit_guest_dialog") != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(fm.findFragmentByTag("edit_guest_dialog"));
        assertEquals(List.of(), tab(R.id.filterPendingButton));
        assertEquals(List.of("Alice Smith"), tab(R.id.filterAllButton));

        // The list opened again counts its guests on its badge.
        TextView badge = Robolectric.buildActivity(GuestActivity.class, open).setup().get().findViewById(R.id.badge_count);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
