/*
 * Requests a change of the driver's personal mobile number. setparams puts the new number into the
 * inherited params map under mobile, the response body is not read, and errors are shown as a
 * dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/** 个人修改手机号操作 */
public class PersonalMobileOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;
    public PersonalMobileOperater(Context context) {
        super(context);
    }

    @Override
    public void handleData(JSONObject json) {
        
    }

    @Override
    public void handleArrayData(JSONArray array) {
        
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/modifyPersonalMobile";
    }

    /** 设置参数 */
    public void setparams(String mobile) {
        if (!PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 7933, new Class[]{String.class}, Void.TYPE).isSupported) {
            // No validation happens here; the number is passed through unchanged.
            params.put("mobile", mobile);
        }
    }

    /** 错误以Dialog形式提示 */
    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
