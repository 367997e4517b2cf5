/*
 * Requests a paged coupon history from the driverRecommendCouponHistory action and turns each JSON
 * reply into a list of CouponEntry objects. The constructor adds the type filter to the request
 * parameters, and getPageSize fixes each page at 30. parseEntry reads the coupons out of the
 * reply's recommendList array.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.personalManager.coupon.api.CouponEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 *     历史领取优惠券列表
 * </p>
 */

public class CouponHistoryOperater extends PagedOperater<CouponEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getPageSize() {
        // Fixed page size reported to the paging superclass.
        return 30;
    }

    @Override
    public ArrayEntry<CouponEntry> parseEntry(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9385,
                new Class[]{JSONObject.class}, ArrayEntry.class);
        if (result.isSupported) {
            return (ArrayEntry) result.result;
        } else {
            // A missing recommendList gives null, and the loop condition then yields an empty
            // result instead of an error.
            JSONArray array = data.optJSONArray("recommendList");
            ArrayEntry<CouponEntry> value = new ArrayEntry<CouponEntry>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject couponValue = array.optJSONObject(i);
                CouponEntry couponEntry = new CouponEntry();
                // optInt yields 0 and optString yields an empty string for an absent field, so an
                // entry is still built from partial data.
                couponEntry.type = couponValue.optInt("type");
                couponEntry.phoneNumber = couponValue.optString("phoneNumber");
                couponEntry.couponName = couponValue.optString("couponName");
                couponEntry.time = couponValue.optString("time");
                couponEntry.status = couponValue.optString("status");
                value.getArray().add(couponEntry);
            }
            return value;
        }
    }

    @Override
    public ArrayEntry<CouponEntry> parseArrayEntry(JSONArray array) {
        // Always returns null. Replies are read through parseEntry.
        return null;
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/coupon/driverRecommendCouponHistory";
    }

    public CouponHistoryOperater(Context context, int type) {
        super(context);
        // Set once at construction and sent as the type request parameter with every page.
        params.put("type", type);
    }
}
