/*
 * Fetches the actual start point and the estimated start and end points for a task. The
 * constructor fills taskId and mapFlag, so the params are fixed when the object is created.
 * handleData copies each location block into public string fields that callers read directly.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyDispatchLocOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public EmptyDispatchLocOperater(Context context, String orderId) {
		super(context);
		params.put("taskId", orderId);
		params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/newDispatch/getEmptyDispatchLocInfo";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
		if (PatchProxy.proxy(new Object[]{jsonobject}, this, changeQuickRedirect, false, 8098, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported)
		return;
		// A null object returns early and leaves every field at its previous value. A block
		// missing from the object likewise leaves its fields untouched.
		if (jsonobject == null)
			return;
		try {
			JSONObject actualOrigLocJsonObj = jsonobject.optJSONObject("actualOrigLoc");
			if (actualOrigLocJsonObj != null) {
				// Coordinates are kept as the strings received; optString gives "" for an absent
				// lon or lat.
				actualOrigLon = actualOrigLocJsonObj.optString("lon");
				actualOrigLat = actualOrigLocJsonObj.optString("lat");
				// datetime gives 0 when absent; wrapping it in Long and unwrapping it again yields
				// the same long.
				actualStartTime = Long.valueOf(actualOrigLocJsonObj.optLong("datetime")).longValue();
			}
			JSONObject estOrigLoc = jsonobject.optJSONObject("estOrigLoc");
			if (estOrigLoc != null) {
				estOrigLon = estOrigLoc.optString("lon");
				estOrigLat = estOrigLoc.optString("lat");
			}
			JSONObject estDestLoc = jsonobject.optJSONObject("estDestLoc");
			if (estDestLoc != null) {
				estDestLon = estDestLoc.optString("lon");
				estDestLat = estDestLoc.optString("lat");
			}
		} catch (Exception e) {
			// Any exception while parsing is logged under the tag OkHttp, and the fields set
			// before the failure are kept.
			FileLogger.errorWithStackTrace("OkHttp", "onParser", e);
		}
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}

	public String actualOrigLon;
	public String actualOrigLat;
	public long actualStartTime;

	public String estOrigLon;
	public String estOrigLat;
	public String estDestLon;
	public String estDestLat;
}
