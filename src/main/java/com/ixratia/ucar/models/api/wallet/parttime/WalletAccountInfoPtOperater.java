/*
 * Loads a part-time driver's wallet account. The constructor adds the service city id from the
 * Account singleton, and handleData copies balance, withdrawal and recharge limits, weekly
 * withdrawal count, status text and frozen or available amounts from the response into a new
 * ParttimeAccountInfo held in accountInfo.
 */
package com.ixratia.ucar.models.api.wallet.parttime;

import android.content.Context;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的钱包--兼职司机：账户信息查询
 */
public class WalletAccountInfoPtOperater extends BaseOperater {
    /**
     * Null until a response is handled; each handleData call replaces it with a new object.
     */
    public ParttimeAccountInfo accountInfo;

    public WalletAccountInfoPtOperater(Context context) {
        super(context);
        // 服务城市ID
        params.put("cityId", Account.get().serviceCityId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/driverAccount";
    }

    @Override
    public void handleData(JSONObject data) {
        accountInfo = new ParttimeAccountInfo();

        try {
            // 账户余额
            accountInfo.accountMoney = data.optDouble("accountMoney");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 提现金额上限
        accountInfo.max = data.optInt("max");
        // 提现金额下限
        accountInfo.min = data.optInt("min");
        // 最大充值金额
        accountInfo.rechargeMax = data.optInt("rechargeMax");
        // 周最大提现次数
        accountInfo.withdrawWeekMaxTime = data.optInt("withdrawWeekMaxTime");
        // 账户状态
        accountInfo.accountStatus = data.optInt("accountStatus");
        // 账户状态描述
        accountInfo.accountStatusDesc = data.optString("accountStatusDesc");
        // 冻结余额
        accountInfo.frozePostAccountMoney = data.optString("frozePostAccountMoney");
        // 冻结余额详情
        accountInfo.frozePostAccountMoneyTip = data.optString("frozePostAccountMoneyTip");
        // 可用额度
        accountInfo.rechargeAvailableMoney = data.optString("rechargeAvailableMoney");
    }

    /**
     * Array responses are ignored.
     */
    @Override
    public void handleArrayData(JSONArray arr) {

    }

    public static class ParttimeAccountInfo extends BaseEntry {
        private static final long serialVersionUID = 5866007603765533972L;

        // 账户余额
        public double accountMoney;
        // 提现金额上限
        public int max;
        // 提现金额下限
        public int min;
        // 最大充值金额
        public int rechargeMax;
        // 周最大提现次数
        public int withdrawWeekMaxTime;
        // 账户状态
        public int accountStatus;
        // 账户状态描述
        public String accountStatusDesc;
        // 冻结余额
        public String frozePostAccountMoney;
        // 冻结余额详情
        public String frozePostAccountMoneyTip;
        // 可用额度
        public String rechargeAvailableMoney;
    }
}
