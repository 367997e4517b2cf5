/*
 * Submits a driver's edited fee breakdown for an order and parses the recalculated totals.
 * setFeeInfo stores the fee detail, position and type, and adds the keys that depend on type and
 * fixed price. prepareParams dereferences the stored feeDetail to add the order, distance,
 * extra-fee and segment keys, so setFeeInfo must come first. handleData fills the totalInfo
 * exposed by getTotalInfo unless type is "3".
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.FeeDetailInfo;
import com.ixratia.ucar.models.entry.TotalFee;
import com.ixratia.ucar.models.entry.TotalInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:费用修改</p>
 */

public class UpdateDriverFee extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FeeDetailInfo feeDetail;
    private String lon;
    private String lat;
    private String type;
    /**
     * setFeeInfo reads only cashMoney and discountRate from its totalInfo argument and never
     * replaces this field, so getTotalInfo returns the object that handleData fills.
     */
    private TotalInfo totalInfo = new TotalInfo();

    public UpdateDriverFee(Context context) {
        super(context);
    }

    private final String distanceKey = "driverInputDistance";

    public void setFeeInfo(FeeDetailInfo feeDetail, String lon, String lat, String type, TotalInfo totalInfo) {
        if (PatchProxy.proxy(new Object[]{feeDetail, lon, lat, type, totalInfo}, this, changeQuickRedirect, false, 8138, new Class[]{FeeDetailInfo.class, String.class, String.class, String.class, TotalInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.feeDetail = feeDetail;
        this.lon = lon;
        this.lat = lat;
        this.type = type;
        // The caller's cash amount and discount rate are sent only for type "3". type must be
        // non-null, because equals is called on it.
        if (type.equals(String.valueOf(3))) {
            params.put("cashMoney", totalInfo.cashMoney);
            params.put("discountRate", totalInfo.discountRate);
        }
        // A fixed-price order (isFixedPriceOrder == 1) also sends the flag with the estimated term
        // and distance. Any other value leaves out all three keys.
        if (this.feeDetail.isFixedPriceOrder == 1) {
            params.put("isFixedPriceOrder", this.feeDetail.isFixedPriceOrder);
            params.put("estimateTerm", this.feeDetail.estimateTerm);
            params.put("estimateDistance", this.feeDetail.estimateDistance);
        }
        params.put("deviceType", 1);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/driverupdatefee";
    }

    @Override
    public void prepareParams(HashMap<String, Object> limitMap) {
        if (PatchProxy.proxy(new Object[]{limitMap}, this, changeQuickRedirect, false, 8139, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.prepareParams(limitMap);
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        params.put("orderId", feeDetail.orderId);
        params.put("actualKiloLength", feeDetail.actualKiloLength);
        params.put("driverInputDistance", feeDetail.driverInputDistance);
        params.put("note", feeDetail.note);
        params.put("lon", this.lon);
        params.put("lat", this.lat);
        params.put("type", this.type);
        JSONObject driverOtherFees = new JSONObject();
        // If the map holds driverInputDistance, its value overwrites the one put from the
        // feeDetail field just above. Otherwise the field's value stays.
        if (feeDetail.map.containsKey(distanceKey)) {
            params.put(distanceKey, feeDetail.map.get(distanceKey));
        }

        // 除 driverInputDistance 外的其余费用项放入 extraAmount
        for (String key : feeDetail.map.keySet()) {
            // Every other entry is copied into extraAmount as a String.valueOf string, so a fee of
            // 12.5 is sent as "12.5" and a null value as "null".
            String value = String.valueOf(feeDetail.map.get(key));
            if (!key.equals(distanceKey)) {
                try {
                    driverOtherFees.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("extraAmount", driverOtherFees);
        params.put("originalDistance", feeDetail.originalDistance);
        params.put("appMileageCredible", feeDetail.appMileageCredible);
        params.put("userExtraDistanceTimeStamp", feeDetail.userExtraDistanceTimeStamp);
        // Segment lists are sent as JSON arrays only when non-empty, so a null or empty list
        // leaves its key out. Both timestamps are always sent.
        if (feeDetail.userDistanceSegmentInfo != null && feeDetail.userDistanceSegmentInfo.size() > 0) {
            JSONArray userArray = new JSONArray(feeDetail.userDistanceSegmentInfo);
            params.put("userDistanceSegmentInfo", userArray);
        }
        params.put("driverExtraDistanceTimeStamp", feeDetail.driverExtraDistanceTimeStamp);
        if (feeDetail.driverDistanceSegmentInfo != null && feeDetail.driverDistanceSegmentInfo.size() > 0) {
            JSONArray driverArray = new JSONArray(feeDetail.driverDistanceSegmentInfo);
            params.put("driverDistanceSegmentInfo", driverArray);
        }
    }

    @Override
    public String getToken() {
        PatchProxyResult __patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8140, new Class[0], String.class);
        if (__patchResult.isSupported) {
            return (String) __patchResult.result;
        }
        // The token comes from getSignedParams with the current epoch milliseconds as a string, so
        // each call signs a fresh timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis());
        return getSignedParams(timestamp);
    }

    @Override
    public void handleData(JSONObject jsonData) {
        if (PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 8141, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // For type "3" the response is not parsed, and totalInfo keeps its earlier contents.
        if (type.equals(String.valueOf(3))) {
            return;
        }
        totalInfo.orderNo = jsonData.optString("orderNo", "");
        totalInfo.originAmount = jsonData.optString("originAmount");
        totalInfo.cashMoney = jsonData.optInt("cashMoney");
        totalInfo.discountRate = jsonData.optDouble("discountRate");
        totalInfo.busiMsg = jsonData.optString("busiMsg");
        // When absent, busiCode defaults to -1 and orderNo to an empty string. The other fields
        // fall back to optString's empty string, optInt's 0 or optDouble's NaN.
        totalInfo.busiCode = jsonData.optInt("busiCode", -1);
        handleArrayData(jsonData.optJSONArray("detail"));
    }

    @Override
    public void handleArrayData(JSONArray arrayData) {
        if (PatchProxy.proxy(new Object[]{arrayData}, this, changeQuickRedirect, false, 8142, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes each response replace the line items instead of appending to an
        // earlier reply's items. A null array leaves the list empty.
        totalInfo.totalItem.clear();
        for (int i = 0; arrayData != null && i < arrayData.length(); i++) {
            TotalFee fee = new TotalFee();
            // If element i is not a JSON object, the catch leaves k and v unset but the TotalFee
            // is still added, so the list length always equals the array length.
            try {
                fee.k = arrayData.getJSONObject(i).optString("k", "");
                fee.v = arrayData.getJSONObject(i).optString("v", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            totalInfo.totalItem.add(fee);
        }
    }

    public TotalInfo getTotalInfo() {
        return totalInfo;
    }
}
