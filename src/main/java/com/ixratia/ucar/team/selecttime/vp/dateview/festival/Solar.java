package com.ixratia.ucar.team.selecttime.vp.dateview.festival;

import java.io.Serializable;

/**
 * One Gregorian date (month 1-12) and, once converted, the solar festival that falls on it.
 */
public class Solar implements Serializable {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    /** Whether a solar festival falls on this date. */
    public boolean isSFestival;
    public String solarFestivalName = "";

    /** Clears the date and the festival. */
    public void reset() {
        solarYear = 0;
        solarMonth = 0;
        solarDay = 0;
        isSFestival = false;
        solarFestivalName = "";
    }
}
