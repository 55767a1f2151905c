/*
 * Lets the user turn an event's reminder on or off and pick its lead time, starting from any
 * reminder already stored for the event. newInstance puts the event id in the arguments, and
 * onCreate reads it back. onCreateView fills the spinner from one resource array and matches
 * stored minutes against a second array. onClick builds a fresh Reminder from the switch and the
 * spinner position, and posts it on the app session. Either button closes the dialog.
 */
package app.budget.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.event.state.ReminderResult;
import app.res.IdIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StyleIds;
import app.util2.EventRepository;
import guest.Reminder;

/**
 * Picks an event's reminder: on or off, and how long before the event's start it goes off. The
 * choice is posted as a ReminderResult; an event that has a reminder already starts from it.
 */
public final class RepeatPickerFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stays 0 when there are no arguments, and any id of 0 or less skips the repository lookups.
     */
    private long eventId;
    private SwitchMaterial reminderSwitch;
    private Spinner offsetSpinner;

    public static RepeatPickerFragment newInstance(long eventId) {
        RepeatPickerFragment fragment = new RepeatPickerFragment();
        Bundle args = new Bundle();
        args.putLong("eventId", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.confirmDialog);
        Bundle args = getArguments();
        if (args != null) {
            eventId = args.getLong("eventId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.repeatPickerDialog, container, false);
        reminderSwitch = view.findViewById(IdIds.reminderSwitch);
        offsetSpinner = view.findViewById(IdIds.offsetSpinner);
        // Spinner position i stands for reminderOffsetMinutes[i] in onClick, so reminderOffsets
        // and reminderOffsetMinutes must keep the same length and order.
        offsetSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(LayoutIds.reminderOffsets)));
        // A new reminder starts switched on. A stored reminder overrides this, and a null enabled
        // value reads as off.
        reminderSwitch.setChecked(true);
        Reminder stored = eventId > 0 ? EventRepository.getEventNotification(eventId) : null;
        if (stored != null) {
            reminderSwitch.setChecked(Boolean.TRUE.equals(stored.getEnabled()));
            int[] minutes = getResources().getIntArray(LayoutIds.reminderOffsetMinutes);
            // The loop has no break, so if a minute value appears twice the last match wins. With
            // no match the spinner keeps its first item. Example: with minutes {0, 15, 60} and a
            // stored offset of 60, position 2 is selected.
            for (int i = 0; i < minutes.length; i++) {
                if (stored.getOffsetMinutes() != null && minutes[i] == stored.getOffsetMinutes()) {
                    offsetSpinner.setSelection(i);
                }
            }
        }
        MaterialButton cancelButton = view.findViewById(IdIds.cancelButton);
        cancelButton.setOnClickListener(this);
        MaterialButton confirmButton = view.findViewById(IdIds.confirmButton);
        confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdIds.confirmButton) {
            // The stored reminder is read again at click time, so its id is reused. Only an event
            // with no reminder gets the current time in milliseconds as a new id.
            Reminder stored = eventId > 0 ? EventRepository.getEventNotification(eventId) : null;
            Reminder reminder = new Reminder();
            reminder.setId(stored != null ? stored.getId() : System.currentTimeMillis());
            reminder.setEventId(eventId);
            reminder.setEnabled(reminderSwitch.isChecked());
            reminder.setOffsetMinutes(
                    getResources().getIntArray(LayoutIds.reminderOffsetMinutes)[offsetSpinner.getSelectedItemPosition()]);
            reminder.setNotifyType(0);
            reminder.setSoundEnabled(true);
            reminder.setVibrate(false);
            reminder.setRepeating(false);
            reminder.setRingtone("");
            getAppSession().post(new ReminderResult(reminder));
        }
        // Cancel reaches this line too, so it closes the dialog without posting anything.
        dismiss();
    }
}
