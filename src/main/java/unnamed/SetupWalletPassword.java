/*
 * Sends a new wallet password and its confirmation to the setup endpoint, asks for errors to be
 * shown as a dialog, and ignores the response body because both handlers are empty.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetupWalletPassword extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SetupWalletPassword(Context context) {
        super(context);
    }

    public void setParams(String newPassword, String confirmPassword) {
        if (!PatchProxy.proxy(new Object[]{newPassword, confirmPassword}, this, changeQuickRedirect, false, 9849, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            this.params.put("newPassword", newPassword);
            // Both values go out as given; this class never compares them.
            this.params.put("confirmPassword", confirmPassword);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/wallet/setupWalletPassword";
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }

    @Override
    public void handleData(JSONObject jsonObject) {
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
