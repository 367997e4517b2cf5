/*
 * Asks whether an event order already exists for an order and an events module, sending orderId
 * and eventsModuleCode from the constructor. handleData keeps the exists flag and the msg text for
 * the caller to read.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventOrderExistOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean eventOrderExists;
    public String existMsg;

    public EventOrderExistOperater(Context context, String orderId, String eventsModuleCode) {
        super(context);
        params.put("orderId", orderId);
        params.put("eventsModuleCode", eventsModuleCode);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dw/ucar/onlineProcess/a/judgeExistEventOrder";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8109,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            // optBoolean also accepts the strings true and false in any case; a missing key or any
            // other value yields false.
            eventOrderExists = jsonObject.optBoolean("exists");
            existMsg = jsonObject.optString("msg");
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
