/*
 * Checks a verification code before a bank-card cash-out. The constructor sends tempUserId as the
 * mobile, along with the code, a random number and validateCodeType 2. handleData copies the
 * reply's randomNum and wallet status fields into the public fields.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreBankCardCashOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once with the operater and filled in place by handleData, so it is non-null even
     * before a reply arrives.
     */
    public PasswordEntry passwordEntry = new PasswordEntry();
    public String randomNum = "";

    public PreBankCardCashOperater(Context context, String tempUserId, String validateCode, String randomNum) {
        super(context);
        params.put("mobile", tempUserId);
        params.put("validateCode", validateCode);
        params.put("randomNum", randomNum);
        params.put("validateCodeType", 2);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/prebankcardcash";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8381,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // optString stores an empty string when the reply lacks a key, overwriting the earlier
        // value.
        randomNum = jsonObject.optString("randomNum");
        passwordEntry.walletStatus = jsonObject.optString("walletStatus");
        passwordEntry.walletStatusDesc = jsonObject.optString("walletStatusDesc");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
