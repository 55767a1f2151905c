/*
 * Shows a dialog with two share routes. The app share button posts ActiveStateModel(true) and then
 * an EventItemModel tagged "app_share"; the web share button posts ArmedStateModel(true) and then
 * an EventItemModel tagged "web_share". Both buttons close the dialog afterwards. onCreate reads
 * an optional theme id from the arguments before onCreateView uses it to decide whether the web
 * option is hidden. onCreate also subscribes to the EventBus with a handler that does nothing.
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import events.EventBus;
import app.res.LayoutIds;
import app.res.StyleIds;
import app.res.IdIds;
import app.ui.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.dallatro.app.reactive.models.ActiveStateModel;
import com.dallatro.app.reactive.models.ArmedStateModel;
import com.dallatro.app.reactive.models.EventItemModel;

public class ShareChooserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled in onCreate from "ARG_SHARE_THEME_ID". Bundle.getLong returns 0 when that key is
     * absent, which keeps both options visible.
     */
    private long themeId = 0;

    public ShareChooserFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShareChooserFragment.
     */
    public static ShareChooserFragment newInstance() {
        ShareChooserFragment fragment = new ShareChooserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The body is empty, so events reaching this subscriber cause no change to the dialog.
     */
    private static void onEvent(Object event) {
    }

    private void subscribe() {
        // The subscription is kept in the inherited subscriptions collection. It subscribes on the
        // io scheduler and delivers on the main thread.
        subscriptions.add(EventBus.getInstance().events().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ShareChooserFragment::onEvent));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdIds.appShareButton) {
            // The state model is posted before the EventItemModel, so bus listeners receive them
            // in that order, and both go out before dismiss.
            EventBus.getInstance().post(new ActiveStateModel(true));
            EventBus.getInstance().post(new EventItemModel("app_to_app_cdn_share", "app_to_app_cdn_share", "app_share"));
            dismiss();
        } else if (v.getId() == IdIds.webShareButton) {
            EventBus.getInstance().post(new ArmedStateModel(true));
            EventBus.getInstance().post(new EventItemModel("web_cdn_share", "web_cdn_share", "web_share"));
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme);
        if (getArguments() != null) {
            // This must run before onCreateView, which reads themeId to choose what to hide.
            themeId = getArguments().getLong("ARG_SHARE_THEME_ID");
        }
        subscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.shareChooser, container, false);
        MaterialButton appShareButton = root.findViewById(IdIds.appShareButton);
        MaterialButton webShareButton = root.findViewById(IdIds.webShareButton);
        appShareButton.setOnClickListener(this);
        webShareButton.setOnClickListener(this);
        // Theme ids from 11 on hide the web share option and both hints
        if (themeId >= 11) {
            // Example: a theme id of 11 or 12 leaves only the app share button shown, while 10 or
            // the default 0 shows all four views.
            root.findViewById(IdIds.appShareHint).setVisibility(View.GONE);
            root.findViewById(IdIds.webShareButton).setVisibility(View.GONE);
            root.findViewById(IdIds.webShareHint).setVisibility(View.GONE);
        }
        return root;
    }
}
