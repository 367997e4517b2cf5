/*
 * Sends an action name and a task id to a task query endpoint, with errors set to show no tip.
 * Both reply handlers are empty, so no data from the reply is kept on this object.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaQueryRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MetaQueryRequest(Context context) {
        super(context);
    }

    /**
     * str goes out as action and j as taskId; call it before sending, because this constructor
     * adds no parameters itself.
     */
    public void setMetaParams(String str, long j) {
        if (PatchProxy.proxy(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, 10812, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("action", str);
        this.params.put("taskId", j);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/newDispatch/metaQ";
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray jSONArray) {
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject jSONObject) {
    }
}
