/*
 * Reports one event to the scalpingBuriedPoint path with driver, order, city, vehicle and device
 * fields, and keeps nothing from the reply. reportScalping takes the order currently in service
 * and passes it to reportScalpingDetail, which writes every field into the inherited params.
 * getErrorTip returns NONE, so a failed report shows no error to the user.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.order.Order;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 刷单埋点上报
 */
public class ScalpingReporter extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ScalpingReporter(Context context) {
        super(context);
    }

    /**
     * 以当前服务中的订单上报
     */
    public void reportScalping(int scalpType, String remark) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(scalpType), remark}, this, changeQuickRedirect, false, 8164, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Reads the servicing order at call time; the params keep this id even if the order
        // changes before the request is sent.
        String orderId = Order.get().getServicingOrderId();
        reportScalpingDetail(orderId, scalpType, remark);
    }

    public void reportScalpingDetail(String orderId, int scalpType, String remark) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId, Integer.valueOf(scalpType), remark}, this, changeQuickRedirect, false, 8165, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        params.put("driverId", Account.get().driverId);
        params.put("orderId", orderId);
        params.put("cityId", Account.get().serviceCityId);
        params.put("vehicleNo", Account.get().vehicleNo);
        // deviceType is fixed at 2, and deviceNo comes from the account's unique id rather than
        // its device id.
        params.put("deviceType", 2);
        params.put("deviceNo", Account.get().getUniqueID());
        params.put("scalpType", scalpType);
        params.put("remark", remark);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/doppler/scalpingBuriedPoint";
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    /**
     * The reply body is ignored, so a successful report stores nothing.
     */
    @Override
    public void handleData(JSONObject data) {
    }

    @Override
    public void handleArrayData(JSONArray arr) {

    }
}
