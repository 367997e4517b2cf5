/*
 * Sends a driver's answer to an order-confirmation prompt and parses the reply. setConfirmParams
 * puts the driver id, the order id and the numeric ConfirmResult value into the inherited params
 * map. handleData reads code, message and orderId from the reply and logs success or failure.
 * getCode, isSuccess and getMessage expose those fields afterwards, with 200 as the only success
 * code.
 */
package com.ixratia.ucar.models.api;

import android.content.Context;
import android.util.Log;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 高德干预订单确认接口 - Operator
 */
public class AmapOrderConfirmOperater extends BaseOperater {
    /**
     * Robust.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays 0 until handleData runs, so isSuccess is false before a reply arrives.
     */
    private int code;
    private String message;
    private String orderId;

    /**
     * 确认结果类型枚举
     */
    public enum ConfirmResult {
        /**
         * The numbers passed to the constructors are what goes out as confirmResult; the texts are
         * used only in log lines.
         */
        CONTINUE(1, "继续服务"),
        GIVE_UP(2, "放弃服务"),
        TIMEOUT(3, "超时未响应"),
        NOT_REACHED(4, "未触达");

        public static ChangeQuickRedirect changeQuickRedirect;
        private final int value;
        private final String desc;

        ConfirmResult(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * 根据值获取枚举
         */
        public static ConfirmResult fromValue(int value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect,
                    true, 7947, new Class[]{int.class}, ConfirmResult.class);
            if (proxyResult.isSupported) {
                return (ConfirmResult) proxyResult.result;
            }
            // Linear scan over all constants; an unmatched value, for example 7, falls through to
            // CONTINUE.
            for (ConfirmResult result : values()) {
                if (result.value == value) {
                    return result;
                }
            }
            return CONTINUE; // 默认返回继续服务
        }
    }

    /**
     * 构造函数
     */
    public AmapOrderConfirmOperater(Context context) {
        super(context);
    }

    /**
     * 设置确认参数
     *
     * @param driverId      司机ID
     * @param orderId       订单号
     * @param confirmResult 司机确认结果
     */
    public void setConfirmParams(Long driverId, Long orderId, ConfirmResult confirmResult) {
        if (PatchProxy.proxy(new Object[]{driverId, orderId, confirmResult}, this, changeQuickRedirect, false,
                7939, new Class[]{Long.class, Long.class, ConfirmResult.class}, void.class).isSupported) {
            return;
        }
        params.put("driverId", driverId);
        params.put("orderId", orderId);
        // 使用枚举的值
        params.put("confirmResult", confirmResult.getValue());
        Log.d("AmapOrderConfirmOp",
                "设置高德干预确认参数 | driverId:" + driverId + " | orderId:" + orderId + " | confirmResult:" + confirmResult.getValue()
                        + "(" + confirmResult.getDesc() + ")");
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/amapOrderConfirm";
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    @Override
    public void handleData(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7944, new Class[]{JSONObject.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Missing fields default to 0 and empty strings, so a reply without code counts as a
            // failure.
            code = result.optInt("code", 0);
            message = result.optString("message", "");
            orderId = result.optString("orderId", "");

            Log.d("AmapOrderConfirmOp", "高德干预确认响应 | code:" + code + " | message:" + message + " | orderId:" + orderId);

            if (code != 200) {
                Log.e("AmapOrderConfirmOp", "高德干预确认失败 | code:" + code + " | message:" + message + " | orderId:" + orderId);
            } else {
                Log.d("AmapOrderConfirmOp", "高德干预确认成功 | orderId:" + orderId);
            }

        } catch (Exception e) {
            // Any parse error is logged; fields already assigned before the error keep their new
            // values.
            Log.e("AmapOrderConfirmOp", "解析高德干预确认响应失败: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void handleArrayData(JSONArray result) {
    }

    /**
     * 获取响应code
     *
     * @return 返回code
     */
    @Override
    public int getCode() {
        return code;
    }

    /**
     * 判断是否成功
     *
     * @return 是否成功
     */
    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * 获取响应message
     *
     * @return 返回message
     */
    public String getMessage() {
        return message;
    }
}
