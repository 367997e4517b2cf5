/*
 * Parses an intervention push into a PushMessageInfo and hands it to OrderPush's shared handler.
 * onAction reads orderId, driverId, autoTime and content with empty-string fallbacks, sets the
 * push type to gaodeIntervention, logs it under debug code 70, and passes it on. A push without an
 * orderId is logged and dropped. Any exception, including one thrown by handlePushInfo, is caught
 * and logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;

import org.json.JSONObject;

/**
 * 高德干预通知消息处理类
 * 解析高德干预推送并交给OrderPush处理
 */
public class GaodeInterventionPush extends OrderPushProcessor {

    private static final String TAG = "GaodeInterventionPush";

    @Override
    public void onAction(Context context, String message, String param) {
        // 调试输出
        System.err.println("███ GaodeInterventionPushProcess.process() 被调用!!!");
        Log.i(TAG, "▶▶▶ GaodeInterventionPushProcess.process() 被调用");
        Log.i(TAG, "message=" + message);

        try {
            // 创建PushMessageInfo对象并解析JSON数据
            PushMessageInfo pushInfo = new PushMessageInfo();
            JSONObject gaodeJson = new JSONObject(message);

            // 解析高德消息中的字段
            pushInfo.orderId = gaodeJson.optString("orderId", "");
            pushInfo.driverId = gaodeJson.optString("driverId", "");
            pushInfo.autoTime = gaodeJson.optString("autoTime", "");
            pushInfo.content = gaodeJson.optString("content", "");
            pushInfo.pushType = PushMessageInfo.PushType.gaodeIntervention;

            Log.i(TAG, "▶ 解析推送数据完成:");
            Log.i(TAG, "  orderId=" + pushInfo.orderId);
            Log.i(TAG, "  driverId=" + pushInfo.driverId);
            Log.i(TAG, "  autoTime=" + pushInfo.autoTime);
            Log.i(TAG, "  content=" + pushInfo.content);

            // An empty orderId, whether missing or blank in the JSON, ends processing here. This
            // happens before OrderPush is reached and without the closing log line below.
            if (TextUtils.isEmpty(pushInfo.orderId)) {
                Log.e(TAG, "high德干预通知数据无效");
                LogHelper.logDebugCode("", 70, "高德干预通知数据无效");
                return;
            }

            // 记录调试日志
            LogHelper.logDebugCode(pushInfo.orderId, 70,
                    "收到高德干预推送 | driverId=" + pushInfo.driverId + " | autoTime=" + pushInfo.autoTime);

            // 调用OrderPush处理推送信息
            Log.i(TAG, "▶ 调用 OrderPush.handlePushInfo | orderId=" + pushInfo.orderId);
            // Control returns here only if handlePushInfo completes without throwing. An exception
            // skips the success log and goes to the catch.
            OrderPush.get().handlePushInfo(context, pushInfo);
            Log.i(TAG, "▶ OrderPush.handlePushInfo 返回成功 | orderId=" + pushInfo.orderId);

        } catch (Exception e) {
            System.err.println("███ GaodeInterventionPushProcess 异常: " + e);
            Log.e(TAG, "处理高德干预通知异常: " + e.getMessage());
            e.printStackTrace();
            LogHelper.logDebugCode("", 70, "高德干预通知处理异常 | error:" + e.getMessage());
        }

        // Reached after both success and a caught exception, but not after the early return for a
        // missing orderId.
        Log.i(TAG, "▶ GaodeInterventionPushProcess.process() 执行完成");
    }
}
