package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class SumOrderListInfoEntry extends BaseEntry {
    public int totalCount; // 合计数 num
    public String totalAmount; // 合计金额 各金额的和
}
