/*
 * Shows a dialog form for adding a guest: name, VIP flag, email, phone, a choice from each of two
 * spinners, and an avatar picked in a child dialog. The two spinner adapters wrap the fragment's
 * own lists, and the presenter callbacks showEvents and showGroups refill those lists in place. An
 * avatar choice arrives as a GuestAvatarItemClicked event on the app-wide bus and is kept in
 * avatarIndex. On save the form is read and handed to the presenter's saveEvent, a
 * RefreshGuestList event is posted and the dialog closes; an empty name keeps it open with an
 * error instead.
 */
package app.budget.timeline;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.event.state.GuestAvatarItemClicked;
import app.event.state.RefreshGuestList;
import app.picker.GuestGroupSpinnerAdapter;
import app.picker.GuestMenuSpinnerAdapter;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.StyleIds;
import guest.GuestGroup;
import guest.GuestMenu;
import guest.contract.EventListPresenter;
import guest.contract.EventListView;
import image.TodoStoreAdapter;
import kotlin.collections.CollectionsKt;

public final class AddGuestFragment extends BaseDialogFragment implements View.OnClickListener, EventListView {

	public static final Companion2 Companion = new Companion2();

	private EventListPresenter presenter;
	private GuestGroupSpinnerAdapter eventTypeAdapter;
	private GuestMenuSpinnerAdapter guestMenuAdapter;
	/**
	 * Backing list shared with eventTypeAdapter; it is only cleared and refilled, never
	 * reassigned, so the adapter always sees the current entries.
	 */
	private List eventTypes = new ArrayList<>();
	private List guestMenus = new ArrayList<>();
	private TextInputEditText nameInput;
	private MaterialCheckBox vipCheckBox;
	private TextInputEditText emailInput;
	private TextInputEditText phoneInput;
	private Spinner eventSpinner;
	private Spinner guestSpinner;
	private ImageButton avatarButton;
	/**
	 * Position in the avatar table used by setAvatarIndex; stays 0 until a pick arrives and is
	 * passed unchanged to saveEvent.
	 */
	private int avatarIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(
			DialogFragment.STYLE_NORMAL,
			StyleIds.addGuestDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState
	) {
		View view = inflater.inflate(MenuIds.addGuestDialog,
			container,
			false);
		// Both adapters start over whatever the lists hold now and pick up later changes through
		// notifyDataSetChanged in showEvents and showGroups.
		this.eventTypeAdapter = new GuestGroupSpinnerAdapter(
			this.getContext(),
			MenuIds.spinnerItem,
			this.eventTypes);
		this.guestMenuAdapter = new GuestMenuSpinnerAdapter(
			this.getContext(),
			MenuIds.spinnerItem,
			this.guestMenus);
		nameInput = view.findViewById(IdIds.nameInput);
		vipCheckBox = view.findViewById(IdIds.vipCheckBox);
		emailInput = view.findViewById(IdIds.emailInput);
		phoneInput = view.findViewById(IdIds.phoneInput);
		eventSpinner = view.findViewById(IdIds.eventSpinner);
		guestSpinner = view.findViewById(IdIds.guestSpinner);
		Spinner spinner = (Spinner) view.findViewById(IdIds.eventSpinner);
		GuestGroupSpinnerAdapter eventTypeAdapter = this.eventTypeAdapter;
		spinner.setAdapter(eventTypeAdapter);
		Spinner spinner2 = (Spinner) view.findViewById(IdIds.guestSpinner);
		GuestMenuSpinnerAdapter guestMenuAdapter = this.guestMenuAdapter;
		spinner2.setAdapter(guestMenuAdapter);
		MaterialButton saveButton = (MaterialButton) view.findViewById(IdIds.saveButton);
		AddGuestFragment addGuestFragment = this;
		saveButton.setOnClickListener(addGuestFragment);
		this.avatarButton = view.findViewById(IdIds.avatarButton);
		ImageButton imageButton = this.avatarButton;
		// The avatar button may be absent from the layout; then no picker can open and
		// setAvatarIndex only stores the index.
		if(imageButton != null) {
			imageButton.setOnClickListener(addGuestFragment);
		}
		Context context = this.getContext();
		// The presenter is created and started only while the fragment has a context; saving
		// relies on it being set here or through attachPresenter.
		if(context != null) {
			EventListPresenter newPresenter = new EventListPresenter(
				this,
				new TodoStoreAdapter(context),
				this.getAppSession());
			this.presenter = newPresenter;
			newPresenter.start();
		}
		// Bus events are observed on the main thread because the handler changes the avatar
		// button's image; the subscription goes into the base class's composite, so onDestroy
		// disposes it.
		this.addSubscription(this.getAppSession().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
			event -> AddGuestFragment.handleBusEvent(
				addGuestFragment,
				event)));
		return view;
	}

	/**
	 * Static bridge for the subscription lambda; it ignores every event that is not a
	 * GuestAvatarItemClicked, and any such event whose resource id is null.
	 */
	private static final void handleBusEvent(AddGuestFragment this$0,
	                                         Object event) {
		if(event instanceof GuestAvatarItemClicked) {
			Number resId = ((GuestAvatarItemClicked) event).getResourceId();
			if(resId != null) {
				this$0.setAvatarIndex(resId.intValue());
			}
		}
	}

	/**
	 * The index is stored before the lookup, so it is kept even when there is no button. It must
	 * be 0 to 11: for example 2 shows avatar3, while 12 or -1 makes get throw
	 * IndexOutOfBoundsException when the button exists.
	 */
	private final void setAvatarIndex(int index) {
		this.avatarIndex = index;
		ArrayList avatars = CollectionsKt.arrayListOf(
			new Integer[]{
				DrawableIds.avatar1,
				DrawableIds.avatar2,
				DrawableIds.avatar3,
				DrawableIds.avatar4,
				DrawableIds.avatar5,
				DrawableIds.avatar6,
				DrawableIds.avatar7,
				DrawableIds.avatar8,
				DrawableIds.avatar9,
				DrawableIds.avatar10,
				DrawableIds.avatar11,
				DrawableIds.avatar12});
		ImageButton imageButton = this.avatarButton;
		if(imageButton != null) {
			Object get = avatars.get(index);
			imageButton.setImageResource(((Number) get).intValue());
		}
	}

	@Override
	public void showEvents(List list) {
		// A null list leaves the current entries and the adapter untouched.
		if(list != null) {
			this.eventTypes.clear();
			this.eventTypes.addAll((Collection) list);
			GuestGroupSpinnerAdapter eventTypeAdapter = this.eventTypeAdapter;
			eventTypeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showGroups(List groups) {
		if(groups != null) {
			this.guestMenus.clear();
			this.guestMenus.addAll((Collection) groups);
			GuestMenuSpinnerAdapter guestMenuAdapter = this.guestMenuAdapter;
			guestMenuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void attachPresenter(EventListPresenter homePresenter) {
		this.presenter = homePresenter;
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive while the fragment is not added, or is being removed, are ignored.
		if(!this.isAdded() || this.isRemoving()) {
			return;
		}
		if(view.getId() == IdIds.saveButton) {
			AppCompatEditText nameField = this.nameInput;
			// String.valueOf turns a missing field into the text "null" and an empty field into
			// ""; only the empty case fails the name check below.
			String name = String.valueOf(nameField != null ? nameField.getText() : null);
			long selectedItem;
			List eventTypes1 = this.eventTypes;
			AdapterView listView = this.eventSpinner;
			Integer eventPosition;
			if(listView != null) {
				// getSelectedItemPosition returns -1 when nothing is selected, so each list needs
				// at least one entry here or get throws.
				eventPosition = listView.getSelectedItemPosition();
			} else {
				eventPosition = null;
			}
			// A missing spinner leaves the position null, and requireNonNull then throws
			// NullPointerException.
			Objects.requireNonNull(eventPosition);
			selectedItem = ((GuestGroup) eventTypes1.get(eventPosition)).getId();
			List guestMenus1 = this.guestMenus;
			Integer guestPosition = null;
			AdapterView adapterView = this.guestSpinner;
			if(adapterView != null) {
				guestPosition = adapterView.getSelectedItemPosition();
			}
			Objects.requireNonNull(guestPosition);
			// The selected GuestMenu id goes to saveEvent as the third argument, after the
			// GuestGroup id.
			long eventTypeId = ((GuestMenu) guestMenus1.get(guestPosition)).getId();
			MaterialCheckBox materialCheckBox = this.vipCheckBox;
			Boolean checked = materialCheckBox != null ? materialCheckBox.isChecked() : null;
			AppCompatEditText emailField = this.emailInput;
			String email = String.valueOf(emailField != null ? emailField.getText() : null);
			AppCompatEditText phoneField = this.phoneInput;
			String phone = String.valueOf(phoneField != null ? phoneField.getText() : null);
			// Only the name is checked; email and phone are passed exactly as typed, possibly
			// empty.
			if(name.length() > 0) {
				EventListPresenter eventListPresenter = this.presenter;
				Objects.requireNonNull(checked);
				eventListPresenter.saveEvent(
					name,
					selectedItem,
					eventTypeId,
					checked,
					email,
					phone,
					this.avatarIndex);
				// RefreshGuestList is posted after saveEvent returns, and the toast and dismiss
				// follow.
				this.getAppSession().post(new RefreshGuestList(true));
				Toast.makeText(
					this.getContext(),
					StringIds.guestAdded,
					Toast.LENGTH_SHORT)
					.show();
				this.dismiss();
				return;
			}
			// With an empty name the field is marked with an error and the dialog stays open.
			TextView editText = this.nameInput;
			if(editText != null) {
				editText.setError(this.getString(StringIds.nameRequired));
				return;
			}
			return;
		}
		if(view.getId() == IdIds.avatarButton) {
			// The picker runs as a child dialog under a fixed tag; the avatar image changes only
			// when a GuestAvatarItemClicked event reaches handleBusEvent.
			DialogFragment avatarDialog = AvatarPickerFragment.Companion.newInstance();
			avatarDialog.setCancelable(true);
			avatarDialog.show(
				this.getChildFragmentManager(),
				"add_guest_avatar_dialog");
		}
	}


	public static final class Companion2 {
		private Companion2() {
		}

		/**
		 * The arguments are set to an empty Bundle, and nothing is read from them.
		 */
		public final AddGuestFragment newInstance() {
			AddGuestFragment addGuestFragment = new AddGuestFragment();
			addGuestFragment.setArguments(new Bundle());
			return addGuestFragment;
		}

	}
}
