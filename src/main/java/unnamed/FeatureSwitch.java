/*
 * Reads and writes one boolean preference, the show-grab-order-hall-red-point flag held by
 * AppConfigPrefs. Each method first asks PatchProxy.proxy and returns its result when isSupported
 * is true; only otherwise does it reach the preference.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class FeatureSwitch {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @return 是否展示抢单大厅红点开关
     */
    public static boolean isFeatureEnabled() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,4774,new Class[0],Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return AppConfigPrefs.getShowGrabOrderHallRedPoint();
    }

    /**
     * 设置是否展示抢单大厅红点开关
     * @param enabled 是否展示
     */
    public static void setFeatureEnabled(boolean enabled) {
        // The flag is passed to PatchProxy as a Byte of 1 or 0, while the declared parameter type
        // is still Boolean.TYPE.
        PatchProxyResult result=PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,4775,new Class[]{Boolean.TYPE},Void.TYPE);
        if (result.isSupported) {
            return;
        }
        AppConfigPrefs.setShowGrabOrderHallRedPoint(enabled);
    }
}
