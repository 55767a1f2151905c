/*
 * Shows a dialog grid of avatar choices and reports the chosen index on the global event bus
 * before closing itself. onCreateView fills avatarIds with twelve drawable ids and hands them to
 * an IconGridAdapter, with this fragment as its IconClickListener, so a tapped cell comes back
 * through onIconSelected. The save button path posts a fixed index instead. Both paths dismiss
 * right after posting, so the receiver gets the index even though the picker is gone.
 */
package app.budget.timeline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.event.state.GuestAvatarItemClicked;
import app.picker.IconGridAdapter;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StyleIds;
import events.EventBus;
import callbacks.IconClickListener;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog with a grid of twelve avatar drawables, four per row. The picked position is sent over
 * the event bus as GuestAvatarItemClicked, and EditGuestFragment receives it.
 */
public final class AvatarPickerFragment extends BaseDialogFragment implements View.OnClickListener, IconClickListener {
    /**
     * Built through the public marker constructor so Java code can call
     * AvatarPickerFragment.Companion.newInstance().
     */
    public static final Companion Companion = new Companion(null);
    private IconGridAdapter avatarAdapter;
    /**
     * Drawable ids in grid order; onCreateView appends to it and the adapter is built over it.
     */
    private List<Integer> avatarIds = new ArrayList<>();

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Clicks are ignored while the fragment is detached or being removed, so dismiss() is
        // never reached on a fragment that is already leaving.
        if (isAdded() && !isRemoving() && view.getId() == IdIds.save_button) {
            // Saving without tapping a cell posts position 1, which the receiver maps to avatar_1.
            EventBus.INSTANCE.post(new GuestAvatarItemClicked(1));
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies its style when it creates the dialog, so setStyle has to run
        // here, before the dialog exists.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.AvatarPickerDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View avatarPickerView = inflater.inflate(MenuIds.fragment_avatar_picker, container, false);

        // This order must match the list in EditGuestFragment.updateAvatar, which maps the posted
        // position back to a drawable. Index 0 is avatar_0, and so on up to 11.
        this.avatarIds.add(DrawableIds.avatar_0);
        this.avatarIds.add(DrawableIds.avatar_1);
        this.avatarIds.add(DrawableIds.avatar_2);
        this.avatarIds.add(DrawableIds.avatar_3);
        this.avatarIds.add(DrawableIds.avatar_4);
        this.avatarIds.add(DrawableIds.avatar_5);
        this.avatarIds.add(DrawableIds.avatar_6);
        this.avatarIds.add(DrawableIds.avatar_7);
        this.avatarIds.add(DrawableIds.avatar_8);
        this.avatarIds.add(DrawableIds.avatar_9);
        this.avatarIds.add(DrawableIds.avatar_10);
        this.avatarIds.add(DrawableIds.avatar_11);
        avatarAdapter = new IconGridAdapter(this.avatarIds, this);

        RecyclerView recyclerView = avatarPickerView.findViewById(IdIds.avatar_grid);

        // getActivity() is null once the fragment is detached; the layout manager then gets a null
        // context instead of the application context.
        Context activity = getActivity();
        // With a span count of 4, the twelve avatars fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                activity != null ?
                activity.getApplicationContext() : null, 4
        );

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(avatarAdapter);

        return avatarPickerView ;
    }

    @Override
    public void onIconSelected(int position) {
        // The position is passed on as received, and EditGuestFragment uses it as an index into
        // its twelve avatars.
        EventBus.INSTANCE.post(new GuestAvatarItemClicked(position));
        dismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The arguments are an empty Bundle; the picker needs no input.
         */
        public final AvatarPickerFragment newInstance() {
            AvatarPickerFragment avatarPickerFragment = new AvatarPickerFragment();
            avatarPickerFragment.setArguments(new Bundle());
            return avatarPickerFragment;
        }
    }

}
