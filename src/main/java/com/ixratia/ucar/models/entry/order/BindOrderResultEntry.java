/*
 * Holds one integer order-binding result as a BaseEntry data object.
 */
package com.ixratia.ucar.models.entry.order;

import com.ixratia.core.base.BaseEntry;

public class BindOrderResultEntry extends BaseEntry {

    public int bindOrderResult;
}
