/*
 * Pre-validates charging a passenger's account on their behalf. setPreValidateParams puts mobile,
 * amount and orderId into the request, and handleData stores the wallet status and its description
 * in a new PasswordEntry together with the memberId. Errors surface as a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代乘客充值预校验接口
 */
public class ChargePreValidateOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PasswordEntry walletEntry;
    public String memberId;

    public ChargePreValidateOperater(Context context) {
        super(context);
    }

    public void setPreValidateParams(String mobile, int amount, String orderId) {
        // amount is boxed so it fits the Object[] handed to the proxy; when the proxy reports the
        // call as supported, no params are set.
        if (!PatchProxy.proxy(new Object[]{mobile, new Integer(amount), orderId}, this, changeQuickRedirect, false, 8118,
                new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
            params.put("mobile", mobile);
            params.put("amount", amount);
            params.put("orderId", orderId);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/forPassengerChargePreValidate";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8119,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            // A new PasswordEntry is made per reply, so an earlier result is replaced rather than
            // merged.
            walletEntry = new PasswordEntry();
            walletEntry.walletStatus = jsonObject.optString("walletStatus");
            walletEntry.walletStatusDesc = jsonObject.optString("walletStatusDesc");
            memberId = jsonObject.optString("memberId");
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
