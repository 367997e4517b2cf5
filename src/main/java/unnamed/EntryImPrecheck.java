/*
 * Asks the server, for one order, whether the chat screen may be opened, and collects the member,
 * driver and order details that screen needs. Callers set orderId with setParams before the
 * request; handleData then copies the reply onto the public fields, using 0 or empty text for any
 * missing key.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntryImPrecheck extends BaseOperater {

    /**
     * 允许进入聊天界面
     */
    public int allowChat;

    /**
     * 请求IM界面需要用的信息
     */
    public long memberId;
    public String memberName;
    public String memberHeadUrl;
    public String driverHeadUrl;
    public int orderServiceType;
    public int orderInServicing;

    public EntryImPrecheck(Context context) {
        super(context);
    }

    public void setParams(long orderId) {
        // orderId is the only parameter this class adds to the request.
        params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/im/entryIMPrecheck";
    }

    @Override
    public void handleData(JSONObject obj) {
        // allowChat is kept as the raw integer from the reply; a missing key gives 0.
        allowChat = obj.optInt("allowChat");
        memberId = obj.optLong("memberId");
        memberName = obj.optString("memberName");
        memberHeadUrl = obj.optString("memberHeadUrl");
        driverHeadUrl = obj.optString("driverHeadUrl");
        orderServiceType = obj.optInt("orderServiceType");
        orderInServicing = obj.optInt("orderInServicing");
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
