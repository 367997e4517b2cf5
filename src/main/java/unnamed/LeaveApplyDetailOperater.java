/*
 * Loads the detail of one leave application and maps the reply into an ApplyDetailInfoEntry held
 * in applyDetail. setParams must run first: it sends leaveId and also remembers it, because
 * handleData copies that id into the entry instead of reading one from the reply. handleData
 * rebuilds the entry on each call, flattens the certificate url array into one string, and appends
 * each audit progress step to the entry's auditProgress list.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyAuditEntry;
import com.ixratia.ucar.personalManager.apply.entry.ApplyDetailInfoEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 请假申请详情的操作类
 */
public class LeaveApplyDetailOperater extends BaseOperater {
    /**
     * Null until a reply has been handled; each handled reply replaces it with a fresh entry.
     */
    public ApplyDetailInfoEntry applyDetail = null;
    /**
     * Stays empty if setParams never runs, and the entry's id is then empty too.
     */
    private String leaveId = "";
    
    public LeaveApplyDetailOperater(Context context) {
        super(context);
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getLeaveApplyDetail";
    }
    
    @Override
    public void handleData(JSONObject result) {
        applyDetail = new ApplyDetailInfoEntry();
        applyDetail.id = leaveId;
        applyDetail.auditStatus = result.optInt("auditStatus");
        applyDetail.auditStatusDesc = result.optString("auditStatusDesc");
        applyDetail.leaveType = result.optInt("leaveType");
        applyDetail.leaveTypeName = result.optString("leaveTypeName");
        applyDetail.beginDate = result.optString("beginDate");
        applyDetail.beginDateMillisecond = result.optString("beginDateMillisecond");
        applyDetail.endDate = result.optString("endDate");
        applyDetail.scheduleId = result.optInt("scheduleId"); // 班制Id
        applyDetail.scheduleName = result.optString("scheduleName");// 班制
        applyDetail.takeTime = result.optString("takeTime");
        applyDetail.leaveDays = result.optString("leaveDays");
        applyDetail.reason = result.optString("reason");
        // The urls arrive as a JSON array; the screen reads them as one comma-separated string.
        JSONArray certificateUrls = result.optJSONArray("certificateUrlList");
        // If the field is not an array, its raw string is used as is, or an empty string when
        // absent. If it is an array, the string starts empty and the loop joins the items, so
        // ["a","b"] becomes "a,b" and [] stays empty.
        applyDetail.certificateUrlList = certificateUrls == null ? result.optString("certificateUrlList") : "";
        for (int i = 0; certificateUrls != null && i < certificateUrls.length(); i++) {
            applyDetail.certificateUrlList += (i == 0 ? "" : ",") + certificateUrls.optString(i);
        }
        applyDetail.certificationPicShowType = result.optInt("certificationPicShowType");
        applyDetail.certificationPromptMsg = result.optString("certificationPromptMsg");
        applyDetail.isAllowUndoLeave = result.optInt("isAllowUndoLeave");
        applyDetail.createDate = result.optString("createDate");
        JSONArray auditProgressArray = result.optJSONArray("auditProgresses");// 审批进度数组
        // optJSONArray returns null for a missing or non-array field, and JSONObject.NULL.equals
        // counts null as equal, so that case skips the loop.
        if (!JSONObject.NULL.equals(auditProgressArray)) {
            // The try wraps the whole loop: if an element is not an object, the steps read before
            // it stay in auditProgress and the rest are dropped.
            try {
                int size = auditProgressArray.length();
                for (int i = 0; i < size; i++) {
                    ApplyAuditEntry approval = new ApplyAuditEntry();
                    JSONObject jo = auditProgressArray.getJSONObject(i);
                    approval.auditStatus = jo.optInt("auditStatus");
                    approval.auditStatusDesc = jo.optString("auditStatusDesc");
                    approval.auditLevel = jo.optString("auditLevel");
                    approval.auditOpinion = jo.optString("auditOpinion");
                    approval.operationDate = jo.optString("operationDate");
                    applyDetail.auditProgress.add(approval);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void handleArrayData(JSONArray requestArray) {
    
    }
    
    public void setParams(String leaveId) {
        params.put("leaveId", leaveId);
        this.leaveId = leaveId;
    }
}
