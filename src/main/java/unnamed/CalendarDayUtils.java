/*
 * Compares dates by calendar day only, ignoring the time of day, for both CalendarDay values and
 * java.util.Calendar instances. It also turns a Date into a CalendarDay through a default-zone
 * Calendar. Both comparisons check year, then month, then day, and return -1, 0 or 1.
 */
package unnamed;

import com.ixratia.ucar.team.selecttime.model.CalendarDay;

import java.util.Calendar;
import java.util.Date;

public class CalendarDayUtils {
    private static String nullDayMessage = "calendarDay is null";

    /**
     * Example: 2020-03-05 against 2020-04-01 gives equal years and month 3 < 4, so the result is
     * -1; the reversed call gives 1.
     */
    public static int compareDays(CalendarDay calendarDay, CalendarDay otherDay) {
        if (otherDay == null) {
            throw new IllegalArgumentException(nullDayMessage);
        }
        return (calendarDay.year == otherDay.year
                && calendarDay.month == otherDay.month
                && calendarDay.day == otherDay.day) ? 0
                : ((calendarDay.year < otherDay.year)
                || calendarDay.year == otherDay.year && calendarDay.month < otherDay.month
                || calendarDay.year == otherDay.year && calendarDay.month == otherDay.month && calendarDay.day < otherDay.day
                ? -1
                : 1);
    }

    public static int compareCalendars(Calendar calendar, Calendar otherCalendar) {
        if (otherCalendar == null) {
            throw new IllegalArgumentException(nullDayMessage);
        }

        // Calendar.MONTH is zero-based, but both sides read the same field, so the order is
        // unaffected; Calendar.DATE is the day of month, so hours and minutes never change the
        // result.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        int otherYear = otherCalendar.get(Calendar.YEAR);
        int otherMonth = otherCalendar.get(Calendar.MONTH);
        int otherDay = otherCalendar.get(Calendar.DATE);

        return (year == otherYear && month == otherMonth && day == otherDay) ? 0
                : ((year < otherYear)
                || year == otherYear && month < otherMonth
                || year == otherYear && month == otherMonth && day < otherDay
                ? -1
                : 1);
    }

    public static CalendarDay toCalendarDay(Date date) {
        // Calendar.getInstance uses the default time zone, so the day a Date falls on depends on
        // the device's zone setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new CalendarDay(calendar);
    }
}
