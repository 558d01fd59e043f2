/*
 * Keeps one paging date per key in the "widgetDates" preferences. The first call for a key starts
 * from the current instant, time of day included. An offset of 0 stores and returns that date
 * unchanged, and two calls with -1 give yesterday and then the day before.
 */
package widgetutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    /**
     * The date kept under key (today when none), moved by offsetDays and kept again, so that
     * repeated calls page on from each other. Returned in the given pattern.
     */
    public static String getStoredDate(Context context, String key, int offsetDays, String pattern) {
        SharedPreferences prefs = context.getSharedPreferences("widgetDates", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(prefs.getLong(key, calendar.getTimeInMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        prefs.edit().putLong(key, calendar.getTimeInMillis()).apply();
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }
}
