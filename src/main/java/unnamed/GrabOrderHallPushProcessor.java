/*
 * Handles order-hall notification pushes. It first sends a local GRAB_ORDER_HALL_NOTIFY broadcast
 * and then may speak the push's voice text. Speech needs four things: the grab-hall voice switch
 * is on, the configured number of minutes has passed since the stored last-speak time, the driver
 * is not in an active service state, and the message carries a non-empty voiceDesc. The last-speak
 * time is updated only after a voice is played, so skipped pushes do not restart the interval.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单大厅通知
 */
public class GrabOrderHallPushProcessor implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String message, String uuid) {
        try {
            FileLogger.info("DCarPushMessage", "push received grab order hall notify process : " + message + "; uuid : " + uuid);
            Intent intent = new Intent("com.ixratia.ucar.driver.GRAB_ORDER_HALL_NOTIFY");
            HostApplication.getInstance().sendLocalBroadcast(intent);

            /*抢单大厅推送订单语音开关*/
            boolean openGrabHallVoice = AppConfigPrefs.getOpenGrabHallVoice();
            if (openGrabHallVoice) {
                /*抢单大厅语音播报间隔时长（分钟）*/
                int playVoiceDuration = AppConfigPrefs.getGrabOrderHallPlayVoiceDuration();
                long lastSpeakTime = AppConfigPrefs.getLastSpeakGrabHallVoiceTime();
                // Minutes are converted to milliseconds, so an interval of 5 needs 300000 ms to
                // have passed since lastSpeakTime. An interval of 0 lets every push pass this
                // check.
                if (((System.currentTimeMillis() - lastSpeakTime) >= (playVoiceDuration * 60 * 1000))) {
                    if (!isServicing()) {
                        String voiceDesc = "";
                        String orderId = "";
                        // An empty or unparsable message leaves voiceDesc empty, so nothing is
                        // spoken and the last-speak time is unchanged.
                        if (!TextUtils.isEmpty(message)) {
                            try {
                                JSONObject jsonObject = new JSONObject(message);
                                voiceDesc = jsonObject.optString("voiceDesc", "");
                                orderId = jsonObject.optString("orderId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(voiceDesc)) {
                            VoiceManager.getInstance().playFileVoice(voiceDesc);
                            /*更新上次播放语音的时间*/
                            AppConfigPrefs.setLastSpeakGrabHallVoiceTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures from prefs, parsing or playback are printed and swallowed, which keeps
            // exceptions out of the push callback.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a servicing order id exists and its status is AREADY_GO,
     * PICK_UP_PESSANGER or START_SERVICE. No servicing order, or any other status, gives false.
     */
    private boolean isServicing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1578, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (!TextUtils.isEmpty(Order.get().getServicingOrderId())) {
                OrderStatus status = Order.get().getServicingStatus();
                if (status == OrderStatus.AREADY_GO || status == OrderStatus.PICK_UP_PESSANGER
                        || status == OrderStatus.START_SERVICE) {
                    return true;
                }
            }
            return false;
        }
    }
}
