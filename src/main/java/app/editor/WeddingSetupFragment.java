/*
 * Collects the bride and groom names and a wedding date and time, and saves them as page 1 of a
 * multi-page editor. Inputs are pre-filled from the latest saved marriage, or else from a default
 * of three days ahead. Date and time pickers update static fields holding a 1-based month, a
 * 24-hour time and an am/pm token, which validateAndSave turns into a timer timestamp stored
 * alongside the displayed strings. Event-bus messages drive it: a SelectedPageModel for page 1
 * triggers a save, and a NavigationModel reloads the fields. A successful Save & Continue posts
 * PageNumberModel(1), and each resume runs a background check that may reveal the design link.
 */
package app.editor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.ui.SimpleFragment;

import app.res.IdIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import app.database.MarriageDao;
import app.database.PageDao;
import app.database.ThemeDao;
import app.backup.AppActions;
import app.backup.PrefsHelper;

import com.google.android.material.button.MaterialButton;
import com.dallatro.app.App;
import com.dallatro.app.models.ThemeConfig;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.reactive.models.NavigationModel;
import com.dallatro.app.reactive.models.PageNumberModel;
import com.dallatro.app.reactive.models.SelectedPageModel;
import com.dallatro.app.ui.countdown.DesignCountDownActivity;

import app.view.ActivityListener;
import events.EventBus;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/*
 * fragment for getting name and date of marraige
 * */
public class WeddingSetupFragment extends SimpleFragment implements View.OnClickListener {
    /**
     * Design link button showing a random label; showDesignButton makes it visible together with
     * designPanel.
     */
    private MaterialButton randomButton;
    private View designPanel;
    private EditText brideNameInput, groomNameInput, dateInput, timeInput;
    private ActivityListener activityListener;
    /**
     * The country, currency and amount fields are never edited here; loadMarriageData fills them
     * from string resources and validateAndSave passes them unchanged to saveMarriage.
     */
    private String countryCode = "";
    private String currencyCode = "";
    private double amountFirst = 0.0, amountSecond = 0.0;
    /**
     * meridiem is the lowercase "am"/"pm" token, and meridiemLabel is its localized display text;
     * being static, both are shared by every instance of the fragment.
     */
    private static String meridiem = "am", meridiemLabel = "am";
    /**
     * Static date and time shared by every instance; marriageMonth is 1-based (1 to 12) and
     * marriageHour is kept in 24-hour form (0 to 23).
     */
    private static int marriageYear, marriageMonth, marriageDay, marriageHour, marriageMinute;

    private MarriageDao marriageRepository;
    private PageDao eventTracker;

