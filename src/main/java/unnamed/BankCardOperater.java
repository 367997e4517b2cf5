/*
 * Prepares a bank-card request and reads its reply. fillParams copies a BankCardInfo's bank,
 * holder, card, identity, phone and amount fields into the inherited params map. getToken signs
 * those params with the current time. handleData builds a new BankCardInfo that holds only the
 * returned record id and token. Errors for this request are shown as a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.bank.BankCardInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardOperater extends BaseOperater {

    public BankCardInfo bankCardInfo;

    public BankCardOperater(Context context) {
        super(context);
    }

    /**
     * Call this before the request is sent. Values are stored under the server's key names, such
     * as cardNo and cardMobile, not under the field names.
     */
    public void fillParams(BankCardInfo cardInfo) {
        params.put("bankAbbr", cardInfo.bankAbbr);
        params.put("cardName", cardInfo.bankCardName);
        params.put("cardNo", cardInfo.bankCardNum);
        params.put("identityCard", cardInfo.IDNum);
        params.put("identityType", cardInfo.IDType);
        params.put("cardMobile", cardInfo.phoneNum);
        params.put("money", cardInfo.money);
    }

    @Override
    public String getToken() {
        // The millisecond timestamp is passed to getSignedParams, so each call produces a token
        // for the moment it was made.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = getSignedParams(timestamp);
        return token;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/bankcard/detailVerifySendCode";
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        // A fresh object replaces any earlier result, so only msgId and msgToken are filled and
        // every other field keeps its default.
        bankCardInfo = new BankCardInfo();
        bankCardInfo.msgId = jsonObject.optString("recordId");
        bankCardInfo.msgToken = jsonObject.optString("token");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
