package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * All map-type answers derive from the single isbdmap preference, read fresh on every call, so
 * isBdMap and isGoogleMap are always opposite.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class MapTypeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final byte[] mLock = new byte[0];
    private static MapTypeConfig instance = null;

    /**
     * 构造函数
     */
    private MapTypeConfig() {
    }

    /**
     * 获取单例
     */
    public static final MapTypeConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 952, new Class[0], MapTypeConfig.class);
        if (result.isSupported) {
            return (MapTypeConfig) result.result;
        }
        // Every call takes the lock, not only the first, so only one instance is created across
        // threads.
        synchronized (mLock) {
            if (instance == null) {
                instance = new MapTypeConfig();
            }
            return instance;
        }
    }

    /**
     * 是否上次使用百度地图
     *
     * @return if true 上次使用百度地图，否则使用google地图
     */
    public boolean isLastBdMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 953, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The map type is the one the driver config stored (DriverConfigOperater, "isbdmap"). It
        // reads false when unset, so a fresh install reports map type 1.
        return PrefsUtil.getBoolean("isbdmap", false);
    }

    /**
     * 是否百度地图
     *
     * @return if true 百度地图，否则使用google地图
     */
    public boolean isBdMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 954, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isLastBdMap();
    }

    /**
     * 是否google地图
     *
     * @return if true google地图，否则使用百度地图
     */
    public boolean isGoogleMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !isLastBdMap();
    }

    /**
     * 获取地图类型
     *
     * @return 2为百度地图，1为google地图
     */
    public int getMapType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 956, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Gives 2 when isBdMap is true, otherwise 1.
        return isBdMap() ? 2 : 1;
    }
}
