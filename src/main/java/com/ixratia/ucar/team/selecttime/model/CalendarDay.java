/*
 * Represents one minute of a day as public year, month, day, hour and minute fields, plus an
 * optional held Calendar that fills them and turns them back into a Date. Constructors read the
 * fields from a Calendar, a Date, the current time or explicit values; the setters change only the
 * fields, and getDate is the sole path back to the Calendar. compareTo orders instances field by
 * field, and equals, after and before all build on it. Most methods first call PatchProxy.proxy
 * and return its result instead of their own body when it reports isSupported.
 */
package com.ixratia.ucar.team.selecttime.model;

import android.support.annotation.NonNull;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class CalendarDay implements Serializable,Comparable<CalendarDay> {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int year;
    /**
     * Zero-based as Calendar.MONTH gives it, so January is 0.
     */
    public int month;
    public int day;
    public int hour;
    public int minute;

    /**
     * Null after the year/month/day constructor until getDate creates one; setDay and setHour
     * never update it, so getCalendar can lag behind the fields.
     */
    private Calendar calendar;

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Keeps the caller's Calendar object, so a later getDate clears and rewrites that same
     * instance.
     */
    public CalendarDay(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        this.calendar = calendar;
    }

    public CalendarDay(Date date) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Time of day starts at 00:00.
     */
    public CalendarDay(int year, int month, int day) {
        setDay(year, month, day, 0, 0);
    }

    public CalendarDay() {
        setTime(System.currentTimeMillis());
    }

    private void setTime(long milliseconds) {
        if (PatchProxy.proxy(new Object[]{new Long(milliseconds)}, this, changeQuickRedirect, false, 10251, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(milliseconds);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }


    public void setHour(int hour, int minute) {
        this.minute = minute;
        this.hour = hour;
    }

    public void setDay(int year, int month, int day) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public void setDay(int year, int month, int day, int hour, int minute) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day), new Integer(hour), new Integer(minute)}, this, changeQuickRedirect, false, 10252, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.day = day;
        this.month = month;
        this.year = year;
        setHour(hour, minute);
    }

    /**
     * Rebuilds the Date from the fields; clear zeroes seconds and milliseconds, and the Calendar's
     * default leniency rolls out-of-range values over, e.g. month 12 becomes January of the next
     * year.
     */
    public Date getDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10253, new Class[0], Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    /**
     * @param calendarDay 此时间之后返回1；相等返回0;之前返回-1；
     */
    @Override
    public int compareTo(@NonNull CalendarDay calendarDay) {
        // Results are only -1, 0 or 1, which after and before test for exactly.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendarDay}, this, changeQuickRedirect, false, 10254, new Class[]{CalendarDay.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (calendarDay == null)
            throw new IllegalArgumentException("calendarDay is null");
        if (year == calendarDay.year && month == calendarDay.month && day == calendarDay.day && hour == calendarDay.hour && minute == calendarDay.minute) {
            return 0;
        }
        // Ordered by year, then month, day, hour and minute. Example: same year, month and day
        // with 10:30 against 11:00 reaches the hour branch, where 10 < 11 gives -1; swapped, no
        // branch holds and the result is 1.
        return year == calendarDay.year && month == calendarDay.month && day == calendarDay.day && hour == calendarDay.hour && minute < calendarDay.minute
                || (year == calendarDay.year && month == calendarDay.month && day == calendarDay.day && hour < calendarDay.hour
                || (year == calendarDay.year && month == calendarDay.month && day < calendarDay.day
                || (year == calendarDay.year && month < calendarDay.month
                || year < calendarDay.year))) ? -1 : 1;
    }

    /**
     * Same minute under compareTo; null or a non-CalendarDay is false, since instanceof fails
     * before compareTo could throw.
     */
    @Override
    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10255, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!(object instanceof CalendarDay) || compareTo((CalendarDay) object) != 0) {
            return false;
        }
        return true;
    }

    /**
     * True only when this is strictly later; an equal minute gives false.
     */
    public boolean after(CalendarDay day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, this, changeQuickRedirect, false, 10256, new Class[]{CalendarDay.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (compareTo(day) == 1) {
            return true;
        }
        return false;
    }

    public boolean before(CalendarDay day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, this, changeQuickRedirect, false, 10257, new Class[]{CalendarDay.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (compareTo(day) == -1) {
            return true;
        }
        return false;
    }
}
