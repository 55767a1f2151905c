/*
 * Edits one stored guest in a dialog and saves the changes through an EventListPresenter. onCreate
 * reads the guest id from the arguments; onCreateView finds the views, builds the two spinner
 * adapters over eventTypes and guestMenuItems, creates and starts the presenter, calls bindGuest
 * to copy the loaded guest into the form, and subscribes to the event bus. showEvents and
 * showGroups refill the two lists in place. The avatar and delete buttons open child dialogs whose
 * outcome returns only through the bus, handled in onEventReceived; save sends every field to
 * updateEvent, asks for a list refresh and dismisses.
 */
package app.budget.timeline;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import app.event.state.GuestAvatarItemClicked;
import app.event.state.GuestDeleted;
import app.event.state.RefreshGuestList;
import app.picker.GuestGroupSpinnerAdapter;
import app.picker.GuestMenuSpinnerAdapter;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.StyleIds;
import events.EventBus;
import guest.GuestDetails;
import guest.GuestGroup;
import guest.GuestMenu;
import guest.contract.EventListPresenter;
import guest.contract.EventListView;
import image.TodoStoreAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditGuestFragment extends BaseDialogFragment implements View.OnClickListener, EventListView {
    /**
     * Built through the public marker constructor so Java code can call
     * EditGuestFragment.Companion.newInstance(id).
     */
    public static final Companion Companion = new Companion(null);
    private TextInputEditText nameField;
    private TextInputEditText surnameField;
    private TextInputEditText phoneField;
    private MaterialCheckBox checkBox;
    private Spinner eventTypeSpinner;
    private Spinner guestMenuSpinner;
    private ImageButton avatarButton;
    private GuestGroupSpinnerAdapter eventTypeAdapter;
    private GuestMenuSpinnerAdapter guestMenuAdapter;
    private EventListPresenter presenter;
    /**
     * Read from the "guest_id" argument in onCreate; used for loading, for saving and for the
     * delete dialog.
     */
    private long guestId;
    /**
     * Index 0 to 11 into the list in updateAvatar; set from the loaded guest or from the picker
     * and sent to updateEvent on save. Stays 0 if neither sets it.
     */
    private int avatarIndex;
    /**
     * Both lists are handed to the spinner adapters in onCreateView and afterwards only cleared
     * and refilled, never replaced.
     */
    private List<GuestGroup> eventTypes = new ArrayList();
    private List<GuestMenu> guestMenuItems = new ArrayList();

    /**
     * Event bus handler. An avatar event with a null resource id is ignored. A deletion posts
     * RefreshGuestList before dismiss() is called, so the guest list reloads whatever dismiss()
     * then does to this dialog.
     */
    private static final void onEventReceived(EditGuestFragment this$0, Object event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (event instanceof GuestAvatarItemClicked) {
            GuestAvatarItemClicked guestAvatarItemClicked = (GuestAvatarItemClicked) event;
            if (guestAvatarItemClicked.getResourceId() != null) {
                // Used as an index, so it must be 0 to 11; updateAvatar throws
                // IndexOutOfBoundsException for anything else.
                this$0.updateAvatar(guestAvatarItemClicked.getResourceId().intValue());
                return;
            }
            return;
        }
        // Every other event type on the shared bus is ignored.
        if (!(event instanceof GuestDeleted)) {
            return;
        }
        EventBus.INSTANCE.post(new RefreshGuestList(true));
        this$0.dismiss();
    }

    private final void updateAvatar(int index) {
        // Stored before the view is touched, so a save still sends it even when the avatar button
        // is missing.
        this.avatarIndex = index;
        List<Integer> icons = CollectionsKt.arrayListOf(new Integer[]{
                Integer.valueOf(DrawableIds.avatar_0),
                Integer.valueOf(DrawableIds.avatar_1),
                Integer.valueOf(DrawableIds.avatar_2),
                Integer.valueOf(DrawableIds.avatar_3),
                Integer.valueOf(DrawableIds.avatar_4),
                Integer.valueOf(DrawableIds.avatar_5),
                Integer.valueOf(DrawableIds.avatar_6),
                Integer.valueOf(DrawableIds.avatar_7),
                Integer.valueOf(DrawableIds.avatar_8),
                Integer.valueOf(DrawableIds.avatar_9),
                Integer.valueOf(DrawableIds.avatar_10),
                Integer.valueOf(DrawableIds.avatar_11)});
        ImageButton imageButton = this.avatarButton;
        if (imageButton != null) {
            // For index 3 the button shows avatar_3; an index outside 0 to 11 throws
            // IndexOutOfBoundsException here.
            Object obj = icons.get(index);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            imageButton.setImageResource(((Number) obj).intValue());
        }
    }

    /**
     * Copies the guest loaded for guestId into the form. With no stored guest, the text fields are
     * cleared, the avatar shows the current avatarIndex and both spinners select the first item.
     */
    public final void bindGuest() {
        EventListPresenter eventListPresenter = this.presenter;
        if (eventListPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAddGuestPresenter");
            eventListPresenter = null;
        }
        GuestDetails guestDetails = eventListPresenter.loadEvent(this.guestId);
        TextView textView = this.nameField;
        if (textView != null) {
            // The fields are filled from these getters: the name field from getEmail(), the
            // surname field from getPhone(), the phone field from getReference().
            textView.setText(guestDetails != null ? guestDetails.getEmail() : null);
        }
        TextView textView2 = this.surnameField;
        if (textView2 != null) {
            textView2.setText(guestDetails != null ? guestDetails.getPhone() : null);
        }
        TextView textView3 = this.phoneField;
        if (textView3 != null) {
            textView3.setText(guestDetails != null ? guestDetails.getReference() : null);
        }
        // When getGuests() is null the previous avatarIndex is kept.
        if (guestDetails != null && guestDetails.getGuests() != null) {
            this.avatarIndex = guestDetails.getGuests().intValue();
        }
        updateAvatar(this.avatarIndex);
        // The last item whose id matches the guest's stored id is selected, otherwise the first one
        int groupIndex = 0;
        int selectedGroupIndex = 0;
        // Group ids are compared with getCheckIn(): for ids [3, 7, 7] and a check-in of 7,
        // selectedGroupIndex ends at 2.
        for (GuestGroup guestGroup : this.eventTypes) {
            if (guestDetails != null) {
                long id = guestGroup.getId();
                Long checkIn = guestDetails.getCheckIn();
                if (checkIn != null && id == checkIn.longValue()) {
                    selectedGroupIndex = groupIndex;
                }
            }
            groupIndex++;
        }
        int menuIndex = 0;
        int selectedMenuIndex = 0;
        // Menu selection works the same way against getCheckOut().
        for (GuestMenu guestMenu : this.guestMenuItems) {
            if (guestDetails != null) {
                long id2 = guestMenu.getId();
                Long checkOut = guestDetails.getCheckOut();
                if (checkOut != null && id2 == checkOut.longValue()) {
                    selectedMenuIndex = menuIndex;
                }
            }
            menuIndex++;
        }
        GuestGroupSpinnerAdapter guestGroupSpinnerAdapter = this.eventTypeAdapter;
        if (guestGroupSpinnerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventTypeAdapter");
            guestGroupSpinnerAdapter = null;
        }
        // Both lists must hold at least one item by now, since get(0) on an empty list throws
        // IndexOutOfBoundsException. The item is then looked up in the adapter to get its spinner
        // position.
        int position = guestGroupSpinnerAdapter.getPosition(this.eventTypes.get(selectedGroupIndex));
        GuestMenuSpinnerAdapter guestMenuSpinnerAdapter = this.guestMenuAdapter;
        if (guestMenuSpinnerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guestMenuAdapter");
            guestMenuSpinnerAdapter = null;
        }
        int position2 = guestMenuSpinnerAdapter.getPosition(this.guestMenuItems.get(selectedMenuIndex));
        Spinner spinner = this.eventTypeSpinner;
        if (spinner != null) {
            spinner.setSelection(position);
        }
        Spinner spinner2 = this.guestMenuSpinner;
        if (spinner2 != null) {
            spinner2.setSelection(position2);
        }
        // Cleared first, so a guest with no VIP flag, or a null flag, shows unchecked.
        MaterialCheckBox materialCheckBox = this.checkBox;
        if (materialCheckBox != null) {
            materialCheckBox.setChecked(false);
        }
        if (guestDetails != null) {
            Boolean isVip = guestDetails.isVip();
            if (isVip != null && isVip.booleanValue()) {
                MaterialCheckBox materialCheckBox2 = this.checkBox;
                if (materialCheckBox2 != null) {
                    materialCheckBox2.setChecked(true);
                }
            }
        }
    }

    @Override
    public void showGroups(List list) {
        // Refills guestMenuItems for the menu spinner; a null list leaves the items and the
        // spinner untouched.
        if (list != null) {
            this.guestMenuItems.clear();
            this.guestMenuItems.addAll(list);
            GuestMenuSpinnerAdapter guestMenuSpinnerAdapter = this.guestMenuAdapter;
            if (guestMenuSpinnerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("guestMenuAdapter");
                guestMenuSpinnerAdapter = null;
            }
            guestMenuSpinnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEvents(List list) {
        // Refills eventTypes for the group spinner; a null list is ignored.
        if (list != null) {
            this.eventTypes.clear();
            this.eventTypes.addAll(list);
            GuestGroupSpinnerAdapter guestGroupSpinnerAdapter = this.eventTypeAdapter;
            if (guestGroupSpinnerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("eventTypeAdapter");
                guestGroupSpinnerAdapter = null;
            }
            guestGroupSpinnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Clicks that arrive while the fragment is detached or being removed do nothing.
        if (isAdded() && !isRemoving()) {
            if (view.getId() == IdIds.save_button) {
                TextInputEditText nameInput = this.nameField;
                // A missing field becomes the text "null" through String.valueOf, which passes the
                // length check below.
                String name = String.valueOf(nameInput != null ? nameInput.getText() : null);
                Spinner typeSpinner = this.eventTypeSpinner;
                // getSelectedItemPosition returns -1 when nothing is selected, which makes the
                // list lookup throw, and checkNotNull throws if the spinner is missing. These
                // lookups run before the name check, so they can fail even with an empty name.
                Integer eventTypePosition = typeSpinner != null
                        ? Integer.valueOf(typeSpinner.getSelectedItemPosition()) : null;
                Intrinsics.checkNotNull(eventTypePosition);
                long id = this.eventTypes.get(eventTypePosition).getId();
                Spinner menuSpinner = this.guestMenuSpinner;
                Integer guestMenuPosition = menuSpinner != null
                        ? Integer.valueOf(menuSpinner.getSelectedItemPosition()) : null;
                Intrinsics.checkNotNull(guestMenuPosition);
                long id2 = this.guestMenuItems.get(guestMenuPosition).getId();
                MaterialCheckBox materialCheckBox = this.checkBox;
                Boolean bool = materialCheckBox != null ? Boolean.valueOf(materialCheckBox.isChecked()) : null;
                TextInputEditText surnameInput = this.surnameField;
                String surname = String.valueOf(surnameInput != null ? surnameInput.getText() : null);
                TextInputEditText phoneInput = this.phoneField;
                String phone = String.valueOf(phoneInput != null ? phoneInput.getText() : null);
                // Only the name is required; surname and phone may be empty.
                if (name.length() > 0) {
                    EventListPresenter eventListPresenter = this.presenter;
                    if (eventListPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAddGuestPresenter");
                        eventListPresenter = null;
                    }
                    long currentGuestId = this.guestId;
                    // The checkbox must exist; its state is sent as the VIP flag.
                    Intrinsics.checkNotNull(bool);
                    // Argument order: guest id, name, group id, menu id, VIP flag, surname, phone,
                    // avatar index.
                    eventListPresenter.updateEvent(currentGuestId, name, id, id2, bool.booleanValue(), surname, phone, this.avatarIndex);
                    EventBus.INSTANCE.post(new RefreshGuestList(true));
                    Toast.makeText(getContext(), StringIds.guest_saved, Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    TextView textView = this.nameField;
                    if (textView != null) {
                        // An empty name keeps the dialog open and shows the error on the name
                        // field.
                        textView.setError(getString(StringIds.error_name_required));
                    }
                }
            } else if (view.getId() == IdIds.avatar_button) {
                // Shown in the child fragment manager; the chosen index comes back as
                // GuestAvatarItemClicked through the bus subscription, not as a return value.
                DialogFragment avatarPickerFragment = AvatarPickerFragment.Companion.newInstance();
                avatarPickerFragment.setCancelable(true);
                avatarPickerFragment.show(getChildFragmentManager(), "edit_guest_avatar_dialog");
            } else if (view.getId() == IdIds.delete_button) {
                DialogFragment deleteGuestDialog = DeleteGuestFragment.Companion.newInstance(this.guestId);
                // Not cancelable, so a back press or an outside touch cannot close the
                // confirmation; this editor closes in onEventReceived when GuestDeleted arrives.
                deleteGuestDialog.setCancelable(false);
                deleteGuestDialog.show(getChildFragmentManager(), "dialog_delete_guest_confirm");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.AddGuestDialog);
        Bundle arguments = getArguments();
        // Bundle.getLong returns 0 when "guest_id" is absent, and checkNotNull fails only when
        // there is no arguments Bundle at all, so create this fragment through newInstance.
        Long argumentId = arguments != null ? Long.valueOf(arguments.getLong("guest_id")) : null;
        Intrinsics.checkNotNull(argumentId);
        this.guestId = argumentId.longValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(MenuIds.fragment_add_guest, container, false);
        this.eventTypeAdapter = new GuestGroupSpinnerAdapter(getContext(), MenuIds.spinner_item, this.eventTypes);
        this.guestMenuAdapter = new GuestMenuSpinnerAdapter(getContext(), MenuIds.spinner_item, this.guestMenuItems);
        this.nameField = (TextInputEditText) view.findViewById(IdIds.name_input);
        this.checkBox = (MaterialCheckBox) view.findViewById(IdIds.vip_checkbox);
        this.surnameField = (TextInputEditText) view.findViewById(IdIds.surname_input);
        this.phoneField = (TextInputEditText) view.findViewById(IdIds.phone_input);
        this.eventTypeSpinner = (Spinner) view.findViewById(IdIds.event_type_spinner);
        this.guestMenuSpinner = (Spinner) view.findViewById(IdIds.guest_menu_spinner);
        this.avatarButton = (ImageButton) view.findViewById(IdIds.avatar_button);
        ImageButton button = this.avatarButton;
        if (button != null) {
            button.setOnClickListener(this);
        }
        Spinner spinner = this.eventTypeSpinner;
        if (spinner != null) {
            GuestGroupSpinnerAdapter guestGroupSpinnerAdapter = this.eventTypeAdapter;
            if (guestGroupSpinnerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("eventTypeAdapter");
                guestGroupSpinnerAdapter = null;
            }
            spinner.setAdapter(guestGroupSpinnerAdapter);
        }
        Spinner spinner2 = this.guestMenuSpinner;
        if (spinner2 != null) {
            GuestMenuSpinnerAdapter guestMenuMenuSpinnerAdapter = this.guestMenuAdapter;
            if (guestMenuMenuSpinnerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("guestMenuAdapter");
                guestMenuMenuSpinnerAdapter = null;
            }
            spinner2.setAdapter(guestMenuMenuSpinnerAdapter);
        }
        // Both buttons must exist in the layout; a missing one makes setOnClickListener throw
        // NullPointerException.
        MaterialButton button2 = (MaterialButton) view.findViewById(IdIds.save_button);
        MaterialButton deleteButton = (MaterialButton) view.findViewById(IdIds.delete_button);
        button2.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        Context context = getContext();
        // Without a context no presenter is created, and bindGuest below throws the
        // uninitialized-property exception.
        if (context != null) {
            this.presenter = new EventListPresenter(this, new TodoStoreAdapter(context), EventBus.INSTANCE);
            // start() is called before bindGuest, which needs both spinner lists already filled.
            this.presenter.start();
        }
        bindGuest();
        final EditGuestFragment fragment = this;
        // Events are observed on the main thread, so onEventReceived can update views and dismiss
        // directly; the subscription is handed to addSubscription.
        addSubscription(EventBus.INSTANCE.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onEventReceived(fragment, event)));
        return view;
    }

    @Override // guest.contract.EventListView
    public void attachPresenter(EventListPresenter homePresenter) {
        Intrinsics.checkNotNullParameter(homePresenter, "homePresenter");
        // Overwrites whatever presenter the field holds; onCreateView assigns a new one as well.
        this.presenter = homePresenter;
    }

    /** Kotlin callers reach the companion's factory here: the field and class share a name. */
    public static EditGuestFragment newInstance(long id) {
        return Companion.newInstance(id);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final EditGuestFragment newInstance(long id) {
            EditGuestFragment editGuestFragment = new EditGuestFragment();
            Bundle bundle = new Bundle();
            // Stored under the key that onCreate reads back.
            bundle.putLong("guest_id", id);
            editGuestFragment.setArguments(bundle);
            return editGuestFragment;
        }
    }

}
