/*
 * Adds time, extra text, order number, content and operation type to a complaint.
 */
package com.ixratia.ucar.models.entry.complaint;

public class ComplaintDetailEntry extends ComplaintEntry {
    public String time = "";
    public String additionalText = "";
    public String orderNo = "";
    public String complainContent = "";

    /**
     * 申请操作类型
     */
    public int appealOperationType;
}
