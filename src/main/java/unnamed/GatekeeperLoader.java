/*
 * Requests the gatekeeper batch control for a data id and version, and stores whether the HTTP
 * plugin is enabled. A result is logged and checked only when it came from the network: flag must
 * be true, status 0, both maps present, the plugin's module name a key of moduleFlag, and its
 * moduleStatus 0. Only then is the module's flag saved under http_plugin_enabled in preferences.
 * Any other result leaves the saved value as it was.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.common.gatekeeper.BatchControl;
import com.ixratia.core.common.gatekeeper.GatekeeperOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class GatekeeperLoader {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static String TAG = "DCarGateKeeper";

	public static void updateGatekeeper(Context context, String dataId, String dataVersion) {
		if (PatchProxy.proxy(new Object[]{context, dataId, dataVersion}, null, changeQuickRedirect, true, 851, new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
			return;
		}
		// The context is cast to RequestContext, so callers must pass a context that implements
		// it, or the cast throws ClassCastException.
		GatekeeperOperater operater = new GatekeeperOperater((RequestContext) context, dataId, dataVersion, new DemoCallback<BatchControl>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResult(boolean fromNetwork, BatchControl data) {
				handleResult(fromNetwork, data);
			}

			public void handleResult(boolean fromNetwork, BatchControl result) {
				if (PatchProxy.proxy(new Object[]{Byte.valueOf(fromNetwork ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 852, new Class[]{boolean.class, BatchControl.class}, void.class).isSupported) {
					return;
				}
				if (fromNetwork) {
					FileLogger.info(TAG, "GetGatekeeper success");
					if (result.flag) {
						if (result.status == 0) {
							if (result.moduleFlag != null && result.moduleStatus != null) {
								// The module name must also be a key of moduleStatus, because the
								// value from get is unboxed to compare with 0.
								if (result.moduleFlag.containsKey(HttpPluginGatekeeper.httpPluginEntry.modelName) && 0 == result.moduleStatus.get(HttpPluginGatekeeper.httpPluginEntry.modelName)) {
									// The saved boolean is the module's own flag, e.g. moduleFlag
									// true with moduleStatus 0 stores true, and moduleFlag false
									// with moduleStatus 0 stores false.
									PrefsUtil.putBoolean("http_plugin_enabled", result.moduleFlag.get(HttpPluginGatekeeper.httpPluginEntry.modelName));
								}
							}

						}
					}
				}
			}
		});
		RequestDispatcher.sendRequest(operater);
	}
}
