/*
 * Sends a password to the server for validation through setparams and shows errors as a dialog.
 * handleData reads nothing from the reply.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class PasswordValidateOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PasswordValidateOperater(Context context) {
        super(context);
    }

    public void setparams(String password) {
        if (!PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 8110, new Class[]{String.class},
                void.class).isSupported) {
            // The password goes into params as given, with no local checks.
            params.put("password", password);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/validatePassword";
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
