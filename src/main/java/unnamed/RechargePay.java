/*
 * Builds a recharge or withdrawal request for the same recharge path as RechargeCreate and parses
 * the reply into a PayEntry, read through getPayEntry. Three constructors choose which params to
 * send. Every constructor first writes payType and payAmount through putPayType. Only an operation
 * type of 1 adds the verification code, record ID and token.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.PayEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值支付
 */
public class RechargePay extends BaseOperater {

    public RechargePay(Context mContext, int payType, double payAmount, long bindId, String verifycode, String recordId, String token) {
        super(mContext);
        putPayType(payType, payAmount);
        // Example: payType 2 sends just payType and payAmount, while payType 1 also adds bindId,
        // verifycode, recordId, token and the Account name.
        if (payType == 1) {
            params.put("bindId", bindId);
            putVerifyCode(verifycode, recordId, token);
            params.put("driverName", Account.get().name);
        }
    }

    /**
     * 充值提现兼容
     */
    public RechargePay(Context mContext, int operationType, double amountInCard, long bindId, String verifycode, String recordId, String token, Long withdrawAllStatus, JSONArray withDrawCartpIdList) {
        super(mContext);
        putPayType(operationType, amountInCard);

        // putBindParams adds the same bind and verification fields as the first constructor, again
        // only for type 1.
        putBindParams(operationType, bindId, verifycode, recordId, token);

        // The two withdrawal fields are put whatever the operation type is.
        params.put("payOutType", withdrawAllStatus);
        params.put("payOutIdList", withDrawCartpIdList);
    }

    /**
     * 充值提现兼容
     */
    public RechargePay(Context mContext, int operationType, double amountInCard, String verifycode, String recordId, String token, String bankAbbr, String cardNo, String identityCard, int identityType, String cardMobile, String driverName) {
        super(mContext);
        putPayType(operationType, amountInCard);

        // For type 1 the card holder's name comes from the driverName argument, not from Account,
        // together with the card and identity details.
        if (operationType == 1) {
            putVerifyCode(verifycode, recordId, token);
            params.put("driverName", driverName);
            params.put("bankAbbr", bankAbbr);
            params.put("cardNo", cardNo);
            params.put("identityCard", identityCard);
            params.put("identityType", identityType);
            params.put("cardMobile", cardMobile);
        }
    }


    private final String payTypeKey = "payType";

    private void putBindParams(int operationType, long bindId, String verifycode, String recordId, String token) {
        if (operationType == 1) {
            this.params.put("bindId", bindId);
            this.params.put("verifycode", verifycode);
            this.params.put("recordId", recordId);
            this.params.put("token", token);
            this.params.put("driverName", Account.get().name);
        }
    }

    public void putPayType(int operationType, double amountInCard) {
        this.params.put(payTypeKey, operationType);
        this.params.put("payAmount", amountInCard);
    }

    public void putVerifyCode(String verifycode, String recordId, String token) {
        this.params.put("verifycode", verifycode);
        this.params.put("recordId", recordId);
        this.params.put("token", token);
    }
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/recharge";
    }

    @Override
    public String getToken() {
        // The current epoch time in milliseconds, as a decimal string, is passed to the inherited
        // getSignedParams.
        return getSignedParams(String.valueOf(System.currentTimeMillis()));
    }

    private PayEntry payEntry;

    @Override
    public void handleData(JSONObject jsonObject) {
        // A new PayEntry is built on each reply, and the opt getters give 0 or an empty string for
        // missing keys. getPayEntry returns null before any reply.
        payEntry = new PayEntry(context);
        payEntry.payParams = jsonObject.optString("payParams");
        payEntry.operationStatus = jsonObject.optInt("operationStatus");
        payEntry.cartpStatus = jsonObject.optInt("cartpStatus");
        payEntry.payType = jsonObject.optInt("payType");
        payEntry.desc = jsonObject.optString("desc");
        payEntry.validStatus = jsonObject.optString("validStatus");
    }

    public PayEntry getPayEntry() {
        return payEntry;
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }

}
