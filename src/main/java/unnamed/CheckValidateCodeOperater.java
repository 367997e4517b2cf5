/*
 * Sends a mobile number, a validation code and related values to the server to be checked, and
 * keeps the randomNum from the reply. checkDriverValidateCode additionally sends driverId, while
 * checkValidateCode does not. Failures are reported in a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @CheckValidateCodeOperater
 * @description 验证码校验
 */
public class CheckValidateCodeOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String randomNum;

    public CheckValidateCodeOperater(Context context) {
        super(context);
        // Starts empty rather than null, so it can be read before any reply arrives.
        this.randomNum = "";
    }

    /**
     * Neither setter removes keys. A driverId written here stays in params if the same instance
     * later uses checkValidateCode.
     */
    public void checkDriverValidateCode(String mobile, String validateCode, String randomNum, String driverId, String validateCodeType) {
        if(PatchProxy.proxy(new Object[]{mobile, validateCode, randomNum, driverId, validateCodeType}, this, changeQuickRedirect, false, 8012, new Class[]{String.class,
                String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.params.put("mobile", mobile);
        this.params.put("validateCode", validateCode);
        this.params.put("randomNum", randomNum);
        this.params.put("driverId", driverId);
        this.params.put("validateCodeType", validateCodeType);
    }

    public void checkValidateCode(String mobile, String validateCode, String randomNum, String validateCodeType) {
        if(PatchProxy.proxy(new Object[]{mobile, validateCode, randomNum, validateCodeType}, this, changeQuickRedirect, false, 8013, new Class[]{String.class, String
                .class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.params.put("mobile", mobile);
        this.params.put("validateCode", validateCode);
        this.params.put("randomNum", randomNum);
        this.params.put("validateCodeType", validateCodeType);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/checkvalidatecode";
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.DIALOG;
    }

    @Override
    public void handleData(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8014, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each reply replaces the stored value, and a reply without randomNum leaves an empty
        // string.
        this.randomNum = response.optString("randomNum");
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
