/*
 * Sends the wallet password to a precheck endpoint and routes the user by the wallet state that
 * comes back. setParams puts the password into the inherited params map, handleData copies
 * walletStatus, walletStatusDesc and memberId into passwordEntry, and onPrecheckResult branches on
 * that entry. onPrecheckResult reads only what handleData stored, so it should run after a
 * response has been handled. Each method first asks PatchProxy and skips its own body when the
 * result reports isSupported.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.setting.WalletModifyPasswordActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PasswordPrecheck extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created up front, so onPrecheckResult never sees a null entry, even before any response.
     */
    public PasswordEntry passwordEntry = new PasswordEntry();

    public PasswordPrecheck(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/wallet/pwdPrecheck";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 9846, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // optString yields an empty string, not null, for a missing key.
            this.passwordEntry.walletStatus = jsonObject.optString("walletStatus");
            this.passwordEntry.walletStatusDesc = jsonObject.optString("walletStatusDesc");
            this.passwordEntry.memberId = jsonObject.optString("memberId");
        }
    }

    public void setParams(String password) {
        if (!PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 9847, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.params.put("password", password);
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }

    public void onPrecheckResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9848, new Class[0], Void.TYPE).isSupported) {
            // Success is tested first, so the later checks are reached only when it fails.
            if (this.passwordEntry.isSuccess()) {
                getContext().startActivity(new Intent(getContext(), WalletModifyPasswordActivity.class));
            } else if (this.passwordEntry.isNotSetPassword()) {
                ((BaseActivity) this.context.get()).showWalletResetDialog();
            } else if (this.passwordEntry.isNeedHandleError()) {
                // Any state not matched by the three checks does nothing here.
                WalletPasswordChecker.checkPasswordStatus(this.passwordEntry, 2, null);
            }
        }
    }
}
