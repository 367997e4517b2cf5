/*
 * Order lifecycle states, each tied to the integer code that Order stores after the underscore in
 * its preference record. getStatusByValue maps a code back to a state, and stringValue renders the
 * code as decimal text.
 */
package com.ixratia.core.order;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public enum OrderStatus {
    UNCONFIRMED_ORDER(1), // 已收单
    CONFIRMED_ORDER(2), // 已成交
    UN_PICK_UP_ORDER(4), // 待出车
    PICK_UP_PESSANGER(5), // 已出车
    START_SERVICE(6), // 正在服务
    CANCELED(8), // 已取消
    COMMIT_FEE(9), // 已填写账单
    STOP_SERVICE(15), // 已停止服务
    SETTLEED(16), // 已结算
    COMMENTED(17), // 已经评论
    AREADY_GO(18), // 已出发
    /**
     * Codes are not in declaration order, and codes 3, 7 and 10 to 13 are not used. CHANGE is
     * declared last but uses 14.
     */
    CHANGE(14);// 变更

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The persisted code, fixed per constant and independent of the ordinal.
     */
    private int value;

    private OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any unknown value comes back as CONFIRMED_ORDER. A saved CHANGE (14) reads back as
     * CHANGE.
     */
    public static OrderStatus getStatusByValue(int value) {
        // The switch matches explicit codes rather than ordinals, so reordering the constants does
        // not change how stored records read back.
        switch (value) {
            case 1: {
                return UNCONFIRMED_ORDER;
            }
            case 2: {
                return CONFIRMED_ORDER;
            }
            case 4: {
                return UN_PICK_UP_ORDER;
            }
            case 5: {
                return PICK_UP_PESSANGER;
            }
            case 6: {
                return START_SERVICE;
            }
            case 8: {
                return CANCELED;
            }
            case 9: {
                return COMMIT_FEE;
            }
            case 15: {
                return STOP_SERVICE;
            }
            case 16: {
                return SETTLEED;
            }
            case 17: {
                return COMMENTED;
            }
            case 18: {
                return AREADY_GO;
            }
            case 14: {
                return CHANGE;
            }
        }

        return CONFIRMED_ORDER;
    }

    public String stringValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1321,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, AREADY_GO gives "18", the same code that setOrderStatus writes after the
        // underscore.
        return String.valueOf(this.value);
    }
}
