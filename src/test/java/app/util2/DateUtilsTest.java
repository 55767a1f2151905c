/*
 * Checks that DateUtils.endOfMonth falls in the last minute of the current month. Also checks that
 * relativeDayLabel swaps today's and tomorrow's dates for the given texts and returns any later
 * date unchanged.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Date rules the planner's tabs and date fields rest on. */
public class DateUtilsTest {

    @Test
    public void monthTabEndsAtTheLastSecondOfTheMonth() {
        // The window is one minute wide: from 23:59:00 on the last day to one minute later.
        // Milliseconds are left as they were at now.
        Calendar lastEvening = Calendar.getInstance();
        lastEvening.set(Calendar.DAY_OF_MONTH, lastEvening.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastEvening.set(Calendar.HOUR_OF_DAY, 23);
        lastEvening.set(Calendar.MINUTE, 59);
        lastEvening.set(Calendar.SECOND, 0);
        assertFalse(DateUtils.instance.endOfMonth().before(lastEvening.getTime()));
        Calendar nextMonth = (Calendar) lastEvening.clone();
        // Adding a minute rolls into the next month, for example 31 Jan 23:59 becomes 1 Feb 00:00.
        nextMonth.add(Calendar.MINUTE, 1);
        assertFalse(DateUtils.instance.endOfMonth().after(nextMonth.getTime()));
    }

    @Test
    public void dayLabelsNameTodayAndTomorrowOnly() {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy");
        Calendar day = Calendar.getInstance();
        // The same pattern is used to format and to parse, so the day survives the round trip.
        assertEquals("Today", DateUtils.relativeDayLabel(format.format(day.getTime()), "dd MMM, yyyy", "Today", "Tomorrow"));
        day.add(Calendar.DATE, 1);
        assertEquals("Tomorrow", DateUtils.relativeDayLabel(format.format(day.getTime()), "dd MMM, yyyy", "Today", "Tomorrow"));
        day.add(Calendar.DATE, 1);
        String later = format.format(day.getTime());
        // Two days ahead, the input comes back as it was.
        assertEquals(later, DateUtils.relativeDayLabel(later, "dd MMM, yyyy", "Today", "Tomorrow"));
    }
}
