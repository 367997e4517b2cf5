/*
 * Fetches a paged list of submitted reimbursement forms for a driver and status. setDriverStatus
 * puts both into the request and keeps the status in mType. parseEntry later reads the response's
 * reimburseList array into FormInfoEntry items and sets statusText from mType, so setDriverStatus
 * must be called before the response is parsed; parseArrayEntry returns null.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.expense.FormInfoEntry;
import com.ixratia.ucar.models.entry.expense.FormListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报销单列表
 * 根据状态获取
 */
public class ReimburseListOperater extends PagedOperater<FormInfoEntry> {
    /**
     * @param driverId  驾驶员id
     * @param typeEntry 请求列表的状态
     */
    public void setDriverStatus(long driverId, String typeEntry) {
        params.put("driverId", driverId);
        mType = typeEntry;
        params.put("status", typeEntry);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/getReimbursementList";
    }

    @Override
    public ArrayEntry<FormInfoEntry> parseEntry(JSONObject data) {
        FormListEntry entry = new FormListEntry();
        // A missing reimburseList gives null, which JSONObject.NULL.equals treats as NULL, so the
        // method returns an empty entry instead of failing.
        JSONArray array = data.optJSONArray("reimburseList");
        statusText = getStatusText(mType);
        if (!JSONObject.NULL.equals(array)) {
            for (int i = 0; i < array.length(); i++) {
                FormInfoEntry child = new FormInfoEntry();

                JSONObject mJSONObject = array.optJSONObject(i);
                // Elements that are not objects are skipped, and the others are kept in response
                // order.
                if (JSONObject.NULL.equals(mJSONObject)) {
                    continue;
                }
                child.formId = mJSONObject.optLong("id");
                child.formNo = mJSONObject.optString("reimburseNo");
                child.status = mJSONObject.optInt("status");
                child.statusDesc = mJSONObject.optString("statusDesc");
                child.submitTime = mJSONObject.optString("submitTime");
                child.succType = mJSONObject.optInt("successType");
                child.successTypeDesc = mJSONObject.optString("successTypeDesc");
                child.failReason = mJSONObject.optString("failReason");
                // A missing totalMoney becomes NaN through optDouble.
                child.totalMoney = mJSONObject.optDouble("totalMoney");
                child.showMark = mJSONObject.optInt("showMark");
                entry.getArray().add(child);
            }
        }
        return entry;
    }

    @Override
    public ArrayEntry<FormInfoEntry> parseArrayEntry(JSONArray array) {
        return null;
    }

    /**
     * Null until setDriverStatus runs.
     */
    private String mType;

    public String statusText = "";

    // 状态对应的文案，未知状态返回空串
    private String getStatusText(String typeEntry) {
        String mStatusText = "";
        // Calling equals on the literal keeps a null mType from throwing; such a value falls
        // through every branch and the text stays "".
        if ("1".equals(typeEntry)) {
            mStatusText = getContext().getString(2131690252);
        } else if ("2".equals(typeEntry)) {
            mStatusText = getContext().getString(2131690248);
        } else if ("3".equals(typeEntry)) {
            mStatusText = getContext().getString(2131690247);
        } else if ("4".equals(typeEntry)) {
            mStatusText = getContext().getString(2131690249);
        } else if ("0".equals(typeEntry)) {
            mStatusText = getContext().getString(2131690246);
        }
        return mStatusText;
    }

    public ReimburseListOperater(Context context) {
        super(context);
    }
}
