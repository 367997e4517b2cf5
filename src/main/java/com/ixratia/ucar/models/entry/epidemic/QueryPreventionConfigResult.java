/*
 * Holds a prevention config reply: four boolean switches for hot area, health code, nucleic report
 * and health code image, plus a tip string. The fields are private and are exposed through
 * getter/setter pairs, whose is-prefixed boolean getters follow JavaBeans naming, so bean-based
 * tools see properties named hotArea and so on.
 */
package com.ixratia.ucar.models.entry.epidemic;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

public class QueryPreventionConfigResult extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 热点地区
     */
    private boolean hotArea;

    /**
     * 健康码
     */
    private boolean healthQRCode;

    /**
     * 核酸报告
     */
    private boolean nucleicReport;

    /**
     * 提示语
     */
    private String tip;

    /**
     * 健康码图片
     */
    private boolean healthCodeImage;

    public boolean isHotArea() {
        return hotArea;
    }

    public void setHotArea(boolean hotArea) {
        this.hotArea = hotArea;
    }

    public boolean isHealthQRCode() {
        return healthQRCode;
    }

    public void setHealthQRCode(boolean healthQRCode) {
        this.healthQRCode = healthQRCode;
    }

    public boolean isNucleicReport() {
        return nucleicReport;
    }

    public void setNucleicReport(boolean nucleicReport) {
        this.nucleicReport = nucleicReport;
    }

    /**
     * Returns null until setTip is called or a parser fills the field.
     */
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isHealthCodeImage() {
        return healthCodeImage;
    }

    public void setHealthCodeImage(boolean healthCodeImage) {
        this.healthCodeImage = healthCodeImage;
    }
}
