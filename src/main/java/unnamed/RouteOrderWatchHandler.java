/*
 * Bridge handler named routeOrderWatch that opens the abnormal-check screen. It parses the JSON
 * payload, reads sourceRepositoryId, and starts the activity found by class name with that id as
 * an extra. It answers through the callback with true, or with false when the payload is empty,
 * parses to null, or the activity cannot be started.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class RouteOrderWatchHandler implements BridgeHandler {
	public static ChangeQuickRedirect changeQuickRedirect;

	public RouteOrderWatchHandler() {
	}

	@Override
	public void handle(Context context, String payload, ResponseCallback callback) {
		if (PatchProxy.proxy(new Object[]{context, payload, callback}, this, changeQuickRedirect, false, 850, new Class[]{Context.class, String.class, ResponseCallback.class}, void.class).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(payload)) {
			callback.onResponse(ResponseEncoder.encode(false, null));
			return;
		}

		JSONObject jsonObject = JSON.parseObject(payload);
		if (jsonObject == null) {
			callback.onResponse(ResponseEncoder.encode(false, null));
			return;
		}

		// A missing key gives null, which is still put as the extra, and the activity is started
		// anyway.
		String sourceRepositoryId = jsonObject.getString("sourceRepositoryId");

		try {
			// The activity class is resolved by name at run time, so a missing class throws
			// ClassNotFoundException and answers false; no NEW_TASK flag is set, so a start from a
			// non-Activity context can also throw and answer false.
			Intent intent = new Intent(context, Class.forName("com.ixratia.ucar.appcheck.activity.CheckAbnormalActivity"));
			intent.putExtra("intent_sourceRepositoryId", sourceRepositoryId);
			context.startActivity(intent);					
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResponse(ResponseEncoder.encode(false, null));
			return;
		}
		// Success is answered once startActivity returns, which is before the screen appears.
		callback.onResponse(ResponseEncoder.encode(true, null));
	}

	@Override
	public String getName() {
		return "routeOrderWatch";
	}

	/**
	 * The handler holds no state, so there is nothing to release when the bridge closes.
	 */
	@Override
	public void onClose(String payload) {

	}

}
