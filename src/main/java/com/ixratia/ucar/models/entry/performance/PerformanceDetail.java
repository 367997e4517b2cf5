/*
 * Splits a performance detail into order lines and adjustment lines. Both lists stay null until
 * they are assigned.
 */
package com.ixratia.ucar.models.entry.performance;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class PerformanceDetail extends BaseEntry {

    private static final long serialVersionUID = 5063035272176090142L;
    public List<PerformanceDetailOrder> orders;
    public List<PerformanceDetailAdjust> adjusts;
}
