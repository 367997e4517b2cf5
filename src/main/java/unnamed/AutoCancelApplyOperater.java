/*
 * Submits an automatic-cancel application for an order and reads back the business status,
 * message, work-order flag and decision text from the reply. The constructor puts orderId,
 * cancelType and opType into the shared params map and registers a location listener that adds
 * lat, lon and mapFlag to the same map when a fix arrives. The location fields are present only
 * once that callback has run, and a timeout adds nothing.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动取消申请接口
 */
public class AutoCancelApplyOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These four fields are filled only by handleData and hold 0 or null until a reply has been
     * handled.
     */
    public int busiStatus;
    public String busiMsg;
    public int showWorkOrder;
    public String decideSituation;

    public AutoCancelApplyOperater(Context context, String orderId, int cancelType, int opType) {
        super(context);
        params.put("orderId", orderId);
        params.put("cancelType", cancelType);
        params.put("opType", opType);

        // The anonymous listener writes into this instance's params, so it keeps the operater
        // reachable from LocationManager for as long as the listener stays registered.
        LocationManager.getInstance().addListener(new LocationTimeoutTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeout() {
            }

            @Override
            public void onLocation(DLocation location) {
                if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 8131,
                        new Class[]{DLocation.class}, void.class).isSupported) {
                    params.put("lat", location.getLatitude());
                    params.put("lon", location.getLongitude());
                    params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
                }
            }
        });
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/autoCancel/submitApply";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8130,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            busiStatus = jsonObject.optInt("busiStatus");
            busiMsg = jsonObject.optString("busiMsg");
            showWorkOrder = jsonObject.optInt("showWorkOrder");
            decideSituation = jsonObject.optString("decideSituation");
        }
    }

    /**
     * 是否展示工单
     */
    public boolean isShowWorkOrder() {
        // Only a showWorkOrder of exactly 1 counts; a missing key reads as 0 and gives false.
        return showWorkOrder == 1;
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

}
