/*
 * Runs a dialog that waits for a share link and then sends it. Names, a date, an optional ready
 * link and a message arrive through the arguments, and onCreate copies them to fields and
 * subscribes to the EventBus. onEvent switches the title, subtitle, overlay, action button and
 * Lottie animation as LinkModel, ArmedStatusModel, HolderModel, AlertMessageModel, BoxedReadyModel
 * and BoxedEnabledModel events arrive on the main thread. Tapping the overlay restarts
 * ExportFService with the stored values. Once a link is shown, the action button opens the system
 * share sheet with it. The host activity is cast to ExportListener in onAttach.
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.editor.export.ExportListener;
import events.EventBus;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.IdIds;
import app.res.LayoutIds;
import app.ui.BaseFragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dallatro.app.App;
import com.dallatro.app.reactive.models.AlertMessageModel;
import com.dallatro.app.reactive.models.ArmedStatusModel;
import com.dallatro.app.reactive.models.BoxedEnabledModel;
import com.dallatro.app.reactive.models.BoxedReadyModel;
import com.dallatro.app.reactive.models.CodeStatusModel;
import com.dallatro.app.reactive.models.HolderModel;
import com.dallatro.app.reactive.models.LinkModel;
import com.dallatro.app.services.ExportFService;
import com.dallatro.app.services.ImportFService;

public class ShareCountdownFragment extends BaseFragment implements View.OnClickListener {


    private String brideName;
    private String groomName;
    private String marriageDate;
    /**
     * Starts empty, is replaced by the argument in onCreate, and is replaced again by each
     * LinkModel. onCreateView and the action button read it.
     */
    private String shareLink = "";
    private String shareMessage;
    /**
     * The view fields are set in onCreateView, and each show method checks isAdded() and
     * !isRemoving() before touching them.
     */
    private TextView titleText;
    private TextView subtitleText;
    private TextView linkText;
    /**
     * Set in onAttach from the host activity and null-checked before use in shareCountdown.
     */
    private ExportListener listener;
    private Button actionButton;
    private LottieAnimationView animationView;
    private View overlayView;
    private String uuid = "";

    public ShareCountdownFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShareCountdownFragment.
     */
    public static ShareCountdownFragment newInstance(String brideName, String groomName, String marriageDate, String shareLink, String uuid, String shareMessage) {
        ShareCountdownFragment fragment = new ShareCountdownFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate. Any key left unset reads back as
        // null there.
        args.putString("ARG_BRIDE_NAME", brideName);
        args.putString("ARG_GROOM_NAME", groomName);
        args.putString("ARG_DATE_OF_MARRIAGE", marriageDate);
        args.putString("ARG_SHARE_LINK", shareLink);
        args.putString("ARG_UUID", uuid);
        args.putString("ARG_SHARE_MESSAGE", shareMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Event types are tested in order and the first match wins; unknown types are ignored. For a
     * LinkModel the link is stored before showResult, so the link view shows the new value.
     */
    private void onEvent(Object event) {
        if (event instanceof LinkModel) {
            shareLink = ((LinkModel) event).getLink();
            showResult(true);
        } else if (event instanceof ArmedStatusModel) {
            showLoading();
        } else if (event instanceof HolderModel) {
            showIdle();
        } else if (event instanceof AlertMessageModel) {
            showMessage(((AlertMessageModel) event).getMessage());
        } else if (event instanceof BoxedReadyModel) {
            // The overlay follows the model's status: true shows it, false hides it.
            setOverlayVisible(((BoxedReadyModel) event).getStatus());
        } else if (event instanceof BoxedEnabledModel) {
            // A BoxedEnabledModel leads to the failure state rather than the link state.
            showResult(false);
        }
    }


    /**
     * Returns the dialog to its preparing state: preparing texts, hidden overlay, and the paused
     * animation resumed.
     */
    private void showIdle() {
        // Events can arrive after the fragment is detached or while it is being removed. getString
        // throws on a detached fragment, so every show method checks this first.
        if (isAdded() && !isRemoving()) {
            titleText.setText(getString(StringIds.preparingTitle));
            overlayView.setVisibility(View.GONE);
            subtitleText.setText(getString(StringIds.preparingSubtitle));
            animationView.resumeAnimation();
        }

    }

    private void showMessage(String message) {
        if (isAdded() && !isRemoving()) {
            titleText.setText(message);
        }
    }

    /**
     * Shows the no-connection texts and the overlay and pauses the animation. The visible overlay
     * is what the user taps to restart the export through onClick.
     */
    private void showLoading() {
        if (isAdded() && !isRemoving()) {
            showMessage(getString(StringIds.noConnectionTitle));
            overlayView.setVisibility(View.VISIBLE);
            subtitleText.setText(getString(StringIds.noConnectionSubtitle));
            animationView.pauseAnimation();
        }

    }

    private void setOverlayVisible(Boolean status) {
        if (isAdded() && !isRemoving()) {
            if (status) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * true shows the link texts and the link, reveals the action button, and swaps in the done
     * animation with one repeat. false shows the failure title and pauses the animation.
     */
    private void showResult(Boolean isSuccess) {
        if (isAdded() && !isRemoving()) {
            if (isSuccess) {
                titleText.setText(getString(StringIds.linkTitle));
                titleText.setText(getString(StringIds.linkReadyTitle));
                subtitleText.setText(getString(StringIds.linkSubtitle));
                linkText.setText(shareLink);
                actionButton.setVisibility(View.VISIBLE);
                // setAnimation with a String loads the named JSON file from the app's assets.
                animationView.setAnimation("done_anim.json");
                animationView.playAnimation();
                animationView.setRepeatCount(1);
            } else {
                titleText.setText(getString(StringIds.failureTitle));
                animationView.pauseAnimation();
            }
        }

    }

    private void subscribe() {
        ShareCountdownFragment fragment = this;
        // The view updates in onEvent need the UI thread, hence observeOn main thread. The
        // subscription is kept in the inherited collection.
        subscriptions.add(EventBus.getInstance().events().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fragment::onEvent));
    }

    private void startExportService() {
        // Both services are stopped first, so the export always starts fresh with the extras
        // below. ContextCompat picks startForegroundService or startService depending on the
        // platform level.
        if (isAdded() && !isRemoving() && !isDetached()) {
            Intent importIntent = new Intent(getContext(), ImportFService.class);
            App.getAppContext().stopService(importIntent);
            Intent intent = new Intent(getContext(), ExportFService.class);
            App.getAppContext().stopService(intent);
            intent.putExtra("ARG_BRIDE_NAME", brideName);
            intent.putExtra("ARG_GROOM_NAME", groomName);
            intent.putExtra("ARG_DATE_OF_MARRIAGE", marriageDate);
            intent.putExtra("ARG_SHARE_MESSAGE", shareMessage);
            ContextCompat.startForegroundService(getContext(), intent);
        }
    }

    /**
     * Posts CodeStatusModel(1), sends a text/plain ACTION_SEND through a chooser, logs a share
     * event through the listener if one is set, and closes the dialog.
     */
    private void shareCountdown(String link) {
        EventBus.getInstance().post(new CodeStatusModel(1));
        String andConnector = getString(StringIds.andConnector);
        //Create the intent.
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // Example: names "A" and "B" with the connector "and" give the subject "A and B".
        String subjectString = brideName + " " + andConnector + " " + groomName;
        //Add the message.
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectString);
        // Example: the message "Join us" and link L give the text "Join us - L".
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage + " - " + link);
        //Fire!
        startActivity(Intent.createChooser(intent, getString(StringIds.shareChooserTitle)));
        if (listener != null) {
            listener.logEvent("share", "Share Countdown", "Share Action");
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity;
        // A non-Activity context leaves activity null. Casting null succeeds, so listener stays
        // null. An Activity that does not implement ExportListener fails the cast, which is
        // rethrown with a clearer message.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        try {
            listener = (ExportListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ExportListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Copies the link view's current text to the clipboard under the label "URL" and confirms
        // with a short toast.
        if (v.getId() == IdIds.copyLinkButton) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("URL", linkText.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), getString(StringIds.linkCopiedToast), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == IdIds.actionButton) {
            // shareCountdown calls getString and startActivity, which both need the fragment
            // attached.
            if (isAdded() && !isRemoving()) {
                shareCountdown(shareLink);
            }
        } else if (v.getId() == IdIds.closeButton) {
            dismiss();
            Toast.makeText(getContext(), getString(StringIds.shareCancelledToast), Toast.LENGTH_LONG).show();
        } else if (v.getId() == IdIds.overlayView) {
            titleText.setText(getString(StringIds.preparingTitle));
            overlayView.setVisibility(View.GONE);
            subtitleText.setText(getString(StringIds.preparingSubtitle));
            animationView.resumeAnimation();
            startExportService();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme);
        // The arguments are copied once. getString gives null for a missing key, so a missing link
        // becomes null and onCreateView's check keeps the preparing state.
        if (getArguments() != null) {
            brideName = getArguments().getString("ARG_BRIDE_NAME");
            groomName = getArguments().getString("ARG_GROOM_NAME");
            marriageDate = getArguments().getString("ARG_DATE_OF_MARRIAGE");
            shareLink = getArguments().getString("ARG_SHARE_LINK");
            uuid = getArguments().getString("ARG_UUID");
            shareMessage = getArguments().getString("ARG_SHARE_MESSAGE");
        }
        subscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.shareCountdown, container, false);
        titleText = root.findViewById(IdIds.titleText);
        subtitleText = root.findViewById(IdIds.subtitleText);
        // The view with the copy-link id both shows the link and receives copy taps.
        linkText = root.findViewById(IdIds.copyLinkButton);
        animationView = root.findViewById(IdIds.animationView);
        overlayView = root.findViewById(IdIds.overlayView);
        titleText.setText(getString(StringIds.preparingTitle));
        actionButton = root.findViewById(IdIds.actionButton);
        overlayView.setOnClickListener(this);
        linkText.setOnClickListener(this);
        root.findViewById(IdIds.closeButton).setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // A link passed through newInstance shows the result state at once, without waiting for a
        // LinkModel. A null or empty link keeps the preparing title.
        if (shareLink != null && shareLink.length() > 0) {
            showResult(true);
        }
        return root;
    }
}
