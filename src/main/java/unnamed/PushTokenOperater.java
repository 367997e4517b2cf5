/*
 * Refreshes the device's push token on the server. setParam sends the same token both as apnsToken
 * and as deviceNo, and the reply is ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushTokenOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushTokenOperater(Context context) {
        super(context);
    }

    public void setParam(String token) {
        if (!PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 8120, new Class[]{String.class},
                void.class).isSupported) {
            // Both keys get the same string, so changing one means deciding whether the other
            // should follow.
            params.put("apnsToken", token);
            params.put("deviceNo", token);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/im/refreshDevicePushToken";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
