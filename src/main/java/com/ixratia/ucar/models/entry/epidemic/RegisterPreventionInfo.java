/*
 * Bundles an order id, integer health code and nucleic report codes, and a health code image URL
 * into one record. The only constructor takes all four values, so there is no no-argument
 * constructor and callers must supply each one, though any field can be replaced later through its
 * setter.
 */
package com.ixratia.ucar.models.entry.epidemic;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

public class RegisterPreventionInfo extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    //订单id
    private String orderId;

    //健康码
    private int healthQRCode;

    //核酸报告
    private int nucleicReportCode;

    private String healthCodeImageUrl;

    /**
     * Stores the arguments as given, with no checks, so null strings stay null.
     */
    public RegisterPreventionInfo(String orderId, int healthQRCode, int nucleicReportCode,
                                  String healthCodeImageUrl) {
        this.orderId = orderId;
        this.healthQRCode = healthQRCode;
        this.nucleicReportCode = nucleicReportCode;
        this.healthCodeImageUrl = healthCodeImageUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getHealthQRCode() {
        return healthQRCode;
    }

    public void setHealthQRCode(int healthQRCode) {
        this.healthQRCode = healthQRCode;
    }

    public int getNucleicReportCode() {
        return nucleicReportCode;
    }

    public void setNucleicReportCode(int nucleicReportCode) {
        this.nucleicReportCode = nucleicReportCode;
    }

    public String getHealthCodeImageUrl() {
        return healthCodeImageUrl;
    }

    public void setHealthCodeImageUrl(String healthCodeImageUrl) {
        this.healthCodeImageUrl = healthCodeImageUrl;
    }
}
