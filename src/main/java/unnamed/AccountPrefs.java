/*
 * Reads and writes the account's driver id, service city id and service city name, plus one
 * boolean switch, through the shared ConfigStore instance, each under a fixed key. Every method
 * first calls PatchProxy with its own index; when the result is supported, that result is returned
 * (or the method just ends) and the store is not touched. applyConfigJson copies the switch from a
 * config JSON object. clearAccountCache removes the three account keys but leaves the switch in
 * place.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONObject;

public class AccountPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从配置JSON中读取是否从MMKV读取账户信息的开关并保存
     */
    public static void applyConfigJson(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 2194, new Class[]{JSONObject.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only a present key changes the stored switch, so a config without it keeps the last
        // saved value, and optBoolean reads a non-boolean value as false. A null object throws
        // inside the try and is only printed.
        try {
            if (object.has("openReadAccountFromMmkv")) {
                setOpenReadAccountFromMmkv(object.optBoolean("openReadAccountFromMmkv"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除账户相关的缓存
     */
    public static void clearAccountCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The getters pass 0 and an empty string as the defaults for these three keys.
        ConfigStore.getInstance().remove("mm_key_account_driverid");
        ConfigStore.getInstance().remove("mm_key_account_service_cityid");
        ConfigStore.getInstance().remove("mm_key_account_service_cityname");
    }

    public static void setOpenReadAccountFromMmkv(boolean isOpen) {
        // The boolean goes into the argument array as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE; keep both arrays in the same order as the parameters.
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2196, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        ConfigStore.getInstance().put("mm_key_open_read_account_from_mmkv", Boolean.valueOf(isOpen));
    }

    public static boolean getOpenReadAccountFromMmkv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2197, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The passed default is true, so reading from the store stays on until a config sets the
        // switch to false.
        return ConfigStore.getInstance().decodeBool("mm_key_open_read_account_from_mmkv", true);
    }

    public static void setAccountDriverId(long driverId) {
        if (PatchProxy.proxy(new Object[]{new Long(driverId)}, null, changeQuickRedirect, true, 2198, new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        ConfigStore.getInstance().put("mm_key_account_driverid", Long.valueOf(driverId));
    }

    public static long getAccountDriverId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2199, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // 0 is the default passed for a driver id that was never stored.
        return ConfigStore.getInstance().decodeLong("mm_key_account_driverid", 0L);
    }

    public static void setAccountServiceCityId(String serviceCityId) {
        if (PatchProxy.proxy(new Object[]{serviceCityId}, null, changeQuickRedirect, true, 2200, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        ConfigStore.getInstance().put("mm_key_account_service_cityid", serviceCityId);
    }

    public static String getAccountServiceCityId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2201, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ConfigStore.getInstance().decodeString("mm_key_account_service_cityid", "");
    }

    public static void setAccountServiceCityName(String cityName) {
        if (PatchProxy.proxy(new Object[]{cityName}, null, changeQuickRedirect, true, 2202, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        ConfigStore.getInstance().put("mm_key_account_service_cityname", cityName);
    }

    public static String getAccountServiceCityName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2203, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ConfigStore.getInstance().decodeString("mm_key_account_service_cityname", "");
    }
}
