/*
 * Asks the server to send a verification code to a driver's mobile number, passing
 * validateCodeType 2 and the validateCodeForSix flag; the reply content is not read.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverValidateCodeOperater extends BaseOperater {

    public DriverValidateCodeOperater(Context context, String phoneNum) {
        super(context);
        params.put("mobile", phoneNum);
        // PreBankCardCashOperater sends the same type 2 when the code is checked.
        params.put("validateCodeType", 2);
        params.put("validateCodeForSix", true);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/validatecodeForDriver";
    }

    @Override
    public void handleData(JSONObject jsonObject) {

    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
