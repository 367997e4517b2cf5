/*
 * A variant of the application list that keeps the status filter even when a date is given and
 * asks for up to 1000 rows in one page. It also picks a status text from string resources
 * according to whether the last setParams call had a date.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.expense.ReimburseApply;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 报销单列表
 * 根据日期获取
 */
public class ReimburseListByDateOperater extends ReimburseApplyListOperater {
    /**
     * @param status       状态
     * @param driverStatus 查询日期，为空时按默认范围查询
     */
    @Override
    public void setParams(String status, String driverStatus) {
        // Remembered so parseArrayEntry can pick the text for a dated or an undated query.
        date = driverStatus;
        params.put("status", status);
        if (TextUtils.isEmpty(driverStatus)) {
            params.remove("queryDate");
            params.put("queryDateRange", 0);
        } else {
            params.remove("queryDateRange");
            params.put("queryDate", driverStatus);
        }
    }

    @Override
    public void prepareParams(HashMap<String, Object> params) {
        super.prepareParams(params);
        // Whatever pageSize super.prepareParams leaves in this.params is replaced with the string
        // "1000", so the list comes back as one large page.
        this.params.remove("pageSize");
        this.params.put("pageSize", "1000");
    }

    @Override
    public ArrayEntry<ReimburseApply> parseArrayEntry(JSONArray data) {
        // 按是否指定日期选择文案
        if (TextUtils.isEmpty(date)) {
            // date starts as "", so parsing before any setParams call also takes this branch.
            this.statusText = getContext().getString(2131690250);
        } else {
            this.statusText = getContext().getString(2131690251);

        }
        return super.parseArrayEntry(data);
    }

    public String statusText = "";
    private String date = "";

    public ReimburseListByDateOperater(Context context) {
        super(context);
    }
}
