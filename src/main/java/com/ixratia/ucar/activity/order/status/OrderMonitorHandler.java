/*
 * Maps an order status and a user action on the order screens to a fixed event name string that
 * callers pass to LogHelper.logDebug. Four statuses each have their own set of actions; any status
 * or action without a case yields an empty string, as does the -1 that callers pass when no order
 * detail is loaded yet.
 */
package com.ixratia.ucar.activity.order.status;

import com.ixratia.core.order.OrderStatus;

public class OrderMonitorHandler {

    /**
     * Actions that can be logged; which of them yield a name depends on the status branch in
     * getMonitorName.
     */
    public enum OrderMonitorType {
        /**
         * 界面显示
         */
        SHOW_VIEW,
        /**
         * 点击IM联系
         */
        IM_CLICK,
        /**
         * 拨打电话
         */
        CALL_CLICK,
        /**
         * 求助
         */
        HELP_CLICK,
        /**
         * 查看订单信息
         */
        SLIDE_BAR_CLICK,
        /**
         * 点击小地图
         */
        LOCATION_CLICK,
        /**
         * 点击重要提示
         */
        IMPORT_TIPS_CLICK,
        /**
         * 确定按钮
         */
        CONFIRM_CLICK,
        /**
         * 点击导航
         */
        START_NAVI,
        /**
         * 点击充值
         */
        RECHARGE,
        /**
         * 临时休息
         */
        TEMP_REST,
    }

    /**
     * Example: AREADY_GO with SHOW_VIEW gives "P_ServiceFlow_PickUp_View", while UN_PICK_UP_ORDER
     * with CONFIRM_CLICK matches no case and returns "".
     */
    public static String getMonitorName(int orderStatus, OrderMonitorType performType) {
        // -1 is what the status screens pass when orderDetail is still null.
        if (orderStatus == -1) {
            return "";
        }
        // A null performType makes the switch of a matching status branch throw
        // NullPointerException, which is caught below and turned into "".
        try {
            String monitorName = "";
            // Statuses are compared one at a time; a status matching none of the four keeps the
            // initial empty name.
            if (orderStatus == OrderStatus.UN_PICK_UP_ORDER.getValue()) {
                switch (performType) {
                    case SHOW_VIEW: {
                        monitorName = "P_ServiceFlow_Receiving_View";
                        break;
                    }
                    case IM_CLICK: {
                        monitorName = "P_ServiceFlow_Receiving_IM_Click";
                        break;
                    }
                    case CALL_CLICK: {
                        monitorName = "P_ServiceFlow_Receiving_Tel_Click";
                        break;
                    }
                    case HELP_CLICK: {
                        monitorName = "P_ServiceFlow_Receiving_Help_Click";
                        break;
                    }
                    case SLIDE_BAR_CLICK: {
                        monitorName = "P_ServiceFlow_Receiving_MoreInfo_Click";
                        break;
                    }
                    case LOCATION_CLICK: {
                        monitorName = "P_ServiceFlow_Receiving_Location_Click";
                        break;
                    }
                }
            } else if (orderStatus == OrderStatus.AREADY_GO.getValue()) {
                switch (performType) {
                    case SHOW_VIEW: {
                        monitorName = "P_ServiceFlow_PickUp_View";
                        break;
                    }
                    case IM_CLICK: {
                        monitorName = "P_ServiceFlow_PickUp_IM_Click";
                        break;
                    }
                    case CALL_CLICK: {
                        monitorName = "P_ServiceFlow_PickUp_Tel_Click";
                        break;
                    }
                    case HELP_CLICK: {
                        monitorName = "P_ServiceFlow_PickUp_Help_Click";
                        break;
                    }
                    case LOCATION_CLICK: {
                        monitorName = "P_ServiceFlow_PickUp_Location_Click";
                        break;
                    }
                    case CONFIRM_CLICK: {
                        monitorName = "P_ServiceFlow_PickUp_Arrive_Click";
                        break;
                    }
                    case START_NAVI: {
                        monitorName = "P_ServiceFlow_PickUp_OpenNav_Click";
                        break;
                    }
                }
            } else if (orderStatus == OrderStatus.PICK_UP_PESSANGER.getValue()) {
                switch (performType) {
                    case SHOW_VIEW: {
                        monitorName = "P_ServiceFlow_ToDepart_View";
                        break;
                    }
                    case IM_CLICK: {
                        monitorName = "P_ServiceFlow_ToDepart_IM_Click";
                        break;
                    }
                    case CALL_CLICK: {
                        monitorName = "P_ServiceFlow_ToDepart_Tel_Click";
                        break;
                    }
                    case HELP_CLICK: {
                        monitorName = "P_ServiceFlow_ToDepart_Help_Click";
                        break;
                    }
                    case LOCATION_CLICK: {
                        monitorName = "P_ServiceFlow_ToDepart_Location_Click";
                        break;
                    }
                    case CONFIRM_CLICK: {
                        monitorName = "P_ServiceFlow_ToDepart_StartServicing_Click";
                        break;
                    }
                }
            } else if (orderStatus == OrderStatus.START_SERVICE.getValue()) {
                switch (performType) {
                    case SHOW_VIEW: {
                        monitorName = "P_ServiceFlow_Servicing_View";
                        break;
                    }
                    case IM_CLICK: {
                        monitorName = "P_ServiceFlow_Servicing_IM_Click";
                        break;
                    }
                    case CALL_CLICK: {
                        monitorName = "P_ServiceFlow_Servicing_Tel_Click";
                        break;
                    }
                    case HELP_CLICK: {
                        monitorName = "P_ServiceFlow_Servicing_Help_Click";
                        break;
                    }
                    case SLIDE_BAR_CLICK: {
                        monitorName = "P_ServiceFlow_Servicing_MoreInfo_Click";
                        break;
                    }
                    case LOCATION_CLICK: {
                        monitorName = "P_ServiceFlow_Servicing_Location_Click";
                        break;
                    }
                    case IMPORT_TIPS_CLICK: {
                        monitorName = "P_ServiceFlow_Servicing_ImportantTips_Click";
                        break;
                    }
                    case CONFIRM_CLICK: {
                        monitorName = "P_ServiceFlow_StopAndContinue_Click";
                        break;
                    }
                    case START_NAVI: {
                        monitorName = "P_ServiceFlow_Servicing_OpenNav_Click";
                        break;
                    }
                    case RECHARGE: {
                        monitorName = "P_ServiceFlow_Servicing_Recharge_Click";
                        break;
                    }
                    case TEMP_REST: {
                        monitorName = "P_ServiceFlow_StopAndBreak_Click";
                        break;
                    }
                }
            }
            // Empty when the action has no case in the matched status branch.
            return monitorName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception was caught above.
        return "";
    }
}
