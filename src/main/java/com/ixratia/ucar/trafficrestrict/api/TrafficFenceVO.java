/*
 * Data bean for one traffic-restriction fence: a restriction flag, the area name, the reminder
 * text and a numeric id, each exposed through a plain getter and setter with no validation.
 */
package com.ixratia.ucar.trafficrestrict.api;

import com.ixratia.core.base.BaseEntry;

public class TrafficFenceVO extends BaseEntry {
    //    是否车辆限行
    private int trafficRestrict;
    //    限行区域名称
    private String trafficFenceName;
    //    限行区域提醒内容
    private String trafficFenceTip;
    //限行唯一标识
    private int trafficFenceId;

    /**
     * The restriction flag is kept as a raw int, and this class never converts it to a boolean, so
     * callers interpret its values.
     */
    public int getTrafficRestrict() {
        return trafficRestrict;
    }

    public void setTrafficRestrict(int trafficRestrict) {
        this.trafficRestrict = trafficRestrict;
    }

    public String getTrafficFenceName() {
        return trafficFenceName;
    }

    public void setTrafficFenceName(String trafficFenceName) {
        this.trafficFenceName = trafficFenceName;
    }

    public String getTrafficFenceTip() {
        return trafficFenceTip;
    }

    public void setTrafficFenceTip(String trafficFenceTip) {
        this.trafficFenceTip = trafficFenceTip;
    }

    public int getTrafficFenceId() {
        return trafficFenceId;
    }

    public void setTrafficFenceId(int trafficFenceId) {
        this.trafficFenceId = trafficFenceId;
    }
}
