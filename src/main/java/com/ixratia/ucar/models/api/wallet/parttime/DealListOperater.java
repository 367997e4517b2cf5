/*
 * Queries a part-time driver's income and expense records, optionally for one month or a date
 * range. setQueryParams resets the params and records in type whether a date filter was sent;
 * parseEntry reads that flag to decide whether the response's income and consume totals become a
 * leading summary entry before the detailList rows. setQueryParams must therefore run before a
 * response is parsed, or type keeps its earlier value, 0 on a new instance.
 */
package com.ixratia.ucar.models.api.wallet.parttime;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.wallet.DealInfoEntry;
import com.ixratia.ucar.models.entry.wallet.DealListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PagedOperater;

/**
 * 我的钱包--兼职司机：收支流水，查询
 */
public class DealListOperater extends PagedOperater<DealInfoEntry> {
    /**
     * Values are sent as queryType; there is no constant for an unfiltered query, which is
     * expressed by passing null.
     */
    public enum QueryType {
        MONTH(1), // 月查询
        RANGE(2); // 日期区间查询

        private int value;

        QueryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Set only by setQueryParams and read only by parseEntry.
     */
    private int type; // 0没有查询信息，1月查询或日期区间查询

    public DealListOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/queryPaymentsDetail";
    }

    public void setQueryParams(int dealDirection, QueryType queryType, String month, String begin, String end) {
        // Clearing first keeps keys from an earlier query, such as month after switching to RANGE,
        // out of the new request.
        params.clear();

        // 交易方向
        params.put("transType", dealDirection);

        // With null only transType is sent and the totals are not parsed.
        if (queryType == null) { // 不查询日期
            type = 0;
        } else if (queryType == QueryType.MONTH) { // 月查询
            params.put("queryType", queryType.getValue());
            params.put("month", month);
            type = 1;
        } else if (queryType == QueryType.RANGE) { // 日期区间查询
            params.put("queryType", queryType.getValue());
            params.put("beginDate", begin);
            params.put("endDate", end);
            type = 1;
        }
    }

    @Override
    public ArrayEntry<DealInfoEntry> parseEntry(JSONObject data) {
        DealListEntry resultEntry = new DealListEntry();

        JSONArray array = data.optJSONArray("detailList");

        // 月查询或日期区间查询才读取收支汇总
        if (type == 1) {
            // 收入
            String income = data.optString("income");
            // 支出
            String consume = data.optString("consume");

            // Both totals must be non-empty; the summary then sits at index 0, ahead of the
            // records.
            if (!TextUtils.isEmpty(income) && !TextUtils.isEmpty(consume)) {
                DealInfoEntry infoEntry = new DealInfoEntry();
                infoEntry.income = income;
                infoEntry.consume = consume;
                resultEntry.getArray().add(infoEntry);
            }
        }

        // 列表信息
        int len = array == null ? 0 : array.length();

        // An empty detailList also discards the summary just added, so a filtered query with no
        // records yields an empty list.
        if (len == 0) { // 返回空集合
            resultEntry.getArray().clear();
        } else {
            for (int i = 0; i < len; i++) {
                DealInfoEntry infoEntry = new DealInfoEntry();
                JSONObject itemObject = array.optJSONObject(i);

                if (JSONObject.NULL.equals(itemObject)) {
                    continue;
                }

                infoEntry.id = itemObject.optLong("id");
                infoEntry.amount = itemObject.optString("amount");
                infoEntry.item = itemObject.optString("item");
                infoEntry.transTime = itemObject.optString("transTime");
                infoEntry.status = itemObject.optInt("status");
                infoEntry.note = itemObject.optString("note");
                infoEntry.desc = itemObject.optString("desc");

                resultEntry.getArray().add(infoEntry);
            }
        }

        return resultEntry;
    }

    @Override
    public ArrayEntry<DealInfoEntry> parseArrayEntry(JSONArray arr) {
        return null;
    }
}
