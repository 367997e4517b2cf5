/*
 * Fetches the parameters needed to record mileage for an order. The constructor puts orderId and
 * the caller's mapFlag into params. handleData copies the driver, the order, the estimated
 * boarding point, the start coordinates and the node start time into public fields.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取行驶计费参数
 *
 */
public class MileageRecordOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public String orderNo;
	public String orderId;
	public String estimateBoardLon; //预估计价上车点经度
	public String estimateBoardLat; //预估计价上车点纬度
	public String lonFrom;
	public String latFrom;
	public long nodeBeginTime;
	public String driverId;

	public MileageRecordOperater(Context context,String orderId,int mapFlag) {
		super(context);
		params.put("orderId", orderId);
		// mapFlag comes from the caller here, whereas EmptyDispatchLocOperater reads it from
		// MapTypeConfig.
		params.put("mapFlag", mapFlag);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/mileageRecordParam";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
		if (PatchProxy.proxy(new Object[]{jsonobject}, this, changeQuickRedirect, false, 8099, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported)
		return;
		// A null object returns early and keeps the earlier values. Absent keys set the strings to
		// "" and nodeBeginTime to 0.
		if (jsonobject == null)
			return;
		try {
			// The whole response is logged at debug level before any field is set.
			FileLogger.debug("MileageRecordOperater", "response-->"+jsonobject.toString());
			driverId = jsonobject.optString("driverId");
			// The constructor's orderId goes only to params, so this field stays null until a
			// reply is parsed.
			orderId = jsonobject.optString("orderId");
			orderNo = jsonobject.optString("orderNo");
			estimateBoardLon = jsonobject.optString("estimateBoardLon");
			estimateBoardLat = jsonobject.optString("estimateBoardLat");
			lonFrom = jsonobject.optString("lonFrom");
			latFrom = jsonobject.optString("latFrom");
			nodeBeginTime = jsonobject.optLong("nodeBeginTime");
		} catch (Exception e) {
			FileLogger.errorWithStackTrace("MileageRecordOperater", "onParser", e);
		}
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}

}
