/*
 * A dialog edits two names, prefilled from the values given to newInstance, and on save publishes
 * both names with the request id on the shared event bus before closing. newInstance packs the id
 * and old texts into the arguments, onCreate reads them back into fields, onCreateView copies the
 * old texts into the inputs, and onClick validates and sends. The id passed in travels unchanged
 * into the published event.
 */
package app.editor;

import app.res.MenuIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.IdIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.dallatro.app.reactive.models.CoupleModel;

import app.ui.BaseFragment;

import events.EventBus;

public class CoupleNamesFragment extends BaseFragment implements View.OnClickListener {

    private TextInputEditText brideInput, groomInput;
    private TextView headerText;
    private String oldBrideText, oldGroomText;
    private Button saveButton;
    private int requestId;

    /**
     * Values go into the arguments Bundle rather than fields, so the framework can hand them back
     * when it recreates the fragment; the keys must match those read in onCreate.
     */
    public static CoupleNamesFragment newInstance(int propertyId, String oldBrideText, String oldGroomText) {
        CoupleNamesFragment fragment = new CoupleNamesFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_REQUEST_ID", propertyId);
        args.putString("ARG_OLD_BRIDE_TEXT", oldBrideText);
        args.putString("ARG_OLD_GROOM_TEXT", oldGroomText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleIds.dialogStyle);
        // Without arguments the fields keep their defaults: requestId 0 and both old texts null.
        if (getArguments() != null) {
            requestId = getArguments().getInt("ARG_REQUEST_ID");
            oldBrideText = getArguments().getString("ARG_OLD_BRIDE_TEXT");
            oldGroomText = getArguments().getString("ARG_OLD_GROOM_TEXT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.fragmentCoupleNames, container, false);
        brideInput = view.findViewById(IdIds.inputBride);
        groomInput = view.findViewById(IdIds.inputGroom);
        headerText = view.findViewById(IdIds.txtSubtitle);
        saveButton = view.findViewById(IdIds.btnSave);
        view.findViewById(IdIds.btnCancel).setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // A null old text leaves the field empty.
        brideInput.setText(oldBrideText);
        groomInput.setText(oldGroomText);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdIds.btnSave) {
            // Starts empty, so a null Editable skips the blank check and sends an empty string.
            String brideText = "";

            boolean isValid = true;
            TextInputEditText errorView = null;
            if (brideInput.getText() != null) {
                brideText = brideInput.getText().toString();
                // Trimming only decides validity: "  " fails, but " Ann " passes and is sent with
                // its spaces.
                if (brideText.trim().isEmpty()) {
                    errorView = brideInput;
                    isValid = false;
                }
            }

            String groomText = "";
            if (groomInput.getText() != null) {
                groomText = groomInput.getText().toString();
                // Groom is checked after bride, so when both are blank errorView ends as
                // groomInput and only that field gets focus and the error.
                if (groomText.trim().isEmpty()) {
                    errorView = groomInput;
                    isValid = false;
                }
            }
            if (isValid) {
                // The event carries the untrimmed names plus requestId, and is sent before
                // dismiss.
                CoupleModel coupleNameEvent = new CoupleModel(brideText, groomText, requestId);
                EventBus.getInstance().send(coupleNameEvent);
                dismiss();
            } else if (errorView != null) {
                errorView.requestFocus();
                errorView.setError(getString(StringIds.errorFieldRequired));
            }
        } else if(view.getId() == IdIds.btnCancel) {
            dismiss();
        }
    }
}
