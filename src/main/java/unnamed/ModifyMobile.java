/*
 * Submits a new mobile number with its verification code to the driver modifyMobile endpoint.
 * setParams must run before the request, the reply body is ignored, and failures are shown as a
 * dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description:修改手机号码 </p>
 */

public class ModifyMobile extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ModifyMobile(Context context) {
        super(context);
    }

    public void setParams(String newPhone, String identifyCode) {
        if (PatchProxy.proxy(new Object[]{newPhone, identifyCode}, this, changeQuickRedirect, false, 8136, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request keys differ from the argument names: newPhone is sent as mobile and
        // identifyCode as verifyCode.
        params.put("mobile", newPhone);
        params.put("verifyCode", identifyCode);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/modifyMobile";
    }

    @Override
    public void handleData(JSONObject jsonData) {

    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
