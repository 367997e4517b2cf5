/*
 * Fetches the bank card used for the most recent recharge: handleData builds a LastRechargeInfo
 * from the response and fills card number, bank name and abbreviation only when isBind reports
 * such a card exists.
 */
package com.ixratia.ucar.models.api.wallet.parttime;

import android.content.Context;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取最后一次充值信息
 */
public class WalletRechargeLastOperater extends BaseOperater {
    /**
     * Replaced by each handleData call; null before the first response.
     */
    public LastRechargeInfo lastRechargeInfo;

    public WalletRechargeLastOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/bankcard/lastBankcard";
    }

    @Override
    public void handleData(JSONObject data) {
        lastRechargeInfo = new LastRechargeInfo();

        // 是否有历史卡片
        lastRechargeInfo.isBind = data.optBoolean("isBind");
        // When isBind is false or missing, the card fields stay null, so check isBind before
        // reading them.
        if (lastRechargeInfo.isBind) {
            // 卡号
            lastRechargeInfo.cardNo = data.optString("cardNo");
            // 银行名称
            lastRechargeInfo.bankName = data.optString("bankName");
            // 银行简称
            lastRechargeInfo.bankAbbr = data.optString("bankAbbr");
        }
    }

    /**
     * Array responses are ignored.
     */
    @Override
    public void handleArrayData(JSONArray arr) {

    }

    public static class LastRechargeInfo extends BaseEntry {
        private static final long serialVersionUID = -5021502716076510596L;

        // 是否有历史卡片
        public boolean isBind;
        // 卡号
        public String cardNo;
        // 银行名称
        public String bankName;
        // 银行简称
        public String bankAbbr;
    }
}
