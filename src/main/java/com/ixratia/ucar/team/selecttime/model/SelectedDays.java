package com.ixratia.ucar.team.selecttime.model;

import java.io.Serializable;

/**
 * The range picked in the date picker: its first and last day. Either may be null while the
 * range is being picked (last is null after the first tap).
 */
public class SelectedDays implements Serializable {
    private CalendarDay first;
    private CalendarDay last;

    public CalendarDay getFirst() {
        return first;
    }

    public void setFirst(CalendarDay first) {
        this.first = first;
    }

    public CalendarDay getLast() {
        return last;
    }

    public void setLast(CalendarDay last) {
        this.last = last;
    }
}
