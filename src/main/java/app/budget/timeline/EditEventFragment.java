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
import app.util2.DateUtils;
import app.util2.EventRepository;
import guest.Event;
import image.TodoStore;
import widget.WidgetUpdater;

public final class EditEventFragment extends BaseDialogFragment
	implements View.OnClickListener {

	public static final Companion2 Companion = new Companion2();

	/**
	 * 0 when no arguments were given, which disables the confirm action.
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
		View view = inflater.inflate(MenuIds.editEventDialog,
			container,
			false);
		MaterialButton cancelButton = view.findViewById(IdIds.cancelButton);
		EditEventFragment callback = this;
		cancelButton.setOnClickListener(callback);
		MaterialButton resetButton = view.findViewById(IdIds.confirmButton);
		resetButton.setOnClickListener(callback);
		return view;
	}

	/**
	 * Only refreshes the widget, reports and dismisses; the update itself is started in onClick
	 * before this runs.
	 */
	private final void removeEvent(long eventId) {
		WidgetUpdater widgetUpdater = new WidgetUpdater();
		FragmentActivity activity = this.requireActivity();
		// The int cast wraps ids above Integer.MAX_VALUE before they reach the widget.
		widgetUpdater.update(
			(int) eventId,
			activity);
		this.getAppSession().post(new OnReportEvent(
			"event_MAD",
			"Event MAD On Edit",
			"Event MAD On Edit"));
		this.dismiss();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == IdIds.cancelButton) {
			this.dismiss();
		} else if(view.getId() == IdIds.confirmButton) {
			long eventId = this.eventId;
			if(eventId > 0) {
				Event event = EventRepository.INSTANCE
					.getEvent(eventId);
				if(event != null) {
					DateUtils dateUtils = DateUtils.INSTANCE;
					// Date and time come from two separate DateUtils calls, and both must succeed
					// before anything is written.
					String date = dateUtils.getCurrentDate();
					long time;
					try {
						time = dateUtils.getCurrentTime();
					} catch (java.text.ParseException e) {
						// A parse failure stops quietly: no update, no report, and the dialog
						// stays open.
						return;
					}
					Application application = this.requireActivity()
						.getApplication();
					TodoStore todoStore = new TodoStore(application);
					todoStore.updateItem(
						event.getId(),
						date,
						time,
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

		public final EditEventFragment newInstance(long eventId) {
			EditEventFragment fragment = new EditEventFragment();
			Bundle args = new Bundle();
			args.putLong("eventId",
				eventId);
			fragment.setArguments(args);
			return fragment;
		}

	}
}
