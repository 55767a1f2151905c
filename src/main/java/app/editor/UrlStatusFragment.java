/*
 * Shows a status dialog whose texts, animation and done button are driven by EventBus events.
 * onCreate subscribes, and onCreateView binds the views and shows the processing title. onEvent
 * maps ArmedStatusModel, MessageModel, WrappedFlagModel, HolderModel, KnobModel and SentinelModel
 * to display states on the main thread. The done button posts NullStateModel and then closes,
 * while the close button only closes. The URL given to newInstance is stored in the arguments
 * under "ARG_URL".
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

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dallatro.app.reactive.models.ArmedStatusModel;
import com.dallatro.app.reactive.models.HolderModel;
import com.dallatro.app.reactive.models.KnobModel;
import com.dallatro.app.reactive.models.MessageModel;
import com.dallatro.app.reactive.models.NullStateModel;
import com.dallatro.app.reactive.models.SentinelModel;
import com.dallatro.app.reactive.models.WrappedFlagModel;

public class UrlStatusFragment extends BaseFragment implements View.OnClickListener {

    private TextView titleText;
    private TextView subtitleText;
    private LottieAnimationView animationView;
    private Button doneButton;

    public UrlStatusFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param url Parameter 1.
     * @return A new instance of fragment UrlStatusFragment.
     */
    public static UrlStatusFragment newInstance(String url) {
        UrlStatusFragment fragment = new UrlStatusFragment();
        Bundle args = new Bundle();
        args.putString("ARG_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has no attach check of its own; every caller checks isAdded() and !isRemoving() first.
     */
    private void setTitle(String message) {
        titleText.setText(message);
    }

    private void setSubtitle(String message) {
        subtitleText.setText(message);
    }


    /**
     * Types are tested in order and the first match wins; unknown event types leave the view
     * unchanged.
     */
    private void onEvent(Object event) {
        if (event instanceof ArmedStatusModel) {
            showFailure();
        } else if (event instanceof MessageModel) {
            showMessage(((MessageModel) event).getMessage());
        } else if (event instanceof WrappedFlagModel) {
            showProcessing(false);
        } else if (event instanceof HolderModel) {
            showNoConnection();
        } else if (event instanceof KnobModel) {
            showLoadingState(true);
        } else if (event instanceof SentinelModel) {
            showError(true);
        }
    }

    /**
     * Reached on a HolderModel. It shows the processing texts and resumes the animation, matching
     * the title set in onCreateView.
     */
    private void showNoConnection() {
        if (isAdded() && !isRemoving()) {
            titleText.setText(getString(StringIds.processingTitle));
            subtitleText.setText(getString(StringIds.processingSubtitle));
            animationView.resumeAnimation();
        }
    }

    /**
     * Reveals the done button and plays the done asset from the app's assets with one repeat.
     */
    private void showDoneAnimation() {
        if (isAdded() && !isRemoving()) {
            doneButton.setVisibility(View.VISIBLE);
            animationView.setAnimation("done_anim.json");
            animationView.playAnimation();
            animationView.setRepeatCount(1);
        }
    }

    /**
     * Reached on a KnobModel. It shows the success texts and pauses the animation.
     */
    private void showLoadingState(boolean isLoading) {
        if (isAdded() && !isRemoving()) {
            setTitle(getString(StringIds.successTitle));
            setSubtitle(getString(StringIds.successSubtitle));
            animationView.pauseAnimation();
        }
    }

    /**
     * Reached on a WrappedFlagModel. It shows the done texts, then runs the done animation, which
     * repeats the attach check.
     */
    private void showProcessing(boolean isProcessing) {
        if (isAdded() && !isRemoving()) {
            setTitle(getString(StringIds.doneTitle));
            setSubtitle(getString(StringIds.doneSubtitle));
            showDoneAnimation();
        }
    }

    /**
     * Reached on a SentinelModel. It shows the error texts and pauses the animation.
     */
    private void showError(boolean isError) {
        if (isAdded() && !isRemoving()) {
            setTitle(getString(StringIds.errorTitle));
            setSubtitle(getString(StringIds.errorSubtitle));
            animationView.pauseAnimation();
        }
    }

    private void showMessage(String message) {
        if (isAdded() && !isRemoving()) {
            titleText.setText(message);
        }
    }

    /**
     * Reached on an ArmedStatusModel. It shows the no-connection title through showMessage and its
     * subtitle, and pauses the animation.
     */
    private void showFailure() {
        if (isAdded() && !isRemoving()) {
            showMessage(getString(StringIds.noConnectionTitle));
            subtitleText.setText(getString(StringIds.noConnectionSubtitle));
            animationView.pauseAnimation();
        }

    }

    private void subscribe() {
        UrlStatusFragment fragment = this;
        // UI changes in onEvent must run on the main thread, hence observeOn. The subscription is
        // kept in the inherited collection.
        subscriptions.add(EventBus.getInstance().events().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fragment::onEvent));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdIds.closeButton) {
            dismiss();
        } else if (v.getId() == IdIds.doneButton) {
            // Posted before dismiss, so the event goes out while the fragment is still attached.
            EventBus.getInstance().post(new NullStateModel());
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme);
        subscribe();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.urlStatus, container, false);
        titleText = root.findViewById(IdIds.titleText);
        subtitleText = root.findViewById(IdIds.subtitleText);
        animationView = root.findViewById(IdIds.animationView);
        // The first state shown is the processing title, which a HolderModel also produces.
        titleText.setText(getString(StringIds.processingTitle));
        doneButton = root.findViewById(IdIds.doneButton);
        root.findViewById(IdIds.overlayView).setOnClickListener(this);
        root.findViewById(IdIds.closeButton).setOnClickListener(this);
        doneButton.setOnClickListener(this);
        return root;
    }
}
