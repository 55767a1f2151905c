package app.budget.timeline;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import app.event.state.OnReportEvent;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StyleIds;
import app.util2.EventRepository;
import guest.Event;
import image.TodoStore;
import widget.WidgetUpdater;

public final class DeleteEventFragment extends BaseDialogFragment
	implements View.OnClickListener {

	public static final Companion2 Companion = new Companion2();

	/**
	 * 0 when no arguments were given, and the delete guard treats 0 as no event.
	 */
	private long eventId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(
			DialogFragment.STYLE_NORMAL,
			StyleIds.confirmDialog);
		Bundle args = this.getArguments();
		if(args != null) {
			eventId = args.getLong("eventId");
		}
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		View view = inflater.inflate(MenuIds.deleteEventDialog,
			container,
			false);
		MaterialButton cancelButton = view.findViewById(IdIds.cancelButton);
		DeleteEventFragment callback = this;
		cancelButton.setOnClickListener(callback);
		MaterialButton deleteButton = view.findViewById(IdIds.deleteButton);
		deleteButton.setOnClickListener(callback);
		return view;
	}

	private final void removeEvent(long eventId) {
		WidgetUpdater widgetUpdater = new WidgetUpdater();
		FragmentActivity activity = this.requireActivity();
		// The id is narrowed to int for the widget; ids above Integer.MAX_VALUE wrap, so
		// 4294967297 becomes 1.
		widgetUpdater.update(
			(int) eventId,
			activity);
		this.getAppSession().post(new OnReportEvent(
			"event_deleted",
			"Event Delete On Edit",
			"Event Delete On Edit"));
		this.dismiss();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == IdIds.cancelButton) {
			this.dismiss();
		} else if(view.getId() == IdIds.deleteButton) {
			long eventId = this.eventId;
			if(eventId > 0) {
				// From here on the event's own id is used, not the argument.
				Event event = EventRepository.INSTANCE
					.getEvent(eventId);
				if(event != null) {
					Application application = this.requireActivity()
						.getApplication();
					TodoStore todoStore = new TodoStore(application);
					// resetData starts the delete before the widget refresh and the dismissal in
					// removeEvent; EventDeleted is posted once it has ended.
					todoStore.resetData(
						event.getId(),
						this.getAppSession());
					this.removeEvent(
						event.getId());
				}
			}
		}
	}


	public static final class Companion2 {
		private Companion2() {
		}

		public final DeleteEventFragment newInstance(long eventId) {
			DeleteEventFragment fragment = new DeleteEventFragment();
			Bundle args = new Bundle();
			args.putLong("eventId",
				eventId);
			fragment.setArguments(args);
			return fragment;
		}

	}
}
