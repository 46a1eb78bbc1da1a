/*
 * Plain JVM test of DateUtils: whether a publish date has passed, and how dates are formatted for
 * display.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtilsTest {

    /**
     * Formats now plus the given hours in the pattern the parser reads; hours is widened to long
     * by the 3600_000L factor, so the product cannot overflow int.
     */
    private static String inHours(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    @Test
    public void aPublishDateExpiresOnceItHasPassedOrCannotBeRead() {
        assertFalse(DateUtils.isExpired(inHours(2)));
        assertTrue(DateUtils.isExpired(inHours(-2)));
        // Unreadable text and null both count as expired, while formatDate returns unreadable text
        // unchanged.
        assertTrue(DateUtils.isExpired("next week"));
        assertTrue(DateUtils.isExpired(null));
        assertEquals("05 Mar 2031, 14:30", DateUtils.formatDate("2031-03-05 14:30:00"));
        assertEquals("next week", DateUtils.formatDate("next week"));
    }
}
