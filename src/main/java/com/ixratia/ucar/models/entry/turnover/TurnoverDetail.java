/*
 * Splits a turnover detail into order lines and adjustment lines. Both lists stay null until they
 * are assigned.
 */
package com.ixratia.ucar.models.entry.turnover;

import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class TurnoverDetail extends BaseEntry {

    private static final long serialVersionUID = 715559073165760497L;
    public List<TurnoverDetailOrder> orders;
    public List<TurnoverDetailAdjust> adjusts;
}
