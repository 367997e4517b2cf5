/*
 * Prepares a changed appeal for a complaint order, with the same five parameters as
 * AddAppealOperater but sent to the updateAppeal path. Both response handlers are empty, so
 * nothing is parsed back.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateAppealOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateAppealOperater(Context context) {
        super(context);
    }

    public void setParams(String complainOrderId, String appealReason, JSONArray imageAttachments, JSONArray voiceAttachments, int appealPhase) {
        // appealPhase is boxed and typed as Integer.TYPE, so the proxy signature matches; objArr
        // and clsArr have to stay in the same order.
        Object[] objArr = {complainOrderId, appealReason, imageAttachments, voiceAttachments, new Integer(appealPhase)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = String.class;
        clsArr[1] = String.class;
        clsArr[2] = JSONArray.class;
        clsArr[3] = JSONArray.class;
        clsArr[4] = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8219, clsArr, Void.TYPE).isSupported) {
            this.params.put("complainOrderId", complainOrderId);
            this.params.put("appealReason", appealReason);
            this.params.put("imageAttachments", imageAttachments);
            this.params.put("voiceAttachments", voiceAttachments);
            this.params.put("appealPhase", appealPhase);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/updateAppeal";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }
}
