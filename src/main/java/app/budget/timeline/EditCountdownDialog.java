/*
 * Shows an event's title, loaded by id, with two buttons; any click posts an event to the app
 * session and then dismisses. The id travels in the fragment arguments, so it survives recreation,
 * and onCreate restores it before onCreateView looks the event up.
 */
package app.budget.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import app.event.state.OnEventAlertClosed;
import app.event.state.OnSnooze;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StyleIds;
import app.util2.EventRepository;
import guest.Event;

/**
 * Shown over an event's countdown when its reminder goes off: snooze posts OnSnooze, close posts
 * OnEventAlertClosed; both dismiss the dialog.
 */
public final class EditCountdownDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Restored from the arguments in onCreate; 0 when no arguments were set.
     */
    private long eventId;

    public static EditCountdownDialog newInstance(long eventId) {
        EditCountdownDialog dialog = new EditCountdownDialog();
        Bundle args = new Bundle();
        // Stored under "eventId", the key onCreate reads back.
        args.putLong("eventId", eventId);
        dialog.setArguments(args);
        return dialog;
    }

    public long getEventId() {
        return eventId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created for the theme to apply, hence onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.confirmDialog);
        Bundle args = getArguments();
        if (args != null) {
            eventId = args.getLong("eventId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.editCountdownDialog, container, false);
        Event event = EventRepository.getEvent(eventId);
        // With no event for the id, the layout's own title text stays.
        if (event != null) {
            ((TextView) view.findViewById(IdIds.alertTitle)).setText(event.getTitle());
        }
        MaterialButton snoozeButton = view.findViewById(IdIds.snoozeButton);
        snoozeButton.setOnClickListener(this);
        MaterialButton closeButton = view.findViewById(IdIds.alertCloseButton);
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the snooze button counts as close, so every other view registered
        // with this listener closes the alert.
        if (view.getId() == IdIds.snoozeButton) {
            getAppSession().post(new OnSnooze());
        } else {
            getAppSession().post(new OnEventAlertClosed());
        }
        // Dismissed after posting, whichever button was pressed.
        dismiss();
    }
}
