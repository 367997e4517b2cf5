/*
 * Supplies the hot-fix patch manager with an app key, the list of patches to fetch, and logging
 * for each stage. getPatchs checks the hot-fix setting and looks up an array of patch MD5s under
 * this APK's hash. It turns each MD5 into a Patch whose URL points to a jar under the configured
 * patch host. Each notify callback calls the superclass first, then writes the event to FileLogger
 * under "hotfix" and to LogHelper.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.Patch;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.robust.PathManage;
import com.ixratia.ucar.robust.RobustApkHashUtils;

import java.util.ArrayList;
import java.util.List;

public class HotFixPathManage extends PathManage {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public String getKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 822, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // The key is the MD5 of the host application's APK in hex, taken from the HostApplication
        // instance and not from a passed context.
        return PackageUtils.getApkMd5Hex(HostApplication.getInstance());
    }


    @Override
    public List<Patch> getPatchs(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 823, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List<Patch>) proxy.result;
        }

        // The code below returns only this list: it stays empty unless the loop runs.
        List<Patch> patches = new ArrayList<>();
        try {
            // Hot fix switched off in settings means no patches.
            if (!SettingEntry.isHotFix()) {
                return patches;
            }

            // The setting maps APK hashes to arrays of patch MD5s; only the entry for this APK's
            // hash is used.
            JSONObject hashJson = SettingEntry.getHotFix();
            if (hashJson == null || hashJson.isEmpty()) {
                return patches;
            }
            String appHash = RobustApkHashUtils.readRobustApkHash(context);
            // An APK hash with no entry gives null, which leads to the empty list.
            JSONArray patchMd5Array = hashJson.getJSONArray(appHash);
            if (patchMd5Array != null && patchMd5Array.size() > 0) {
                for (Object item : patchMd5Array) {
                    // String.valueOf turns any element into text, and a null element into "null".
                    String patchMd5 = String.valueOf(item);
                    // Example: a patch MD5 of abc gives the getPatchUrl() prefix followed by
                    // /cdnstore/apk/patch/abc.jar.
                    String remotePath = String.format("%s/cdnstore/apk/patch/%s.jar", ZCConfig.getPatchUrl(), patchMd5);
                    Patch patch = new Patch();
                    patch.setMd5(patchMd5);
                    patch.setAppHash(appHash);
                    patch.setUrl(remotePath);
                    //补丁信息类的全名
                    patch.setPatchesInfoImplClassFullName("com.ixratia.ucar.robust.patch.PatchesInfoImpl");
                    patches.add(patch);
                }
            }
        } catch (Exception e) {
            // If a step fails partway, the patches built before the failure are still returned,
            // and the exception is only printed.
            e.printStackTrace();
        }
        return patches;
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 824, new Class[]{boolean.class, Patch.class}, Void.TYPE).isSupported) {
            return;
        }

        // The superclass handles the event before anything is logged.
        super.onPatchApplied(result, patch);
        // patch.getName() is read only when patch is non-null.
        if (patch != null) {
            FileLogger.d("hotfix", result + " " + patch.getName());
            LogHelper.logDebugCode("", -2, "补丁加载结果 ： " + result + " " + patch.getName());
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 825, new Class[]{boolean.class, boolean.class, Patch.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onPatchFetched(result, isNet, patch);
        if (patch != null) {
            FileLogger.d("hotfix", result + " " + isNet + " " + patch.getName());
            LogHelper.logDebugCode("", -2, "补丁获取结果 " + result + " " + isNet + " " + patch.getName());
        }
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patches}, this, changeQuickRedirect, false, 826, new Class[]{boolean.class, boolean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // patches is not read for logging, so no null check is needed here.
        super.onPatchListFetched(result, isNet, patches);
        FileLogger.d("hotfix", result + " " + isNet);
        LogHelper.logDebugCode("", -2, result + " " + isNet);
    }

    @Override
    public void logNotify(String log, String where) {
        if (PatchProxy.proxy(new Object[]{log, where}, this, changeQuickRedirect, false, 827, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        super.logNotify(log, where);
        FileLogger.d("hotfix", log + " " + where);
        LogHelper.logDebugCode("", -2, log + " " + where);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        if (PatchProxy.proxy(new Object[]{throwable, where}, this, changeQuickRedirect, false, 828, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        super.exceptionNotify(throwable, where);
        // The superclass still receives a null throwable; only the logging below is skipped.
        if (throwable == null) {
            return;
        }

        throwable.printStackTrace();
        FileLogger.d("hotfix", where);
        LogHelper.logError("hotfix", throwable, where);
        LogHelper.logDebugCode("", -2, throwable + " " + where);
    }
}
