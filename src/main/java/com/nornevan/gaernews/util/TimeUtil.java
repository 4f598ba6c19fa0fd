/*
 * Parses a date-time text in the device's default time zone and converts it to epoch seconds.
 */
package com.nornevan.gaernews.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds since the epoch of a "yyyy-MM-dd HH:mm:ss" time; 0 for an empty or unreadable
     * text, which the callers read as "no end".
     */
    public static long Date2TimeStamp(String date) {
        try {
            // The pattern carries no zone, so the default time zone applies; integer division
            // drops the milliseconds, and a null text makes parse throw the caught
            // NullPointerException.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
