/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app), which no registry serves. A payment
 * stand-in answers unpaid: payV2 returns resultStatus "6001" (cancelled by the user), never a
 * success. Only a test's own call to setResultStatusForTest may make it answer otherwise.
 * Only the members the app calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** One payment through the Alipay app. */
public class PayTask {
    /** The status a payment gets when no test has set one: not paid. */
    public static final String STATUS_CANCELLED = "6001";
    private static volatile String resultStatus = STATUS_CANCELLED;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the resultStatus that later payments answer with; null restores
     * STATUS_CANCELLED. The app never calls this.
     */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? STATUS_CANCELLED : status;
    }

    /** Pays the order; returns resultStatus, result and memo. Blocks as the real call does. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
