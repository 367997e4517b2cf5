/*
 * Holds an order's id, a time, and start and end positions, all as plain strings.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

public class AbnormalOrderInfo extends BaseEntry {
    public String time;

    public String orderId;

    public String positionStart;

    public String positionEnd;
}
