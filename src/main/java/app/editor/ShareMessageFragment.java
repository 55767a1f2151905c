/*
 * Lets the user edit a prefilled share message and send it through the system share sheet.
 * newInstance stores the subject and message in the arguments, onCreate copies them to fields, and
 * onCreateView puts the message into the text field. Cancel posts StatusFlagModel(true) and
 * closes. The action button sends the edited text only when it is not blank, posting
 * CodeStatusModel(1) first. The fragment also subscribes to the EventBus with a handler that
 * ignores every event.
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import events.EventBus;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.IdIds;
import app.ui.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dallatro.app.reactive.models.StatusFlagModel;
import com.dallatro.app.reactive.models.CodeStatusModel;

public class ShareMessageFragment extends BaseFragment implements View.OnClickListener {

    private TextInputEditText messageInput;
    /**
     * Defaults to empty, but onCreate overwrites it with whatever the arguments hold, which is
     * null if the key is missing.
     */
    private String shareMessage = "";
    private String shareSubject = "";

    public ShareMessageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param shareSubject Share Subject
     * @param shareMessage Share message
     * @return A new instance of fragment Share Message Fragment
     */
    public static ShareMessageFragment newInstance(String shareSubject, String shareMessage) {
        ShareMessageFragment fragment = new ShareMessageFragment();
        Bundle args = new Bundle();
        // These keys are read back in onCreate. The subject and message are stored under different
        // keys, so their order here does not matter.
        args.putString("ARG_SHARE_SUBJECT", shareSubject);
        args.putString("ARG_SHARE_MSG", shareMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The body is empty; the subscription exists, but no event changes this dialog.
     */
    private static void onEvent(Object event) {
    }

    private void subscribe() {
        subscriptions.add(EventBus.getInstance().events().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ShareMessageFragment::onEvent));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdIds.cancelButton) {
            // Posted before dismiss, so listeners learn of the cancel while the fragment is still
            // attached.
            EventBus.getInstance().post(new StatusFlagModel(true));
            dismiss();
        } else if (v.getId() == IdIds.actionButton) {
            if (isAdded() && !isRemoving()) {
                // If the field or its text is missing, nothing is sent and the dialog stays open.
                if (messageInput != null && messageInput.getText() != null) {
                    String message = messageInput.getText().toString();
                    // Example: "   " trims to empty, so the field shows an error and the dialog
                    // stays open. " hi " is sent with its spaces, because only the check trims.
                    if (!message.trim().isEmpty()) {
                        EventBus.getInstance().post(new CodeStatusModel(1));
                        //Create the intent.
                        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        //Add the message
                        intent.setType("text/plain");
                        // The subject comes from the arguments. The text is the edited message,
                        // not the original argument.
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                        //Fire!
                        startActivity(Intent.createChooser(intent, getString(StringIds.shareChooserTitle)));
                        dismiss();
                    } else {
                        messageInput.setError(getString(StringIds.emptyMessageError));
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme);
        if (getArguments() != null) {
            shareMessage = getArguments().getString("ARG_SHARE_MSG");
            shareSubject = getArguments().getString("ARG_SHARE_SUBJECT");
        }
        subscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.shareMessage, container, false);
        messageInput = root.findViewById(IdIds.messageInput);
        MaterialButton cancelButton = root.findViewById(IdIds.cancelButton);
        MaterialButton actionButton = root.findViewById(IdIds.actionButton);
        // A null message, from a missing argument, leaves the field empty.
        messageInput.setText(shareMessage);
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        return root;
    }
}
