/*
 * Holds one integer bidding result as a BaseEntry data object.
 */
package com.ixratia.ucar.models.entry.order;

import com.ixratia.core.base.BaseEntry;

public class BiddingResultEntry extends BaseEntry {

    public int biddingResult;
}
