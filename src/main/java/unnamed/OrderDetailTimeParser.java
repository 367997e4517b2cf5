/*
 * Fills an existing OrderDetail with trip timing and settlement data after the parent parser has
 * run. This covers planned and actual start and end coordinates, actual start and end times,
 * balance and payment values, and free term lengths. It also rebuilds two lists of end time cut
 * points, one for the user and one for the driver. Missing longs read as 0, and a missing
 * retroactivePayments reads as NaN.
 */
package unnamed;

import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能简述: 解析订单详情扩展字段
 */
public class OrderDetailTimeParser extends OrderDetailParser {



    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillOrderDetail(JSONObject result, OrderDetail detail) {
        // If the patch proxy handles the call, neither the parent parsing nor the cut point lists
        // are touched.
        if (PatchProxy.proxy(new Object[]{result, detail}, this, changeQuickRedirect, false, 8333, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        super.fillOrderDetail(result, detail);
        detail.startlongitude = result.optString("startlongitude", "");
        detail.startlatitude = result.optString("startlatitude", "");
        detail.endlongitude = result.optString("endlongitude", "");
        detail.endlatitude = result.optString("endlatitude", "");
        detail.balanceStatus = result.optInt("balanceStatus");
        // optDouble returns NaN, not 0, when retroactivePayments is absent.
        detail.retroactivePayments = result.optDouble("retroactivePayments");
        detail.needPayMoney = result.optString("needPayMoney");
        detail.ifPassengerCharge = result.optBoolean("ifPassengerCharge");
        detail.actualStartlatitude = result.optString("actualStartlatitude");
        detail.actualStartlongitude = result.optString("actualStartlongitude");
        // Actual start and end times read as 0 when their keys are missing.
        detail.actualStartTime = result.optLong("actualStartTime");
        detail.actualEndlatitude = result.optString("actualEndlatitude");
        detail.actualEndlongitude = result.optString("actualEndlongitude");
        detail.actualEndTime = result.optLong("actualEndTime");
        detail.isShowCashButton = result.optBoolean("isShowCashButton");
        detail.isCompany = result.optInt("isCompany");
        detail.userFreeTerm = result.optLong("userFreeTerm");
        detail.driverFreeTerm = result.optLong("driverFreeTerm");

        // A new list is assigned on every call, so a missing array leaves an empty list rather
        // than null or stale values.
        detail.userEndTimeCutPointList = new ArrayList<>();
        JSONArray userTimeArray = result.optJSONArray("userEndTimeCutPointList");
        if (userTimeArray != null) {
            // getLong throws on an element it cannot read as a long; the catch keeps the values
            // read before it, so [100, "x", 300] leaves [100].
            try {
                for (int i = 0; i < userTimeArray.length(); i++) {
                    detail.userEndTimeCutPointList.add(userTimeArray.getLong(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //司机终点切割点
        detail.driverEndTimeCutPointList = new ArrayList<>();
        JSONArray driverTimeArray = result.optJSONArray("driverEndTimeCutPointList");
        if (driverTimeArray != null) {
            // The driver list follows the same rule: reading stops at the first element that is
            // not a long, and earlier values are kept.
            try {
                for (int i = 0; i < driverTimeArray.length(); i++) {
                    detail.driverEndTimeCutPointList.add(driverTimeArray.getLong(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
