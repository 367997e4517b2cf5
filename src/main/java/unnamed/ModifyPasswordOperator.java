/*
 * Sends a phone number with a new password and its confirmation; nothing is read from the result,
 * and getErrorTip returns ErrorTip.DIALOG.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyPasswordOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ModifyPasswordOperator(Context context) {
        super(context);
    }

    public void setParams(String phone, String newPassword, String confirmPassword) {
        if (!PatchProxy.proxy(new Object[]{phone, newPassword, confirmPassword}, this, changeQuickRedirect, false, 8062, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // This method does not compare the two passwords; both go into params exactly as
            // given.
            this.params.put("mobile", phone);
            this.params.put("newPassword", newPassword);
            this.params.put("newPasswordConfirm", confirmPassword);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/modifyPassword";
    }

    @Override
    public void handleData(JSONObject data) {
    }

    @Override
    public void handleArrayData(JSONArray data) {
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
