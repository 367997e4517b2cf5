/*
 * Finds the name of the running process by looking up its pid in ActivityManager's running-process
 * list, and treats it as the main process when that name equals the package name. Both methods
 * consult PatchProxy.proxy first.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class ProcessUtils {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static boolean isMainProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7184, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String currentProcess = getCurrentProcessName(context);
        // A null name counts as not main; only a process named exactly after the package is main.
        if (currentProcess == null || !currentProcess.equals(context.getPackageName())) {
            return false;
        }
        return true;
    }

    public static String getCurrentProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7185, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int pid = android.os.Process.myPid();
        // Returns the first entry whose pid matches this process.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        // Falls back to the package name when the list is null or empty or lacks this pid, so
        // isMainProcess then returns true.
        return context.getPackageName();
    }

}
