/*
 * Starts phone and browser activities: placing a call after a runtime permission check, opening
 * the dialer with a number filled in, and viewing a URL. callPhone works through a
 * PermissionRequester callback on the application instance, so it returns before the outcome is
 * known. dial and openUrl start their activity at once from the caller's context. Each method is
 * routed first through PatchProxy.proxy with the shared changeQuickRedirect field and skips its
 * body when the proxy reports isSupported.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

/**
 * 拨打电话，跳转拨号界面及打开链接
 */
public class IntentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IntentUtils() {
    }
    //方法一,直接Action.CALL
    public static void callPhone(final String phoneNumber) {
        // The permission request uses the application instance rather than an Activity. The
        // listener captures the number and checks it only once the grant result arrives.
        if (!PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 11685, new Class[]{String.class}, Void.TYPE).isSupported) {
            (new PermissionRequester()).requestPermission(DriverApp.getInstance2(), "android.permission.CALL_PHONE", new PermissionGrantListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted(boolean granted) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(granted ? (byte)1 : 0)}, this, changeQuickRedirect, false, 11688, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (granted) {
                            // An empty or null number shows a resource message and logs debug code
                            // 53 instead of dialing. Code 52 marks a started call and 54 a failed
                            // start.
                            if (TextUtils.isEmpty(phoneNumber)) {
                                DialogUtils.showMessage(2131689764);
                                LogHelper.logDebugCode("", 53, "拨打的电话号码为空");
                            } else {
                                try {
                                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                                    // NEW_TASK is needed because the activity is started from the
                                    // application instance, not from an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    DriverApp.getInstance2().startActivity(intent);
                                    LogHelper.logDebugCode("", 52, "拨打电话" + phoneNumber);
                                } catch (Exception e) {
                                    // Any exception while starting the call, including a missing
                                    // handler, is reported through ActivityStateChecker with the
                                    // number and a resource string.
                                    ActivityStateChecker.notifyFailure(phoneNumber, DriverApp.getAppContext().getString(2131689755));
                                    LogHelper.logDebugCode("", 54, "拨号api调用出错");
                                }
                            }
                        } else {
                            DialogUtils.showToast("请先开启拨打电话权限");
                        }

                    }
                }
            });
        }
    }
    //ACTION_DIAL是跳转拨号界面的:
    public static void dial(Context mContext, String phone) {
        if (!PatchProxy.proxy(new Object[]{mContext, phone}, null, changeQuickRedirect, true, 11686, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            try {
                // Empty or null numbers are rejected with a toast before any intent is built.
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.showToast("电话号码不能为空");
                    return;
                }

                Intent intent = new Intent();
                // DIAL only opens the dialer with the number filled in, so unlike callPhone no
                // permission is requested. NEW_TASK lets a non-Activity context start it.
                intent.setAction("android.intent.action.DIAL");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //通过ACTION_VIEW打开链接
    public static boolean openUrl(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 11687, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            boolean result = true;

            try {
                Uri uri = Uri.parse(url);
                context.startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ActivityStateChecker.notifyFailure(url, context.getString(2131690639));
                result = false;
            }

            return result;
        }
    }
}
