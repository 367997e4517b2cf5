/*
 * Persists a driver's account profile, work state, last-login time and check code as key-value
 * preferences through PrefsUtil, and reads them back into an Account. saveAccount and loadAccount
 * mirror each other over the same keys. Name, phone, username and password pass through
 * SensitiveCryptoUtils, keyed by the host application's app id, on the way in and out; the other
 * fields are stored as plain values. When AccountPrefs reports the MMKV read switch on, driver id
 * and service city are also mirrored there and used as fallbacks on load. Every method first asks
 * PatchProxy whether it handles the call, and if so returns that result without running the body.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class AccountStore {
    /**
     * Handle passed to every PatchProxy.proxy call in this class; these static methods pass null
     * as the target instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveAccount(Account account) {
        // A null account is ignored and nothing is written. The whole save sits in one try block,
        // so if a step throws, keys written before it stay updated and the rest keep their old
        // values.
        if (PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 6228, new Class[]{Account.class}, Void.TYPE).isSupported || account == null) {
            return;
        }
        try {
            PrefsUtil.putInt("account_checkcode", account.checkCode);
            PrefsUtil.putString("account_Name", SensitiveCryptoUtils.encrypt(account.name, HostApplication.getInstance().getAppId()));
            PrefsUtil.putString("account_tel", SensitiveCryptoUtils.encrypt(account.tel, HostApplication.getInstance().getAppId()));
            PrefsUtil.putString("account_username", SensitiveCryptoUtils.encrypt(account.username, HostApplication.getInstance().getAppId()));
            // The password key depends on app version and channel (see getPasswordKey), so
            // loadAccount finds a saved password only while both values are unchanged.
            PrefsUtil.putString(getPasswordKey(), SensitiveCryptoUtils.encrypt(account.password, HostApplication.getInstance().getAppId()));
            PrefsUtil.putLong("account_driverId", account.driverId);
            PrefsUtil.putString("account_service_cityId", account.serviceCityId);
            PrefsUtil.putString("account_service_cityName", account.serviceCityName);
            PrefsUtil.putString("account_vehicleNo", account.vehicleNo);
            PrefsUtil.putInt("account_driverType", account.driverType);
            PrefsUtil.putInt("account_driverType_two", account.driverType2);
            PrefsUtil.putInt("account_carGroupId", account.carGroupId);
            PrefsUtil.putLong("account_c2c_company_id", account.c2cCompanyId);
            PrefsUtil.putInt("account_isneedcheckroot", account.isNeedCheckRoot);
            PrefsUtil.putBoolean("account_isopencftservice", account.isOpenCftService);
            PrefsUtil.putInt("account_schedule_type", account.scheduleType);
            // With the MMKV switch on, driver id and service city are written a second time to
            // AccountPrefs so loadAccount can fall back to them.
            if (AccountPrefs.getOpenReadAccountFromMmkv()) {
                AccountPrefs.setAccountDriverId(account.driverId);
                AccountPrefs.setAccountServiceCityId(account.serviceCityId);
                AccountPrefs.setAccountServiceCityName(account.serviceCityName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAccount(Account account) {
        if (PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 6229, new Class[]{Account.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Each encrypted field is decrypted only when its stored string is non-empty. An
            // absent or empty entry yields an empty string without a decrypt call, so a fresh
            // install loads blank credentials.
            String string = PrefsUtil.getString("account_Name");
            if (!TextUtils.isEmpty(string)) {
                account.name = SensitiveCryptoUtils.decrypt(string, HostApplication.getInstance().getAppId());
            } else {
                account.name = "";
            }
            String string2 = PrefsUtil.getString("account_tel");
            if (!TextUtils.isEmpty(string2)) {
                account.tel = SensitiveCryptoUtils.decrypt(string2, HostApplication.getInstance().getAppId());
            } else {
                account.tel = "";
            }
            String string3 = PrefsUtil.getString("account_username");
            if (!TextUtils.isEmpty(string3)) {
                account.username = SensitiveCryptoUtils.decrypt(string3, HostApplication.getInstance().getAppId());
            } else {
                account.username = "";
            }
            String string4 = PrefsUtil.getString(getPasswordKey());
            if (!TextUtils.isEmpty(string4)) {
                account.password = SensitiveCryptoUtils.decrypt(string4, HostApplication.getInstance().getAppId());
            } else {
                account.password = "";
            }
            account.driverId = PrefsUtil.getLong("account_driverId");
            // driverType is the only field with an explicit fallback: 1 when the key is missing.
            // The other fields rely on PrefsUtil's own defaults.
            account.driverType = PrefsUtil.getInt("account_driverType", 1);
            account.driverType2 = PrefsUtil.getInt("account_driverType_two");
            account.serviceCityId = PrefsUtil.getString("account_service_cityId");
            account.serviceCityName = PrefsUtil.getString("account_service_cityName");
            account.vehicleNo = PrefsUtil.getString("account_vehicleNo");
            account.carGroupId = PrefsUtil.getInt("account_carGroupId");
            account.c2cCompanyId = PrefsUtil.getLong("account_c2c_company_id");
            account.isNeedCheckRoot = PrefsUtil.getInt("account_isneedcheckroot");
            account.isOpenCftService = PrefsUtil.getBoolean("account_isopencftservice");
            account.checkCode = PrefsUtil.getInt("account_checkcode");
            account.scheduleType = PrefsUtil.getInt("account_schedule_type");
            // An MMKV copy fills a field only when the preference value is 0 or empty, so a value
            // already in preferences always wins.
            if (AccountPrefs.getOpenReadAccountFromMmkv()) {
                if (account.driverId == 0) {
                    account.driverId = AccountPrefs.getAccountDriverId();
                }
                if (TextUtils.isEmpty(account.serviceCityId)) {
                    account.serviceCityId = AccountPrefs.getAccountServiceCityId();
                }
                if (TextUtils.isEmpty(account.serviceCityName)) {
                    account.serviceCityName = AccountPrefs.getAccountServiceCityName();
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed. Fields set before the failing step keep their
            // loaded values, and later ones keep whatever the caller's Account already held.
            e.printStackTrace();
        }
    }

    public static void resetWorkState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies the default work state into account_workstate, so later calls to getWorkState
        // return it even if the default key changes afterwards.
        setWorkState(getDefaultWorkState());
    }

    public static void setWorkState(int workState) {
        if (PatchProxy.proxy(new Object[]{new Integer(workState)}, null, changeQuickRedirect, true, 6231, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putInt("account_workstate", workState);
    }

    public static int getWorkState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6232, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Falls back through two keys: account_workstate first, then default_workstate, then 0.
        // After clearAccount removes account_workstate, this returns the default.
        return PrefsUtil.getInt("account_workstate", getDefaultWorkState());
    }

    public static int getDefaultWorkState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6233, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("default_workstate", 0);
    }

    public static String getPasswordKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6234, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For app version V and channel C this yields account_password_V_C. saveAccount,
        // loadAccount and clearAccount all use it, so a change in either value points them at a
        // different entry.
        return "account_password_" + ZCConfig.getAppVersion() + "_" + ZCConfig.getChannel();
    }

    public static void saveLastLogin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Stored as wall-clock milliseconds since the epoch; getLastLogin reads the same key.
            PrefsUtil.putLong("account_lastlogin", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCarGroupId(int carGroupId) {
        if (PatchProxy.proxy(new Object[]{new Integer(carGroupId)}, null, changeQuickRedirect, true, 6236, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the same key saveAccount uses, so the next loadAccount picks up this value
        // without a full save.
        PrefsUtil.putInt("account_carGroupId", carGroupId);
    }

    public static void setCheckCode(int checkCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(checkCode)}, null, changeQuickRedirect, true, 6237, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same key as saveAccount's check code, and loadAccount reads it back.
        PrefsUtil.putInt("account_checkcode", checkCode);
    }

    public static long getLastLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6238, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return PrefsUtil.getLong("account_lastlogin");
    }

    public static void clearAccount() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the account keys from preferences and then clears the AccountPrefs copies, so
        // loadAccount's MMKV fallback cannot restore driver id or city. Username, schedule type
        // and last-login time are not removed here.
        PrefsUtil.remove("account_driverId");
        PrefsUtil.remove(getPasswordKey());
        PrefsUtil.remove("account_Name");
        PrefsUtil.remove("account_tel");
        PrefsUtil.remove("account_service_cityId");
        PrefsUtil.remove("account_service_cityName");
        PrefsUtil.remove("account_driverType");
        PrefsUtil.remove("account_driverType_two");
        PrefsUtil.remove("account_workstate");
        PrefsUtil.remove("account_vehicleNo");
        PrefsUtil.remove("account_carGroupId");
        PrefsUtil.remove("account_c2c_company_id");
        PrefsUtil.remove("account_isneedcheckroot");
        PrefsUtil.remove("account_isopencftservice");
        PrefsUtil.remove("account_checkcode");
        AccountPrefs.clearAccountCache();
    }
}
