/*
 * Forwards the raw push message string, unparsed, to the DelayedPromptInfoManager singleton's
 * onPushReceived.
 */
package unnamed;

import android.content.Context;

/**
 * 推送消息交给DelayedPromptInfoManager处理
 */
public class DataPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        DelayedPromptInfoManager.getInstance().onPushReceived(message);
    }
}
