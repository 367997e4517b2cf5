/*
 * Handles an order-change push whose payload is JSON text. handleChangeOrder reads orderId and
 * voiceDesc, dispatches an upload for the order through ActionDispatcher, and drops the order from
 * Order's cache. It then broadcasts ORDER_CHANGED locally with the id. When voiceDesc is
 * non-empty, it posts voiceDesc to mHandler one second later, where the text is queued for speech
 * and shown as a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOrderPushReceiver implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String msg, String customContentString) {
        if (PatchProxy.proxy(new Object[]{context, msg, customContentString}, this, changeQuickRedirect, false, 9652, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // customContentString is ignored; only msg carries the order data.
        handleChangeOrder(context, msg);
    }

    private void handleChangeOrder(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 9653, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received change order : " + msg);
        try {
            // Only this constructor can throw JSONException, for text that is not a JSON object,
            // and the catch then skips every later step, so nothing is removed, broadcast or
            // spoken.
            JSONObject jsonObject = new JSONObject(msg);
            // optString does not throw on a missing key, so a payload without orderId still
            // reaches the cache removal and the broadcast.
            final String orderId = jsonObject.optString("orderId");
            String voiceDesc = jsonObject.optString("voiceDesc");

            // orderId is final so this callback can capture it; the upload runs only when
            // ActionDispatcher calls onExecute.
            ActionDispatcher.dispatch(PTYPE.OIL_SUPPLY, new SimpleCallback<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onExecute() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9655, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    UploadMileage.uploadWithLocation(orderId, OrderStatus.AREADY_GO, OrderStatus.CHANGE);
                }
            });

            //删除该订单相关缓存
            Order.get().removeOrder(orderId);
            //广而告之，订单更改
            Intent intent = new Intent("com.ixratia.ucar.driver.ORDER_CHANGED");
            intent.putExtra("change_orderId", orderId);
            HostApplication.getInstance().sendLocalBroadcast(intent);
            //语音播报
            if (!TextUtils.isEmpty(voiceDesc)) {
                // what = 2 is the only code handleMessage acts on, and the 1000 ms delay makes the
                // speech and toast follow the broadcast by about a second.
                Message message = mHandler.obtainMessage();
                message.what = 2;
                message.obj = voiceDesc;
                mHandler.sendMessageDelayed(message, 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with no Looper argument, so messages are handled on the thread whose Looper was
     * current when this receiver was constructed.
     */
    protected Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9654, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 2:
                    String content = (String) msg.obj;
                    VoiceManager.getInstance().queueSpeech(content);
                    ToastUtils.showToast(content);
                    break;
                default:
                    break;
            }
        }
    };
}
