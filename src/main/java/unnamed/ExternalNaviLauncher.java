package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.AMapNavigatorActivity;
import com.ixratia.ucar.activity.navi.AMapNavigatorPickupActivity;
import com.ixratia.ucar.activity.navi.AMapNavigatorStopServiceActivity;
import com.ixratia.ucar.activity.navi.AMapRouterActivity;
import com.ixratia.ucar.activity.navi.AMapRouterPickupActivity;
import com.ixratia.ucar.activity.navi.AMapRouterStopServerActivity;
import com.ixratia.ucar.activity.navi.AmapNavigatorVehicleActivity;
import com.ixratia.ucar.activity.navi.AmapRouterVehicleActivity;
import com.ixratia.ucar.common.data.Common;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExternalNaviLauncher {
    /**
     * Passed to every PatchProxy.proxy call in this class; since all methods here are static,
     * those calls pass null as the receiver.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true when startActivity was reached without an ActivityNotFoundException. Returns
     * false for a null endPoint or when no activity matches. Unlike launchExternalNavi, it stores
     * flag in ActionFlags whenever endPoint is non-null, even after the failure toast.
     */
    public static boolean launchExternalNaviWithId(Context ctx, NaviRoute endPoint, int flag) {
        boolean result;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx, endPoint, flag}, null, ExternalNaviLauncher.changeQuickRedirect, true, 6516, new Class[]{Context.class, NaviRoute.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            result = (Boolean)patchProxyResult.result;
        } else {
            boolean launched = false;
            if (endPoint != null) {
                Intent uri;
                // The route passed in is replaced by Common's current end for it, so the
                // coordinates in the URI come from getCurrEnd's result rather than directly from
                // the argument.
                endPoint = Common.get().getCurrEnd(endPoint);
                // Latitude and longitude are concatenated with Java's default double formatting;
                // for example, 39.9 and 116.4 yield "...&lat=39.9&lon=116.4&dev=0".
                Intent intent = uri = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=szzc&lat=" + endPoint.getLatitude() + "&lon=" + endPoint.getLongitude() + "&dev=0"));
                // Because the intent is bound to this one package, startActivity throws
                // ActivityNotFoundException instead of offering a chooser when no activity in that
                // package matches.
                intent.setPackage("com.autonavi.minimap");
                try {
                    if (ctx != null) {
                        // startActivity runs only for a BaseActivity context; a null ctx also
                        // fails this test.
                        if (ctx instanceof BaseActivity) {
                            ctx.startActivity(uri);
                        }
                    }
                    launched = true;
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                    // The toast is reached only from the catch, so it appears only when the VIEW
                    // intent found no activity, and launched stays false.
                    DialogUtils.showToast("\u8bf7\u5148\u5347\u7ea7\u9ad8\u5fb7\u5730\u56fe\uff0c\u518d\u8bbe\u7f6e\u5916\u90e8\u5bfc\u822a");
                }
                // This runs after the try/catch, so the flag is stored whether or not the launch
                // succeeded.
                ActionFlags.getInstance().setFlag(flag);
            }
            result = launched;
        }
        return result;
    }

    /**
     * Performs the same launch as launchExternalNavi WithId but never touches ActionFlags. Returns
     * false for a null endPoint or when startActivity throws ActivityNotFoundException.
     */
    public static boolean launchExternalNavi(Context ctx, NaviRoute endPoint) {
        boolean result;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx, endPoint}, null, ExternalNaviLauncher.changeQuickRedirect, true, 6517, new Class[]{Context.class, NaviRoute.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            result = (Boolean)patchProxyResult.result;
        } else {
            boolean launched = false;
            if (endPoint != null) {
                Intent uri;
                endPoint = Common.get().getCurrEnd(endPoint);
                Intent intent = uri = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=szzc&lat=" + endPoint.getLatitude() + "&lon=" + endPoint.getLongitude() + "&dev=0"));
                intent.setPackage("com.autonavi.minimap");
                try {
                    // instanceof is false for null, so no separate null check on ctx is needed
                    // here.
                    if (ctx instanceof BaseActivity) {
                        ctx.startActivity(uri);
                    }
                    launched = true;
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                    DialogUtils.showToast("\u8bf7\u5148\u5347\u7ea7\u9ad8\u5fb7\u5730\u56fe\uff0c\u518d\u8bbe\u7f6e\u5916\u90e8\u5bfc\u822a");
                }
            }
            result = launched;
        }
        return result;
    }

    /**
     * Returns false without launching when the settings rule out external navigation; otherwise it
     * returns launchExternalNavi's result unchanged.
     */
    public static boolean launchNaviIfExternal(Context ctx, NaviRoute endPoint) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx, endPoint}, null, ExternalNaviLauncher.changeQuickRedirect, true, 6518, new Class[]{Context.class, NaviRoute.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean)patchProxyResult.result;
        }
        if (ExternalNaviLauncher.isExternalNaviAvailable()) {
            return ExternalNaviLauncher.launchExternalNavi(ctx, endPoint);
        }
        return false;
    }

    /**
     * True only when the use-external setting is on and the navigator type is exactly 1; for
     * example, useExternal true with navType 0 gives false, as does useExternal false with navType
     * 1.
     */
    public static boolean isExternalNaviEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, ExternalNaviLauncher.changeQuickRedirect, true, 6519, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean)patchProxyResult.result;
        }
        int navType = SettingEntry.getNavigatorType();
        boolean useExternal = SettingEntry.getIsUseExternalNavi();
        if (!useExternal || navType != 1) {
            return false;
        }
        return true;
    }

    /**
     * Adds the external navigation type check on top of isExternalNaviEnabled. With navigation
     * enabled, a type of 0 or 1 gives true and any other value, say 2, gives false; with it
     * disabled, the type is never read.
     */
    public static boolean isExternalNaviAvailable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, ExternalNaviLauncher.changeQuickRedirect, true, 6520, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean)patchProxyResult.result;
        }
        if (ExternalNaviLauncher.isExternalNaviEnabled()) {
            int type = SettingEntry.getExternalNavType();
            if (type == 1) return true;
            if (type == 0) return true;
            return false;
        }
        return false;
    }

    /**
     * Collects the name of every installed package and checks whether packageName is among them.
     * The toast fires only when packageName is absent. Any exception from the package manager
     * leaves installed false, and no toast is shown.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, ExternalNaviLauncher.changeQuickRedirect, true, 6521, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean)patchProxyResult.result;
        }
        boolean installed = false;
        try {
            // Flag 0 requests plain PackageInfo entries; only packageName is read from each.
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            ArrayList<String> packageNames = new ArrayList<String>();
            // A null list leaves packageNames empty, so the method reports not installed and shows
            // the toast.
            if (installedPackages != null) {
                for (int i = 0; i < installedPackages.size(); ++i) {
                    packageNames.add(installedPackages.get(i).packageName);
                }
            }
            if (!packageNames.contains(packageName)) {
                DialogUtils.showToast("\u8bf7\u5148\u4e0b\u8f7d\u9ad8\u5fb7\u5730\u56fe\uff0c\u518d\u8bbe\u7f6e\u5916\u90e8\u5bfc\u822a");
            }
            installed = packageNames.contains(packageName);
        }
        catch (Exception exception) {
            // lookup failures are treated as "not installed"
        }
        return installed;
    }

    /**
     * Finishes, through ActivityStack, each of the eight AMap router and navigator activity
     * classes by name, in the order listed below; nothing is registered or returned.
     */
    public static void registerNaviActivities() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, ExternalNaviLauncher.changeQuickRedirect, true, 6522, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        ActivityStack.getInstance().finishActivityByName(AMapRouterActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(AMapRouterPickupActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(AMapRouterStopServerActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(AmapRouterVehicleActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(AMapNavigatorActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(AMapNavigatorPickupActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(AMapNavigatorStopServiceActivity.class.getName());
        ActivityStack.getInstance().finishActivityByName(AmapNavigatorVehicleActivity.class.getName());
    }
}
