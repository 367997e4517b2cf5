/*
 * Asks the server to move the driver's binding from one device to another. putRebindParams fills
 * the request, and handleData stores checkCode and rebindCalcInterval in public fields, each 0
 * when the reply lacks it.
 */
package unnamed;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备换绑
 */
public class DeviceRebind extends BaseOperater {

    public DeviceRebind(Context context) {
        super(context);
    }

    public int checkCode; // 返回码
    public int rebindCalcInterval; // 剩余换绑时间间隔

    public void putRebindParams(String sourceDeviceId, String sourceDeviceName, String targetDeviceId,
                                int sourceSystemId, String targetThirdDeviceId) {
        this.params.put("sourceDeviceId", sourceDeviceId);
        this.params.put("sourceDeviceName", sourceDeviceName);
        this.params.put("targetDeviceId", targetDeviceId);
        this.params.put("sourceSystemId", sourceSystemId);
        // driverId comes from the current Account and sourceThirdDeviceId from
        // SmAntiFraud.getDeviceId. The source third-party ID is therefore always this device's own
        // and not a caller argument, while the target one is passed in.
        this.params.put("driverId", Account.get().driverId);
        this.params.put("sourceThirdDeviceId", SmAntiFraud.getDeviceId());
        this.params.put("targetThirdDeviceId", targetThirdDeviceId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/authDevice/rebindDevice";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        checkCode = jsonObject.optInt("checkCode");
        rebindCalcInterval = jsonObject.optInt("rebindCalcInterval");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
