/*
 * Bundles an order id, start and end positions, a time and an abnormality description, all
 * strings, which the only constructor sets together. The fields stay public and writable
 * afterwards.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

public class OrderIntentEntry extends BaseEntry {
    public String orderId;
    public String startPosition;
    public String endPosition;
    public String time;
    public String abnormalDesc;

    public OrderIntentEntry(String orderId, String startPosition, String endPosition, String time, String abnormalDesc) {
        this.orderId = orderId;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.time = time;
        this.abnormalDesc = abnormalDesc;
    }
}
