/*
 * Tells the server that an empty-dispatch task is finished. The caller sets the task id with
 * setParams before the base class sends the request. Both reply handlers are empty, so nothing
 * from the reply is kept on this object.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 完成空调任务
 */
public class FinishEmptyDispatchRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FinishEmptyDispatchRequest(Context context) {
        super(context);
    }

    public void setParams(long j) {
        // The taskId is put only when PatchProxy reports no replacement.
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 10816, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            this.params.put("taskId", j);
        }
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/newDispatch/setEmptyDispatchFinished";
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray jSONArray) {
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject jSONObject) {
    }
}
