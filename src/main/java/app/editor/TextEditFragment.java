/*
 * A single-field dialog is prefilled with the old text from newInstance, and save publishes
 * whatever is typed, with the request id, as a TextEvent before closing. Arguments carry the id
 * and old text into onCreate, and onCreateView fills the input from them.
 */
package app.editor;

import app.res.MenuIds;
import app.res.StyleIds;
import app.res.IdIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.dallatro.app.reactive.models.TextEvent;

import app.ui.BaseFragment;

import events.EventBus;

public class TextEditFragment extends BaseFragment implements View.OnClickListener {

    private TextView headerText;
    private TextInputEditText inputField;
    private String oldText;
    private Button saveButton;
    private int requestId;

    /**
     * The Bundle keys must match those read back in onCreate.
     */
    public static TextEditFragment newInstance(int propertyId, String oldText) {
        TextEditFragment fragment = new TextEditFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_REQUEST_ID", propertyId);
        args.putString("ARG_OLD_TEXT", oldText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleIds.dialogStyle);
        // Missing arguments leave requestId 0 and oldText null, which shows an empty field.
        if (getArguments() != null) {
            requestId = getArguments().getInt("ARG_REQUEST_ID");
            oldText = getArguments().getString("ARG_OLD_TEXT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.fragmentTextEdit, container, false);
        inputField = view.findViewById(IdIds.inputText);
        headerText = view.findViewById(IdIds.txtSubtitle);
        saveButton = view.findViewById(IdIds.btnSave);
        view.findViewById(IdIds.btnCancel).setOnClickListener(this);
        saveButton.setOnClickListener(this);

        inputField.setText(oldText);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdIds.btnSave) {
            // No validation here: empty or whitespace-only text is sent as typed, and a null
            // Editable becomes an empty string.
            String result;
            if (inputField.getText() != null) {
                result = inputField.getText().toString();
            } else {
                result = "";
            }
            // The id given to newInstance is returned with the text, so the receiver can tell
            // which request this answers.
            TextEvent event = new TextEvent(result, requestId);
            EventBus.getInstance().send(event);
            dismiss();
        } else if(view.getId() == IdIds.btnCancel) {
            dismiss();
        }
    }
}
