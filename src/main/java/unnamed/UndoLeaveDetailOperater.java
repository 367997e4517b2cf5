/*
 * Loads the detail of one undo-leave application, requested by the id given to setParams, and maps
 * the reply into undoLeaveDetail. handleData replaces the whole entry on each reply and joins the
 * certificate url array into one comma-separated string. It also reuses DestroyLeaveAuditEntry for
 * two pairs of plan and actual values: the end dates and the leave day counts.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.DestroyLeaveAuditEntry;
import com.ixratia.ucar.personalManager.apply.entry.DestroyLeaveDetailEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 申请销假详情的操作类
 */
public class UndoLeaveDetailOperater extends BaseOperater {
    /**
     * Null until a reply is handled, so callers must check it before reading.
     */
    public DestroyLeaveDetailEntry undoLeaveDetail = null;
    
    public UndoLeaveDetailOperater(Context context) {
        super(context);
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getUndoLeaveApplyDetail";
    }
    
    @Override
    public void handleData(JSONObject result) {
        undoLeaveDetail = new DestroyLeaveDetailEntry();
        undoLeaveDetail.undoLeaveSituation = result.optString("undoLeaveSituation");
        undoLeaveDetail.undoLeaveDate = result.optString("undoLeaveDate");
        undoLeaveDetail.leaveType = result.optInt("leaveType");
        undoLeaveDetail.leaveTypeName = result.optString("leaveTypeName");
        undoLeaveDetail.scheduleName = result.optString("scheduleName");
        undoLeaveDetail.takeTime = result.optString("takeTime");
        undoLeaveDetail.scheduleName = result.optString("scheduleName");
        undoLeaveDetail.takeTime = result.optString("takeTime");
        undoLeaveDetail.actualStartDate = result.optString("actualStartDate");
        undoLeaveDetail.reason = result.optString("reason");
        // The urls arrive as a JSON array; the screen reads them as one comma-separated string.
        JSONArray certificateUrls = result.optJSONArray("certificateUrlList");
        // A non-array value is kept as its raw string, or an empty string when absent. An array is
        // joined in order, so ["a","b","c"] gives "a,b,c" and an empty array gives an empty
        // string.
        undoLeaveDetail.certificateUrlList = certificateUrls == null ? result.optString("certificateUrlList") : "";
        for (int i = 0; certificateUrls != null && i < certificateUrls.length(); i++) {
            undoLeaveDetail.certificateUrlList += (i == 0 ? "" : ",") + certificateUrls.optString(i);
        }
        undoLeaveDetail.certificationPicShowType = result.optInt("certificationPicShowType");
        undoLeaveDetail.certificationPromptMsg = result.optString("certificationPromptMsg");
        JSONObject actualObject = result.optJSONObject("actualEndObject");// 实际结束日期和天数
        // When actualEndObject is missing or is not an object, the entry's actualEndObject keeps
        // whatever DestroyLeaveDetailEntry starts with; the same holds for leaveDaysObject below.
        if (actualObject != null) {
            DestroyLeaveAuditEntry actualEntry = new DestroyLeaveAuditEntry();
            actualEntry.actualDate = actualObject.optString("actualEndDate");// 实际结束日期
            actualEntry.actualDateMark = actualObject.optString("actualEndDateMark");// 实际结束日期的标记
            actualEntry.planEndDate = actualObject.optString("planEndDate");// 预计结束日期
            actualEntry.planEndDateMark = actualObject.optString("planEndDateMark");// 预计结束日期的标记
            undoLeaveDetail.actualEndObject = actualEntry;
        }
        JSONObject leaveDaysObject = result.optJSONObject("leaveDaysObject");// 请假天数
        if (leaveDaysObject != null) {
            // The day counts go into the date-named fields: actualDate holds the actual days and
            // planEndDate the planned days, each with its mark, so readers of leaveDaysObject must
            // read them that way.
            DestroyLeaveAuditEntry auditSubData = new DestroyLeaveAuditEntry();
            auditSubData.actualDate = leaveDaysObject.optString("actualLeaveDays");// 实际休假天数
            auditSubData.actualDateMark = leaveDaysObject.optString("actualLeaveDaysMark");// 实际休假天数的标记
            auditSubData.planEndDate = leaveDaysObject.optString("planLeaveDays");// 计划休假天数
            auditSubData.planEndDateMark = leaveDaysObject.optString("planLeaveDaysMark");// 计划休假天数的标记
            undoLeaveDetail.leaveDaysObject = auditSubData;
        }
    }
    
    @Override
    public void handleArrayData(JSONArray requestArray) {
    
    }
    
    /**
     * 请求参数
     */
    public void setParams(String undoLeaveId) {
        // The key here is undoLeaveId, not the leaveId used by the leave detail and cancel
        // requests.
        params.put("undoLeaveId", undoLeaveId);
    }
}
