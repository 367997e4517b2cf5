/*
 * Reports an order status change with the driver's position and reverse-geocoded place, then
 * updates the locally held order status when a reply body arrives. setOrderInfo stores the values
 * and adds the map keys at once. prepareParams adds the order, position and place keys from the
 * stored fields, choosing boarding or drop-off keys by status. getErrorTip suppresses the tip for
 * three business codes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description:订单状态变更协议</p>
 */

public class UpdateServiceStatus extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fields default to empty strings so that prepareParams can test them with
     * TextUtils.isEmpty and call equals on status even if setOrderInfo never ran.
     */
    private String orderId = "";
    private String status = "";
    private String longitude = "";
    private String latitude = "";
    private String city = "";
    private String cityCode = "";
    private String address = "";

    public UpdateServiceStatus(Context context) {
        super(context);
    }

    public void setOrderInfo(String orderId, String status, String longitude, String latitude, RegecodeInfo regecodeItem) {
        if (PatchProxy.proxy(new Object[]{orderId, status, longitude, latitude, regecodeItem}, this, changeQuickRedirect, false, 8144, new Class[]{String.class, String.class, String.class, String.class, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderId = orderId;
        this.status = status;
        this.longitude = longitude;
        this.latitude = latitude;
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        // regecodeItem must be non-null. Its JSON goes straight into params, while the city name,
        // unique ID and formatted address are kept for prepareParams.
        params.put("mapAPICommParam", regecodeItem.getJsonObject());
        this.city = regecodeItem.getCityName();
        this.cityCode = regecodeItem.getUniqueID();
        this.address = regecodeItem.getFormatted_address();
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/updateservicestatus";
    }

    @Override
    public void prepareParams(HashMap<String, Object> limitMap) {
        if (PatchProxy.proxy(new Object[]{limitMap}, this, changeQuickRedirect, false, 8145, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.prepareParams(limitMap);
        params.put("orderId", this.orderId);
        params.put("status", this.status);
        // Position is sent only when both longitude and latitude are non-empty, so a lone
        // coordinate is dropped.
        if (!TextUtils.isEmpty(this.longitude) && !TextUtils.isEmpty(this.latitude)) {
            params.put("lon", this.longitude);
            params.put("lat", this.latitude);
        }
        // Place keys need all three of cityCode, city and address, and if any one is empty, none
        // of them is sent.
        boolean enable = !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(address);
        if (enable) {
            // A start-service status sends the place as the boarding position, a stop-service
            // status sends it as the drop-off position, and any other status sends no place keys.
            if (status.equals(OrderStatus.START_SERVICE.stringValue())) {
                params.put("plCityCode", cityCode);
                params.put("actualBoardPosition", city);
                params.put("actualBoardPositionDetail", address);
            } else if (status.equals(OrderStatus.STOP_SERVICE.stringValue())) {
                params.put("endPlCityCode", cityCode);
                params.put("actualOffPosition", city);
                params.put("actualOffPositionDetail", address);
            }
        }
    }

    @Override
    public void handleData(JSONObject jsonData) {
        if (PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 8147, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonData != null) {
            // 更新本地订单状态
            Order.get().setOrderStatus(this.orderId, OrderStatus.getStatusByValue(Integer.parseInt(this.status)));
            DeviceRiskChecker.getInstance().checkRoot(true, null);
        }
    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }

    @Override
    public ErrorTip getErrorTip() {
        boolean isNoErrorTip = false;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8146, new Class[0], ErrorTip.class);
        if (patchResult.isSupported) {
            return (ErrorTip) patchResult.result;
        }
        // Business codes -220, -221 and -222 return ErrorTip.NONE, and any other or empty code
        // falls back to the base class's choice.
        if (!TextUtils.isEmpty(getBusiCode()) && (getBusiCode().equals("-221") || getBusiCode().equals("-222") || getBusiCode().equals("-220"))) {
            isNoErrorTip = true;
        }
        return isNoErrorTip ? ErrorTip.NONE : super.getErrorTip();
    }
}
