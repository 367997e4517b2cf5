/*
 * Groups the SQL entries of one calculation with its tips, order total, turnover and score. Two
 * helpers read the day-mode flag and test the schedule type.
 */
package com.ixratia.ucar.models.entry.weekcacl;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 周转计算
 * sql集合
 */
public class WeekCaclSqlEntry extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public boolean weekOrDay;   // false周计算  true天计算

    public int scheduleType; // 1单判

    public List<SqlEntry> mList; // sql集合

    public String tips; // 判断标准

    public int orders; // 订单总额

    public int turnOver; // 营业额

    public double score; // 积分

    /**
     * Returns the flag unchanged, so true means daily. For the same flag value, this is the
     * opposite of SqlEntry.isWeek.
     */
    public boolean isDay() {
        return weekOrDay;
    }

    /**
     * Only scheduleType 1 counts as single. The default 0 and any other value return false.
     */
    public boolean isSingle(){
        return scheduleType==1;
    }
}
