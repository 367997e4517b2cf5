/*
 * Loads the mark labels for one marks type. setMarksType fixes the query to the first 500 entries
 * of that type, and handleArrayData turns each array element into an EvaluateLabel appended to
 * labels, which getLabels returns. handleData is empty, so only an array-form response fills the
 * list.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.EvaluateLabel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarksDictOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This class never resets the list, so labels from repeated handleArrayData calls on the same
     * instance pile up.
     */
    private List<EvaluateLabel> labels = new ArrayList();
    private int marksType;

    public MarksDictOperater(Context context) {
        super(context);
    }

    public void setMarksType(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8226, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.params.put("marksType", i);
            // offset 0 and limit 500 are fixed, and this class never sets any other offset.
            this.params.put("offset", 0);
            this.params.put("limit", 500);
            this.marksType = i;
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/queryMarksDictList";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
        if (!PatchProxy.proxy(new Object[]{jSONArray}, this, changeQuickRedirect, false, 8227, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            try {
                for (int i = 0; i < jSONArray.length(); i++) {
                    // getJSONObject throws for a non-object element, and the catch sits outside
                    // the loop. Parsing stops at that element and keeps the labels added before
                    // it, so [obj, "x", obj] yields one label.
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    EvaluateLabel evaluateLabel = new EvaluateLabel();
                    evaluateLabel.marksId = jSONObject.optString("marksId");
                    evaluateLabel.marksName = jSONObject.optString("marksName");
                    this.labels.add(evaluateLabel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<EvaluateLabel> getLabels() {
        return this.labels;
    }

    @Override
    public String getLocalContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8228, new Class[0], String.class);
        // Returns the proxied string when isSupported; otherwise it returns the base class's value
        // unchanged.
        return proxy.isSupported ? (String) proxy.result : super.getLocalContent();
    }
}
