/*
 * Shows a dialog of six options. Clicking one posts an AppNameModel holding that option's label
 * string to the shared EventBus, then closes the dialog. onCreateView registers this fragment as
 * the click listener on all six option views. onClick maps the clicked view's id back to the
 * matching label, so both methods must list the same six ids.
 */
package app.editor;

import events.EventBus;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.IdIds;
import app.res.LayoutIds;
import app.ui.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dallatro.app.reactive.models.AppNameModel;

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
        // The arguments Bundle is empty, but attaching it means later calls to getArguments() get
        // a Bundle rather than null.
        OptionsMenuFragment fragment = new OptionsMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one after another. A click from a view whose id matches none of the six
        // is ignored, and the dialog stays open.
        if (v.getId() == IdIds.optionOne) {
            // The label is looked up from resources at click time, so the posted text follows the
            // current locale. The event is posted before dismiss, so it goes out while the
            // fragment is still attached.
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionOneLabel)));
            dismiss();
        } else if (v.getId() == IdIds.optionTwo) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionTwoLabel)));
            dismiss();
        } else if (v.getId() == IdIds.optionThree) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionThreeLabel)));
            dismiss();
        } else if (v.getId() == IdIds.optionFour) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionFourLabel)));
            dismiss();
        } else if (v.getId() == IdIds.optionFive) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionFiveLabel)));
            dismiss();
        } else if (v.getId() == IdIds.optionSix) {
            EventBus.getInstance().post(new AppNameModel(getString(StringIds.optionSixLabel)));
            dismiss();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is built, which is why it runs in
        // onCreate right after the super call.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(LayoutIds.optionsMenu, container, false);
        // Each of the six ids must exist in the inflated layout, or findViewById returns null and
        // the listener call throws.
        root.findViewById(IdIds.optionOne).setOnClickListener(this);
        root.findViewById(IdIds.optionTwo).setOnClickListener(this);
        root.findViewById(IdIds.optionThree).setOnClickListener(this);
        root.findViewById(IdIds.optionFour).setOnClickListener(this);
        root.findViewById(IdIds.optionFive).setOnClickListener(this);
        root.findViewById(IdIds.optionSix).setOnClickListener(this);
        return root;
    }
}
