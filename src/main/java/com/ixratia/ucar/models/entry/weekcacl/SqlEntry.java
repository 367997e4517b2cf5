/*
 * A named SQL statement paired with a flag that chooses weekly or daily calculation.
 */
package com.ixratia.ucar.models.entry.weekcacl;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * 周转计算
 * sql
 */
public class SqlEntry extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public String sql_name; // 名称
    public String sql_sql; // sql语句
    public boolean weekOrDay; // false周计算  true天计算

    /**
     * Inverts the flag. The default false means week, so a new entry reports isWeek as true.
     */
    public boolean isWeek() {
        return !weekOrDay;
    }
}
