/*
 * Turns incoming instant-message events into a stored message and a visible alert. onPairChanged
 * receives an event name and a text payload. A "message" event goes to handleMessage, while
 * connection and authorization events may trigger a token refresh. handleMessage parses the
 * payload, optionally saves it, and then picks the alert: a popup through showNotification when
 * the app is in the foreground, a system notification otherwise. When a chat screen is on top,
 * retryWhenOrderReady delays the popup decision until that screen has an order id to compare.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.activity.im.ImChatActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.im.NotifyView;

public class ImMessageHandler implements PairListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the chat screen's order id once that id is non-empty.
     */
    public interface OrderIdCallback {
        void onOrderId(String orderId);
    }

    // Waits up to the given number of one-second retries for the chat screen to know its order id
    private static void retryWhenOrderReady(final ImChatActivity imChatActivity, final OrderIdCallback orderIdCallback, final int retriesLeft) {
        if (PatchProxy.proxy(new Object[]{imChatActivity, orderIdCallback, new Integer(retriesLeft)}, null, changeQuickRedirect, true, 3942, new Class[]{ImChatActivity.class, OrderIdCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so that thread needs one. With retriesLeft=6
        // the id is checked seven times, one second apart. If it stays empty, the callback never
        // runs.
        if (TextUtils.isEmpty(imChatActivity.getOrderId())) {
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3945, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int nextRetriesLeft = retriesLeft - 1;
                    if (nextRetriesLeft < 0) {
                        return;
                    }
                    ImMessageHandler.retryWhenOrderReady(imChatActivity, orderIdCallback, nextRetriesLeft);
                }
            }, 1000L);
        } else {
            // Once the id is known, the callback runs synchronously within this call.
            orderIdCallback.onOrderId(imChatActivity.getOrderId());
        }
    }

    public static void handleMessage(String payload, boolean save) {
        if (PatchProxy.proxy(new Object[]{payload, new Byte(save ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3940, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous TypeReference keeps the generic type, so data is parsed as Data rather
        // than as a plain JSON map.
        final MessageBean<Data> messageBean = JSON.parseObject(payload, new TypeReference<MessageBean<Data>>() {
        });
        if (save) {
            // Saving comes before any display check, so a message is stored even when no alert
            // follows. onPairChanged passes false, so messages arriving that way are not saved
            // here.
            ImSocketClient.getInstance().saveMessage(messageBean, true);
        }
        // A message without data is stored but shows neither a popup nor a notification.
        if (messageBean.data == null) {
            return;
        }
        if (NotificationListenerUtils.isAppInForeground(DriverApp.getInstance())) {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (!(topActivity instanceof ImChatActivity)) {
                // Any other foreground screen gets the popup at once.
                showNotification(messageBean);
                return;
            }
            // While a chat screen is on top, the popup shows only when that screen's order differs
            // from the message's order.
            retryWhenOrderReady((ImChatActivity) topActivity, new OrderIdCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // unnamed.ImMessageHandler.OrderIdCallback
                public void onOrderId(String orderId) {
                    if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 3944, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.equals(orderId, messageBean.data.orderId)) {
                        return;
                    }
                    ImMessageHandler.showNotification(messageBean);
                }
            }, 6);
            return;
        }
        // The app is in the background here, so a system notification is used instead of the
        // popup.
        MessageNotifier.getInstance().showImNotification(DriverApp.getInstance(), messageBean);
    }

    private static void showNotification(MessageBean<Data> messageBean) {
        if (PatchProxy.proxy(new Object[]{messageBean}, null, changeQuickRedirect, true, 3941, new Class[]{MessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no popup view, no content is set, but showNow still runs.
        NotifyView notifyView = (NotifyView) NotifiPopupManager.getInstance().getView();
        if (notifyView != null) {
            notifyView.setContent(messageBean);
            if (messageBean.data != null && messageBean.data.orderType != null) {
                try {
                    // orderType holds a number as text. A value such as "abc" makes parseInt
                    // throw, the exception is printed, and the popup shows without shortcut
                    // replies.
                    notifyView.setShortcutReply(CommonLanguageList.getCommonChatList(Integer.parseInt(messageBean.data.orderType)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        NotifiPopupManager.getInstance().showNow();
    }

    @Override
    public void onPairChanged(String event, String payload) {
        if (PatchProxy.proxy(new Object[]{event, payload}, this, changeQuickRedirect, false, 3943, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logDebugCode("", 520, event + "\n" + payload);
        // Switching on a null event throws NullPointerException.
        switch (event) {
            case "message":
                handleMessage(payload, false);
                break;
            case "clientConnect": {
                JSONObject connectInfo = JSON.parseObject(payload);
                // A status of 0 leaves the token alone. fastjson's getIntValue also yields 0 when
                // status is absent, so a payload without it refreshes nothing. A payload that
                // parses to null is skipped as well.
                if (connectInfo != null && connectInfo.getIntValue("status") != 0) {
                    ImHelper.checkTokenRefresh();
                }
                break;
            }
            // loginInOther and Unauthorized both lead to the same token check, without parsing the
            // payload.
            case "loginInOther":
                ImHelper.checkTokenRefresh();
                break;
            case "Unauthorized":
                ImHelper.checkTokenRefresh();
                break;
            default:
                break;
        }
    }
}
