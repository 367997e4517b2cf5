/*
 * Sends a request to cancel one leave application, identified by the leaveId given to setParams;
 * both response hooks are empty, so nothing from the reply is kept on this object.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 申请取消请假的操作类
 */
public class CancelLeaveOperater extends BaseOperater {
    public CancelLeaveOperater(Context context) {
        super(context);
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/cancelLeaveApply";
    }
    
    @Override
    public void handleData(JSONObject result) {
    
    }
    
    @Override
    public void handleArrayData(JSONArray requestArray) {
    
    }
    
    public void setParams(String leaveId) {
        params.put("leaveId", leaveId);
    }
}
