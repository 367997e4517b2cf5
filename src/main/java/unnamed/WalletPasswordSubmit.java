/*
 * Submits a wallet password together with this device's ID, name, driverId and SmAntiFraud device
 * ID. It reads back a check code and the remaining rebind interval, which callers get through the
 * getters. It mirrors IdentityNoSubmit apart from the password field and the path.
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
 * 提交钱包密码
 */
public class WalletPasswordSubmit extends BaseOperater {
    public WalletPasswordSubmit(Context context) {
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

    public void setParams(String password) {
        this.params.put("password", password);
        this.params.put("deviceId", Account.get().getUniqueID());
        this.params.put("deviceName", Account.get().getDeviceName());
        this.params.put("systemId", 1);
        this.params.put("driverId", Account.get().driverId);
        this.params.put("thirdDeviceId", SmAntiFraud.getDeviceId());
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/authDevice/submitWalletPassword";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        try {
            // A missing or non-numeric checkCode makes getInt throw, which leaves both fields
            // unchanged (0 on a new instance). rebindCalcInterval uses optInt and falls back to 0.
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
        // TOAST matches IdentityNoSubmit, whereas the rebind and replace requests use DIALOG.
        return ErrorTip.TOAST;
    }
}
