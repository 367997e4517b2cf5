/*
 * Fetches turnover details for one date and parses them. setParams supplies the date. handleData
 * reads the orderList and adjustList arrays into a TurnoverDetail, which is created only when at
 * least one of them yields entries. The object is reused across calls, and each list on it is
 * replaced only when a new non-empty list arrives. So a later reply with no orders keeps the
 * orders from an earlier one.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetail;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetailAdjust;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetailOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 营业额信息
 */
public class TurnoverDetailOperater extends BaseOperater {

	/**
	 * Stays null until a reply has a non-empty order or adjust list, so callers of
	 * getTurnoverDetail must handle null.
	 */
	private TurnoverDetail turnoverDetail;

	public TurnoverDetailOperater(Context context) {
		super(context);
	}

	public TurnoverDetail getTurnoverDetail() {
		return turnoverDetail;
	}

	/**
	 * Call this before sending. A second call overwrites the earlier date.
	 */
	public void setParams(String date) {
		params.put("date", date);
	}

	@Override
	public String getUrlAction() {
		return "intrDriver/DriverTurnoverDetail";
	}

	@Override
	public void handleData(JSONObject jsonObject) {
		JSONArray array = jsonObject.optJSONArray("orderList");
		// A missing or empty orderList leaves turnoverDetail.orders exactly as it was.
		if (array != null && array.length() > 0) {
			List<TurnoverDetailOrder> orderList = parseOrders(array);
			// The parsed list can still be empty when every element was skipped as a non-object,
			// so it is checked again here.
			if (orderList != null && !orderList.isEmpty()) {
				// Both branches create the object lazily. It therefore exists if either list has
				// content, and a reply with only adjustments leaves orders null.
				if (turnoverDetail == null) {
					turnoverDetail = new TurnoverDetail();
				}
				turnoverDetail.orders = orderList;
			}
		}
		// Reuses the same variable for the second array. Nothing from the orderList step is
		// carried over.
		array = jsonObject.optJSONArray("adjustList");
		if (array != null && array.length() > 0) {
			List<TurnoverDetailAdjust> adjustList = parseAdjusts(array);
			if (adjustList != null && !adjustList.isEmpty()) {
				if (turnoverDetail == null) {
					turnoverDetail = new TurnoverDetail();
				}
				turnoverDetail.adjusts = adjustList;
			}
		}

	}

	@Override
	public void handleArrayData(JSONArray jsonArray) {

	}

	/**
	 * Skips null and non-object elements and reads every field as a string. For example, an array
	 * of three elements with one null yields a list of two orders.
	 */
	private List<TurnoverDetailOrder> parseOrders(JSONArray array) {
		List<TurnoverDetailOrder> list = new ArrayList<>();
		TurnoverDetailOrder entry = null;
		JSONObject jsonObject = null;
		for (int i = 0, length = array.length(); i < length; i++) {
			jsonObject = array.optJSONObject(i);
			if (JSONObject.NULL.equals(jsonObject)) {
				continue;
			}
			entry = new TurnoverDetailOrder();
			entry.orderNo = jsonObject.optString("orderNo");
			entry.orderMoney = jsonObject.optString("orderMoney");
			entry.startPoint = jsonObject.optString("startPoint");
			entry.endPoint = jsonObject.optString("endPoint");
			entry.additionalFee = jsonObject.optString("additionalFee");
			entry.realAmount = jsonObject.optString("realAmount");
			entry.insurance = jsonObject.optString("insurance");
			list.add(entry);
		}
		return list;
	}

	/**
	 * Same skipping rule as parseOrders, reading the three adjust fields as strings.
	 */
	private List<TurnoverDetailAdjust> parseAdjusts(JSONArray array) {
		List<TurnoverDetailAdjust> list = new ArrayList<>();
		TurnoverDetailAdjust entry = null;
		JSONObject jsonObject = null;
		for (int i = 0, length = array.length(); i < length; i++) {
			jsonObject = array.optJSONObject(i);
			if (JSONObject.NULL.equals(jsonObject)) {
				continue;
			}
			entry = new TurnoverDetailAdjust();
			entry.adjustMoney = jsonObject.optString("adjustMoney");
			entry.adjustTime = jsonObject.optString("adjustTime");
			entry.adjustRemark = jsonObject.optString("adjustRemark");
			list.add(entry);
		}
		return list;
	}
}
