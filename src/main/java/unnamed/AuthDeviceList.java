/*
 * Fetches the driver's authenticated devices. The constructor puts the current Account driverId
 * into params, and handleData builds an AuthDeviceItem list plus a replaceStatus flag, which
 * callers read through the two getters. The list is null until handleData runs.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.authdevice.AuthDeviceItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证设备列表
 */
public class AuthDeviceList extends BaseOperater {
    public AuthDeviceList(Context context) {
        super(context);
        this.params.put("driverId", Account.get().driverId);
    }

    private boolean replaceStatus = false;

    private List<AuthDeviceItem> authDeviceList;

    public List<AuthDeviceItem> getAuthDeviceList() {
        return authDeviceList;
    }

    public boolean getReplaceStatus() {
        return replaceStatus;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/authDevice/getDeviceList";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        // A new list is made on each call, so a second reply replaces the earlier result rather
        // than adding to it.
        authDeviceList = new ArrayList<>();
        try {
            // getJSONArray throws when driverAuthDeviceInfos is absent. Control then jumps to the
            // catch, leaving the list empty and replaceStatus at its previous value.
            JSONArray data = jsonObject.getJSONArray("driverAuthDeviceInfos");
            if (data != null && data.length() > 0) {

                for (int i = 0; i < data.length(); i ++) {
                    JSONObject object = data.getJSONObject(i);
                    AuthDeviceItem item = new AuthDeviceItem();
                    // Each key is read with a strict getter, so one item that lacks a key stops
                    // parsing there. The earlier items stay in the list, and replaceStatus is not
                    // read.
                    item.deviceId = object.getString("deviceId");
                    item.deviceName = object.getString("deviceName");
                    item.systemId = object.getInt("systemId");
                    item.loginLastTime = object.getString("loginLastTime");
                    item.deviceType = object.getInt("deviceType");
                    item.thirdDeviceId = object.getString("thirdDeviceId");
                    authDeviceList.add(item);
                }
            }
            replaceStatus = jsonObject.optBoolean("replaceStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
