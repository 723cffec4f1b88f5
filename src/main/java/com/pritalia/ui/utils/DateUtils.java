/*
 * Small date helpers that format a timestamp, check for today or the future, and write the time
 * left until a date.
 */
package com.pritalia.ui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getReadableTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public static boolean isToday(Long time) {
        return android.text.format.DateUtils.isToday(time);
    }

    public static boolean isDateInTheFuture(Date date) {
        return date.after(new Date());
    }

    /**
     * How long until the date: "25 min", or "1 h 05" from an hour on.
     */
    public static String getTimeInTheFuture(Context context, Date date) {
        // Counts whole minutes left, rounded down and never negative. For example, 90 seconds
        // gives "1 min", a past date gives "0 min", and 65 minutes gives "1 h 05".
        long minutes = Math.max(0, (date.getTime() - System.currentTimeMillis()) / 60000);
        return minutes < 60 ? minutes + " min" : String.format(Locale.getDefault(), "%d h %02d", minutes / 60, minutes % 60);
    }
}
