/*
 * Shows a dialog for a finished video: it looks for the video file in the app data directory,
 * shows its thumbnail and an editable message, and turns each button tap into an event posted on
 * the app bus for other code to act on. onCreate reads the names, record mode and message from the
 * arguments and subscribes to the bus, discarding every event. onCreateView fills the message,
 * sets videoPath and wires the listeners, and onClick posts a model only when videoPath is
 * non-empty. Every dismissal posts VisibleStateModel(true).
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.res.StringIds;
import app.res.StyleIds;
import app.res.IdIds;
import app.res.MenuIds;
import com.bumptech.glide.Glide;

import app.ui.BaseFragment;

import com.bumptech.glide.signature.ObjectKey;

import events.EventBus;

import app.backup.StorageManager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dallatro.app.reactive.models.ClipPathModel;
import com.dallatro.app.reactive.models.StartTypeModel;
import com.dallatro.app.reactive.models.VisibleStateModel;
import com.dallatro.app.reactive.models.VideoEntryModel;
import com.dallatro.app.reactive.models.TitledClipModel;

import java.io.File;
import java.util.Objects;

public class ShareVideoDialog extends BaseFragment implements View.OnClickListener {

    private static final String ARG_SHARE_THEME_ID = "ARG_SHARE_THEME_ID";
    private static final String ARG_PERSON_ONE_NAME = "ARG_PERSON_ONE_NAME";
    private static final String ARG_PERSON_TWO_NAME = "ARG_PERSON_TWO_NAME";
    private static final String ARG_RECORD_MODE = "ARG_RECORD_MODE";
    private static final String ARG_SHARE_MESSAGE = "ARG_SHARE_MESSAGE";

    private long themeId = 0L;
    /**
     * Stays empty when neither video file exists, which turns every action in onClick except close
     * into a no-op.
     */
    private String videoPath = "";
    private String personOneName = "";
    private String personTwoName = "";
    private String recordMode = "";
    private String shareMessage = "";

    private TextInputEditText messageEdit;


    public ShareVideoDialog() {
        // Required empty public constructor
    }

    public static ShareVideoDialog newInstance(String personOneName, String personTwoName, String recordMode, String shareMessage) {
        ShareVideoDialog fragment = new ShareVideoDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PERSON_ONE_NAME, personOneName);
        args.putString(ARG_PERSON_TWO_NAME, personTwoName);
        args.putString(ARG_RECORD_MODE, recordMode);
        args.putString(ARG_SHARE_MESSAGE, shareMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each event is passed to ignore, which does nothing; the subscription is still kept in
     * subscriptions.
     */
    private void subscribeEvents(){

        subscriptions.add(EventBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( event -> ignore(event)));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including those from the send and close buttons.
        EventBus.getInstance().post(new VisibleStateModel(true));
    }

    @Override
    public void onClick(View view) {

        // Ignores taps once the fragment is detached or being removed.
        if(!isAdded() || isRemoving()) return;

        if(view.getId() == IdIds.videoThumbnail){
            //The video thumbnail.
            if(!videoPath.isEmpty()) {

                // Posts the found path so other code can act on the video.
                EventBus.getInstance().post(new ClipPathModel(videoPath));
            }
        } else if(view.getId() == IdIds.sendButton) {
            //The send button.
            if(!videoPath.isEmpty()) {
                // Posts StartTypeModel(2, true) and then closes the dialog.
                EventBus.getInstance().post(new StartTypeModel(2, true));
                dismiss();
            }
        } else if(view.getId() == IdIds.shareIcon || view.getId() == IdIds.shareButton) {
            if(!videoPath.isEmpty()) {
                // Reads the message field at tap time, so the user's edits are what is posted with
                // the path; requireNonNull throws if the field returns no Editable.
                String message = Objects.requireNonNull(messageEdit.getText()).toString();
                EventBus.getInstance().post(new VideoEntryModel(videoPath, message));
            }
        } else if ( view.getId() == IdIds.saveButton || view.getId() == IdIds.saveIcon){
            if(!videoPath.isEmpty()) {
                // Posts the path together with the fixed title string "WeddingCountdown".
                EventBus.getInstance().post(new TitledClipModel(videoPath, "WeddingCountdown"));
            }
        } else if (view.getId() == IdIds.closeButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, StyleIds.dialogTheme);
        if (getArguments() != null) {
            this.themeId = getArguments().getLong(ARG_SHARE_THEME_ID);
            this.personOneName = getArguments().getString(ARG_PERSON_ONE_NAME);
            this.personTwoName = getArguments().getString(ARG_PERSON_TWO_NAME);
            // getString returns null for a key that is absent, which is why onCreateView
            // null-checks the names, mode and message.
            recordMode =  getArguments().getString(ARG_RECORD_MODE);
            shareMessage =  getArguments().getString(ARG_SHARE_MESSAGE);

        }
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(MenuIds.shareVideoDialog, container, false);
        ImageButton imageBtn = v.findViewById(IdIds.videoThumbnail);

        MaterialButton sendButton = v.findViewById(IdIds.sendButton);
        messageEdit = v.findViewById(IdIds.messageInput);
        // Uses the supplied message if it is non-empty, otherwise "name one, separator, name two"
        // when both names are non-null, otherwise leaves the layout's own text.
        if(shareMessage != null && !shareMessage.isEmpty()) {
            messageEdit.setText(shareMessage);
        } else {
            if (personOneName != null && personTwoName != null) {

                messageEdit.setText(personOneName + " " + getString(StringIds.nameSeparator) + " " + personTwoName);
            }
        }
        // Reset on each view creation so the path found below reflects the files present now.
        videoPath = "";

        // Checks video.mp4 first and vid.mp4 only when the first is missing; if neither exists
        // videoPath stays empty and no thumbnail is loaded.
        File extDir = StorageManager.getInstance().getAppDataDir();
        String videoPath1 = extDir + "/video.mp4";
        String videoPath2 = extDir + "/vid.mp4";

        File file1 = new File(videoPath1);
        if(file1.exists()) {

            videoPath = videoPath1;
        }else {
            file1 = new File(videoPath2);
            if(file1.exists()) {
                videoPath = videoPath2;
            }
        }
        if(!videoPath.isEmpty()) {
            // The current-time signature gives every load a new cache key, so Glide decodes a
            // frame from the file again instead of reusing a cached thumbnail for the same path.
            Glide.with(getContext())
                    .load(videoPath)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .into(imageBtn);
        }


        imageBtn.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        v.findViewById(IdIds.shareIcon).setOnClickListener(this);
        v.findViewById(IdIds.saveButton).setOnClickListener(this);
        v.findViewById(IdIds.saveIcon).setOnClickListener(this);
        v.findViewById(IdIds.shareButton).setOnClickListener(this);
        v.findViewById(IdIds.closeButton).setOnClickListener(this);

        TextView heading = v.findViewById(IdIds.titleText);
        TextView sub_heading = v.findViewById(IdIds.subtitleText);
        // Matches "new_video" after trimming and ignoring case; any other mode keeps the layout's
        // title and subtitle.
        if(recordMode != null && recordMode.trim().equalsIgnoreCase("new_video")) {
            heading.setText(getString(StringIds.newVideoTitle));
            sub_heading.setText(getString(StringIds.newVideoSubtitle));
        }

        return v;
    }

    /**
     * No-op consumer used by subscribeEvents.
     */
    private static void ignore(Object o) {
        
    }
}
