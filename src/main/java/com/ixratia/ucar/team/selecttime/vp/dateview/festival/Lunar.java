/*
 * Plain serializable holder for one lunar date: year, month, day, a leap-month flag, and whether
 * it is a lunar festival along with its name.
 */
package com.ixratia.ucar.team.selecttime.vp.dateview.festival;

import java.io.Serializable;

public class Lunar implements Serializable{
    /**
     * 农历年
     */
    public int lunarYear;
    /**
     * 农历月
     */
    public int lunarMonth;
    /**
     * 农历日
     */
    public int lunarDay;
    /**
     * 是否为闰月
     */
    public boolean isLeap;
    /**
     * 是否为农历假日
     */
    public boolean isLFestival;
    public String lunarFestivalName;
}
