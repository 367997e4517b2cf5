/*
 * One performance row of time, amount and date text. Each field starts as an empty string rather
 * than null.
 */
package com.ixratia.ucar.models.entry.performance;

import com.ixratia.core.base.BaseEntry;

public class MyPerformanceEntry extends BaseEntry {

    private static final long serialVersionUID = -705141892893488411L;
    public String time = "";
    public String amount = "";
    public String date = "";
}
