/*
 * Combines foreground and background location requests into one setIdle value on LocationManager.
 * Each setter stores its own flag under the instance lock, then passes the OR of both flags. The
 * value is true while either side requests location, and false only after both have cleared. The
 * shared instance is created lazily under LOCK.
 */
package unnamed;

import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 定位的前后台请求开关
 */

public class LocationSwitch {
	public static ChangeQuickRedirect changeQuickRedirect;

	private boolean foregroundRequested;
	private boolean backgroundRequested;

	private static final byte[] LOCK = new byte[0];
	private static LocationSwitch instance = null;

	public static LocationSwitch getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 882, new Class[0], LocationSwitch.class);
		if (proxyResult.isSupported) {
			return (LocationSwitch) proxyResult.result;
		}
		synchronized (LOCK) {
			if (instance == null) {
				instance = new LocationSwitch();
			}
			return instance;
		}
	}

	/**
	 * 设置前台定位请求
	 */
	public synchronized void setForegroundRequest(boolean foreground) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(foreground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 883, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		this.foregroundRequested = foreground;
		// e.g. foreground set to false while background is still true passes true.
		LocationManager.getInstance().setIdle(this.foregroundRequested || backgroundRequested);
	}

	/**
	 * 设置后台定位请求
	 */
	public synchronized void setBackgroundRequest(boolean background) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(background ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 884, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		this.backgroundRequested = background;
		// Both setters are synchronized on the same instance, so the other flag read here cannot
		// change between the write and the setIdle call.
		LocationManager.getInstance().setIdle(foregroundRequested || this.backgroundRequested);
	}
}
