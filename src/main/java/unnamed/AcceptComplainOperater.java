/*
 * Prepares the acceptComplain request for one complaint: setparams puts its "id" into the
 * inherited params, and getUrlAction gives the path under the appeal resources. Both response
 * handlers are empty, so no result is kept on the instance.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptComplainOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AcceptComplainOperater(Context context) {
        super(context);
    }

    public void setparams(String str) {
        // PatchProxy.proxy runs first, and when its result reports isSupported the put is skipped;
        // every proxy call in these files guards its method body the same way.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8211, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.params.put("id", str);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/acceptComplain";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }
}
