/*
 * Pre-checks a wallet for the mobile number given to the constructor. handleData stores the wallet
 * status and its description in a new PasswordEntry along with the memberId, the same reply fields
 * ChargePreValidateOperater reads. Errors are shown as a dialog.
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
 * 钱包预校验接口
 */
public class WalletPreCheckOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PasswordEntry walletEntry;
    public String memberId;

    public WalletPreCheckOperater(Context context, String mobile) {
        super(context);
        params.put("mobile", mobile);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/preCheckWallet";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8112,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            // Each handled reply replaces walletEntry with a fresh object, so references kept from
            // an earlier reply keep the old values.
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
