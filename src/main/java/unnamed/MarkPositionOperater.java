/*
 * Sends a driver's mark on a place. fillParams copies the place from a PoiDetailItem, plus the
 * chosen operateType, into params. It reads poiItem when MapTypeConfig.isGoogleMap() is true and
 * poiInfo otherwise. Errors show no tip, and the reply is not parsed.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkPositionOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public MarkPositionOperater(Context context) {
		super(context);
	}

	/**
	 * Only the source that matches the current map type is read, so the item must carry poiItem in
	 * one case and poiInfo in the other; the unused one is not touched.
	 */
	public void fillParams(PoiDetailItem poiDetailItem, Integer operateType) {
		if (PatchProxy.proxy(new Object[]{poiDetailItem, operateType}, this, changeQuickRedirect, false, 8097, new Class[]{PoiDetailItem.class, Integer.class}, Void.TYPE).isSupported) return;
		params.put("isNeeddetailInfo", poiDetailItem.isNeeddetailInfo);
		params.put("type", poiDetailItem.type);
		// mapType is sent as the constant 1, separate from mapFlag, which carries the configured
		// map type.
		params.put("mapType", 1);
		params.put("operateType", operateType);
		params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
		if (MapTypeConfig.getInstance().isGoogleMap()) {
			params.put("positionId", poiDetailItem.poiItem.getPoiId());
			params.put("name", poiDetailItem.poiItem.getTitle());
			// Both coordinates are sent as strings made with String.valueOf.
			params.put("lon", String.valueOf(poiDetailItem.poiItem.getLatLonPoint().getLongitude()));
			params.put("lat", String.valueOf(poiDetailItem.poiItem.getLatLonPoint().getLatitude()));
			params.put("cityName", poiDetailItem.poiItem.getCityName());
			// address is added only when the item asks for detail info; otherwise the key is left
			// out rather than sent empty.
			if (poiDetailItem.isNeeddetailInfo)
				params.put("address", poiDetailItem.poiItem.getSnippet());
		} else {
			params.put("positionId", poiDetailItem.poiInfo.uid);
			params.put("name", poiDetailItem.poiInfo.name);
			params.put("lon", String.valueOf(poiDetailItem.poiInfo.location.longitude));
			params.put("lat", String.valueOf(poiDetailItem.poiInfo.location.latitude));
			params.put("cityName", poiDetailItem.poiInfo.city);
			if (poiDetailItem.isNeeddetailInfo)
				params.put("address", poiDetailItem.poiInfo.address);
		}
	}

	@Override
	public ErrorTip getErrorTip() {
		return ErrorTip.NONE;
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/driver/markPosition";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}
}
