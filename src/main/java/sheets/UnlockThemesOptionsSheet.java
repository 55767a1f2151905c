/*
 * Builds a bottom sheet for one theme id and posts the user's choice on the shared bus. The id
 * goes into the fragment arguments in newInstance, and onCreateView reads it back under the same
 * "theme_id" key. Each button posts its event and then closes the sheet, so the screen that
 * listens on the bus decides what happens next.
 */
package sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dallatro.app.R;
import com.dallatro.app.reactive.models.UnlockByAdEvent;
import com.dallatro.app.reactive.models.UnlockRequestEvent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import events.EventBus;

/**
 * Offers the two ways to unlock a paid theme: watch a rewarded ad (UnlockByAdEvent with the theme
 * id) or go premium (UnlockRequestEvent). The themes screen acts on either event.
 */
public class UnlockThemesOptionsSheet extends BottomSheetDialogFragment {

    /**
     * The id is kept in the arguments bundle, not in a field, so it is still there when Android
     * recreates the fragment.
     */
    public static UnlockThemesOptionsSheet newInstance(long themeId) {
        UnlockThemesOptionsSheet sheet = new UnlockThemesOptionsSheet();
        Bundle args = new Bundle();
        args.putLong("theme_id", themeId);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_unlock_themes_options, container, false);
        // requireArguments throws if the sheet was made without arguments, and Bundle.getLong
        // gives 0 when the key is missing.
        long themeId = requireArguments().getLong("theme_id");
        root.findViewById(R.id.watch_ad_button).setOnClickListener(v -> {
            EventBus.getInstance().post(new UnlockByAdEvent(themeId));
            // The event is posted before dismiss, so the choice reaches the bus even though the
            // sheet closes at once.
            dismiss();
        });
        root.findViewById(R.id.go_premium_button).setOnClickListener(v -> {
            EventBus.getInstance().post(new UnlockRequestEvent());
            dismiss();
        });
        return root;
    }
}
