/*
 * Two small date helpers that use the device's default time zone.
 */
package com.xl.basic.coreutils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Whether two times in milliseconds fall on the same local day. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares year and day of year, not elapsed time, so 23:59 and 00:01 on the next day
        // differ.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** The time in milliseconds in the given SimpleDateFormat pattern, in English. */
    public static String formatDate(String pattern, long time) {
        // A new formatter is made on each call because SimpleDateFormat cannot be shared between
        // threads; a bad pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }
}
