/*
 * Prepares a new appeal against a complaint order. setParams writes the order id, reason, image
 * and voice attachment arrays and the phase into the inherited params, and getUrlAction gives the
 * addAppeal path. Both response handlers are empty, so the instance holds no parsed result
 * afterwards.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAppealOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddAppealOperater(Context context) {
        super(context);
    }

    public void setParams(String complainOrderId, String appealReason, JSONArray imageAttachments, JSONArray voiceAttachments, int appealPhase) {
        // The int phase is boxed here and typed as Integer.TYPE in clsArr, so the proxy sees the
        // primitive signature; the five entries of objArr and clsArr must line up in the same
        // order.
        Object[] objArr = {complainOrderId, appealReason, imageAttachments, voiceAttachments, new Integer(appealPhase)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = String.class;
        clsArr[1] = String.class;
        clsArr[2] = JSONArray.class;
        clsArr[3] = JSONArray.class;
        clsArr[4] = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8220, clsArr, Void.TYPE).isSupported) {
            this.params.put("complainOrderId", complainOrderId);
            this.params.put("appealReason", appealReason);
            this.params.put("imageAttachments", imageAttachments);
            this.params.put("voiceAttachments", voiceAttachments);
            this.params.put("appealPhase", appealPhase);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/addAppeal";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }
}
