/*
 * Requests performance details for one date and turns the response's orderList and adjustList into
 * a single PerformanceDetail. Call setParams before sending. After handleData,
 * getPerformanceDetail returns the result, or null when neither array produced any entries. Two
 * private helpers map each JSON object to an order or adjustment record, reading every field as a
 * string. The detail is created only when the first non-empty list arrives.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.performance.PerformanceDetail;
import com.ixratia.ucar.models.entry.performance.PerformanceDetailAdjust;
import com.ixratia.ucar.models.entry.performance.PerformanceDetailOrder;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业绩明细
 *
 */
public class PerformanceDetailRequest extends BaseOperater {


	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stays null until a non-empty list is parsed; it is never reset, so handling a second
	 * response on the same instance keeps lists that the new response lacks.
	 */
	private PerformanceDetail performanceDetail;

	public PerformanceDetailRequest(Context context) {
		super(context);
	}

	/**
	 * May return null when the response held no orders and no adjustments.
	 */
	public PerformanceDetail getPerformanceDetail() {
		return performanceDetail;
	}

	public void setParams(String date) {
		// A supported patch proxy result skips storing the date.
		if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 8341, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		params.put("date", date);
	}

	@Override
	public String getUrlAction() {
		return "intrDriver/DriverPerformanceDetail";
	}

	@Override
	public void handleData(JSONObject result) {
		// When the patch proxy handles the call, performanceDetail is left as it was.
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8342, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
			return;
		}
		//订单明细
		JSONArray orderArray = result.optJSONArray("orderList");
		// Absent or empty arrays are skipped, leaving any earlier orders in place.
		if (orderArray != null && orderArray.length() > 0) {
			List<PerformanceDetailOrder> performanceDetailOrders = parseOrders(orderArray);
			if (performanceDetailOrders != null && !performanceDetailOrders .isEmpty()) {
				// Both branches create the detail lazily, so either list on its own is enough to
				// produce a result.
				if(performanceDetail == null) {
					performanceDetail = new PerformanceDetail();
				}
				performanceDetail.orders = performanceDetailOrders;
			}
		}
		//调整明细
		JSONArray adjustArray = result.optJSONArray("adjustList");
		if (adjustArray != null && adjustArray.length() > 0) {
			List<PerformanceDetailAdjust> performanceDetailAdjusts = parseAdjusts(adjustArray);
			// The adjust list is stored independently of the order list, so a response with only
			// adjustments still yields a detail whose orders are unset.
			if (performanceDetailAdjusts != null && !performanceDetailAdjusts.isEmpty()) {
				if(performanceDetail == null) {
					performanceDetail = new PerformanceDetail();
				}
				performanceDetail.adjusts = performanceDetailAdjusts;
			}
		}
	}

	private List<PerformanceDetailOrder> parseOrders(JSONArray orderArray) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderArray}, this, changeQuickRedirect, false, 8343, new Class[]{JSONArray.class}, List.class);
		// When the proxy supplies a result, it is returned unchecked in place of parsing.
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		List<PerformanceDetailOrder> orders = new ArrayList<>();
		for (int i = 0, length = orderArray.length(); i < length; i++) {
			JSONObject orderObject = orderArray.optJSONObject(i);
			// optJSONObject gives null for an element that is not an object, and org.json's NULL
			// equals null, so such elements are skipped rather than causing a
			// NullPointerException.
			if (JSONObject.NULL.equals(orderObject)) {
				continue;
			}
			PerformanceDetailOrder order = new PerformanceDetailOrder();
			// Money and tax values are kept as strings, so missing keys become empty strings and
			// no numeric parsing or rounding happens here.
			order.orderNo = orderObject.optString("orderNo");
			order.startPoint = orderObject.optString("startPoint");
			order.endPoint = orderObject.optString("endPoint");
			order.orderMoney = orderObject.optString("orderMoney");
			order.orderAdjustMoney = orderObject.optString("orderAdjustMoney");
			order.amountDetail = orderObject.optString("amountDetail");
			order.amount = orderObject.optString("amount");
			order.realAmount = orderObject.optString("realAmount");
			order.tax = orderObject.optString("tax");
			order.insurance = orderObject.optString("insurance");
			order.arrearage = orderObject.optString("arrearage");
			order.cashMoney = orderObject.optString("cashMoney");
			orders.add(order);
		}
		return orders;
	}

	private List<PerformanceDetailAdjust> parseAdjusts(JSONArray adjustArray) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adjustArray}, this, changeQuickRedirect, false, 8344, new Class[]{JSONArray.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		List<PerformanceDetailAdjust> adjusts = new ArrayList<>();
		for (int i = 0, length = adjustArray.length(); i < length; i++) {
			JSONObject adjustObject = adjustArray.optJSONObject(i);
			// Non-object elements are skipped the same way as in parseOrders, so the result can be
			// shorter than the array.
			if (JSONObject.NULL.equals(adjustObject)) {
				continue;
			}
			PerformanceDetailAdjust adjust = new PerformanceDetailAdjust();
			// Each adjustment keeps only its amount, time and remark, all as strings.
			adjust.adjustMoney = adjustObject.optString("adjustMoney");
			adjust.adjustTime = adjustObject.optString("adjustTime");
			adjust.adjustRemark = adjustObject.optString("adjustRemark");
			adjusts.add(adjust);
		}
		return adjusts;
	}

	@Override
	public void handleArrayData(JSONArray result) {
	}
}
