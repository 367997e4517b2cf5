/*
 * Fetches one page of the driver's leave and undo-leave applications and turns the JSON array
 * reply into a list of ApplyLeaveInfoEntry records. setParams adds the type filter to the
 * inherited request params, getUrlAction names the endpoint, and parseArrayEntry does the
 * conversion for array replies, while parseEntry yields no entries for object replies.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveInfoEntry;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveListEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 请假申请列表的操作类
 */
public class ApplyLeaveListOperater extends PagedOperater<ApplyLeaveInfoEntry> {
    
    public ApplyLeaveListOperater(Context context) {
        super(context);
    }
    
    /**
     * Puts the filter under the "type" key of the inherited params, which hold the request's
     * arguments.
     */
    public void setParams(int type) {
        params.put("type", type);
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getLeaveOrUndoApplyList";
    }
    
    @Override
    public ArrayEntry<ApplyLeaveInfoEntry> parseEntry(JSONObject result) {
        return null;
    }
    
    @Override
    public ArrayEntry<ApplyLeaveInfoEntry> parseArrayEntry(JSONArray requestArray) {
        // Each object becomes one ApplyLeaveInfoEntry in array order; a missing field falls back
        // to optString's empty string or optInt's 0, so a sparse object still yields an entry.
        ArrayEntry<ApplyLeaveInfoEntry> result = new ApplyLeaveListEntry();
        for (int i = 0; i < requestArray.length(); i++) {
            try {
                JSONObject jo = requestArray.getJSONObject(i);
                ApplyLeaveInfoEntry data = new ApplyLeaveInfoEntry();
                data.id = jo.optString("id");
                data.type = jo.optInt("type");
                data.typeDesc = jo.optString("typeDesc");
                data.status = jo.optInt("status");
                data.statusDesc = jo.optString("statusDesc");
                data.beginEndDateDesc = jo.optString("beginEndDateDesc");
                data.undoLeaveSituation = jo.optString("undoLeaveSituation");
                data.applyTimeDesc = jo.optString("applyTimeDesc");
                data.notUndoLeaveMark = jo.optString("notUndoLeaveMark");
                data.notUploadCertificateMark = jo.optString("notUploadCertificateMark");
                result.getArray().add(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
