/*
 * Fetches one account transaction's detail by record id and transaction type and copies each reply
 * field into a DealDetailEntry. The entry is created in the constructor and getDealDetail returns
 * that same instance, so callers see the values only after handleData has filled them. QueryType
 * lists numeric transType codes 1 to 5, but setQueryParams takes a raw int, so callers pass
 * getValue().
 */
package com.ixratia.ucar.models.api;

import android.content.Context;

import com.ixratia.ucar.models.entry.DealDetailEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealDetailOperater extends BaseOperater {
    /**
     * Robust.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private DealDetailEntry dealDetail;

    public DealDetailOperater(Context context) {
        super(context);
        // Created up front so getDealDetail never returns null, even before any reply arrives.
        dealDetail = new DealDetailEntry();
    }

    public DealDetailEntry getDealDetail() {
        return dealDetail;
    }

    public void setQueryParams(Long recordId, int transType) {
        if (PatchProxy.proxy(new Object[]{recordId, new Integer(transType)}, this, changeQuickRedirect, false, 8027,
                new Class[]{Long.class, int.class}, void.class).isSupported) {
            return;
        }
        params.put("recordId", recordId);
        params.put("transType", transType);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/driverAccountTransactionDetail";
    }

    @Override
    public void handleData(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8028, new Class[]{JSONObject.class},
                void.class).isSupported) {
            return;
        }
        // Absent keys yield 0, false or empty strings, except optDouble, which yields NaN, so a
        // reply without transAmount leaves it NaN.
        dealDetail.id = result.optLong("id");
        dealDetail.transAmount = result.optDouble("transAmount");
        dealDetail.transType = result.optInt("transType");
        dealDetail.operatorId = result.optLong("operatorId");
        dealDetail.operatorName = result.optString("operatorName");
        dealDetail.remark = result.optString("remark");
        dealDetail.transTime = result.optString("transTime");
        dealDetail.transStatus = result.optInt("transStatus");
        dealDetail.transStatusName = result.optString("transStatusName");
        dealDetail.isDeposit = result.optBoolean("isDeposit");
        dealDetail.failureReason = result.optString("failureReason");
        dealDetail.rechargeType = result.optString("rechargeType");
        dealDetail.bankCardNumber = result.optString("bankCardNumber");
        dealDetail.bankName = result.optString("bankName");
        dealDetail.creditName = result.optString("creditName");
        dealDetail.withdrawType = result.optInt("withdrawType");
        dealDetail.withdrawRemark = result.optString("withdrawRemark");
        dealDetail.accountPrompt = result.optString("accountPrompt");
        dealDetail.reimburseNo = result.optString("reimburseNo");
        dealDetail.adjustItemName = result.optString("adjustItemName");
    }

    @Override
    public void handleArrayData(JSONArray result) {
    }

    /**
     * getValue gives the number sent as transType; for example, CASH sends 2.
     */
    public enum QueryType {
        RECHARGE(1),
        CASH(2),
        INSTEAD(3),
        ADJUST(4),
        REIMBURSE(5);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value;

        QueryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
