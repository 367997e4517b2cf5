/*
 * Keeps two wrappers and points activeLocator at one of them; the getters delegate to whichever is
 * active. The idle wrapper uses the idle interval and is started as soon as it is created; it is
 * stopped only by stop. The normal wrapper uses the busy interval and is started or stopped by
 * selectLocator, driven by a busy flag, and by reset, driven by a moving flag. Both wrappers are
 * created lazily by either method, so after stop the next call to either rebuilds them.
 */
package unnamed;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

@SuppressWarnings({"unused", "RedundantIfStatement"})
public class LocationSwitcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationManagerWrapper idleLocator;     //空闲
    private LocationManagerWrapper normalLocator;   //正常
    private LocationManagerWrapper activeLocator;   //活动

    // Changed only by reset, and read by selectLocator when deciding whether the normal wrapper
    // may be stopped.
    private boolean moving = false;        //是否正在移动

    /**
     * 获取状态
     *
     * @return 状态
     */
    public int getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 937, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return activeLocator.getStatus();
    }

    /**
     * 获取速度
     *
     * @return 速度
     */
    public float getSpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 938, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return activeLocator.getSpeed();
    }

    /**
     * 获取上次的经纬度
     *
     * @return last location
     */
    public DLocation getLastLocation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 939, new Class[0], DLocation.class);
        if (result.isSupported) {
            return (DLocation) result.result;
        } else if (activeLocator != null) {
            return activeLocator.getLastLocation();
        } else {
            return null;
        }
    }

    /**
     * 选择定位器
     *
     * @param isBusy true为繁忙定位器，否则空闲定位器
     */
    public void selectLocator(boolean isBusy) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 940, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The idle wrapper is created and started once, and stays running across every select and
        // reset.
        if (idleLocator == null) {
            idleLocator = new LocationManagerWrapper(SettingEntry.getGPSIdleInterval());
            idleLocator.start();
        }
        if (normalLocator == null) {
            // Created here but not started; only a busy select or a move to moving starts it.
            normalLocator = new LocationManagerWrapper(SettingEntry.getGPSInterval());
        }


        // 当前是否为繁忙状态
        if (isBusy) {
            // 则打开繁忙定位
            normalLocator.start();
            // Switching back to idle below stops normalLocator unless moving, like reset(false).
            activeLocator = normalLocator;
        } else {
            // 否则打开空闲定位
            if (!moving) {
                normalLocator.stop();
            }
            // Example: after reset(true), selectLocator(false) leaves the normal wrapper running
            // but makes the idle one active.
            activeLocator = idleLocator;
        }
    }

    /**
     * 移动状态切换时，重置定位器
     *
     * @param isMoving true为活动
     */
    public void reset(boolean isMoving) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMoving ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 941, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (idleLocator == null) {
            idleLocator = new LocationManagerWrapper(SettingEntry.getGPSIdleInterval());
            idleLocator.start();
        }
        if (normalLocator == null) {
            normalLocator = new LocationManagerWrapper(SettingEntry.getGPSInterval());
        }

        // A repeated call with the same moving state returns early, so normalLocator is started or
        // stopped only on a real change. moving starts false, so a first reset(false) only
        // assigns activeLocator to the idle locator.
        if (moving == isMoving) {
            // 移动状态未发生变化
            if (activeLocator == null) {
                activeLocator = idleLocator;
            }
            return;
        }
        // The flag is updated before switching, so a repeat call with the same value takes the
        // early return above.
        moving = isMoving;
        // 否则，根据最新的移动状态，切换定位器
        if (moving) {
            normalLocator.start();
            activeLocator = normalLocator;
        } else {
            normalLocator.stop();
            activeLocator = idleLocator;
        }
    }

    /**
     * 重启
     */
    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restarts only wrappers that already exist and never creates them.
        if (idleLocator != null) {
            idleLocator.restart();
        }
        if (normalLocator != null) {
            normalLocator.restart();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each wrapper is stopped before its reference is dropped, so the next select or reset
        // builds a fresh one.
        if (idleLocator != null) {
            idleLocator.stop();
            idleLocator = null;
        }
        if (normalLocator != null) {
            normalLocator.stop();
            normalLocator = null;
        }
        idleLocator = null;
    }

}