    /**
     * Writes defaults into the inputs first, then overrides them with the saved marriage when it
     * has a non-blank bride name; it runs from onCreateView and on NavigationModel events, and it
     * bails out when detached because getString needs an attached fragment.
     */
    private void loadMarriageData() {
        if (!isAdded() || isRemoving()) {
            return;
        }
        // May be null when nothing has been saved yet, in which case the name inputs are left as
        // they are.
        WeddingDetails savedMarriage = marriageRepository.getLatestMarriage();
        if (savedMarriage != null) {
            brideNameInput.setText(savedMarriage.getBrideName());
            groomNameInput.setText(savedMarriage.getGroomName());
        }
        countryCode = getString(StringIds.defaultCode);
        currencyCode = getString(StringIds.defaultCode);
        // parseDouble throws NumberFormatException if the resource text is not numeric.
        amountFirst = Double.parseDouble(getString(StringIds.defaultAmountFirst));
        amountSecond = Double.parseDouble(getString(StringIds.defaultAmountSecond));
        Calendar nextDay = Calendar.getInstance();
        nextDay.add(Calendar.DATE, 3);// default date is three days from now
        marriageYear = nextDay.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 stores a month from 1 to 12.
        marriageMonth = nextDay.get(Calendar.MONTH) + 1;
        marriageDay = nextDay.get(Calendar.DAY_OF_MONTH);
        marriageHour = nextDay.get(Calendar.HOUR_OF_DAY);
        marriageMinute = nextDay.get(Calendar.MINUTE);
        int savedHour = marriageHour;
        meridiem = "am";
        meridiemLabel = getString(StringIds.am);
        // Hours 12 to 23 count as pm.
        if (savedHour > 11) {
            meridiem = "pm";
            meridiemLabel = getString(StringIds.pm);
        }
        // Converts to the 12-hour display, e.g. hour 14 becomes 2.
        if (savedHour > 11) {// 24h -> 12h
            savedHour = savedHour - 12;
        }
        // Pads the minute to two digits, e.g. 5 becomes "05", so 14:05 shows as "2:05 pm".
        String minString = String.valueOf(marriageMinute);
        if (minString.trim().length() == 1) {
            minString = "0" + minString;
        }
        // Shown as M/D/YYYY without padding, the same layout the saved-date parse below splits on
        // "/".
        dateInput.setText(marriageMonth + "/" + marriageDay + "/" + marriageYear);
        timeInput.setText(savedHour + ":" + minString + " " + meridiemLabel);
        // Taps open the pickers; typing is disabled in onCreateView.
        dateInput.setOnClickListener(this);
        timeInput.setOnClickListener(this);
        if (savedMarriage != null && savedMarriage.getBrideName() != null
                && !savedMarriage.getBrideName().equals("") && !savedMarriage.getBrideName().trim().trim().equals("")) {
            //bride name and date has already input step1
            dateInput.setText(savedMarriage.getDateOfMarriage().trim());
            timeInput.setText(savedMarriage.getTimeOfMarriage().trim());
            // Saved date layout is month/day/year, so index 0 is the month, 1 the day and 2 the
            // year.
            String[] dateArr = savedMarriage.getDateOfMarriage().trim().split("/");
            marriageYear = Integer.parseInt(dateArr[2]);
            marriageMonth = Integer.parseInt(dateArr[0]);
            marriageDay = Integer.parseInt(dateArr[1]);
            // Saved time is "h:mm am/pm": splitting on ":" and then on a space turns "7:30 pm"
            // into hour 7, minute 30 and token "pm".
            String[] timeArr = savedMarriage.getTimeOfMarriage().trim().split(":");
            String[] timeArr1 = timeArr[1].split(" ");
            marriageHour = Integer.parseInt(timeArr[0]);
            marriageMinute = Integer.parseInt(timeArr1[0]);
            meridiem = timeArr1[1].trim().toLowerCase();
            meridiemLabel = getString(StringIds.am);
            if (AppActions.getInstance().isAm(meridiem)) {
                meridiemLabel = getString(StringIds.pm);
            }
            // Moves a pm hour back to 24-hour form (7 pm becomes 19), the form the time picker and
            // the timer timestamp use.
            if (meridiem.toLowerCase().trim().equalsIgnoreCase("pm")) {
                marriageHour = marriageHour + 12;
            }
        }

    }

    /**
     * The DAOs are created before subscribing because the event handlers save and load through
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        marriageRepository = new MarriageDao(getContext());
        eventTracker = new PageDao(getContext());
        subscribeToEvents();
    }

    /**
     * DatePicker reports a zero-based month; setMarriageDate converts it.
     */
    private void onDatePicked(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        setMarriageDate(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * The picker's 24-hour values are stored as they are, and only the display is converted, e.g.
     * 21:07 shows as "9:07 pm".
     */
    private void onTimePicked(TimePicker view, int selectedHour, int selectedMinute) {
        marriageHour = selectedHour;
        marriageMinute = selectedMinute;
        meridiem = "am";
        meridiemLabel = getString(StringIds.am);
        if (marriageHour > 11) {
            meridiem = "pm";
            meridiemLabel = getString(StringIds.pm);
        }
        int hour = selectedHour;
        if (selectedHour > 11) {// 24h -> 12h
            hour = hour - 12;
        }
        String minString = String.valueOf(selectedMinute);
        if (minString.trim().length() == 1) {
            minString = "0" + minString;
        }
        timeInput.setText(hour + ":" + minString + " " + meridiemLabel);
    }

    /**
     * Listener handed to the DatePickerDialog built in onClick.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) ->
            onDatePicked(view, year, monthOfYear, dayOfMonth);

    /**
     * Selecting page 1 saves the current input, and a NavigationModel reloads the fields; any
     * other event is ignored.
     */
    private void onDataEvent(Object event) {
        if ((event instanceof SelectedPageModel)) {
            SelectedPageModel eventwrapper = (SelectedPageModel) event;
            if (eventwrapper.getPageNumber() == 1) {
                validateAndSave();
            }
        } else if (event instanceof NavigationModel) {
            loadMarriageData();
        }
    }

    /**
     * Events are observed on the main thread because the handlers touch views.
     */
    private void subscribeToEvents() {
        subscriptions.add(EventBus.getInstance().events().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onDataEvent(event);
        }));
    }

