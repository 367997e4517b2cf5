/*
 * Sends the current and new wallet passwords to the update endpoint and asks for errors to be
 * shown as a dialog. On a response, handleData stores the wallet status and its description in a
 * new PasswordEntry and keeps a separate status string.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateWalletPassword extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String status;
    /**
     * Null until handleData first runs; each later response replaces it with a new entry.
     */
    public PasswordEntry passwordEntry;

    public UpdateWalletPassword(Context context) {
        super(context);
    }

    public void setparams(String currentPassword, String newPassword) {
        if (PatchProxy.proxy(new Object[]{currentPassword, newPassword}, this, changeQuickRedirect, false, 9844, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two passwords go into the inherited params map under these keys.
        params.put("currentPassword", currentPassword);
        params.put("newPassword", newPassword);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/wallet/updateWalletPassword";
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 9845, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.passwordEntry = new PasswordEntry();
        this.passwordEntry.walletStatus = jsonObject.optString("walletStatus");
        this.passwordEntry.walletStatusDesc = jsonObject.optString("walletStatusDesc");
        // Read from its own key, separate from walletStatus; empty when absent.
        this.status = jsonObject.optString("status");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
