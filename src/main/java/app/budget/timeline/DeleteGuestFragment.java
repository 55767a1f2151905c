package app.budget.timeline;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import app.event.state.OnReportEvent;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StyleIds;
import app.util2.EventRepository;
import guest.GuestDetails;
import image.TodoStore;

public final class DeleteGuestFragment extends BaseDialogFragment
	implements View.OnClickListener {

	public static final Companion2 Companion = new Companion2();

	/**
	 * Stays 0 if the fragment has no arguments, and 0 makes the delete button do nothing.
	 */
	private long guestId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(
			DialogFragment.STYLE_NORMAL,
			StyleIds.confirmDialog);
		Bundle args = this.getArguments();
		if(args != null) {
			guestId = args.getLong("guestId");
		}
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		View view = inflater.inflate(MenuIds.deleteGuestDialog,
			container,
			false);
		MaterialButton cancelButton = view.findViewById(IdIds.cancelButton);
		DeleteGuestFragment callback = this;
		cancelButton.setOnClickListener(callback);
		MaterialButton deleteButton = view.findViewById(IdIds.deleteButton);
		deleteButton.setOnClickListener(callback);
		return view;
	}

	/**
	 * This method only reports and dismisses. The purge itself is started in onClick before it is
	 * called; GuestDeleted is posted once it has ended.
	 */
	private final void removeGuest(long guestId) {
		this.getAppSession().post(new OnReportEvent(
			"guest_deleted",
			"Guest Delete On Edit",
			"Guest Delete On Edit"));
		this.dismiss();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == IdIds.cancelButton) {
			this.dismiss();
		} else if(view.getId() == IdIds.deleteButton) {
			long guestId = this.guestId;
			// Ids of 0 or below are skipped without a repository lookup.
			if(guestId > 0) {
				GuestDetails guest = EventRepository.INSTANCE
					.getGuest(guestId);
				if(guest != null) {
					Application application = this.requireActivity()
						.getApplication();
					TodoStore todoStore = new TodoStore(application);
					// Unlike the two event dialogs, no widget update follows this call.
					todoStore.purgeItem(
						guest.getId(),
						this.getAppSession());
					this.removeGuest(
						guest.getId());
				}
			}
		}
	}


	public static final class Companion2 {
		private Companion2() {
		}

		public final DeleteGuestFragment newInstance(long guestId) {
			DeleteGuestFragment fragment = new DeleteGuestFragment();
			Bundle args = new Bundle();
			args.putLong("guestId",
				guestId);
			fragment.setArguments(args);
			return fragment;
		}

	}
}
