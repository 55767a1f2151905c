package app.backup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Time left until the event date-time ("yyyy-MM-dd HH:mm:ss", local time). The parts are days,
 * hours, minutes and seconds as two-digit strings plus a fifth entry that is non-null while time is
 * left. With no valid date, or once the time has passed, the four parts are "-" and the fifth is
 * null.
 */
public class CountdownCalculator {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static CountdownCalculator instance;

    private Date eventDate;

    public static synchronized CountdownCalculator getInstance() {
        if (instance == null) {
            instance = new CountdownCalculator();
        }
        return instance;
    }

    public synchronized void setEventDateTime(String dateTime) {
        eventDate = null;
        if (dateTime != null) {
            try {
                eventDate = new SimpleDateFormat(PATTERN, Locale.US).parse(dateTime.trim());
            } catch (ParseException e) {
                eventDate = null;
            }
        }
    }

    public void setTargetDate(String dateTime) {
        setEventDateTime(dateTime);
    }

    public synchronized ArrayList<String> getCountdownParts() {
        ArrayList<String> parts = new ArrayList<>();
        long left = eventDate == null ? 0 : eventDate.getTime() - System.currentTimeMillis();
        if (left <= 0) {
            for (int i = 0; i < 4; i++) parts.add("-");
            parts.add(null);
            return parts;
        }
        long seconds = left / 1000;
        parts.add(String.format(Locale.US, "%02d", seconds / 86400));
        parts.add(String.format(Locale.US, "%02d", (seconds % 86400) / 3600));
        parts.add(String.format(Locale.US, "%02d", (seconds % 3600) / 60));
        parts.add(String.format(Locale.US, "%02d", seconds % 60));
        parts.add("running");
        return parts;
    }

    public ArrayList<String> getRemaining() {
        return getCountdownParts();
    }

    /**
     * True once a valid event date-time lies in the past.
     */
    public synchronized boolean isEventPast() {
        return eventDate != null && eventDate.getTime() <= System.currentTimeMillis();
    }

    /**
     * The event date-time in the pattern setEventDateTime reads, or "" when none is set.
     */
    public synchronized String formatDeadline() {
        return eventDate == null ? "" : new SimpleDateFormat(PATTERN, Locale.US).format(eventDate);
    }
}
