package app.editor;

import events.EventBus;
import app.res.StringIds;
import app.res.Styles;
import app.res.ViewIds;
import app.res.LayoutIds;
import app.ui.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dallatro.app.reactive.models.AppNameModel;

/**
 * Dialog of six options. Each option posts AppNameModel with its label and then dismisses. Taps on
 * any other view do nothing.
 */
public class OptionsMenuFragment extends BaseFragment implements View.OnClickListener {

    public OptionsMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OptionsMenuFragment.
     */
    public static OptionsMenuFragment newInstance() {
        OptionsMenuFragment fragment = new OptionsMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.optionOne) {
            // The label is read from string resources at tap time, so it follows the current
            // configuration.
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionOneLabel)));
            dismiss();
        } else if (v.getId() == ViewIds.optionTwo) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionTwoLabel)));
            dismiss();
        } else if (v.getId() == ViewIds.optionThree) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionThreeLabel)));
            dismiss();
        } else if (v.getId() == ViewIds.optionFour) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionFourLabel)));
            dismiss();
        } else if (v.getId() == ViewIds.optionFive) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionFiveLabel)));
            dismiss();
        } else if (v.getId() == ViewIds.optionSix) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionSixLabel)));
            dismiss();
        }


    }

    /**
     * This dialog has no bus subscription and only posts events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, Styles.dialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.optionsMenu, container, false);
        // All six ids must exist in the layout. A missing one makes findViewById return null, and
        // setOnClickListener then throws.
        root.findViewById(ViewIds.optionOne).setOnClickListener(this);
        root.findViewById(ViewIds.optionTwo).setOnClickListener(this);
        root.findViewById(ViewIds.optionThree).setOnClickListener(this);
        root.findViewById(ViewIds.optionFour).setOnClickListener(this);
        root.findViewById(ViewIds.optionFive).setOnClickListener(this);
        root.findViewById(ViewIds.optionSix).setOnClickListener(this);
        return root;
    }
}
