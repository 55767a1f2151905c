/*
 * A one-time data migration runs on an io thread while this dialog shows its outcome. onCreate
 * subscribes to the event bus, and the first onCreateView starts the migration, whose outcome
 * comes back as a SpacerModel for success or a PaddingModel for failure and is handled on the main
 * thread. onStatusEvent maps those, and AlertMessageModel messages, to UI updates. The outcome is
 * kept in migrationResult and saved with the instance state, so a recreated fragment redraws it
 * instead of migrating again. The host activity must implement StorageMigrationListener, which
 * onAttach casts to and the result and button handlers call.
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.StyleIds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.backup.StorageManager;
import app.ui.BaseFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dallatro.app.reactive.models.AlertMessageModel;
import com.dallatro.app.reactive.models.PaddingModel;
import com.dallatro.app.reactive.models.SpacerModel;

import events.EventBus;

import listeners.StorageMigrationListener;

public class UpdateStatusFragment extends BaseFragment implements View.OnClickListener {

    private StorageMigrationListener migrationListener;
    private TextView statusText, subtitleText;
    private LottieAnimationView animationView;

    private Button primaryButton, secondaryButton;

    private static final String KEY_MIGRATION_RESULT = "migration_result";
    /**
     * Null means no result yet; only a non-null value is written to the saved state.
     */
    private Boolean migrationResult;

    public static UpdateStatusFragment newInstance() {
        UpdateStatusFragment fragment = new UpdateStatusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, StyleIds.dialogStyle);
        subscribeToEvents();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (migrationResult != null) {
            outState.putBoolean(KEY_MIGRATION_RESULT, migrationResult);
        }
    }

    private void subscribeToEvents() {
        // Subscribing in onCreate, before onCreateView starts the migration, means the result
        // event cannot arrive before anyone listens; every bus event reaches onStatusEvent.
        subscriptions.add(EventBus.getInstance().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onStatusEvent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.fragmentUpdateStatus, container, false);

        statusText = view.findViewById(IdIds.txtStatus);
        subtitleText= view.findViewById(IdIds.txtSubtitle);
        animationView = view.findViewById(IdIds.lottieAnimation);
        primaryButton = view.findViewById(IdIds.btnPrimary);
        secondaryButton = view.findViewById(IdIds.btnSecondary);

        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        // Saved state is null only on first creation, so the migration starts once per fragment,
        // not on recreation.
        if (savedInstanceState == null) {
            publishUpdateStatus();
        } else if (savedInstanceState.containsKey(KEY_MIGRATION_RESULT)) {
            showResult(savedInstanceState.getBoolean(KEY_MIGRATION_RESULT));
        }
        return view;
    }

    private void publishUpdateStatus() {
        // Runs on a background thread, started from the first onCreateView. Because of the
        // short-circuit, markMigrationCompleted is only called when the migration itself returned true.
        Schedulers.io().scheduleDirect(() -> {
            boolean success = StorageManager.getInstance().migrateLegacyData();
            if(success && StorageManager.getInstance().markMigrationCompleted()) {
                // SpacerModel is the success signal that onStatusEvent turns into
                // showResult(true).
                EventBus.getInstance().send(new SpacerModel());
            } else {
                // send padding on any failures
                EventBus.getInstance().send(new PaddingModel());
            }
        });
    }

    private void onDoneClicked() {
        migrationListener.onMigrationClosed();
        dismiss();
    }

    /**
     * Events of any other type are ignored.
     */
    private void onStatusEvent(Object event) {
        if(event instanceof SpacerModel) {
            showResult(true);
        } else if(event instanceof AlertMessageModel) {
            AlertMessageModel alertMessageModel = (AlertMessageModel) event;
            showErrorMessage(alertMessageModel.getMessage());
        } else if (event instanceof PaddingModel) {
            showResult(false);
        }
    }

    private void showErrorMessage(String message) {
        // Skips the update when the fragment is detached or being removed.
        if(isAdded() && !isRemoving()){
            statusText.setText(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        // A context that is not an Activity leaves activity null.
        if (context instanceof Activity){
            activity=(Activity) context;
        }
        try {
            migrationListener = (StorageMigrationListener) activity;
        } catch (ClassCastException castException) {
            // A host that does not implement the interface fails here, with a message naming the
            // activity.
            throw new ClassCastException(activity.toString()
                    + " must implement StorageMigrationListener");
        }
    }

    private void showResult(Boolean result) {
        // Stored before the guard, so the outcome is saved even when the views are not updated.
        migrationResult = result;
        if(isAdded() && !isRemoving()){
            if(result) {
                statusText.setText(getString(StringIds.migrationSuccessTitle));
                subtitleText.setText(getString(StringIds.migrationSuccessSubtitle));
                primaryButton.setVisibility(View.VISIBLE);
                animationView.setAnimation("secure_anim.json");
                animationView.playAnimation();
                // Success plays its animation with one repeat; failure below plays once.
                animationView.setRepeatCount(1);
            } else {
                animationView.setAnimation("anim_failed_update.json");
                animationView.playAnimation();
                animationView.setRepeatCount(0);
                primaryButton.setText(getString(StringIds.failureButtonText));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                // Runs on every failure display, including a redraw from saved state after
                // recreation.
                migrationListener.onMigrationFailed();
                statusText.setText(getString(StringIds.migrationFailedTitle));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == IdIds.btnPrimary) {
            // Guarded so the listener is not called and dismiss is not run while the fragment is
            // detached or being removed.
            if(isAdded() && !isRemoving()){
                onDoneClicked();
            }
        } else if(view.getId() == IdIds.btnSecondary) {
            // The secondary button is made visible only in the failure branch of showResult.
            migrationListener.onSecondaryActionClicked();
        }
    }
}
