/*
 * Builds query parameters for a points-detail list and parses its response into a ScoreListEntry
 * for the paging superclass. Each setter clears the inherited params map before writing, so the
 * last setter called defines the whole query. The queryType codes 1 and 2 from the class comment
 * match QueryType's values. parseEntry turns each object in detailList into a ScoreInfoEntry, and
 * parseArrayEntry always returns null. When PatchProxy reports isSupported, its result replaces
 * the guarded method's body.
 */
package com.ixratia.ucar.models.api;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.ScoreInfoEntry;
import com.ixratia.ucar.models.entry.ScoreListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PagedOperater;

/**
 * 功能：积分明细
 * queryType 查询类型（1:按月查询、2：按日期区间查询）
 * month 查询月份
 * beginDate 区间开始日期
 * endDate 区间结束日期
 */
public class ScoreListOperater extends PagedOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pass getValue() as queryType: MONTH gives 1 for setMonthQuery, DATE gives 2 for
     * setDateRangeQuery.
     */
    public enum QueryType {
        MONTH(1),
        DATE(2);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        QueryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ScoreListOperater(Context ctx) {
        super(ctx);
    }

    @Override
    public ArrayEntry parseEntry(JSONObject data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8121, new Class[]{JSONObject.class}, ArrayEntry.class);
        if (proxy.isSupported) {
            return (ArrayEntry) proxy.result;
        }
        ScoreListEntry entry = new ScoreListEntry();
        JSONArray infoArray = data.optJSONArray("detailList");
        // A missing detailList returns an empty entry at once; later, non-object elements come
        // back null from optJSONObject and the NULL check skips them.
        if (infoArray == null) {
            return entry;
        }
        for (int j = 0, size = infoArray.length(); j < size; ++j) {
            ScoreInfoEntry info = new ScoreInfoEntry();
            JSONObject dataObj = infoArray.optJSONObject(j);
            if (JSONObject.NULL.equals(dataObj)) {
                continue;
            }
            info.item = dataObj.optString("item");
            // amount stays a string, so a missing value becomes an empty string rather than 0.
            info.amount = dataObj.optString("amount");
            info.tradeTime = dataObj.optString("tradeTime");
            entry.getArray().add(info);
        }
        return entry;
    }

    @Override
    public ArrayEntry parseArrayEntry(JSONArray data) {
        // Always null; array-rooted responses produce no entry.
        return null;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dw/ucar/bi/queryBonusPointsTradeDetails";
    }

    /**
     * 清空查询参数
     */
    public void clearQueryParams() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8122, new Class[0], Void.TYPE).isSupported) {
            // Clearing drops any month or date keys; queryType then stays present as a key mapped
            // to null rather than being absent.
            params.clear();
            params.put("queryType", null);
        }
    }

    /**
     * 按月查询
     */
    public void setMonthQuery(Integer queryType, String month) {
        if (!PatchProxy.proxy(new Object[]{queryType, month}, this, changeQuickRedirect, false, 8123, new Class[]{Integer.class, String.class}, Void.TYPE).isSupported) {
            // Clearing removes beginDate and endDate left by an earlier range query, e.g.
            // setDateRangeQuery then setMonthQuery leaves only queryType and month.
            params.clear();
            params.put("queryType", queryType);
            params.put("month", month);
        }
    }

    /**
     * 按日期区间查询
     */
    public void setDateRangeQuery(Integer queryType, String beginDate, String endDate) {
        if (!PatchProxy.proxy(new Object[]{queryType, beginDate, endDate}, this, changeQuickRedirect, false, 8124, new Class[]{Integer.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Likewise drops any month from a previous monthly query; the date strings are stored
            // as given, with no format check.
            params.clear();
            params.put("queryType", queryType);
            params.put("beginDate", beginDate);
            params.put("endDate", endDate);
        }
    }

}
