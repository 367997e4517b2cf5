/*
 * Fetches the details of one empty-dispatch task by id and turns the JSON reply into an
 * EmptyDispatchEntry. The constructor fills all the parameters, so no setter call is needed before
 * sending. After the base class passes the reply to handleData, getEmptyDispatchEntry returns the
 * parsed entry; before that it returns null.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 查询空调详情接口
 */
public class EmptyDispatchDetailRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until handleData runs; each handled reply replaces it with a new object rather than
     * updating the old one.
     */
    private EmptyDispatchEntry entry;

    public EmptyDispatchDetailRequest(Context context, long j) {
        super(context);
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        this.params.put("taskId", j);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/newDispatch/getEmptyDispatchDetail";
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray jSONArray) {
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 10811, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys absent from the reply take the org.json defaults: 0 for optInt, an empty string for
        // optString, false for optBoolean and NaN for optDouble.
        this.entry = new EmptyDispatchEntry();
        this.entry.taskId = jSONObject.optInt("taskId");
        this.entry.taskNo = jSONObject.optString("taskNo");
        this.entry.taskStatus = jSONObject.optInt("taskStatus");
        this.entry.taskStatusDesc = jSONObject.optString("taskStatusDesc");
        this.entry.hasSubsidy = jSONObject.optBoolean("hasSubsidy");
        // Here the JSON names and the entry names differ: drivingDistance fills mDistance, and the
        // actual-prefixed keys below fill the fields ending in Actual.
        this.entry.mDistance = jSONObject.optDouble("drivingDistance");
        this.entry.destLat = jSONObject.optString("destLat");
        this.entry.destLon = jSONObject.optString("destLon");
        this.entry.destPlace = jSONObject.optString("destPlace");
        this.entry.destAddress = jSONObject.optString("destAddress");
        this.entry.origPlace = jSONObject.optString("origPlace");
        this.entry.origAddress = jSONObject.optString("origAddress");
        this.entry.destPlaceActual = jSONObject.optString("actualDestPlace");
        this.entry.destAddressActual = jSONObject.optString("actualDestAddress");
        this.entry.origPlaceActual = jSONObject.optString("actualOrigPlace");
        this.entry.origAddressActual = jSONObject.optString("actualOrigAddress");
        this.entry.startTime = jSONObject.optString("startTime");
        this.entry.endTime = jSONObject.optString("endTime");
        this.entry.deadLine = jSONObject.optString("deadLine");
    }

    public EmptyDispatchEntry getEmptyDispatchEntry() {
        return this.entry;
    }
}
