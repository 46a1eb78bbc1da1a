/*
 * Turns the server's date strings into Date values through one private parse, then either compares
 * them with the present or reformats them. Every failure to parse becomes null, which each public
 * method maps to its own fallback.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's publish dates ("yyyy-MM-dd HH:mm:ss") for the schedule label.
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOWN_FORMAT = "dd MMM yyyy, HH:mm";

    /** True when the date has passed, or cannot be read. */
    public static boolean isExpired(String date) {
        Date parsed = parse(date);
        // A date equal to now counts as passed, since only a strictly later date is after the
        // present.
        return parsed == null || !parsed.after(new Date());
    }

    /** The date as the label shows it; an unreadable date is returned as it came. */
    public static String formatDate(String date) {
        Date parsed = parse(date);
        return parsed == null ? date : new SimpleDateFormat(SHOWN_FORMAT, Locale.getDefault()).format(parsed);
    }

    private static Date parse(String date) {
        try {
            // A new formatter is made per call because SimpleDateFormat keeps internal state and
            // is not thread-safe. Locale.US fixes the parsing rules whatever the device language.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
