/*
 * Parses a transaction-list response into a DealListEntry and supplies the endpoint action for the
 * paging superclass. parseEntry reads the transactionList array, turns each object element into a
 * DealInfoEntry and appends it to the entry's array; parseArrayEntry always returns null, so only
 * object-rooted responses yield records. The nested enums carry integer codes exposed through
 * getValue. When PatchProxy.proxy reports isSupported, its result replaces the guarded method's
 * body.
 */
package com.ixratia.ucar.models.api;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.DealInfoEntry;
import com.ixratia.ucar.models.entry.DealListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PagedOperater;

/**
 * 功能：交易记录
 */
public class DealListOperater extends PagedOperater<DealInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getValue returns the code given in the constructor, not the ordinal, so reordering constants
     * leaves each code unchanged.
     */
    public enum QueryType {
        ALL(0),
        RECHARGE(1),
        CASH(2),             //提现
        INSTEAD(3),          //代付
        ADJUST(4),           //调账
        REIMBURSE(5);        //余额代偿

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;
        QueryType(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * Codes are not in declaration order: THREE_MONTH is 6 while the rest run from 0 down to -3,
     * so compare by getValue, never by ordinal.
     */
    public enum QueryTypeCoop {
        THREE_MONTH(6),
        THIS_MONTH(0),
        LAST_MONTH(-1),
        THIS_WEEK(-2),
        LAST_WEEK(-3);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;
        QueryTypeCoop(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**
     * As in QueryTypeCoop, RESULT_SIX_MONTH is 6 and the week constants count down from 0 to -5.
     */
    public enum QueryTimeRange {
        RESULT_SIX_MONTH(6),
        THIS_WEEK(0),
        LAST_WEEK(-1),
        LAST_TWO_WEEK(-2),
        LAST_THREE_WEEK(-3),
        LAST_FOUR_WEEK(-4),
        LAST_FIVE_WEEK(-5);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;
        QueryTimeRange(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    @Override
    public ArrayEntry<DealInfoEntry> parseEntry(JSONObject data) {
        // When the proxy reports isSupported, its result is cast and returned and no parsing
        // happens.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8036, new Class[]{JSONObject.class}, ArrayEntry.class);
        if (proxy.isSupported) {
            return (ArrayEntry<DealInfoEntry>) proxy.result;
        }
        DealListEntry entry = new DealListEntry();

        // A missing or non-array transactionList gives size 0, so an empty DealListEntry is
        // returned instead of failing.
        JSONArray infoArray = data.optJSONArray("transactionList");
        for (int j = 0, size = infoArray == null ? 0 : infoArray.length(); j < size; ++j) {
            DealInfoEntry info = new DealInfoEntry();
            JSONObject dataj1 = infoArray.optJSONObject(j);
            // optJSONObject yields null for non-object elements, and JSONObject.NULL.equals is
            // true for both null and JSON null, so such elements are skipped; e.g. [obj, null,
            // obj] yields two records.
            if (JSONObject.NULL.equals(dataj1)) {
                continue;
            }
            // The opt getters do not throw on missing fields: they give 0, NaN for transAmount,
            // false or an empty string, so partial records are still added.
            info.recordId = dataj1.optLong("recordId");
            info.transAmount = dataj1.optDouble("transAmount");
            info.transType = dataj1.optInt("transType");
            info.transName = dataj1.optString("transName");
            info.transTime = dataj1.optString("transTime");
            info.transStatus = dataj1.optInt("transStatus");
            info.transStatusName = dataj1.optString("transStatusName");
            info.isDeposit = dataj1.optBoolean("isDeposit");
            // The record's transNote is read from the JSON key note, not transNote.
            info.transNote = dataj1.optString("note");
            entry.getArray().add(info);
        }

        return entry;
    }

    @Override
    public ArrayEntry<DealInfoEntry> parseArrayEntry(JSONArray data) {
        // Always null; responses whose root is an array produce no entry here.
        return null;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/driverAccountTransactionList";
    }

    /**
     * Passes null to the superclass where ScoreListOperater passes a Context; being protected, it
     * is callable only from this package or subclasses.
     */
    protected DealListOperater() {
        super(null);
    }


}
