/*
 * Reads the month and the day of month from an epoch-millisecond time, using a fresh Calendar per
 * call in the default time zone. Calendar.MONTH counts from 0, which is why getMonth adds 1.
 */
package com.normerel.shoppingguide.util.date;

import java.util.Calendar;

/** Calendar fields in the device's time zone. */
public class DateUtil {

    private DateUtil() {
    }

    /** 1 to 12 */
    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
