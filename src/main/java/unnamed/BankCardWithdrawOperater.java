/*
 * Sends a bank-card withdrawal request and reads its reply. The constructor copies the money,
 * city, bank and card fields of the validated withdrawal info, plus the wallet password, into
 * params. getToken signs those params, and handleData fills passwordEntry, status, msg and money
 * from the response. Each overriding method first asks PatchProxy; when the result is supported,
 * it uses the patched result instead of running its own body.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawFirstPtActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardWithdrawOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PasswordEntry passwordEntry;
    public String status;
    public String msg;
    /**
     * Stays 0.00 when the reply has no money value or an empty one, because handleData only
     * assigns it after the empty check.
     */
    public double money = 0.00;

    public BankCardWithdrawOperater(Context context, WalletWithdrawFirstPtActivity.WithdrawValideInfo validateInfo, String walletPassword) {
        super(context);
        params.put("money", validateInfo.money);
        params.put("cityName", validateInfo.cityName);
        params.put("bankName", validateInfo.bankName);
        params.put("cardNo", validateInfo.cardNo);
        params.put("cardName", validateInfo.cardName);
        params.put("bankCode", validateInfo.bankCode);
        params.put("bankPartName", validateInfo.bankPartName);
        params.put("walletPassword", walletPassword);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/bankcardWithdraw";
    }

    @Override
    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8379, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The token is signed over the params and the current time in milliseconds, so each request gets a new
        // one.
        return getSignedParams(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8380,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // A new PasswordEntry is built on every reply, so an object taken from an earlier reply
        // keeps its old status values.
        passwordEntry = new PasswordEntry();
        passwordEntry.walletStatus = jsonObject.optString("walletStatus");
        passwordEntry.walletStatusDesc = jsonObject.optString("walletStatusDesc");
        status = jsonObject.optString("status");
        msg = jsonObject.optString("msg");

        // optString gives an empty string for a missing key, which the check below skips. Text
        // that is not a number, such as "abc", makes Double.valueOf throw NumberFormatException.
        String moneyTemp = jsonObject.optString("money");
        if (!TextUtils.isEmpty(moneyTemp)){
            money = Double.valueOf(moneyTemp);
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
