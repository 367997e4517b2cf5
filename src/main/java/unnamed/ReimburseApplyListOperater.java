/*
 * Fetches a paged list of reimbursement applications, filtered either by status or by a date.
 * setParams chooses the filter, and parseArrayEntry turns each object in the response array into a
 * ReimburseApply inside a ReimburseListEntry, while parseEntry returns null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.expense.ReimburseApply;
import com.ixratia.ucar.models.entry.expense.ReimburseListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报销单列表
 * 根据状态或日期获取
 */
public class ReimburseApplyListOperater extends PagedOperater<ReimburseApply> {
    /**
     * @param status       状态，指定日期时不按状态过滤
     * @param driverStatus 查询日期
     */
    public void setParams(String status, String driverStatus) {
        // driverStatus carries the query date. Each branch removes the other branch's key because
        // params keeps what an earlier call put there. With no date the request asks for range 0
        // and the given status; with a date the status is sent blank, so only the date filters.
        if (TextUtils.isEmpty(driverStatus)) {
            params.remove("queryDate");
            params.put("queryDateRange", 0);
            params.put("status", status);
        } else {
            params.remove("queryDateRange");
            params.put("queryDate", driverStatus);
            params.put("status", "");
        }

    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/getReimburseApplyList";
    }

    @Override
    public ArrayEntry<ReimburseApply> parseEntry(JSONObject data) {
        return null;
    }

    @Override
    public ArrayEntry<ReimburseApply> parseArrayEntry(JSONArray array) {
        ReimburseListEntry entry = new ReimburseListEntry();

        for (int i = 0; i < array.length(); i++) {
            ReimburseApply child = new ReimburseApply();

            // optJSONObject gives null for an element that is not an object, and
            // JSONObject.NULL.equals(null) is true, so such elements are skipped. An array of two
            // objects and one string yields two children.
            JSONObject mJSONObject = array.optJSONObject(i);
            if (JSONObject.NULL.equals(mJSONObject)) {
                continue;
            }
            child.id = mJSONObject.optLong("id");
            child.code = mJSONObject.optString("code");
            // Kept as a string here, while the detail request parses applyMoney as a double.
            child.applyMoney = mJSONObject.optString("applyMoney");
            child.type = mJSONObject.optInt("type");
            child.typeDesc = mJSONObject.optString("typeDesc");
            child.numberType = mJSONObject.optInt("numberType");
            child.numberTypeDesc = mJSONObject.optString("numberTypeDesc");
            child.createTime = mJSONObject.optString("createTime");
            child.remark = mJSONObject.optString("remark");
            child.status = mJSONObject.optInt("status");
            child.statusDesc = mJSONObject.optString("statusDesc");
            child.relateNo = mJSONObject.optString("relateNO");
            child.isShowModifyButton = mJSONObject.optString("isShowModifyButton").equals("1");
            child.isShowCancelButton = mJSONObject.optString("isShowCancelButton").equals("1");
            entry.getArray().add(child);
        }
        return entry;
    }

    public ReimburseApplyListOperater(Context context) {
        super(context);
    }
}
