/*
 * Base for a location request with a time limit. Subclasses receive a location through onLocation
 * or an expiry through onTimeout. isTimedOut measures the time since construction, or since the
 * last initialize call, against getTimeOut milliseconds, which is 6000 by default. Subclasses may
 * override isCancelable, isTimeoutEnabled and getTimeOut.
 */
package unnamed;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public abstract class LocationTimeoutTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set at construction; initialize resets it so a reused task measures from its new start.
	 */
	private long startTime = System.currentTimeMillis();

	public abstract void onLocation(DLocation location);

	public abstract void onTimeout();

	public boolean isCancelable() {
		return true;
	}

	public boolean isTimeoutEnabled() {
		return true;
	}

	public int getTimeOut() {
		return 6000;
	}

	public boolean isTimedOut() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 885, new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// With timeouts disabled the result is false however much time has passed.
		if (isTimeoutEnabled()) {
			// A limit of zero or less counts as already expired.
			if (getTimeOut() <= 0) {
				return true;
			}

			long time = System.currentTimeMillis();

			// e.g. started at t with the default 6000: a check at t+5999 gives false, and a check
			// at t+6000 gives true.
			if (time - startTime >= getTimeOut()) {
				return true;
			}
		}
		return false;
	}

	public void initialize() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], void.class).isSupported) {
			return;
		}
		startTime = System.currentTimeMillis();
	}
}
