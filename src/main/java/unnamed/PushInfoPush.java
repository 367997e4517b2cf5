/*
 * Unwraps the pushInfo object nested in a push. It converts that object back to a JSON string and
 * passes it to PushInfoProcessor.processMessage with the flag true.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 携带pushInfo节点的推送消息
 */
public class PushInfoPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        dispatchPushInfo(message);
    }
    /**
     * 分发pushInfo推送
     *
     * @param message 推送消息内容
     */
    private void dispatchPushInfo(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // 获取pushInfo节点数据
            JSONObject pushInfo = json.optJSONObject("pushInfo");
            // optJSONObject gives null when the key is missing or holds a value that is not an
            // object, so such pushes are dropped silently.
            if (pushInfo == null) {
                return;
            }
            String notification = pushInfo.toString();
            PushInfoProcessor.processMessage(notification, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
