/*
 * Sends a driver's license or certificate update to the driver updateLicenseInfo endpoint.
 * driverId and cityId come from the logged-in Account and the other values from setLicenseParams.
 * Failures are shown as a toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description:更新证件信息</p>
 */

public class UpdateLicenseInfo extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateLicenseInfo(Context context) {
        super(context);
    }

    public void setLicenseParams(int attachType, int attachChildType, JSONObject dataMap, String newValidate, int supplytateLicense, String licenseNum) {
        if (PatchProxy.proxy(new Object[]{attachType, attachChildType, dataMap, newValidate, supplytateLicense, licenseNum}, this, changeQuickRedirect, false, 8137, new Class[]{Integer.TYPE, Integer.TYPE, JSONObject.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("driverId", Account.get().driverId);
        params.put("attachType", attachType);
        params.put("attachChildType", attachChildType);
        params.put("cityId", Account.get().serviceCityId);
        // The supplytateLicense argument is sent under the key supplementLicense.
        params.put("supplementLicense", supplytateLicense);
        params.put("licenseNum", licenseNum);
        // dataMap is added only when it is non-null and has at least one key, so an empty
        // JSONObject leaves it out.
        if (dataMap != null && dataMap.length() > 0) {
            params.put("dataMap", dataMap);
        }
        // newValidate is sent only when TextUtils.isEmpty is false, so both null and "" leave the
        // key out.
        if (!TextUtils.isEmpty(newValidate)) {
            params.put("newValidate", newValidate);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/updateLicenseInfo";
    }

    @Override
    public void handleData(JSONObject jsonData) {

    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.TOAST;
    }
}
