/*
 * Sends a wallet password and mobile number for checking, then reads the outcome from the reply.
 * handleData always stores status. Unless isWalletSuccess confirms the status is "success", it
 * also builds a PasswordEntry from walletStatus and walletStatusDesc.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 校验钱包密码，失败时记录钱包状态
 */
public class WalletCheckOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null after a success reply. A successful reply does not clear an entry left by an
     * earlier failure on the same instance.
     */
    public PasswordEntry passwordEntry;
    public String status;

    public WalletCheckOperater(Context context, String walletPassword, String mobile) {
        super(context);
        // The values are fixed at construction, so each instance carries one password check.
        this.params.put("walletPassword", walletPassword);
        this.params.put("mobile", mobile);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/afterCheckWallet";
    }

    @Override
    public void handleData(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8015, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        this.status = response.optString("status");
        if(this.isWalletSuccess()) {
            return;
        }

        this.passwordEntry = new PasswordEntry();
        this.passwordEntry.walletStatus = response.optString("walletStatus");
        this.passwordEntry.walletStatusDesc = response.optString("walletStatusDesc");
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    public boolean isWalletSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8016, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }

        // The match is exact and case-sensitive. A missing status gives "", which counts as
        // failure.
        return "success".equals(this.status);
    }
}
