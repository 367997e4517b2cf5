/*
 * Submits an early undo-leave request for an existing leave. setLeaveParams fills the five request
 * params, and the empty response hooks mean only the outcome of the call matters to callers.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 申请提前销假
 */
public class CreateUndoLeaveOperater extends BaseOperater {
    public CreateUndoLeaveOperater(Context context) {
        super(context);
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/createUndoLeaveApply";
    }
    
    @Override
    public void handleData(JSONObject result) {
    
    }
    
    @Override
    public void handleArrayData(JSONArray requestArray) {
    
    }
    
    /**
     * Every argument is sent as given, with no checks. leaveId ties the request to the leave being
     * ended early, and actualBeginDate and takeTime are passed through as strings.
     */
    public void setLeaveParams(String leaveId,
                               int leaveType,
                               String actualBeginDate,
                               int scheduleId,
                               String takeTime
    ) {
        params.put("leaveId", leaveId);
        params.put("leaveType", leaveType);
        params.put("actualBeginDate", actualBeginDate);
        params.put("scheduleId", scheduleId);
        params.put("takeTime", takeTime);
    }
}
