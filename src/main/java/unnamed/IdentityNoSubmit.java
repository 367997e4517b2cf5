/*
 * Submits an identity number together with this device's ID, name, driverId and SmAntiFraud device
 * ID. It reads back a check code and the remaining rebind interval, which callers get through the
 * getters. WalletPasswordSubmit builds the same request with a password in place of identityNo.
 */
package unnamed;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交身份证号码
 */
public class IdentityNoSubmit extends BaseOperater {
    public IdentityNoSubmit(Context context) {
        super(context);
    }

    private int checkCode; // 状态码
    private int rebindCalcInterval; // 剩余换绑时间间隔

    public int getCheckCode() {
        return checkCode;
    }

    public int getRebindCalcInterval() {
        return rebindCalcInterval;
    }

    public void setParams(String identityNo) {
        this.params.put("identityNo", identityNo);
        this.params.put("deviceId", Account.get().getUniqueID());
        this.params.put("deviceName", Account.get().getDeviceName());
        // systemId is fixed at 1 here, whereas DeviceRebind takes sourceSystemId from its caller.
        this.params.put("systemId", 1);
        this.params.put("driverId", Account.get().driverId);
        this.params.put("thirdDeviceId", SmAntiFraud.getDeviceId());
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/authDevice/submitIdentityNo";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        try {
            // getInt throws on a missing or non-numeric checkCode. The catch then leaves both
            // fields at their previous values (0 on a fresh instance), and rebindCalcInterval is
            // not read.
            checkCode = jsonObject.getInt("checkCode");
            rebindCalcInterval = jsonObject.optInt("rebindCalcInterval");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.TOAST;
    }
}
