/*
 * Marks a driver's payroll as read; setDriverId adds the driverId to the request, and nothing is
 * taken from the reply.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadPayrollOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReadPayrollOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/setReadPayroll";
    }

    public void setDriverId(Long driverId){
        // The id is a boxed Long, so null can be passed in; when the proxy handles the call,
        // driverId is not set.
        if (!PatchProxy.proxy(new Object[]{driverId}, this, changeQuickRedirect, false, 8127, new Class[]{Long.class},
                void.class).isSupported) {
            params.put("driverId",driverId);
        }
    }

    @Override
    public void handleData(JSONObject jsonObject) {

    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
