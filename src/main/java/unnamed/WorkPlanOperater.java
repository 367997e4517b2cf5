/*
 * Queries the shift schedule for a driver. setQueryParams fills four request params, and
 * handleData reads the reply's workPlanList array into workPlans, one ApplyLeavePlanEntry per
 * element. Array replies are ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeavePlanEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 班制排班信息表的操作类
 */
public class WorkPlanOperater extends BaseOperater {
    
    /**
     * Null until an object reply is handled; after that it is a new list on each reply, and empty
     * when the reply has no workPlanList.
     */
    public ArrayList<ApplyLeavePlanEntry> workPlans; // 工作计划集合
    
    public WorkPlanOperater(Context context) {
        super(context);
    }
    
    @Override
    public void handleData(JSONObject result) {
        JSONArray workPlanArray = result.optJSONArray("workPlanList");
        workPlans = new ArrayList<>();
        // optJSONArray gives null for a missing field, and JSONObject.NULL.equals treats null as
        // equal, so that case leaves the list empty.
        if (!JSONObject.NULL.equals(workPlanArray)) {
            for (int j = 0; j < workPlanArray.length(); j++) {
                try {
                    ApplyLeavePlanEntry workPlan = new ApplyLeavePlanEntry();
                    JSONObject jsonObject2 = (JSONObject) workPlanArray.get(j);
                    // Reply keys are renamed on the way in: workDate goes to applyData, name to
                    // shiftName and id to shiftId.
                    workPlan.applyData = jsonObject2.optString("workDate");
                    workPlan.shiftName = jsonObject2.optString("name");
                    workPlan.shiftId = jsonObject2.optString("id");
                    workPlan.driverId = jsonObject2.optString("driverId");
                    workPlan.driverName = jsonObject2.optString("driverName");
                    workPlan.dateShift = jsonObject2.optString("dateShift");
                    workPlans.add(workPlan);
                } catch (JSONException e) {
                    // The try is per element: an element that get rejects is logged and skipped,
                    // and the others are still added.
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public void handleArrayData(JSONArray requestArray) {
    
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/workPlan";
    }
    
    public void setQueryParams(int driverId, int isFindOther, int type, int isLeave) {
        params.put("driverId", driverId);
        params.put("isFindOther", isFindOther);
        params.put("type", type);
        params.put("isLeave", isLeave);
    }
}
