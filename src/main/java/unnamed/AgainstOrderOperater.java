/*
 * Submits a grab request for an order and reads back the outcome. sendAgainstOrder only fills the
 * inherited params map and does not send anything itself; the request targets the againstorder
 * action named by getUrlAction. handleData copies the response's result code, message, countdown,
 * delay type and follow-up flags into public fields, which callers read once the response has been
 * handled. Array responses are ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgainstOrderOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AgainstOrderOperater(Context context) {
        super(context);
    }

    /** 是否需要查询抢单结果 */
	public boolean needQueryBiddingResult;

    /** 抢单倒计时 */
    public int biddingCountDown;
    /** 失败推送开关 */
    public boolean failedPushSwitch;

    /** 结果码 */
    public int result;

    /** 提示信息 */
    public String desc;
    /** 渠道延迟类型 */
    public int channelDelayType;

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/dispatch/againstorder";
    }

    /**
     * 抢单的参数
     *
     * @param orderId          订单Id
     * @param isChange         isChange参数
     * @param autoDispatchNum  autoDispatchNum参数
     * @param driverReceive    为false时driverReceiveType传1，否则传0
     * @param bookingOrderType multiOrderIds参数
     */
    public void sendAgainstOrder(String orderId, boolean isChange, int autoDispatchNum, boolean driverReceive, String bookingOrderType) {
        if (!PatchProxy.proxy(new Object[]{orderId, new Byte(isChange ? (byte) 1 : (byte) 0), new Integer(autoDispatchNum), new Byte(driverReceive ? (byte) 1 : (byte) 0), bookingOrderType}, this, changeQuickRedirect, false, 7934, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            params.put("orderId", orderId);
            params.put("isChange", isChange);
            params.put("autoDispatchNum", autoDispatchNum);
            // The flag is inverted and sent as a number: driverReceive false gives
            // driverReceiveType 1, and true gives 0.
            params.put("driverReceiveType", !driverReceive ? 1 : 0);
            // The bookingOrderType argument goes into the request under the key multiOrderIds.
            params.put("multiOrderIds", bookingOrderType);
        }
    }

    @Override
    public void handleData(JSONObject json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7935, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // Missing keys leave defaults: result and the other int fields read 0 and the booleans
            // read false. desc falls back to an empty string and is filled from the msg key.
            result = json.optInt("result", 0);
            needQueryBiddingResult = json.optBoolean("needQueryBiddingResult");
            biddingCountDown = json.optInt("biddingCountDown");
            failedPushSwitch = json.optBoolean("failedPushSwitch");
            channelDelayType = json.optInt("channelDelayType");
            desc = json.optString("msg", "");
        }
    }

    @Override
    public void handleArrayData(JSONArray array) {

    }
}
