/*
 * Turns a stored timestamp into the whole number of days that have passed since it.
 */
package app.mapbox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Day counts for the saved-route labels ("Today", "Yesterday", "n Days Ago").
 */
public final class DateDiffUtil {

    private DateDiffUtil() {
    }

    /**
     * Whole days from a "yyyyMMdd_HHmmss" timestamp, read in the default locale and time zone, to
     * now. A time less than 24 hours ago gives 0.
     */
    public static long daysSince(String timestamp) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date then = format.parse(timestamp);
        // toDays truncates, so a time 47 hours ago gives 1, and a timestamp in the future gives
        // zero or a negative count. A leading part that cannot be parsed throws ParseException.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - then.getTime());
    }
}
