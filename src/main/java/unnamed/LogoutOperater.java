/*
 * Reports a driver logout together with a location. setparams fills in the map type, the stored
 * UID and the given coordinates. The reply is ignored because both handlers are empty.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogoutOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public LogoutOperater(Context context) {
		super(context);
	}

	public void setparams(String mapLon, String mapLat) {
		if (PatchProxy.proxy(new Object[]{mapLon, mapLat}, this, changeQuickRedirect, false, 8096, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;
		params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
		// The UID is read from LocalConfigStore when setparams runs; the caller does not pass it.
		params.put("UID", LocalConfigStore.getUuid());
		params.put("lon", mapLon);
		params.put("lat", mapLat);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/driver/logout";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}
}
