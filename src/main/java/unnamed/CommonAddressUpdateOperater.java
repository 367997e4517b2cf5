/*
 * Sends an updated common address to the server. setCommonAddress stores the address.
 * prepareParams lets the base class fill its part first, then copies the map type and the
 * address's text, description, coordinates, type, city and id into the inherited params map.
 * Object and array responses are ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.CommonAddress;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新常用地点
 */
public class CommonAddressUpdateOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonAddress commonAddress;

    public CommonAddressUpdateOperater(Context context) {
        super(context);
    }

    public void setCommonAddress(CommonAddress commonAddress) {
        this.commonAddress = commonAddress;
    }


    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/updateCommonAddress";
    }

    @Override
    public void handleData(JSONObject json) {

    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    @Override
    public void prepareParams(HashMap<String, Object> params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7932, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            // The base class adds its own parameters before the address fields are added.
            super.prepareParams(params);
            // 提交参数
            try {
                // setCommonAddress must run first. With commonAddress null, mapFlag is still put,
                // but the first field read throws; the catch only prints the trace, and none of
                // the address keys are added.
                this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
                this.params.put("address", this.commonAddress.address);
                this.params.put("addressDesc", this.commonAddress.addressDesc);
                this.params.put("lon", this.commonAddress.lon);
                this.params.put("lat", this.commonAddress.lat);
                this.params.put("type", this.commonAddress.type);
                this.params.put("cityId", this.commonAddress.cityId);
                this.params.put("addressId", this.commonAddress.addressId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
