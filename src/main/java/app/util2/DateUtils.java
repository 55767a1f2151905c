/*
 * Produces date and time values: labels that replace a date string with given today or tomorrow
 * text, day gaps between two yyyy-MM-dd dates, Date bounds for the current day, tomorrow, month
 * and year, zero-padded yyyy-MM-dd HH:mm:00 strings, a snapshot of the default time zone, and a
 * countdown list toward a future time. Most methods build a fresh Calendar or SimpleDateFormat on
 * each call in the device's default time zone, so they share no state apart from the static
 * millisecond constants and the labels list that expiryCountdown replaces on every call.
 */
package app.util2;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import guest.GuestRoom;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Cannot be constructed from outside; its instance methods are reached through the instance or
 * INSTANCE field, which point to the same object.
 */
public final class DateUtils {
    public static final DateUtils instance;
    public static final DateUtils INSTANCE;
    /**
     * Millisecond lengths of a day, hour, minute and second, held as int; the day value 86,400,000
     * still fits in an int, and expiryCountdown casts each to long before dividing.
     */
    private static final int MILLIS_PER_DAY;
    private static final int MILLIS_PER_HOUR;
    private static final int MILLIS_PER_MINUTE;
    private static final int MILLIS_PER_SECOND;
    /**
     * Holds the list most recently built by expiryCountdown; each call assigns a new list to this
     * field.
     */
    private static ArrayList<String> labels;

    private DateUtils() {
    }


