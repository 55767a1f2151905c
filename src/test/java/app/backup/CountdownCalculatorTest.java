/*
 * Checks CountdownCalculator on target times built relative to now. A future target splits into
 * zero-padded days, hours, minutes and seconds. A past target gives dashes and sets the past flag.
 * Text in another date format gives dashes without setting the flag.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class CountdownCalculatorTest {

    /**
     * Uses the yyyy-MM-dd HH:mm:ss form the calculator is given, and formatting cuts off any part
     * below a second.
     */
    private static String at(long millisFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + millisFromNow));
    }

    @Test
    public void futureTargetGivesDaysHoursMinutesSeconds() {
        CountdownCalculator calc = CountdownCalculator.getInstance();
        // 3 days 4 hours 5 minutes is 4565 minutes, or 273,900,000 ms. The extra 30,500 ms keeps
        // the seconds near 30 even after truncation and after the time the test itself takes.
        long offset = ((3 * 24 + 4) * 60 + 5) * 60_000L + 30_500L;
        calc.setEventDateTime(at(offset));
        ArrayList<String> parts = calc.getCountdownParts();
        assertEquals(Arrays.asList("03", "04", "05"), parts.subList(0, 3));
        // The formatted target drops the half second and a tick may pass before the read, so both
        // 30 and 29 are accepted.
        assertTrue(parts.get(3).equals("30") || parts.get(3).equals("29"));
        assertNotNull(parts.get(4));
        assertFalse(calc.isEventPast());
    }

    @Test
    public void pastOrUnreadableTargetHasNoParts() {
        CountdownCalculator calc = CountdownCalculator.getInstance();
        calc.setEventDateTime(at(-60_000L));
        ArrayList<String> parts = calc.getCountdownParts();
        assertEquals(Arrays.asList("-", "-", "-", "-"), parts.subList(0, 4));
        assertNull(parts.get(4));
        assertTrue(calc.isEventPast());

        // A date not in the expected pattern gives dashes but leaves isEventPast false, unlike a
        // real past time. The same singleton is reused here, so the new text replaces the earlier
        // target.
        calc.setEventDateTime("12/06/2027");
        assertEquals("-", calc.getCountdownParts().get(0));
        assertFalse(calc.isEventPast());
    }
}
