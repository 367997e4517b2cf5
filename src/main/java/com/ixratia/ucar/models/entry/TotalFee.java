package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class TotalFee extends BaseEntry {
    public String k = ""; // 各费用金额明细 key
    public String v = ""; // 各费用金额明细 value
}
