/*
 * Serializable bundle of what DayPickerView.setModel consumes: busy days, the minDate and maxDate
 * bounds and the current selection, read and written through plain accessors with no checks.
 */
package com.ixratia.ucar.team.selecttime.model;

import com.ixratia.ucar.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class DataModel implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CalendarDay> busyDays;
    /**
     * setModel reads this year and month to compute the scroll position, so it must be set before
     * the model is passed there.
     */
    public Calendar minDate;
    public Calendar maxDate;

    public SelectedDays selectedDays;

    public Calendar getMinDate() {
        return minDate;
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public List<CalendarDay> getBusyDays() {
        return busyDays;
    }

    public void setBusyDays(List<CalendarDay> busyDays) {
        this.busyDays = busyDays;
    }

    public SelectedDays getSelectedDays() {
        return selectedDays;
    }

    public void setSelectedDays(SelectedDays selectedDays) {
        this.selectedDays = selectedDays;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }
}
