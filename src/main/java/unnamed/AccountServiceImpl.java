/*
 * Adapts the app's Account singleton, DriverApp and its dialogs to the UserSession interface.
 * Twelve of the methods first call PatchProxy.proxy with their arguments, this instance and a
 * per-method number; when the returned result is supported, that value is returned (or the void
 * method simply returns) and the body below is skipped. Otherwise reads go straight to
 * Account.get() on every call, so each value reflects the account state at that moment. Dialogs
 * are shown on the activity at the top of ActivityStack. The static riskAlertShowing flag is
 * shared by showRiskDialog and setRiskAlertShowing across all instances.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixratia.core.application.ZCConfig;
import com.alibaba.fastjson.JSON;
import com.ixratia.core.application.invokeproxy.DriverCoreInfo;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.ReLoginActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

public class AccountServiceImpl implements UserSession {
    /**
     * Handed to each PatchProxy.proxy call made by this class's own methods; the anonymous
     * callbacks below carry their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Whether a risk alert dialog is up; one app-wide flag. */
    private static boolean riskAlertShowing;

    @Override
    public String getKeyType() {
        return "900_1";
    }

    @Override
    public String getToken() {
        // The empty Object and Class arrays describe a call with no arguments, and String.class is
        // the expected return type that a supported result is cast to.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604,
                new Class[0], String.class);
        // Without a supported result the token is the account's vehicleNo.
        return result.isSupported ? (String) result.result : Account.get().vehicleNo;
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5605,
                new Class[0], boolean.class);
        // The true argument is passed unchanged to Account.isLogin.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : Account.get().isLogin(true);
    }

    @Override
    public boolean isOnWork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5606,
                new Class[0], boolean.class);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : Account.get().isOnWork();
    }

    @Override
    public void logout2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5607, new Class[0],
                void.class).isSupported) {
            DriverApp.getInstance2().exit();
        }
    }

    @Override
    public void setOnWork(boolean onWork) {
        // The boolean travels in the argument array boxed as a Byte of 1 or 0, while the Class
        // array still declares boolean.class.
        if (!PatchProxy.proxy(new Object[]{new Byte(onWork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 5608, new Class[]{boolean.class}, void.class).isSupported) {
            // The onWork flag is passed to Account.logout together with the application instance.
            Account.get().logout(DriverApp.getInstance2(), onWork);
        }
    }

    @Override
    public long getLoginTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609,
                new Class[0], long.class);
        // The login time returned here is the account's driverId.
        return result.isSupported ? ((Long) result.result).longValue() : Account.get().driverId;
    }

    @Override
    public String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5610,
                new Class[0], String.class);
        // The user name returned here is the account's serviceCityId.
        return result.isSupported ? (String) result.result : Account.get().serviceCityId;
    }

    @Override
    public void clearSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5611, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Restarts into ReLoginActivity: a pending intent is armed first, then every activity is
        // closed and the process ends.
        Intent intent = new Intent(DriverApp.getAppContext(), ReLoginActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(
                DriverApp.getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) DriverApp.getAppContext()
                .getSystemService(Context.ALARM_SERVICE);
        // The alarm fires 200 ms after now; if now is T, ReLoginActivity is launched at T + 200 by
        // the system alarm service, outside this process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent);

        ActivityStack.getInstance().exitApp();
        // Nothing after this line runs, so the alarm must be set before it.
        System.exit(0);
    }

    @Override
    public void setKeyType(String keyType) {
        if (!PatchProxy.proxy(new Object[]{keyType}, this, changeQuickRedirect, false, 5612,
                new Class[]{String.class}, void.class).isSupported) {
            // The key type string is shown as the text of a message dialog.
            DialogUtils.showMessageDialog(keyType);
        }
    }

    @Override
    public void verify(String msg, final DialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{msg, callback}, this, changeQuickRedirect, false, 5613,
                new Class[]{String.class, DialogCallback.class}, void.class).isSupported) {
            return;
        }
        // The top activity is cast to BaseActivity, so any other activity type there throws
        // ClassCastException.
        DialogUtils.showConfirmDialog((BaseActivity) ActivityStack.getInstance().getTopActivity(), msg,
                new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object params) {
                        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5617,
                                new Class[]{Object.class}, void.class).isSupported) {
                            // The dialog's result object is forwarded unchanged to the caller's
                            // callback.
                            callback.onResult(params);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5618,
                                new Class[0], void.class).isSupported) {
                            callback.onDismiss();
                        }
                    }
                });
    }

    @Override
    public long getDriverId() {
        return Account.get().driverId;
    }

    @Override
    public String getUserInfo() {
        // Serializes whatever getCoreInfo returns, patched result included, so the JSON carries
        // driverId, serviceCityId and driverType in the default case.
        return JSON.toJSONString(getCoreInfo());
    }

    @Override
    public void showRiskDialog(String message, final DialogCallback callback) {
        // While the flag is true, further risk dialogs are dropped without calling the callback.
        if (riskAlertShowing) {
            return;
        }
        // The callbacks below never clear the flag; it stays true until setRiskAlertShowing(false)
        // is called.
        riskAlertShowing = true;
        DialogUtils.showConfirmDialog((BaseActivity) ActivityStack.getInstance().getTopActivity(), message,
                new ConfirmCallback() {
                    @Override
                    public void onResult(Object params) {
                        callback.onResult(params);
                    }

                    @Override
                    public void onDismiss() {
                        callback.onDismiss();
                    }
                });
    }

    @Override
    public void setRiskAlertShowing(boolean showing) {
        riskAlertShowing = showing;
    }

    @Override
    public DriverCoreInfo getCoreInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5615,
                new Class[0], DriverCoreInfo.class);
        if (result.isSupported) {
            return (DriverCoreInfo) result.result;
        }
        // A fresh DriverCoreInfo is built on every call from three Account.get() reads.
        DriverCoreInfo coreInfo = new DriverCoreInfo();
        coreInfo.driverId = Account.get().driverId;
        coreInfo.serviceCityId = Account.get().serviceCityId;
        coreInfo.driverType = Account.get().driverType;
        return coreInfo;
    }

    @Override
    public SettingsStore getSettings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5616,
                new Class[0], SettingsStore.class);
        // Each call returns a new FallbackAccountImpl instance.
        return result.isSupported ? (SettingsStore) result.result : new FallbackAccountImpl();
    }

    @Override
    public void showErrorDialog(String msg) {
        // Unlike setKeyType, this path shows the message without a PatchProxy check.
        DialogUtils.showMessageDialog(msg);
    }

    /**
     * The account belongs to the apk environment it was signed in under, so it is signed out.
     */
    @Override
    public void onApkEnvChanged() {
        Account.get().logout(DriverApp.getInstance2(), false);
    }

    @Override
    public String getCurrentCity() {
        return Account.get().serviceCityId;
    }

    @Override
    public String getUserId() {
        // The long driverId is turned into its decimal string, so 42 becomes "42".
        return String.valueOf(Account.get().driverId);
    }

    /**
     * Logs still in memory are written out before the process ends.
     */
    @Override
    public void onAppExit() {
        LogHelper.flush();
    }

    /**
     * Read from the "printerDeviceNames" preference; empty until a list has been stored there.
     */
    @Override
    public String getPrinterDeviceNames() {
        // The empty string default is what callers see when the key is absent.
        return PrefsUtil.getString("printerDeviceNames", "");
    }

    @Override
    public boolean isDebug() {
        // Reports the static ZCConfig.debug flag as it stands at call time.
        return ZCConfig.debug;
    }

    @Override
    public boolean isSaveLogToFile() {
        return ZCConfig.storeLog;
    }
}
