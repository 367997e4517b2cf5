/*
 * Formats a timestamp for display by its distance in calendar days from now, using the default
 * time zone and locale. Same day gives a time only, one day back gives the "昨天" prefixed time, two
 * to seven days back gives the weekday and time, and anything older gives the full date.
 * Timestamps from the previous year count days across the year boundary, and two or more years
 * back always use the full date.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RelativeTimeFormatter {
    public static String formatRelativeTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("a h:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("昨天 a h:mm");
        SimpleDateFormat sdf3 = new SimpleDateFormat("E a h:mm");
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy年MM月dd日 a h:mm");

        String retStr;
        int origdayofy;
        int nowdayofy;
        int origyear;
        int nowyear;
        int n;
        Date date;

        // The same Calendar is reused, first to read the timestamp's day and year and then now's.
        calendar.setTimeInMillis(timestamp);

        origdayofy = calendar.get(Calendar.DAY_OF_YEAR);
        origyear = calendar.get(Calendar.YEAR);

        date = new Date();
        calendar.setTime(date);

        nowdayofy = calendar.get(Calendar.DAY_OF_YEAR);
        nowyear = calendar.get(Calendar.YEAR);

        // The Date now holds the timestamp again, so every format below prints the timestamp and
        // not the current time.
        date.setTime(timestamp);

        if (nowyear - origyear > 1) {
            retStr = sdf4.format(date);

        } else if (nowyear - origyear > 0) {

            // Gregorian leap-year rule, used to count the days left in the timestamp's year.
            if ((origyear % 4 == 0) && (origyear % 100 != 0) || (origyear % 400 == 0)) {
                n = 366;
            } else {
                n = 365;
            }

            // Day distance across the year boundary; day 364 of a 365-day year seen on day 2 gives
            // 365 - 364 + 2 = 3, so the weekday format.
            n = n - origdayofy + nowdayofy;

            if (n > 7) {
                retStr = sdf4.format(date);
            } else if (n > 1) {
                retStr = sdf3.format(date);
            } else if (n == 1) {
                retStr = sdf2.format(date);
            } else {
                retStr = sdf1.format(date);
            }

        } else {

            // A timestamp in a later year than now uses the full date.
            if (nowyear - origyear < 0) {
                retStr = sdf4.format(date);
            } else if (nowdayofy - origdayofy > 7) {
                retStr = sdf4.format(date);
            } else if (nowdayofy - origdayofy > 1) {
                retStr = sdf3.format(date);
            } else if (nowdayofy - origdayofy == 1) {
                retStr = sdf2.format(date);
            } else {
                retStr = sdf1.format(date);
            }
        }

        return retStr;
    }
}
