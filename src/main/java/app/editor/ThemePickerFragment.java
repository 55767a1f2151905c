/*
 * Shows a dialog of three theme buttons and a dismiss button. Each theme button posts a
 * StartTypeModel with its number, 1 to 3, and a flag that is true for 1 and 3 and false for 2,
 * then closes the dialog. The dismiss button closes without posting. onCreate reads an optional
 * theme id into a field and subscribes to the EventBus with an empty handler.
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
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.dallatro.app.reactive.models.StartTypeModel;

public class ThemePickerFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Read from "ARG_SHARE_THEME_ID" in onCreate. getLong yields 0 when newInstance's empty Bundle
     * lacks the key.
     */
    private long themeId = 0;

    public ThemePickerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ThemePickerFragment.
     */
    public static ThemePickerFragment newInstance() {
        ThemePickerFragment fragment = new ThemePickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The body is empty, so bus events have no effect on this dialog.
     */
    private static void onEvent(Object event) {
    }

    private void subscribe() {
        // The subscription joins the inherited collection, with work on the io scheduler and
        // delivery on the main thread.
        subscriptions.add(EventBus.getInstance().events().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ThemePickerFragment::onEvent));
    }

    @Override
    public void onClick(View v) {
        // Ids are tested in order. A click from any other view matches nothing and leaves the
        // dialog open.
        if (v.getId() == IdIds.themeButton1) {
            EventBus.getInstance().post(new StartTypeModel(1, true));
            dismiss();
        } else if (v.getId() == IdIds.themeButton2) {
            // Theme 2 is the only choice posted with a false flag.
            EventBus.getInstance().post(new StartTypeModel(2, false));
            dismiss();
        } else if (v.getId() == IdIds.themeButton3) {
            EventBus.getInstance().post(new StartTypeModel(3, true));
            dismiss();
        } else if (v.getId() == IdIds.dismissButton) {
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme);
        if (getArguments() != null) {
            themeId = getArguments().getLong("ARG_SHARE_THEME_ID");
        }
        subscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // All four ids must exist in the layout, or setting their listeners throws.
        View root = inflater.inflate(LayoutIds.themePicker, container, false);
        ImageButton themeButton1 = root.findViewById(IdIds.themeButton1);
        ImageButton themeButton2 = root.findViewById(IdIds.themeButton2);
        ImageButton themeButton3 = root.findViewById(IdIds.themeButton3);
        MaterialButton dismissButton = root.findViewById(IdIds.dismissButton);
        themeButton1.setOnClickListener(this);
        themeButton2.setOnClickListener(this);
        themeButton3.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        return root;
    }
}
