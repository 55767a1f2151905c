/*
 * Keeps one process-wide holder for a chosen wedding date and time and pushes changes into a
 * DesignSaver view. attach must run first: it stores the view and fills the fields from the
 * couple's saved date and time, or from a default three days ahead. showDatePicker and
 * showTimePicker open the platform dialogs seeded from the fields; their callbacks update the
 * fields, write them to the view through maps keyed year, month, day or hour, minute, amPm, and
 * post DateModel or TimeModel on the event bus. Month is kept 1-based and converted to and from
 * the 0-based month of Calendar and DatePicker.
 */
package app.editor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.dallatro.app.reactive.models.TimeModel;
import com.dallatro.app.reactive.models.DateModel;
import com.dallatro.app.ui.countdown.DesignSaver;

import events.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WeddingDateTimePicker implements DatePickerDialog.OnDateSetListener {

    /**
     * All zero until attach runs; month is 1 to 12 and hour is kept on a 24-hour scale, with amPm
     * as a text flag beside it.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int hour = 0;
    private int minute = 0;
    private String amPm = "am";
    DesignSaver countdownView;


    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private volatile static WeddingDateTimePicker instance;

    /**
     * Throws if an instance already exists, for example a second construction through reflection.
     */
    private WeddingDateTimePicker() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static WeddingDateTimePicker getInstance() {
        //Double check locking pattern
        if (instance == null) { //Check for the first time

            synchronized (WeddingDateTimePicker.class) {   //Check for the second time.
                //if there is no instance available... create new one
                if (instance == null) {
                    instance = new WeddingDateTimePicker();
                }
            }
        }

        return instance;
    }

    public void attach(DesignSaver countdownView) {
        this.countdownView = countdownView;

        // Trimmed before the empty check, so a date or time of only spaces counts as unset and
        // takes the default.
        String dateString = countdownView.getCouple().getDateOfMarriage().trim();
        String timeString = countdownView.getCouple().getTimeOfMarriage().trim();

        if (dateString.equals("") || timeString.equals("")) {

            Calendar cal = Calendar.getInstance();
            // Default is now plus three days at the current time of day; Calendar months run 0 to
            // 11, so the +1 stores January as 1.
            cal.add(Calendar.DATE, 3);

            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);

            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            int amPmParam = 0;
            amPm = "am";
            // Flag 1 for hours 12 to 23; the hour itself goes to the view unchanged on the 24-hour
            // scale.
            if (hour > 11) {
                amPm = "pm";
                amPmParam = 1;
            }

            Map<String, Integer> params = new HashMap<>();
            params.put("hour", hour);
            params.put("minute", minute);
            params.put("amPm", amPmParam);
            countdownView.setTimeFields(params);

            Map<String, Integer> dateParams = new HashMap<>();
            dateParams.put("year", year);
            dateParams.put("month", month);
            dateParams.put("day", day);
            countdownView.setDateFields(dateParams);
        } else {

            restoreDateTime(dateString, timeString);
        }
    }

    /**
     * Expects a date as month/day/year, the form onDateSet builds, and a time as hour:minute
     * followed by a space and am or pm. For "7:30 pm" the hour becomes 7 + 12 = 19, minute 30,
     * flag 1. Missing parts throw ArrayIndexOutOfBoundsException and non-numeric parts
     * NumberFormatException.
     */
    void restoreDateTime(String date, String time) {
        date = date.trim();
        String[] dateParts = date.split("/");
        year = Integer.parseInt(dateParts[2]);
        month = Integer.parseInt(dateParts[0]);
        day = Integer.parseInt(dateParts[1]);

        time = time.trim();
        String[] timeParts = time.split(":");
        String[] minParts = timeParts[1].split(" ");

        hour = Integer.parseInt(timeParts[0]);
        minute = Integer.parseInt(minParts[0]);
        amPm = minParts[1].trim().toLowerCase();
        int amPmParam = 0;
        if (amPm.toLowerCase().trim().equalsIgnoreCase("pm")) {
            amPmParam = 1;
            hour += 12;
        }

        Map<String, Integer> params = new HashMap<>();
        params.put("hour", hour);
        params.put("minute", minute);
        params.put("amPm", amPmParam);
        countdownView.setTimeFields(params);

        Map<String, Integer> dateParams = new HashMap<>();
        dateParams.put("year", year);
        dateParams.put("month", month);
        dateParams.put("day", day);
        countdownView.setDateFields(dateParams);
    }

    public void showDatePicker(Activity activity) {

        DatePickerDialog mDatePicker;
        final Calendar c = Calendar.getInstance();
        int coyear = c.get(Calendar.YEAR);
        int comonth = c.get(Calendar.MONTH);
        int codayofMonth = c.get(Calendar.DAY_OF_MONTH);
        // The stored date is used only when all three parts are non-zero, converting month back to
        // 0-based; otherwise the picker opens on today.
        if (year != 0 && month != 0 && day != 0) {

            mDatePicker = new DatePickerDialog(activity, this, year, month - 1, day);
        } else {

            mDatePicker = new DatePickerDialog(activity, this, coyear, comonth, codayofMonth);
        }

        DatePicker datePicker = mDatePicker.getDatePicker();
        // Minimum date is one second before now, so earlier days are disabled while today stays
        // selectable.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        mDatePicker.show();
    }

    public void showTimePicker(Activity activity) {

        // false asks for a 12-hour dial, but selectedHour still arrives as 0 to 23, which the
        // am/pm check below relies on.
        TimePickerDialog mTimePicker = new TimePickerDialog(activity, (timePicker, selectedHour, selectedMinute) -> {
            hour = selectedHour;
            minute = selectedMinute;
            int amPmParam = 0;
            amPm = "am";
            if (hour > 11) {
                amPm = "pm";
                amPmParam = 1;
            }

            Map<String, Integer> params = new HashMap<>();
            params.put("hour", hour);
            params.put("minute", minute);
            params.put("amPm", amPmParam);
            countdownView.setTimeFields(params);
            // Posts a TimeModel with a null payload as a change notice; the view already holds the
            // new fields.
            EventBus.getInstance().post(new TimeModel(null));
        }, hour, minute, false);//no 24 hr
        mTimePicker.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth;

        // Built as month/day/year, the form restoreDateTime parses; picker month 0 and day 5 give
        // "1/5/" followed by the year.
        String date = month + "/" + day + "/" + year;

        Map<String, Integer> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        countdownView.setDateFields(params);
        EventBus.getInstance().post(new DateModel(date));
    }
}
