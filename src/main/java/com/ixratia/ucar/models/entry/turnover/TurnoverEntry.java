/*
 * One turnover row of time, amount and date text. Each field starts as an empty string rather than
 * null.
 */
package com.ixratia.ucar.models.entry.turnover;

import com.ixratia.core.base.BaseEntry;

public class TurnoverEntry extends BaseEntry {

    private static final long serialVersionUID = -8951109103429826075L;
    public String time = "";
    public String amount = "";
    public String date = "";
}
