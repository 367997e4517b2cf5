/*
 * Fetches a driver's performance records as a paged list. setParams picks the time window,
 * getUrlAction names the endpoint, and parseEntry turns the "detail" array of the response into
 * MyPerformanceEntry rows holding time, amount and date.
 */
package com.ixratia.ucar.models.api.performance;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.performance.MyPerformanceEntry;
import com.ixratia.ucar.models.entry.performance.MyPerformanceListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PagedOperater;

/**
 * 查询业绩信息
 */
public class PerformanceListOperater extends PagedOperater<MyPerformanceEntry> {
    /**
     * Time windows sent as timeType; the numbers are the values the server receives, so changing
     * one changes the query.
     */
    public enum QueryRange {
        THREE_MONTHS(0),
        THIS_MONTH(1),
        LAST_MONTH(2),
        THIS_WEEK(3),
        LAST_WEEK(4);

        private int value;

        QueryRange(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public PerformanceListOperater(Context context) {
        super(context);
    }

    /**
     * The code is sent as a string, e.g. THIS_WEEK becomes "3".
     */
    public void setParams(QueryRange timeType) {
        params.put("timeType", String.valueOf(timeType.getValue()));
    }

    @Override
    public String getUrlAction() {
        return "intrDriver/DriverPerformance";
    }

    @Override
    public ArrayEntry<MyPerformanceEntry> parseEntry(JSONObject data) {
        MyPerformanceListEntry resultEntry = new MyPerformanceListEntry();

        // 列表信息
        JSONArray array = data.optJSONArray("detail");
        // A missing or non-array "detail" gives length 0, so the result is an empty list rather
        // than an exception.
        int len = array == null ? 0 : array.length();

        for (int i = 0; i < len; i++) {
            MyPerformanceEntry entry = new MyPerformanceEntry();
            JSONObject itemObject = array.optJSONObject(i);

            // optJSONObject yields null for an element that is not an object, and NULL.equals is
            // true for null, so such elements are skipped.
            if (JSONObject.NULL.equals(itemObject)) {
                continue;
            }

            entry.time = itemObject.optString("time");
            entry.amount = itemObject.optString("amount");
            entry.date = itemObject.optString("date");

            resultEntry.getArray().add(entry);
        }

        return resultEntry;
    }

    /**
     * Returns null; rows come only through parseEntry.
     */
    @Override
    public ArrayEntry<MyPerformanceEntry> parseArrayEntry(JSONArray arr) {
        return null;
    }
}
