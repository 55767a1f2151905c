/*
 * Each control in the sheet for one item id either publishes an event carrying that id and closes,
 * or just closes. The id comes from newInstance through the arguments and is restored in onCreate.
 * Edit sends an IdStatusModel, delete sends an IdentifiedItemModel, and close sends nothing.
 */
package app.editor;

import app.res.MenuIds;
import app.res.IdIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dallatro.app.reactive.models.IdentifiedItemModel;
import com.dallatro.app.reactive.models.IdStatusModel;

import events.EventBus;

/**
 * Bottom sheet offering actions for the item with the given id.
 */
public class ItemOptionsSheet extends BottomSheetDialogFragment {

    /**
     * Stays 0 when no arguments are present, and then both events carry id 0.
     */
    private long itemId = 0;

    public static ItemOptionsSheet newInstance(long id) {
        ItemOptionsSheet fragment = new ItemOptionsSheet();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getLong("ARG_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.sheetItemOptions, container, false);
        MaterialButton editButton = view.findViewById(IdIds.btnEdit);
        MaterialButton deleteButton = view.findViewById(IdIds.btnDelete);
        ImageView cancelButton = view.findViewById(IdIds.imgClose);

        // Method references bind each control to its handler; each handler ignores the clicked
        // view.
        cancelButton.setOnClickListener(this::onCloseClicked);
        editButton.setOnClickListener(this::onEditClicked);
        deleteButton.setOnClickListener(this::onDeleteClicked);
        return view;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onEditClicked(View view) {
        // Only the id is set on this event here.
        IdStatusModel itemUpdatedEvent = new IdStatusModel();
        itemUpdatedEvent.setId(itemId);
        EventBus.getInstance().send(itemUpdatedEvent);
        dismiss();
    }

    private void onDeleteClicked(View view) {
        // The sheet removes nothing itself; deletion is left to whatever listens on the bus for
        // this event.
        IdentifiedItemModel deleteItemRequestEvent = new IdentifiedItemModel();
        deleteItemRequestEvent.setId(itemId);
        EventBus.getInstance().send(deleteItemRequestEvent);
        dismiss();
    }
}
