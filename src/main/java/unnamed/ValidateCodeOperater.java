/*
 * Asks the server to issue a validation code for a mobile number. setparams fills the request, the
 * reply body is not kept, and failures are shown in a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 验证码获取解析类
 */
public class ValidateCodeOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ValidateCodeOperater(Context context) {
        super(context);
    }

    /**
     * Only writes params and must run before the request is executed. Keys persist if the instance
     * is reused.
     */
    public void setparams(String mobile, String validateCodeType) {
        if(PatchProxy.proxy(new Object[]{mobile, validateCodeType}, this, changeQuickRedirect, false, 7951, new Class[]{String.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        this.params.put("mobile", mobile);
        this.params.put("validateCodeType", validateCodeType);
        // Set to true on every request made through this class.
        this.params.put("validateCodeForSix", Boolean.valueOf(true));
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/validatecodeForDriver";
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.DIALOG;
    }

    @Override
    public void handleData(JSONObject response) {
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
