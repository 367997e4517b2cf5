/*
 * Checks one bank card number. The constructor puts the number in params and also in
 * lastRechargeInfo. handleData then adds the bank abbreviation and bank name from the JSON reply
 * to that same object, so a single object carries the number and the looked-up bank.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletRechargeLastOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 校验银行卡
 */
public class BankCardVerifyOperater extends BaseOperater {

    /**
     * Created with the operater, so it is never null, even before any reply has been handled.
     */
    public WalletRechargeLastOperater.LastRechargeInfo lastRechargeInfo = new WalletRechargeLastOperater.LastRechargeInfo();

    public BankCardVerifyOperater(Context context, String cardNo) {
        super(context);
        params.put("cardNo", cardNo);
        lastRechargeInfo.cardNo = cardNo;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/bankcard/baseverifybankcard";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        // optString gives an empty string when a key is missing, so these fields are blank rather
        // than null.
        lastRechargeInfo.bankAbbr = jsonObject.optString("bankAbbr");
        lastRechargeInfo.bankName = jsonObject.optString("bankName");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
