/*
 * Carries invoice data for one trip as public string fields, from phone, vehicle and driver
 * details through board and off times, mileage and waiting time to unit price and the paid and
 * actual amounts.
 */
package com.ixratia.core.service.push.pushprocessor.print;

import com.ixratia.core.base.BaseEntry;

@SuppressWarnings("unused")
public class InvoiceEntry extends BaseEntry {
    public String mobile;
    public String vehicleNo;
    public String driverQualifications;
    public String tranNo;
    public String boardTime;
    public String offTime;
    public String mileage;
    public String waitTime;
    public String unitCode;
    public String unitPrice;
    public String payAmount;
    public String actualAmount;
}
