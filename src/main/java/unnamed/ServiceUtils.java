/*
 * Reports whether a service with exactly the given class name is among the running services that
 * ActivityManager returns. The name must be fully qualified, since it is compared with equals
 * against ComponentName.getClassName.
 */
package unnamed;

import android.app.ActivityManager;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class ServiceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isServiceRunning(String servicename) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{servicename}, null, changeQuickRedirect, true, 2098, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // At most 200 entries are requested, so a service beyond that limit reads as not running.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) HostApplication.getInstance().getSystemService("activity")).getRunningServices(200);
        if (runningServices == null || runningServices.size() < 1) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().equals(servicename)) {
                return true;
            }
        }
        return false;
    }
}
