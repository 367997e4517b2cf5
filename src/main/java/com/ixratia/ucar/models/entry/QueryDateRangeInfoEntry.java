package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class QueryDateRangeInfoEntry extends BaseEntry {
    public String queryBeginDate; // 查询时间范围 开始时间
    public String queryEndDate; // 查询 时间范围 结束时间
}