    /**
     * Returns todayValString when the trimmed date equals today's date written in the given
     * pattern, tomorrowValString when it equals tomorrow's, and the untrimmed date otherwise. The
     * match is exact text, so the input must use the same pattern, padding included.
     */
    public static String relativeDayLabel(String date, String format, String todayValString, String tomorrowValString) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(todayValString, "todayValString");
        Intrinsics.checkNotNullParameter(tomorrowValString, "tomorrowValString");
        Calendar calendar = Calendar.getInstance();
        DateFormat format2En = new SimpleDateFormat(format);
        String todayLabel = format2En.format(calendar.getTime());
        if (Intrinsics.areEqual(StringsKt.trim((CharSequence) date).toString(), todayLabel)) {
            return todayValString;
        } else {
            // Adding one day rolls over month and year ends.
            calendar.add(Calendar.DATE, 1);
            String tomoLabel = format2En.format(calendar.getTime());
            return Intrinsics.areEqual(tomoLabel, StringsKt.trim((CharSequence) date).toString()) ? tomorrowValString : date;
        }
    }

    /**
     * Counts whole days between two yyyy-MM-dd dates in either order and appends a space and
     * txtValDaysEarly; a null endTime leaves the difference at zero, giving "0 " plus the text.
     * Dates three days apart differ by 259,200,000 ms, which TimeUnit.DAYS.convert turns into 3.
     */
    public final String daysDifferenceLabel(String startTime, String endTime, String txtValDaysEarly) throws ParseException {
        Intrinsics.checkNotNullParameter(txtValDaysEarly, "txtValDaysEarly");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing in UTC puts every date at midnight UTC, so differences are exact multiples of a
        // day and no daylight-saving hour can shorten one.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDate = format.parse(startTime);
        long diff = 0;
        if (endTime != null) {
            Date endDate = format.parse(endTime);
            // Both branches subtract the earlier date from the later one, so the count is never
            // negative.
            if (startDate.after(endDate)) {
                diff = startDate.getTime() - endDate.getTime();
                return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + " " + txtValDaysEarly;
            } else {
                diff = endDate.getTime() - startDate.getTime();
            }
        }
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + " " + txtValDaysEarly;
    }

    /**
     * Last day of the current month at 23:59:59; getActualMaximum gives 28 to 31 by month and
     * leap year.
     */
    public final Date endOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Field 5 is Calendar.DATE, the day of the month.
        cal.set(5, cal.getActualMaximum(5));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        Date date = cal.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    /**
     * Moves today to day 1 of the current month (field 5 is Calendar.DATE, whose actual minimum is
     * 1) while keeping the current time of day.
     */
    public final Date startOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(5, cal.getActualMinimum(5));
        Date date = cal.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    /**
     * Captures the default time zone in a new GuestRoom: current millis as id, display name as
     * type, daylight-saving offset in ms as floor, zone ID as name, whether daylight time is in
     * effect now as smoking, and raw UTC offset in ms as beds.
     */
    public static GuestRoom currentTimeZoneInfo() {
        TimeZone timeZone = TimeZone.getDefault();
        GuestRoom timeZoneInfo = new GuestRoom();
        timeZoneInfo.setId(System.currentTimeMillis());
        timeZoneInfo.setType(timeZone.getDisplayName());
        timeZoneInfo.setFloor(timeZone.getDSTSavings());
        timeZoneInfo.setName(timeZone.getID());
        timeZoneInfo.setSmoking(timeZone.inDaylightTime(new Date()));
        timeZoneInfo.setBeds(timeZone.getRawOffset());
        return timeZoneInfo;
    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:00; seconds are always written as 00, so
     * two calls within the same minute return the same text.
     */
    public final String currentDateTimeString() {
        Calendar cal = Calendar.getInstance();
        // MONTH is 0-based, hence the +1, so index 2 becomes "03".
        int year = cal.get(Calendar.YEAR);
        String strMon = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String strDay = String.valueOf(cal.get(Calendar.DATE));
        String strHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String strMin = String.valueOf(cal.get(Calendar.MINUTE));
        // Single-digit parts get a leading zero
        if (strMon.trim().length() == 1) {
            strMon = "0" + strMon;
        }
        if (strDay.trim().length() == 1) {
            strDay = "0" + strDay;
        }
        if (strHour.trim().length() == 1) {
            strHour = "0" + strHour;
        }
        if (strMin.trim().length() == 1) {
            strMin = "0" + strMin;
        }
        // At 9:05 on day 7 of the third month this gives "...-03-07 09:05:00"; the year is not
        // padded.
        return year + "-" + strMon + "-" + strDay + " " + strHour + ":" + strMin + ":" + "00";
    }

    /** Same as currentDateTimeString. */
    public final String getCurrentDate() {
        return currentDateTimeString();
    }

    /** Same as currentEpochSeconds. */
    public final long getCurrentTime() throws ParseException {
        return currentEpochSeconds();
    }

    /**
     * Returns epoch seconds for the start of the current minute: the text without seconds is
     * parsed back in the default time zone, so at 10:04:37 local time the result is the epoch
     * second of 10:04:00.
     */
    public final long currentEpochSeconds() throws ParseException {
        String strToDate = this.currentDateTimeString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = format.parse(strToDate);
        return mDate.getTime() / 1000;
    }

    /**
     * Builds the same yyyy-MM-dd HH:mm:00 text from given parts; month is written as passed with
     * no +1, so 3 yields "03". Values of two or more digits are kept unchanged.
     */
    public static String formatDateTime(int year, int month, int day, int hour, int minute) {
        String strMon = String.valueOf(month);
        String strDay = String.valueOf(day);
        String strHour = String.valueOf(hour);
        String strMin = String.valueOf(minute);
        // Single-digit parts get a leading zero
        if (strMon.trim().length() == 1) {
            strMon = "0" + strMon;
        }
        if (strDay.trim().length() == 1) {
            strDay = "0" + strDay;
        }
        if (strHour.trim().length() == 1) {
            strHour = "0" + strHour;
        }
        if (strMin.trim().length() == 1) {
            strMin = "0" + strMin;
        }
        return year + "-" + strMon + "-" + strDay + " " + strHour + ":" + strMin + ":" + "00";
    }

    /**
     * Today's midnight plus one day minus one second gives 23:59:59.000 today; minute, second and
     * millisecond are cleared first so none of the current time carries into the result.
     */
    public final Date endOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.clear(Calendar.MINUTE);
        today.clear(Calendar.SECOND);
        today.clear(Calendar.MILLISECOND);
        today.add(Calendar.DAY_OF_MONTH, 1);
        today.add(Calendar.SECOND, -1);
        Date date = today.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    /**
     * Midnight at the start of the next day, built like endOfToday without the final one-second
     * step.
     */
    public final Date startOfTomorrow() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.clear(Calendar.MINUTE);
        today.clear(Calendar.SECOND);
        today.clear(Calendar.MILLISECOND);
        today.add(Calendar.DAY_OF_MONTH, 1);
        Date date = today.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    /**
     * Adds two days to today's midnight and steps back one second, giving 23:59:59 tomorrow; add
     * rolls over month and year ends.
     */
    public final Date endOfTomorrow() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.clear(Calendar.MINUTE);
        today.clear(Calendar.SECOND);
        today.clear(Calendar.MILLISECOND);
        today.add(Calendar.DAY_OF_MONTH, 2);
        today.add(Calendar.SECOND, -1);
        Date date = today.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    public final Date endOfYear() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.clear(Calendar.MINUTE);
        today.clear(Calendar.SECOND);
        today.clear(Calendar.MILLISECOND);
        // Moving to next year and then to its first day gives midnight on January 1 of the next
        // year; stepping back one second lands on 23:59:59 on December 31 of the current year.
        today.add(Calendar.YEAR, 1);
        today.set(Calendar.DAY_OF_YEAR, 1);
        today.add(Calendar.SECOND, -1);
        Date date = today.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    /**
     * Midnight on the first day of the current year, built by clearing the time and setting day of
     * year to 1.
     */
    public final Date startOfYear() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.clear(Calendar.MINUTE);
        today.clear(Calendar.SECOND);
        today.clear(Calendar.MILLISECOND);
        today.set(Calendar.DAY_OF_YEAR, 1);
        Date date = today.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    // Builds the countdown to the given time: days, hours, minutes, seconds,
    // the joined countdown text and the day label (inserted at indices 0..5)
    public static ArrayList<String> expiryCountdown(String expiryDate) {
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        // Each call starts a new shared list of six placeholders; a time that is empty, unparsable
        // or not after now returns just these.
        labels = new ArrayList<>();
        labels.add(0, "-");
        labels.add(1, "-");
        labels.add(2, "-");
        labels.add(3, "-");
        labels.add(4, "-:-:-:-");
        labels.add(5, "-");
        String dateOnlyLabel = "";
        String sFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat mDateFormat = new SimpleDateFormat(sFormat);
        SimpleDateFormat mDateFormatOnly = new SimpleDateFormat("dd-MM-yyyy");
        long mFinalTime = 0L;
        long miliTime = 0L;

        try {
            // An empty string skips parsing and leaves the remaining time at zero.
            if (!Intrinsics.areEqual(expiryDate, "")) {
                Date toDate = mDateFormat.parse(expiryDate);
                Date fromDate = Calendar.getInstance().getTime();
                // Only a future time yields a span; mFinalTime keeps milliseconds for the
                // breakdown and miliTime keeps seconds, which only decides whether a countdown is
                // built.
                if (toDate.after(fromDate)) {
                    long millMinus = toDate.getTime() - fromDate.getTime();
                    mFinalTime = millMinus;
                    miliTime = millMinus / 1000;
                } else {
                    miliTime = 0L;
                }

                // Compares only the dd-MM-yyyy part of the target with today and with tomorrow,
                // ignoring the time of day; add(5, 1) advances the day with month and year
                // rollover.
                String mToDateString = mDateFormatOnly.format(toDate);
                Calendar info = Calendar.getInstance();
                String mFromDateString = mDateFormatOnly.format(info.getTime());
                info.add(5, 1);
                String mFromTomoDateString = mDateFormatOnly.format(info.getTime());
                if (StringsKt.equals(mToDateString.trim(), mFromDateString, true)) {
                    dateOnlyLabel = "Today";
                } else if (StringsKt.equals(mToDateString.trim(), mFromTomoDateString, true)) {
                    dateOnlyLabel = "Tomorrow";
                }
            }
        } catch (ParseException e) {
            // A malformed date has its stack trace printed and is treated as already expired.
            e.printStackTrace();
            miliTime = 0L;
        }


        long secondsInMilli = MILLIS_PER_SECOND;
        // Splits the remaining milliseconds into days, hours, minutes and seconds, keeping each
        // remainder for the next unit. For 90,062,000 ms: 1 day leaves 3,662,000, 1 hour leaves
        // 62,000, 1 minute leaves 2,000, then 2 seconds, so the joined text becomes "1:01:01:02 ".
        if (miliTime > 0L) {
            long mFinalTimeDay = 0L;
            if (mFinalTime > (long) MILLIS_PER_DAY) {
                mFinalTimeDay = mFinalTime / (long) MILLIS_PER_DAY;
                mFinalTime %= (long) MILLIS_PER_DAY;
            }

            long mFinalTimeHours = 0L;
            if (mFinalTime > (long) MILLIS_PER_HOUR) {
                mFinalTimeHours = mFinalTime / (long) MILLIS_PER_HOUR;
                mFinalTime %= (long) MILLIS_PER_HOUR;
            }

            long mFinalTimeMinute = 0L;
            if (mFinalTime > (long) MILLIS_PER_MINUTE) {
                mFinalTimeMinute = mFinalTime / (long) MILLIS_PER_MINUTE;
                mFinalTime %= (long) MILLIS_PER_MINUTE;
            }

            long mFinalTimeSecond = 0L;
            if (mFinalTime > secondsInMilli) {
                mFinalTimeSecond = mFinalTime / secondsInMilli;
            }

            Log.d("zz_xx_date", "===" + mFinalTimeDay);
            String finalTime;
            // Days are not zero-padded; under one day, index 0 gets "Today" and the joined text
            // starts with "00:".
            if (mFinalTimeDay > 0) {
                finalTime = mFinalTimeDay + ":";
                labels.add(0, "" + mFinalTimeDay);
            } else {
                if (mFinalTimeDay == 0) {
                    labels.add(0, "Today");
                } else {
                    labels.add(0, "0");
                }
                finalTime = "00:";
            }

            // Hours, minutes and seconds below 10 get a leading zero in both their own entry and
            // the joined text; the seconds part ends with a space, not a colon.
            if (mFinalTimeHours > 0) {
                if (mFinalTimeHours < 10) {
                    finalTime = finalTime + "0" + mFinalTimeHours + ":";
                    labels.add(1, "0" + mFinalTimeHours);
                } else {
                    finalTime = finalTime + mFinalTimeHours + ":";
                    labels.add(1, "" + mFinalTimeHours);
                }
            } else {
                finalTime = finalTime + "00:";
                labels.add(1, "00");
            }

            if (mFinalTimeMinute > 0) {
                if (mFinalTimeMinute < 10) {
                    finalTime = finalTime + "0" + mFinalTimeMinute + ":";
                    labels.add(2, "0" + mFinalTimeMinute);
                } else {
                    finalTime = finalTime + mFinalTimeMinute + ":";
                    labels.add(2, "" + mFinalTimeMinute);
                }
            } else {
                finalTime = finalTime + "00:";
                labels.add(2, "00");
            }

            if (mFinalTimeSecond > 0) {
                if (mFinalTimeSecond < 10) {
                    finalTime = finalTime + "0" + mFinalTimeSecond + " ";
                    labels.add(3, "0" + mFinalTimeSecond);
                } else {
                    finalTime = finalTime + mFinalTimeSecond + " ";
                    labels.add(3, "" + mFinalTimeSecond);
                }
            } else {
                finalTime = finalTime + "00 ";
                labels.add(3, "00");
            }

            Log.d("zz_xx_date_p", "===" + finalTime);
            labels.add(4, finalTime);

            // The day label is "Today" or "Tomorrow" from the date comparison above, otherwise a
            // copy of the first entry, which is the day count or "Today".
            if (Intrinsics.areEqual(dateOnlyLabel.trim(), "Today")) {
                labels.add(5, "Today");
            } else if (Intrinsics.areEqual(dateOnlyLabel.trim(), "Tomorrow")) {
                labels.add(5, "Tomorrow");
            } else {
                labels.add(5, labels.get(0));
            }
        }

        return labels;
    }

    static {
        // The minute constant is set before the hour and day constants derived from it: 60,000 ×
        // 60 is 3,600,000 and 60,000 × 1440 is 86,400,000.
        instance = new DateUtils();
        INSTANCE = instance;
        MILLIS_PER_SECOND = 1000;
        MILLIS_PER_MINUTE = 1000 * 60;
        MILLIS_PER_HOUR = DateUtils.MILLIS_PER_MINUTE * 60;
        MILLIS_PER_DAY = DateUtils.MILLIS_PER_MINUTE * 1440;
        labels = new ArrayList<>();
    }
}
