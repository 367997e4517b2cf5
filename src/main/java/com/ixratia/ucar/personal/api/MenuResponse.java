/*
 * Describes one menu entry: its id, name, type, link, icon and optional note, plus the red-point
 * data that the item views read to decide whether to show a badge.
 */
package com.ixratia.ucar.personal.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.models.entry.DriverInfo;

public class MenuResponse extends BaseEntry {
    public MenuResponse() {
    }

    public MenuResponse(String menuName, String menuUrl) {
        this.menuName = menuName;
        this.menuUrl = menuUrl;
    }

    public MenuResponse(String menuName, int menuType, String menuUrl) {
        this.menuName = menuName;
        this.menuType = menuType;
        this.menuUrl = menuUrl;
    }

    /**
     * PersonalItemView shows its badge when servicing plus pending is above zero, and sets the
     * abnormal flag when pending or processed is above zero.
     */
    public static class OrderRedPoint extends BaseEntry{
        //工单中数量
        public int servicingCount;
        //待处理数量
        public int pendingAbnormalCount;
        //已处理数量
        public int processedAbnormalCount;
    }
    public int menuId;
    public String menuName;
    public int menuType;
    public String menuUrl;
    public String iconUrl;
    public String menuNote;
    public int redPointVal;
    public DriverInfo.MyTeamNoticeTip teamRedPoint;
    public OrderRedPoint orderRedPoint;
}
