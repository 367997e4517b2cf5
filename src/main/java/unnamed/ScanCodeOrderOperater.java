/*
 * Requests scan-code order dispatch for the logged-in driver and keeps the reply's canDispatchDate
 * text.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扫码派单接口
 */
public class ScanCodeOrderOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String canDispatchDate;

    public ScanCodeOrderOperater(Context context) {
        super(context);
        // The driver id is read from Account once, here, so a later change of account needs a new
        // instance.
        params.put("driverId", Account.get().driverId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/scanCodeOrder";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8113,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            // A missing canDispatchDate reads as an empty string.
            canDispatchDate = jsonObject.optString("canDispatchDate");
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

}
