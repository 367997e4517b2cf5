/*
 * Replaces the bound device: setParams puts a deviceId and thirdDeviceId into params for the
 * replaceDevice path, the reply body is not read, and getErrorTip chooses DIALOG.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更换设备
 */
public class DeviceReplace extends BaseOperater {
    public DeviceReplace(Context context) {
        super(context);
    }

    /**
     * Both values are stored as given, with nothing taken from Account or SmAntiFraud as the other
     * device requests do.
     */
    public void setParams(String deviceId, String thirdDeviceId) {
        this.params.put("deviceId", deviceId);
        this.params.put("thirdDeviceId", thirdDeviceId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/authDevice/replaceDevice";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