    /**
     * The host activity must implement ActivityListener, and a failed cast is rethrown with a
     * message; a non-Activity context leaves activity null, and casting null succeeds, so
     * activityListener stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        try {
            activityListener = (ActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement activityListener");
        }
    }

    /**
     * Reads the theme configuration off the main thread. It holds the fragment only through a
     * WeakReference, so the task does not keep a destroyed fragment alive.
     */
    private static class LoadDesignEnabledTask extends AsyncTask<Void, Void, Boolean> {
        private WeakReference<WeddingSetupFragment> activityRef;

        LoadDesignEnabledTask(WeddingSetupFragment context) {
            activityRef = new WeakReference<>(context);
        }

        /**
         * Returns true when no theme is stored or its id is not positive, so the design link is
         * shown by default.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            ThemeConfig config = new ThemeDao(App.getAppContext()).getTheme();
            if (config != null && config.getId() > 0) {
                return config.getDesignEnabled();
            }
            return true;
        }

        /**
         * Runs on the main thread and does nothing if the fragment was collected, is being removed
         * or is detached.
         */
        @Override
        protected void onPostExecute(Boolean designEnable) {
            if (activityRef.get() == null || activityRef.get().isRemoving() || !activityRef.get().isAdded()) {
                return;
            }
            if (designEnable) {
                activityRef.get().showDesignButton();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(MenuIds.weddingSetup, container, false);
        brideNameInput = rootView.findViewById(IdIds.brideName);
        groomNameInput = rootView.findViewById(IdIds.groomName);
        Button saveContinueButton = rootView.findViewById(IdIds.saveContinue);
        randomButton = rootView.findViewById(IdIds.designLink);
        designPanel = rootView.findViewById(IdIds.designPanel);
        randomButton.setOnClickListener(this);
        saveContinueButton.setOnClickListener(this);
        dateInput = (EditText) rootView.findViewById(IdIds.marriageDate);
        // A null key listener blocks typing, so the date can change only through the picker.
        dateInput.setKeyListener(null);
        timeInput = (EditText) rootView.findViewById(IdIds.marriageTime);
        if (timeInput != null) {
            timeInput.setKeyListener(null);
        }
        // populate buttons
        String[] dummyNames = getResources().getStringArray(LayoutIds.designLinkLabels);
        int size = dummyNames.length;
        // nextInt(size) yields an index in [0, size) and throws if the label array is empty.
        int rand = (new Random()).nextInt(size);
        String dummyName = dummyNames[rand];
        randomButton.setText(dummyName);
        // Must run after the inputs are looked up, since it writes into them.
        loadMarriageData();
        return rootView;
    }

    /**
     * Routes taps by view id; nothing happens while the fragment is detached or being removed.
     */
    @Override
    public void onClick(View view) {
        if (!isAdded() || isRemoving()) {
            return;
        } else if (view.getId() == dateInput.getId()) {
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            // Opens on the stored date when all three parts are set (non-zero), otherwise on
            // today.
            if (marriageYear != 0 && marriageMonth != 0 && marriageDay != 0) {
                mYear = marriageYear;
                mMonth = marriageMonth - 1;// DatePicker months are zero-based
                mDay = marriageDay;
            }
            DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), dateSetListener, mYear, mMonth, mDay);
            // A minimum just before now keeps today selectable while blocking past days.
            mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            mDatePicker.show();
        } else if (view.getId() == timeInput.getId()) {
            // The final false selects 12-hour display; the picker starts at the stored 24-hour
            // time.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, selectedHour, selectedMinute) -> {
                onTimePicked(timePicker, selectedHour, selectedMinute);
            }, marriageHour, marriageMinute, false);
            timePickerDialog.show();
        } else if (view.getId() == IdIds.designLink) {
            // Saves before leaving, but navigates to the design screen whatever the save result.
            validateAndSave();
            activityListener.logEvent("design_link_1_click", "design_setup", "design_link_1_click");
            activityListener.openActivity(new Intent(getContext(), DesignCountDownActivity.class), true, "EditActivity");
        } else if (view.getId() == IdIds.saveContinue) {
            // Only a successful save advances the editor.
            if (validateAndSave()) {
                EventBus.getInstance().post(new PageNumberModel(1));
            }
        }
    }

    /**
     * Returns true without saving when detached or when the name inputs are missing, so callers
     * are not blocked. Valid input is saved with the marriage id taken from preferences, the
     * returned id is stored and the page is marked "1". Invalid input marks the page "0" when an
     * id exists.
     */
    private boolean validateAndSave() {
        boolean isAdded = isAdded();
        if (!isAdded || isRemoving()) {
            return true;
        }
        if (brideNameInput == null || groomNameInput == null) {
            return true;
        }
        brideNameInput.setError(null);
        groomNameInput.setError(null);
        boolean valid = true;
        String brideName = brideNameInput.getText().toString().trim();
        String groomName = groomNameInput.getText().toString().trim();
        View focusView = null;
        // The checks run time, date, groom, then bride; the last failing field takes focus, so the
        // bride name wins when several are empty.
        if (timeInput.getText().toString().trim().equals("")) {
            valid = false;
            focusView = timeInput;
            timeInput.setError(getString(StringIds.requiredField));
        } else {
            timeInput.setError(null);
        }
        if (dateInput.getText().toString().trim().equals("")) {
            valid = false;
            focusView = dateInput;
            dateInput.setError(getString(StringIds.requiredField));
        } else {
            dateInput.setError(null);
        }
        if (groomName.trim().equals("")) {
            valid = false;
            focusView = groomNameInput;
            groomNameInput.setError(getString(StringIds.requiredField));
        }
        if (brideName.trim().equals("")) {
            valid = false;
            focusView = brideNameInput;
            brideNameInput.setError(getString(StringIds.requiredField));
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        // Null or empty when no marriage has been stored yet; otherwise the existing id is passed
        // to saveMarriage.
        String marriageId = PrefsHelper.getPref("marriage_id", App.getAppContext());
        if (valid) {
            long _id;
            String pageStatus = "1";
            // Each part is padded to two digits, so month 3, day 7, hour 19 and minute 5 give
            // "YYYY-03-07 19:05:00".
            String strMonth = Integer.toString(marriageMonth);
            String strDay = Integer.toString(marriageDay);
            String strHour = Integer.toString(marriageHour);
            String strMinute = Integer.toString(marriageMinute);
            if (strMonth.trim().length() == 1) {
                strMonth = "0" + strMonth;
            }
            if (strDay.trim().length() == 1) {
                strDay = "0" + strDay;
            }
            if (strHour.trim().length() == 1) {
                strHour = "0" + strHour;
            }
            if (strMinute.trim().length() == 1) {
                strMinute = "0" + strMinute;
            }
            String timerDate;
            timerDate = marriageYear + "-" + strMonth + "-" + strDay + " " + strHour + ":" +
                    strMinute + ":" + "00";
            String mDate = dateInput.getText().toString().trim();
            String mTime = timeInput.getText().toString().trim();
            Log.d("xxx_step2fragment", "==" + marriageId + "==" + mDate + "==" + mTime
                    + "==" + currencyCode + "==" + countryCode + "==" + amountFirst + "==" + amountSecond + "==" + timerDate);
            _id = marriageRepository.saveMarriage("111", brideName, groomName,
                    marriageId, mDate, mTime, currencyCode, countryCode, String.valueOf(amountFirst),
                    String.valueOf(amountSecond), timerDate);
            // The returned id overwrites the preference even when it is not positive.
            marriageId = String.valueOf(_id);
            PrefsHelper.putPref("marriage_id", marriageId, App.getAppContext());
            // Both share links are cleared after every save attempt on valid input.
            PrefsHelper.putPref("key_d_share_link", "", App.getAppContext());
            PrefsHelper.putPref("key_web_share_link", "", App.getAppContext());
            // A positive id counts as success; otherwise the method returns false even though the
            // preferences were already updated.
            if (_id > 0) {
                eventTracker.savePage("111", marriageId, "page1",
                        pageStatus);
            } else {
                valid = false;
            }

        } else {
            Log.d("xxx_step1fragment", "==not valid");
            // Marks page 1 incomplete only when a marriage id already exists.
            if (marriageId != null && !marriageId.trim().equals("")) {
                eventTracker.savePage("111", marriageId, "page1", "0");
            }
        }
        return valid;
    }

    /**
     * month arrives zero-based from the picker and is stored 1-based, then shown as M/D/YYYY, the
     * layout loadMarriageData parses back.
     */
    private void setMarriageDate(int year, int month, int dayOfMonth) {
        marriageYear = year;
        marriageMonth = month + 1;
        marriageDay = dayOfMonth;
        dateInput.setText("" + marriageMonth + "/" + marriageDay + "/" + marriageYear);
    }

    /**
     * Called from the background task, possibly after the fragment has detached, so it checks
     * attachment and the button reference first.
     */
    private void showDesignButton() {
        if (isRemoving() || !isAdded()) {
            return;
        }
        if (randomButton != null) {
            randomButton.setVisibility(View.VISIBLE);
            designPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each resume starts a new check, so a changed theme setting is picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        new LoadDesignEnabledTask(this).execute();
    }
}
