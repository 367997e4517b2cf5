/*
 * Persists app-level settings in SharedPrefsUtils, each under its own key string. It covers QR
 * code orders, certificate photo compression, the push listener mode, the grab order hall's red
 * point, voice broadcast and city availability, and a device number. Each setter and its getter
 * share one key, so renaming a key on one side alone breaks the round trip. Every method first
 * calls PatchProxy with its own index and returns the proxy's result, or ends, when that result is
 * supported. The getters choose the value returned for a key that was never written.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Holds only static helpers and the static redirect field; there is no instance state.
 */
public class AppConfigPrefs {
    /**
     * Passed to PatchProxy.proxy at the top of every method together with that method's index;
     * when the proxy result is not supported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置上一次获取的二维码订单消息数据时间戳
     */
    public static void setQrCodeOrderCurrentTimestamp(long time) {
        // The long is boxed into the argument array, and its primitive type sits at the same
        // position in the Class array, so the two arrays must be changed together.
        if (PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 2170, new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The timestamp is stored as given with no comparison to the stored one, so an older time
        // replaces a newer one.
        SharedPrefsUtils.putLong("key_qr_code_order_current_timestamp", time);
    }

    /**
     * 获取二维码订单的最新时间戳(上一次获取的二维码订单消息数据时间戳)
     */
    public static long getQrCodeOrderCurrentTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2171, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // No default is passed, so an unwritten key yields whatever SharedPrefsUtils.getLong
        // returns for a missing entry.
        return SharedPrefsUtils.getLong("key_qr_code_order_current_timestamp");
    }

    public static String getQrCodeOrderWxMiniUrlDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2173, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This key is only read here; when nothing is stored, the fixed default prefix is
        // returned.
        return SharedPrefsUtils.getString("key_qr_code_order_wx_mini_url_domain", "https://m.ride-service.example/driverqrcode?p=");
    }

    /**
     * 设置二维码订单支付超时文案
     */
    public static void setQrCodeOrderTimeoutTip(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2174, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putString("key_qr_code_order_timeout_tip", str);
    }

    /**
     * 获取二维码订单支付超时文案
     */
    public static String getQrCodeOrderTimeoutTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2175, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The default text reads as three minutes and is returned as display text, not as a
        // number.
        return SharedPrefsUtils.getString("key_qr_code_order_timeout_tip", "3分钟");
    }

    /**
     * 更新证件-压缩图片的品牌版本列表
     */
    public static void setUpdateCertCompressFileSizeList(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2176, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putString("key_update_cert_compress_file_size_list", str);
    }

    /**
     * 更新证件-压缩图片的品牌版本列表
     */
    public static String getUpdateCertCompressFileSizeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2177, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The value is one semicolon-separated string; the default holds two entries, and this
        // method returns it unsplit.
        return SharedPrefsUtils.getString("key_update_cert_compress_file_size_list", "500601;500701");
    }

    /**
     * 更新证件-压缩图片的大小
     */
    public static void setUpdateCertPhotoCompressFileSize(int fileSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(fileSize)}, null, changeQuickRedirect, true, 2178, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // No range check is made, so zero or negative sizes are stored as given.
        SharedPrefsUtils.putInt("key_update_cert_photo_compress_file_size", fileSize);
    }

    /**
     * 更新证件-压缩图片的大小
     */
    public static int getUpdateCertPhotoCompressFileSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2179, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The default is 1024 * 1024 = 1048576 when no size has been stored.
        return SharedPrefsUtils.getInt("key_update_cert_photo_compress_file_size", 1024 * 1024);
    }

    /**
     * 【改版推送】获取是否使用新推送模式监听器
     */
    public static boolean getUseNewPushListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2180, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The default is false, so the new listener mode stays off until
        // setUseNewPushListener(true) is called.
        return SharedPrefsUtils.getBoolean("key_use_new_push_listener", false);
    }

    /**
     * 【改版推送】设置是否使用新推送模式监听器
     */
    public static void setUseNewPushListener(boolean useNewPushListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(useNewPushListener ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2181, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putBoolean("key_use_new_push_listener", useNewPushListener);
    }

    /**
     * 设置显示抢单大厅红点
     */
    public static void setShowGrabOrderHallRedPoint(boolean shouldShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShow ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2183, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putBoolean("key_show_grab_order_hall_red_point", shouldShow);
    }

    /**
     * 获取是否显示抢单大厅红点
     */
    public static boolean getShowGrabOrderHallRedPoint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2182, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The default is false, so the red point stays hidden until it is explicitly set.
        return SharedPrefsUtils.getBoolean("key_show_grab_order_hall_red_point", false);
    }

    /**
     * 高德设备ID(车机设备ID) 用于定位SDK设备相关
     * @param deviceNo 车机设备ID
     */
    public static void setAmapDeviceNo(String deviceNo) {
        if (PatchProxy.proxy(new Object[]{deviceNo}, null, changeQuickRedirect, true, 2184, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putString("key_amap_device_no", deviceNo);
    }

    /**
     * 高德定位SDK设备ID(车机设备ID) 用于定位SDK设备相关
     * @return 车机设备ID
     */
    public static String getAmapDeviceNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2185, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the one-argument getString, so the value for a missing key comes from
        // SharedPrefsUtils' own fallback rather than one chosen here.
        return SharedPrefsUtils.getString("key_amap_device_no");
    }

    /**
     * 设置是否开启抢单大厅语音播报功能
     */
    public static void setOpenGrabHallVoice(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2186, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putBoolean("key_is_open_grab_hall_voice", isOpen);
    }

    /**
     * 获取是否开启抢单大厅语音播报功能
     */
    public static boolean getOpenGrabHallVoice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2187, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // 注意 默认是true
        return SharedPrefsUtils.getBoolean("key_is_open_grab_hall_voice", true);
    }

    /**
     * 设置上一次语音播报抢单大厅通知的时间
     */
    public static void setLastSpeakGrabHallVoiceTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 2188, new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putLong("key_last_speak_grab_hall_voice_time", time);
    }

    /**
     * 获取上一次语音播报抢单大厅通知的时间
     */
    public static long getLastSpeakGrabHallVoiceTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2189, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // As with the QR timestamp, no default is passed, so a missing key gets SharedPrefsUtils'
        // fallback for longs.
        return SharedPrefsUtils.getLong("key_last_speak_grab_hall_voice_time");
    }

    /**
     * 设置抢单大厅播报时长
     */
    public static void setGrabOrderHallPlayVoiceDuration(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, null, changeQuickRedirect, true, 2190, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // No bounds check is made, so zero or negative durations are stored unchanged.
        SharedPrefsUtils.putInt("key_grab_order_hall_play_voice_duration", duration);
    }

    /**
     * 获取抢单大厅播报时长
     */
    public static int getGrabOrderHallPlayVoiceDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2191, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The default is 3 when no duration has been stored.
        return SharedPrefsUtils.getInt("key_grab_order_hall_play_voice_duration", 3);
    }

    /**
     * 设置当前城市是否开通抢单大厅
     */
    public static void setCurrentCityIsOpenGrabHall(boolean isCityOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCityOpen ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2192, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPrefsUtils.putBoolean("key_current_city_is_open_grab_hall", isCityOpen);
    }

    /**
     * 获取当前城市是否开通抢单大厅
     */
    public static boolean getCurrentCityIsOpenGrabHall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2193, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The default is false, so the hall counts as not open for the current city until set to
        // true.
        return SharedPrefsUtils.getBoolean("key_current_city_is_open_grab_hall", false);
    }
}
