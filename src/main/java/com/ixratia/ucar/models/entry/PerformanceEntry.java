/*
 * Base data for the performance screens, holding two rule flags that PerformanceMain and
 * PerformanceMine inherit.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Des: 业绩最外层 数据
 */
public class PerformanceEntry extends BaseEntry {
    private static final long serialVersionUID = -451345457475186568L;

    public boolean isNewRule; // 是否新规则
    public boolean isDoubleClass; // 是否双班制
}
