/*
 * Reads the device-authentication settings from the getConfig path into five public fields, which
 * stay at their Java defaults (0 and false) until handleData runs.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备认证配置
 */
public class AuthDeviceConfig extends BaseOperater {

    public AuthDeviceConfig(Context context) {
        super(context);
    }

    public int todayMaxLoginNumber; // 每日最大登录次数
    public int rebindDateInterval; // 换绑时间间隔
    public int replaceDateInterval; // 更换时间间隔
    public int loginAllowDeviceNumber; // 允许登录设备数量
    public boolean switchCheck; // 验证开关

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/authDevice/getConfig";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        // optInt and optBoolean return 0 or false for a missing or unconvertible key instead of
        // throwing, so a partial reply still fills the other fields.
        todayMaxLoginNumber = jsonObject.optInt("todayMaxLoginNumber");
        rebindDateInterval = jsonObject.optInt("rebindDateInterval");
        replaceDateInterval = jsonObject.optInt("replaceDateInterval");
        loginAllowDeviceNumber = jsonObject.optInt("loginAllowDeviceNumber");
        switchCheck = jsonObject.optBoolean("switchCheck");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
