/*
 * Holds the gatekeeper entry for the HTTP plugin, whose modelName GatekeeperLoader looks up in
 * responses; init has an empty body.
 */
package unnamed;

import com.ixratia.core.common.gatekeeper.GatekeeperEntry;

public class HttpPluginGatekeeper {
	public static final GatekeeperEntry httpPluginEntry = new GatekeeperEntry(
			"httpPluginEnabled", false);

	public static void init(){
	}
}
