/*
 * Keeps one shared instance that ends a temporary work period on a timer and adjusts a navigation
 * target's coordinates for external navigation. checkForTempWorkEnd works out how much of the
 * configured period is left, doTempEndWorkDelay posts a delayed message to mHandler, and
 * handleMessage calls doTempEndWork only if the temporary-work preference key still exists when
 * the message fires. doTempEndWork chains a location request, a reverse geocode and an attendance
 * submission with state 4, then speaks the outcome through VoiceManager. cancelTempEndWorkDelay
 * removes any pending message, so it must run whenever the scheduled end should no longer happen.
 */
package com.ixratia.ucar.common.data;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.CoordinateConverter;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.LocalConfigStore;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.PrefsUtil;
import unnamed.VoiceManager;
import unnamed.WorkStateNames;
import unnamed.AttendanceOperater;

/**
 * 单例，这里定义一些常用数据
 */
public class Common extends BaseEntry {
    private static final String TAG = "Common";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8529163357377577977L;

    /**
     * Zero-length array used only as the monitor that guards creation of mInstance in get().
     */
    private static final byte[] LOCK = new byte[0];
    private static Common mInstance = null;

    private Common() {
    }

    /**
     * The null check and the assignment both sit inside the synchronized block, so concurrent
     * first calls still create one instance; the thread making the first call also builds
     * mHandler.
     */
    public static final Common get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 6244,
                new Class[] {}, Common.class);
        if (result.isSupported) {
            return (Common)result.result;
        }
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new Common();
            }
            return mInstance;
        }
    }

    /**
     * Static, so it can run without the instance; it is reached from mHandler when the timer
     * fires, and any other caller starts the same location, geocode and submit chain immediately.
     */
    public static void doTempEndWork() {

        if (PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 6245, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        // This runs before the login and work-state check, so the stored temporary-work record is
        // cleared even when nothing is submitted afterwards.
        LocalConfigStore.clearTempWork();
        // 仅在已登录且工作状态不为 4 或 0 时处理
        if (Account.get().getWorkState() != 4
                && Account.get().getWorkState() != 0 && Account.get().isLogin()) {
            // 在获取定位的时候才提交休息
            LocationManager.getInstance().addListener(new LocationTimeoutTask() {
                // No location arrived in time: nothing is submitted and the same fallback string
                // as a failed submission is spoken.
                @Override
                public void onTimeout() {

                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6251,
                            new Class[] {}, Void.TYPE).isSupported) {
                        return;
                    }
                    VoiceManager.getInstance()
                            .queueSpeech(DriverApp.getInstance().getResources().getString(2131691104));
                }

                @Override
                public void onLocation(DLocation location) {

                    if (PatchProxy.proxy(new Object[] {location}, this, changeQuickRedirect, false, 6252,
                            new Class[] {DLocation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Kept final so the nested geocode and submission callbacks reuse this one
                    // location fix.
                    final double latitude = location.getLatitude();
                    final double longitude = location.getLongitude();
                    GeocodeHelper.getInstance().reverseGeocode(DriverApp.getAppContext(), latitude, longitude,
                            new GeocodeHelper.ReverseGeocodeCallback() {
                                // Only defers to the callback's default handling, so a failed
                                // reverse geocode submits no attendance and speaks nothing here.
                                @Override
                                public void onError(int errorCode) {
                                    if (PatchProxy.proxy(new Object[] {new Integer(errorCode)}, this,
                                            changeQuickRedirect, false, 6254, new Class[] {int.class}, Void.TYPE)
                                            .isSupported) {
                                        return;
                                    }
                                    super.onError(errorCode);
                                }

                                @Override
                                public void onSuccess(RegecodeInfo regecodeInfo) {

                                    if (PatchProxy.proxy(new Object[] {regecodeInfo}, this, changeQuickRedirect,
                                            false, 6253, new Class[] {RegecodeInfo.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Held in a final local so the result callback can read getMsg
                                    // from the same operator that ran the request.
                                    final AttendanceOperater mOperater = new AttendanceOperater(
                                            DriverApp.getInstance());
                                    mOperater.submitAttendance(4, longitude, latitude, regecodeInfo, false);
                                    // Set after the submission arguments and before execute, which
                                    // is the call that starts the request.
                                    mOperater.setNoFaceSubmitted(true);
                                    mOperater.execute(new BaseOperater.DataCallback() {
                                        @Override
                                        public void onDataResult(boolean result, Object obj) {

                                            if (PatchProxy.proxy(
                                                    new Object[] {new Byte(result ? (byte) 1 : (byte) 0), obj}, this,
                                                    changeQuickRedirect, false, 6255,
                                                    new Class[] {boolean.class, Object.class}, Void.TYPE)
                                                    .isSupported) {
                                                return;
                                            }
                                            // Success logs the state name with code 22 and speaks
                                            // a confirmation; on failure the operator's message is
                                            // spoken, or the fallback string when that message is
                                            // empty.
                                            if (result) {
                                                LogHelper.logDebugCode("", 22,
                                                        WorkStateNames.getStateName(4));
                                                VoiceManager.getInstance().queueSpeech(DriverApp.getInstance()
                                                        .getResources().getString(2131691110));
                                            } else {
                                                // TextUtils.isEmpty treats both null and an empty
                                                // message as missing.
                                                if (TextUtils.isEmpty(mOperater.getMsg())) {
                                                    VoiceManager.getInstance().queueSpeech(DriverApp.getInstance()
                                                            .getResources().getString(2131691104));
                                                } else {
                                                    VoiceManager.getInstance()
                                                            .queueSpeech(mOperater.getMsg());
                                                }

                                            }
                                        }
                                    });
                                }

                            });
                }
            });
        }
    }

    /**
     * 检查设置的临时结束任务
     */
    public void checkForTempWorkEnd() {

        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6246, new Class[] {},
                Void.TYPE).isSupported) {
            return;
        }
        // 存在临时结束时间
        if (PrefsUtil.contains(LocalConfigStore.getTempWorkKey())) {
            // The comparison below multiplies the setting by 1000, so this elapsed value is
            // handled as milliseconds.
            long lastElapsed = LocalConfigStore.getTempWorkElapsed();
            if (lastElapsed < SettingEntry.getTempWorkEndTime() * 1000) {// 尚未超过指定的时间
                // Example: a setting of 1800 gives a limit of 1,800,000; with 600,000 already
                // elapsed the delay is 1,200,000 ms. When the elapsed time already reaches the
                // limit, nothing is scheduled and doTempEndWork is not called from here.
                doTempEndWorkDelay(SettingEntry.getTempWorkEndTime() * 1000 - lastElapsed);
            }
        }
    }

    /**
     * 指定时间后执行临时结束工作
     */
    public void doTempEndWorkDelay(long time) {

        if (PatchProxy.proxy(new Object[] {new Long(time)}, this, changeQuickRedirect, false, 6247,
                new Class[] {long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call queues one more message and leaves earlier pending ones in place, so two calls
        // fire twice unless cancelTempEndWorkDelay runs in between.
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_STATE_CHANGETO_TEMPWORKEND;
        mHandler.sendMessageDelayed(msg, time);
    }

    /**
     * 取消设置的延迟任务
     */
    public void cancelTempEndWorkDelay() {

        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6248, new Class[] {},
                Void.TYPE).isSupported) {
            return;
        }
        // removeMessages drops every queued message with this what code, including several queued
        // by repeated scheduling.
        if (mHandler.hasMessages(MSG_STATE_CHANGETO_TEMPWORKEND)) {
            mHandler.removeMessages(MSG_STATE_CHANGETO_TEMPWORKEND);
        }
    }

    /**
     * The message code shared by doTempEndWorkDelay, cancelTempEndWorkDelay and handleMessage.
     */
    public static final int MSG_STATE_CHANGETO_TEMPWORKEND = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs Common, which is
     * the first caller of get(), and it throws if that thread has no Looper. Marked transient, so
     * it is left out of the serialized form.
     */
    private transient Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[] {msg}, this, changeQuickRedirect, false, 6250,
                    new Class[] {Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_STATE_CHANGETO_TEMPWORKEND:
                    // The key is checked again when the message fires, so a record cleared while
                    // the message was queued stops the end of work.
                    if (PrefsUtil.contains(LocalConfigStore.getTempWorkKey())) {
                        if (ZCConfig.debug) {
                            // Debug only: logs the seconds between the stored start value and now,
                            // treating that value as wall-clock milliseconds.
                            long startTime = PrefsUtil.getLong(LocalConfigStore.getTempWorkKey());
                            FileLogger.info(TAG,
                                    "doTempEndWork and alarmtime is :" + ((System.currentTimeMillis() - startTime) / 1000));
                        }
                        doTempEndWork();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns a copy of the target, converted with CoordinateConverter only for the two
     * combinations of map type and external navigation type below; the argument is never modified.
     */
    public NaviRoute getCurrEnd(NaviRoute data) {

        PatchProxyResult result = PatchProxy.proxy(new Object[] {data}, this, changeQuickRedirect, false, 6249,
                new Class[] {NaviRoute.class}, NaviRoute.class);
        if (result.isSupported) {
            return (NaviRoute)result.result;
        }
        // Cloning first means the caller always gets a new object, even when no conversion
        // applies; a null argument throws here.
        NaviRoute cloneData = data.clone();
        if (MapTypeConfig.getInstance().isGoogleMap()) {
            // 外部导航类型为 2 时转换为百度经纬度
            if (SettingEntry.getExternalNavType() == 2) {
                // Applies only with the Google map type and navigation type 2; the title is
                // carried over into the new route.
                LatLng temp = CoordinateConverter.toBaidu(data.getLatitude(), data.getLongitude());
                cloneData = new NaviRoute(temp.latitude, temp.longitude, data.getTitle());
            }
        } else {
            // 外部导航类型为 1 或 0 时转换为高德经纬度
            if (SettingEntry.getExternalNavType() == 1
                    || SettingEntry.getExternalNavType() == 0) {
                // Example: with a non-Google map type and navigation type 0 the converted point
                // replaces the clone; with a Google map type and navigation type 1 neither branch
                // matches and the plain clone is returned.
                com.amap.api.maps.model.LatLng temp = CoordinateConverter.toAmap(data.getLatitude(),
                        data.getLongitude());
                cloneData = new NaviRoute(temp.latitude, temp.longitude, data.getTitle());
            }
        }
        return cloneData;
    }

}
