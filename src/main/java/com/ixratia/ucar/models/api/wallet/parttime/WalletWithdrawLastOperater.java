/*
 * Fetches the bank card used for the last withdrawal. handleData reads the status flag: when true
 * it builds withdrawCardInfo with bank code, card number, name, bank name, bankPartName and city;
 * when false it stores only the explanatory statusDesc.
 */
package com.ixratia.ucar.models.api.wallet.parttime;

import android.content.Context;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取最后一次提现信息
 */
public class WalletWithdrawLastOperater extends BaseOperater {
    public boolean withdrawStatus; // 是否有银行卡信息可用
    public WithdrawCardInfo withdrawCardInfo;
    public String statusDesc;

    public WalletWithdrawLastOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/lastBankWithdraw";
    }

    @Override
    public void handleData(JSONObject data) {
        // A missing status reads as false.
        withdrawStatus = data.optBoolean("status");
        // The branch not taken leaves its field untouched, so a reused instance can still hold
        // withdrawCardInfo or statusDesc from an earlier response; read them according to
        // withdrawStatus.
        if (withdrawStatus) {
            withdrawCardInfo = new WithdrawCardInfo();

            withdrawCardInfo.bankCode = data.optString("bankCode");
            withdrawCardInfo.bankNo = data.optString("bankNo");
            withdrawCardInfo.name = data.optString("name");
            withdrawCardInfo.bankName = data.optString("bankName");
            withdrawCardInfo.bankPartName = data.optString("bankPartName");
            withdrawCardInfo.cityName = data.optString("cityName");
        } else {
            statusDesc = data.optString("statusDesc");
        }
    }

    /**
     * Array responses are ignored.
     */
    @Override
    public void handleArrayData(JSONArray arr) {

    }

    /**
     * 最后一次提现银行卡信息
     */
    public static class WithdrawCardInfo extends BaseEntry {
        private static final long serialVersionUID = 4778236439512167214L;

        public String bankCode; // 银行编码
        public String bankNo; // 卡号
        public String name; // 用户名
        public String bankName; // 银行名称
        public String bankPartName;
        public String cityName; // 所在城市
    }
}
