/*
 * Ignores the push payload and, on each call, asks the MessagePopupPresenter singleton to request
 * a message popup with the given context.
 */
package unnamed;

import android.content.Context;

/**
 * 收到推送后请求消息弹框
 */
public class CarRefreshPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        refreshCarStatus(context);
    }
    private void refreshCarStatus(Context context) {
        // 消息弹框接口请求
        MessagePopupPresenter.getInstance().requestPopup(context);
    }
}
