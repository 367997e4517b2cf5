/*
 * Looks up the approval and disapproval counts for a position. setparams sends the position id and
 * the current map type. handleData builds a new PoiDetailItem from the JSON object and clamps its
 * counts. getPoiDetailItem returns that item, which is null until handleData has run.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverRecommendOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public DriverRecommendOperater(Context context) {
		super(context);
	}

	public void setparams(String positionId) {
		if (PatchProxy.proxy(new Object[]{positionId}, this, changeQuickRedirect, false, 8080, new Class[]{String.class}, Void.TYPE).isSupported) return;
		params.put("positionId", positionId);
		// The map type is read from the shared MapTypeConfig when setparams runs, not when the
		// request is sent.
		params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/driver/getDriverRecommend";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
		if (PatchProxy.proxy(new Object[]{jsonobject}, this, changeQuickRedirect, false, 8081, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported)
		return;
		// A new item on each call means an item a caller got earlier is left unchanged.
		poiDetailItem = new PoiDetailItem();
		poiDetailItem.positionId = jsonobject.optString("positionId");
		// optInt returns 0 for an absent count, and the clamping below then raises or keeps it.
		int firstData = jsonobject.optInt("approvalNum");
		int secondData = jsonobject.optInt("disapprovalNum");
		poiDetailItem.operateType = jsonobject.optInt("operateType");
		// The count matching the current operate type is at least 1
		if (poiDetailItem.operateType == 0) {
			// Type 0 goes with approvalNum and type 1 with disapprovalNum. The other count, and
			// both counts for any other type, are only clamped to at least 0. For example, type 1
			// with approvalNum -3 and disapprovalNum 0 gives 0 and 1.
			if (firstData < 1)
			firstData = 1;
			if (secondData < 0)
			secondData = 0;
		} else
			if (poiDetailItem.operateType == 1) {
				if (secondData < 1)
				secondData = 1;
				if (firstData < 0)
				firstData = 0;
			} else {
				if (firstData < 0)
				firstData = 0;
				if (secondData < 0)
				secondData = 0;
			}
		poiDetailItem.approvalNum = firstData;
		poiDetailItem.disapprovalNum = secondData;
		poiDetailItem.isNeeddetailInfo = jsonobject.optBoolean("isNeeddetailInfo");

	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}

	public PoiDetailItem getPoiDetailItem() {
		return poiDetailItem;
	}

	private PoiDetailItem poiDetailItem;
}
