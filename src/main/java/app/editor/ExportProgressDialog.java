/*
 * Shows a dialog that follows a web export running in a background service and lets the user copy,
 * share or retry its link. onCreate reads the names, date, link, uuid and message from the
 * arguments and subscribes to the app event bus. Each event reaches handleEvent on the main
 * thread, which picks one of the show methods by the event's model type. Those methods share the
 * status, detail and link views, the retry container and the animation, and each checks isAdded
 * and isRemoving first, so events arriving after removal change nothing. Taps go through onClick,
 * which copies the link, opens the share chooser, dismisses, or restarts the export service.
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.res.StringIds;
import app.res.StyleIds;
import app.res.IdIds;
import app.res.MenuIds;

import app.ui.BaseFragment;

import app.editor.export.ExportListener;

import events.EventBus;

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

import com.airbnb.lottie.LottieAnimationView;
import com.dallatro.app.App;
import com.dallatro.app.reactive.models.BoxedReadyModel;
import com.dallatro.app.reactive.models.BoxedEnabledModel;
import com.dallatro.app.reactive.models.CodeStatusModel;
import com.dallatro.app.reactive.models.HolderModel;
import com.dallatro.app.reactive.models.AlertMessageModel;
import com.dallatro.app.reactive.models.ExternalLinkModel;
import com.dallatro.app.reactive.models.ArmedStatusModel;
import com.dallatro.app.services.WebExportService;
import com.dallatro.app.services.ImportFService;

public class ExportProgressDialog extends BaseFragment implements View.OnClickListener {

    /**
     * Keys for the Bundle that newInstance builds and onCreate reads back; the bride, groom, date
     * and message keys have the same text as the extras restartExportService puts on the service
     * intent.
     */
    private static final String ARG_BRIDE_NAME = "ARG_BRIDE_NAME";
    private static final String ARG_GROOM_NAME = "ARG_GROOM_NAME";
    private static final String ARG_DATE_OF_MARRIAGE = "ARG_DATE_OF_MARRIAGE";
    private static final String ARG_SHARE_LINK = "ARG_SHARE_LINK";
    private static final String ARG_UUID = "ARG_UUID";
    private static final String ARG_SHARE_MESSAGE = "ARG_SHARE_MESSAGE";

    private String brideName;
    private String groomName;
    private String dateOfMarriage;
    /**
     * Starts as the link from the arguments and is replaced when an ExternalLinkModel arrives; a
     * non-empty value when the view is created shows the finished state at once.
     */
    private String shareLink;
    private String uuid;
    private String shareMessage = "";

    private TextView statusText;
    private TextView detailText;
    private TextView linkText;
    private LottieAnimationView animationView;
    /**
     * Holds the retry container: shown when the failure state is entered, hidden while an export
     * is starting, and tapping it restarts the export.
     */
    private View containerView;
    private Button shareButton;


    /**
     * Set in onAttach from the host Activity and stays null when the context is not an Activity,
     * which is why shareLink checks it before logging.
     */
    private ExportListener exportListener;


    /**
     * Gives the link, uuid and message empty defaults; onCreate replaces them with whatever
     * newInstance stored, which may be null if a caller passed null.
     */
    public ExportProgressDialog() {
        // Required empty public constructor
        shareLink = "";
        uuid = "";
        shareMessage = "";
    }

    public static ExportProgressDialog newInstance(String brideName, String groomName, String dateOfMarriage,
                                                   String shareLink, String uuid, String shareMessage) {
        ExportProgressDialog fragment = new ExportProgressDialog();
        Bundle args = new Bundle();
        args.putString(ARG_BRIDE_NAME, brideName);
        args.putString(ARG_GROOM_NAME, groomName);
        args.putString(ARG_DATE_OF_MARRIAGE, dateOfMarriage);
        args.putString(ARG_SHARE_LINK, shareLink);
        args.putString(ARG_UUID, uuid);
        args.putString(ARG_SHARE_MESSAGE, shareMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dispatches one bus event by its class, since the bus stream carries every object posted
     * anywhere; the first matching instanceof wins and any other type is ignored. For example an
     * ExternalLinkModel stores its link in shareLink before showResult(true) puts it in linkText.
     */
    private void handleEvent(Object data) {
        if (data instanceof ExternalLinkModel) {
            shareLink = ((ExternalLinkModel) data).getLink();
            showResult(true);
        } else if (data instanceof ArmedStatusModel) {
            showProgress();
        } else if (data instanceof HolderModel) {
            showIdle();
        } else if (data instanceof AlertMessageModel) {
            showMessage(((AlertMessageModel) data).getMessage());
        } else if (data instanceof BoxedReadyModel) {
            setContainerVisible(((BoxedReadyModel) data).getStatus());
        } else if (data instanceof BoxedEnabledModel) {
            showResult(false);
        }
    }

    /**
     * Starting state: starting texts, retry container hidden and the animation resumed; onClick
     * repeats the same steps inline when a retry is tapped.
     */
    private void showIdle() {
        if (isAdded() && !isRemoving()) {
            statusText.setText(getString(StringIds.exportStarting));
            containerView.setVisibility(View.GONE);
            detailText.setText(getString(StringIds.exportStartingDetail));
            animationView.resumeAnimation();
        }
    }

    private void showMessage(String message) {
        if (isAdded() && !isRemoving()) {
            statusText.setText(message);
        }
    }

    /**
     * Entered on an ArmedStatusModel: sets the failed status and detail strings, shows the retry
     * container and pauses the animation.
     */
    private void showProgress() {
        if (isAdded() && !isRemoving()) {
            showMessage(getString(StringIds.exportFailed));
            containerView.setVisibility(View.VISIBLE);
            detailText.setText(getString(StringIds.exportFailedDetail));
            animationView.pauseAnimation();
        }
    }

    private void setContainerVisible(Boolean visible) {
        if (isAdded() && !isRemoving()) {
            if (visible) {
                containerView.setVisibility(View.VISIBLE);
            } else {
                containerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With mode true shows the link, makes the share button visible and switches the animation to
     * the done asset; with mode false only sets the unavailable text and pauses the animation,
     * leaving the link and button as they were.
     */
    private void showResult(Boolean mode) {

        if (isAdded() && !isRemoving()) {
            if (mode) {

                statusText.setText(getString(StringIds.exportDone));
                statusText.setText(getString(StringIds.linkReady));
                detailText.setText(getString(StringIds.linkReadyDetail));
                linkText.setText(shareLink);
                shareButton.setVisibility(View.VISIBLE);

                // setAnimation with a String loads the Lottie file by name from the app assets,
                // replacing the looping progress animation.
                animationView.setAnimation("done_anim.json");
                animationView.playAnimation();
                animationView.setRepeatCount(1);
            } else {
                statusText.setText(getString(StringIds.linkUnavailable));
                animationView.pauseAnimation();
            }
        }
    }

    private void subscribeEvents() {

        // Events are delivered on the main thread through observeOn, so the view updates in
        // handleEvent run where Android requires; the subscription is kept in the inherited
        // subscriptions container.
        subscriptions.add(EventBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( data -> {
                    handleEvent(data);
                }));
    }

    /**
     * Stops the import service and the web export first, then starts the web export again with the
     * current names, date and message. The link and uuid are not passed on.
     */
    private void restartExportService() {

        // All three checks must pass because getContext returns null once the fragment is no
        // longer attached.
        if (isAdded() && !isRemoving() && !isDetached()) {

            //Import Service
            Intent importService = new Intent(getContext(), ImportFService.class);
            // Both services are stopped through the application context before the export is
            // started again, so a running export is ended first; the same exportService intent is
            // then reused for the new start.
            App.getAppContext().stopService(importService);

            //Export Service
            Intent exportService = new Intent(getContext(), WebExportService.class);
            App.getAppContext().stopService(exportService);

            exportService.putExtra("ARG_BRIDE_NAME", brideName);
            exportService.putExtra("ARG_GROOM_NAME", groomName);
            exportService.putExtra("ARG_DATE_OF_MARRIAGE", dateOfMarriage);
            exportService.putExtra("ARG_SHARE_MESSAGE", shareMessage);

            // Starts the export as a foreground service on the fragment's context with the four
            // extras just added.
            ContextCompat.startForegroundService(getContext(), exportService);
        }
    }

    /**
     * Posts CodeStatusModel(1) before building the share text: the subject is the bride name, the
     * separator string and the groom name joined by spaces, and the body is shareMessage, a dash
     * and the link. For example a message "Join us" and link L give "Join us - L".
     */
    private void shareLink(String url) {

        EventBus.getInstance().post(new CodeStatusModel(1));

        String partner = getString(StringIds.nameSeparator);
        String bride = brideName;
        String groom = groomName;

        String message = bride + " " + partner + " " + groom;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.shareMessage + " - " + url);
        Intent shareIntent = Intent.createChooser(sendIntent, getString(StringIds.shareChooserTitle));
        startActivity(shareIntent);

        if (exportListener != null) {
            exportListener.logEvent("share", "Share Web", "Share Action");
        }
        // The chooser runs in its own activity, so dismissing here closes only this dialog.
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Casting a null reference never throws, so a non-Activity context leaves exportListener
        // null; only an Activity that does not implement ExportListener raises the
        // ClassCastException, rethrown with the Activity named.
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        try {
            this.exportListener = (ExportListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ExportListener");
        }
    }

    /**
     * Routes taps by view id for the four views given this listener in onCreateView.
     */
    @Override
    public void onClick(View view) {

        // Copies the link shown in linkText.
        if (view.getId() == IdIds.linkText) {
            //Save URL to clipboard
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text currently shown in linkText, labelled "URL", which equals shareLink
            // once showResult(true) has run.
            ClipData clip = ClipData.newPlainText("URL", linkText.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), getString(StringIds.linkCopied), Toast.LENGTH_SHORT).show();
        } else if (view.getId() == IdIds.shareButton) {
            //Share click
            if (isAdded() && !isRemoving()) {

                // Passes the shareLink field into the shareLink method, which also dismisses the
                // dialog.
                shareLink(shareLink);
            }

        } else if (view.getId() == IdIds.secondaryButton) {
            // Dismisses first and then shows a long toast with the secondary message.
            dismiss();
            Toast.makeText(getContext(), getString(StringIds.secondaryMessage), Toast.LENGTH_LONG).show();
        } else if (view.getId() == IdIds.retryContainer) {
            //Retry the export.
            statusText.setText(getString(StringIds.exportStarting));
            // Puts the dialog back into the starting state before restarting, the same steps as
            // showIdle but without its isAdded check.
            containerView.setVisibility(View.GONE);
            detailText.setText(getString(StringIds.exportStartingDetail));
            animationView.resumeAnimation();

            restartExportService();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, StyleIds.dialogTheme);
        if (getArguments() != null) {
            this.brideName = getArguments().getString(ARG_BRIDE_NAME);
            this.groomName = getArguments().getString(ARG_GROOM_NAME);
            this.dateOfMarriage = getArguments().getString(ARG_DATE_OF_MARRIAGE);
            this.shareLink = getArguments().getString(ARG_SHARE_LINK);
            this.uuid = getArguments().getString(ARG_UUID);
            this.shareMessage = getArguments().getString(ARG_SHARE_MESSAGE);
        }

        // Subscribes in onCreate, before the views exist, so events are received from creation
        // onward.
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(MenuIds.exportProgressDialog, container, false);
        // Looks up the views that the show methods and onClick update later; containerView is the
        // retry container.
        statusText = view.findViewById(IdIds.statusText);
        detailText = view.findViewById(IdIds.detailText);
        linkText = view.findViewById(IdIds.linkText);
        animationView = view.findViewById(IdIds.animationView);
        containerView = view.findViewById(IdIds.retryContainer);
        statusText.setText(getString(StringIds.exportStarting));

        shareButton = view.findViewById(IdIds.shareButton);

        containerView.setOnClickListener(this);
        linkText.setOnClickListener(this);
        view.findViewById(IdIds.secondaryButton).setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // A link supplied through the arguments skips waiting for an event and shows the done
        // state directly; a null or empty link leaves the starting text set above.
        if (shareLink != null) {
            if (shareLink.length() > 0) {
                showResult(true);
            }
        }
        return view;
    }
}
