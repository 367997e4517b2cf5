/*
 * Requests one page of hall orders for a driver and turns the JSON reply into OrderGrabHallEntity
 * objects in orderList. setQueryParams writes the query into the inherited params, and
 * getUrlAction gives the path. handleData parses the orderInfo array of the reply, and
 * array-shaped replies are ignored. Each of these methods first offers its call to PatchProxy and
 * returns early when a patch claims it.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.activity.order.hall.model.OrderGrabHallEntity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HallOrderListOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<OrderGrabHallEntity> orderList;

    public HallOrderListOperater(Context context) {
        super(context);
    }

    public void setQueryParams(long driverId, boolean firstFlag, double estimateOffLon, double estimateOffLat, int pageNo) {
        if (PatchProxy.proxy(new Object[]{new Long(driverId), new Byte(firstFlag ? (byte) 1 : (byte) 0), new Double(estimateOffLon), new Double(estimateOffLat), new Integer(pageNo)}, this, changeQuickRedirect, false, 4811, new Class[]{Long.TYPE, Boolean.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // driverId and pageNo are autoboxed here, and the other values are boxed explicitly; both
        // ways put the same wrapper objects in params.
        this.params.put("driverId", driverId);
        this.params.put("firstFlag", Boolean.valueOf(firstFlag));
        this.params.put("estimateOffLon", Double.valueOf(estimateOffLon));
        this.params.put("estimateOffLat", Double.valueOf(estimateOffLat));
        this.params.put("pageNo", pageNo);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/hallOrderList";
    }

    @Override
    public void handleData(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4812, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any parse failure lands in the catch below. That includes a missing or non-array
        // orderInfo, for which getJSONArray throws. Nothing is rethrown, and orderList keeps
        // whatever it held when the failure happened.
        try {
            JSONArray orderArray = json.getJSONArray("orderInfo");
            // An empty array returns before orderList is replaced, so an empty page leaves the
            // previous list, or null, in place.
            if (orderArray == null || !(orderArray.length() > 0)) {
                return;
            }
            // orderList is replaced before any entry is parsed. If three orders arrive and the
            // second lacks isFixedPriceOrder, getInt throws and orderList ends up holding only the
            // first.
            this.orderList = new ArrayList<>();
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject orderJson = orderArray.getJSONObject(i);
                OrderGrabHallEntity orderGrabHallEntity = new OrderGrabHallEntity();
                // optString gives an empty string and optBoolean gives false for missing keys, so
                // these lines never throw.
                orderGrabHallEntity.setOrderId(orderJson.optString("orderId"));
                orderGrabHallEntity.setServiceTypeDesc(orderJson.optString("serviceTypeDesc"));
                orderGrabHallEntity.setUsingCarTypeDesc(orderJson.optString("usingCarTypeDesc"));
                orderGrabHallEntity.setEstBoardPositionDetail(orderJson.optString("estBoardPositionDetail"));
                orderGrabHallEntity.setEstOffPositionDetail(orderJson.optString("estOffPositionDetail"));
                orderGrabHallEntity.setEstimateDistance(orderJson.optString("estimateDistance"));
                orderGrabHallEntity.setRelativeDistance(orderJson.optString("relativeDistance"));
                orderGrabHallEntity.setNewOrderFlag(orderJson.optBoolean("newOrderFlag"));
                orderGrabHallEntity.setAgainstOrderFlag(orderJson.optBoolean("againstOrderFlag"));
                // isFixedPriceOrder is the only field read with a throwing getter, so a missing or
                // non-numeric value stops the whole parse.
                orderGrabHallEntity.setIsFixedPriceOrder(orderJson.getInt("isFixedPriceOrder"));
                orderGrabHallEntity.setEstimateBoardTime(orderJson.optString("estimateBoardTime"));
                orderGrabHallEntity.setDiffUseCarMinutes(orderJson.optString("diffUseCarMinutes"));
                this.orderList.add(orderGrabHallEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
