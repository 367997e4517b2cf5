/*
 * Fetches the list of leave types and turns the array reply into ApplyLeaveTypeEntry objects in
 * leaveTypes. Each entry carries an id, a name and the certificate fields that
 * CreateLeaveOperater's setCreateParams later sends with an application. Object replies are
 * ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveTypeEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 休假类型的操作类
 */
public class LeaveTypeListOperater extends BaseOperater {
    /**
     * Null before any array reply; each reply replaces it with a new list, so it never mixes
     * entries from two requests.
     */
    public ArrayList<ApplyLeaveTypeEntry> leaveTypes;
    
    public LeaveTypeListOperater(Context context) {
        super(context);
    }
    
    @Override
    public void handleData(JSONObject result) {
    
    }
    
    @Override
    public void handleArrayData(JSONArray requestArray) {
        leaveTypes = new ArrayList<>();
        for (int i = 0; i < requestArray.length(); i++) {
            // The try is per element, so an element that get rejects is logged and skipped without
            // losing the others.
            try {
                ApplyLeaveTypeEntry leaveType = new ApplyLeaveTypeEntry();
                JSONObject jsonObject = (JSONObject) requestArray.get(i);
                leaveType.id = jsonObject.optInt("id");
                leaveType.name = jsonObject.optString("name");
                leaveType.isCert = jsonObject.optInt("isCert");
                leaveType.certExpire = jsonObject.optInt("certExpire");
                leaveTypes.add(leaveType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getLeaveTypeList";
    }
}
