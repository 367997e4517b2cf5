package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.models.entry.im.Data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the IM message that a push carries in its pushInfo node: the message is stored locally
 * like one received over the IM socket, and with notify the unread badges hear of it; then the IM
 * listeners (an open chat) hear it as a socket message.
 */
public final class PushInfoProcessor {
    private PushInfoProcessor() {
    }

    /**
     * Text that is not a message JSON, or a message without rowKey, is logged and dropped.
     */
    public static void processMessage(String notification, boolean notify) {
        MessageBean<Data> message;
        try {
            message = JSON.parseObject(notification, new TypeReference<MessageBean<Data>>() {
            });
        } catch (RuntimeException e) {
            ImLogger.logDebug(e);
            return;
        }
        if (message == null || TextUtils.isEmpty(message.rowKey)) {
            ImLogger.logDebug("pushInfo without message: " + notification);
            return;
        }
        ImSocketClient.getInstance().saveMessage(message, notify);
        try {
            ImSocketClient.getInstance().notifyListeners("message", new JSONObject(notification));
        } catch (JSONException e) {
            ImLogger.logDebug(e);
        }
    }
}
