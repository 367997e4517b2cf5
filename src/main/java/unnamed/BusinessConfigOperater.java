/*
 * Fetches business settings for the signed-in account's service city and copies one flag into
 * SettingEntry. prepareParams adds the city id on top of the base parameters. handleData writes
 * the auto-receive flag only when the reply carries that key.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务配置相关解析
 */
public class BusinessConfigOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BusinessConfigOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/businessConfig";
    }

    @Override
    public void prepareParams(HashMap<String, Object> map) {
        if(PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 8003, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        super.prepareParams(map);
        // If Account.get() throws, the error is printed and serviceCityId is simply left out of
        // params. prepareParams still returns normally.
        try {
            this.params.put("serviceCityId", Account.get().serviceCityId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleData(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8004, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // An absent key keeps the stored setting as it was. Calling optBoolean alone would have
        // reset it to false.
        if(!response.has("isOrangeAutoReceive")) {
            return;
        }

        SettingEntry.setForceAutoAgainstOrder(Boolean.valueOf(response.optBoolean("isOrangeAutoReceive")).booleanValue());
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
