/*
 * Connects the app to the Baidu navigation SDK and to the external map app. The SDK is set up once
 * through the singleton: init, then initNaviSdk, then ensureCacheDir. A navigation request follows
 * a fixed path. startNavi calls startNaviWithIntent, then startLocating registers the location
 * listener, onLocationReceived plans the route, and the RoutePlanListener opens the stored intent.
 * The timeout message in handler ends the wait if the jump never comes. Every method first offers
 * its call to PatchProxy with changeQuickRedirect, and when the returned result is marked
 * supported, that result replaces the body below it.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Common;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 百度导航sdk中间类
 */
public class BaiduNavManager {

    /**
     * Private so that the only instance is the one held in the static instance field; the activity
     * kept here is later passed to SDK init and launchNavigator.
     */
    private BaiduNavManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized so that concurrent callers cannot create two instances. Only the first caller's
     * activity is stored. Later calls reuse it and just retry initNaviSdk, which returns early
     * once the SDK reports itself inited. Exceptions are logged, so a failed init only shows up
     * later as isNaviInited being false.
     */
    public static synchronized void init(BaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6435, new Class[]{BaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            instance = new BaiduNavManager(activity);
        }
        try {
            instance.initNaviSdk();
        } catch (Exception e) {
            FileLogger.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Static and independent of instance, so it also works when init was never called; exceptions
     * from the SDK are logged and swallowed.
     */
    public static void unInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (BaiduNaviManager.getInstance().isNaviInited()) {
                BaiduNaviManager.getInstance().uninit();
            }
        } catch (Exception e) {
            FileLogger.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Uses the default navigator screen as the target of the final jump; see startNaviWithIntent
     * for the whole flow.
     */
    public static boolean startNavi(BaseActivity activity, NaviRoute route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route}, null, changeQuickRedirect, true, 6437, new Class[]{BaseActivity.class, NaviRoute.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : startNaviWithIntent(activity, route, new Intent(activity, BaiduNavigatorActivity.class));
    }

    /**
     * Returns true only when route planning has started, not when navigation succeeds; the outcome
     * comes later through the location listener and RoutePlanListener callbacks.
     */
    public static boolean startNaviWithIntent(BaseActivity activity, NaviRoute route, Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route, intent}, null, changeQuickRedirect, true, 6438, new Class[]{BaseActivity.class, NaviRoute.class, Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // SDK init is asynchronous, so a first request that finds it uninitialised kicks off init,
        // plays the failure sound and returns false; the caller has to ask again after init
        // completes.
        if (instance == null || !instance.isNaviInited()) {
            init(activity);
            VoiceManager.getInstance().play(R.raw.navi_failed);
            FileLogger.error(LOG_TAG, "startNavi failed, not init");
            return false;
        }
        // Both values are kept on the shared singleton, so a second request before the first
        // finishes overwrites the target intent and the activity used for the loading indicator.
        instance.mIntent = intent;
        instance.activityRef = new WeakReference<>(activity);
        instance.startLocating(route);
        return true;
    }

    /**
     * Hands navigation to the external map app instead of the built-in SDK, and records
     * requestCode in ActionFlags only when the launch call returns normally. Returns false only
     * for a null route; any exception shows the install-the-app toast and still returns true.
     */
    public static boolean openBaiduMapNavi(Context context, NaviRoute route, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, route, new Integer(requestCode)}, null, changeQuickRedirect, true, 6439, new Class[]{Context.class, NaviRoute.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (route == null) {
            return false;
        }
        try {
            // Only the destination chosen by Common.getCurrEnd is sent; the external app works out
            // the start point itself.
            NaviRoute routPoint = Common.get().getCurrEnd(route);
            // The URI is parsed by Intent.getIntent; for latitude 39.9 and longitude 116.4 the
            // query reads location=39.9,116.4, latitude first.
            Intent intent = Intent.getIntent("intent://map/navi?location=" + routPoint.getLatitude() + "," + routPoint.getLongitude() + "&type=BLK&src=thirdapp.navi.ucar.driver#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
            ActionFlags.getInstance().setFlag(requestCode);
            return true;
        } catch (Exception e) {
            DialogUtils.showToast("请先下载百度地图，再设置外部导航");
            FileLogger.error(LOG_TAG, e.toString());
            return true;
        }
    }

    /**
     * Same launch as openBaiduMapNavi but sets no action flag, and reports false when the launch
     * throws, so callers can tell failure apart.
     */
    public static boolean openBaiduMapNaviDefault(Context context, NaviRoute route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, route}, null, changeQuickRedirect, true, 6440, new Class[]{Context.class, NaviRoute.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (route == null) {
            return false;
        }
        try {
            NaviRoute routPoint = Common.get().getCurrEnd(route);
            Intent intent = Intent.getIntent("intent://map/navi?location=" + routPoint.getLatitude() + "," + routPoint.getLongitude() + "&type=BLK&src=thirdapp.navi.ucar.driver#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DialogUtils.showToast("请先下载百度地图，再设置外部导航");
            FileLogger.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * The result depends entirely on what other code has put into openActivities; an empty list
     * gives false.
     */
    public static boolean isNavigatorOpened() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6441, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isOpen = false;
        try {
            Iterator<Activity> iterator = openActivities.iterator();
            while (iterator.hasNext()) {
                String className = iterator.next().getClass().getName();
                // A substring match, so any activity class whose name contains Navigator counts.
                // The loop keeps going after a match and logs once per matching entry.
                if (className.contains("Navigator")) {
                    FileLogger.error(LOG_TAG, "have opened NavigatorActivity");
                    isOpen = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * Queues the restart prompt only while the external map app is in the foreground, so nothing
     * is spoken when the driver cannot act on it.
     */
    public static void notifyRestartNeeded() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6442, new Class[0], Void.TYPE).isSupported && isBaiduMapForeground()) {
            VoiceManager.getInstance().queueSpeech("请重启外部导航");
        }
    }

    /**
     * Both the launcher switch and a stored navigation type of 2 are required; either alone gives
     * false.
     */
    public static boolean isExternalNavEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6443, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ExternalNaviLauncher.isExternalNaviEnabled()) {
            return SettingEntry.getExternalNavType() == 2;
        }
        return false;
    }

    /**
     * Shows the install prompt as a side effect whenever the package is missing, so calling this
     * only to probe will still show a toast.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 6444, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Passing 0 as the flags fetches the bare package list, which is enough to compare names.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        if (!pName.contains(packageName)) {
            DialogUtils.showToast("请先下载百度地图，再设置外部导航");
        }
        return pName.contains(packageName);
    }

    /**
     * Answers from the running processes on Lollipop and newer, and from the top running task on
     * older versions.
     */
    private static boolean isBaiduMapForeground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6445, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Newer platforms restrict getRunningTasks, so the process list with its importance field
        // is checked instead.
        if (DeviceUtils.isAtLeastLollipop()) {
            // Look for a foreground process whose first package is Baidu Map
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) DriverApp.getInstance()
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && "com.baidu.BaiduMap".equals(info.pkgList[0])) {
                    return true;
                }
            }
            return false;
        }
        // Takes the single top task; an empty name counts as not foreground.
        String packageName = ((ActivityManager) DriverApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).topActivity.getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals("com.baidu.BaiduMap");
    }

    /**
     * Asks the SDK directly rather than caching a flag, so a successful uninit is seen at once.
     */
    private boolean isNaviInited() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6446, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return BaiduNaviManager.getInstance().isNaviInited();
    }

    /**
     * Goes through activityRef so a destroyed activity can be collected; if it is already gone,
     * the request is dropped silently.
     */
    private void showLoading(boolean show) {
        if ((PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6447, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) || this.activityRef.get() == null) {
            return;
        }
        this.activityRef.get().showLoading(show);
    }

    /**
     * Called only from startNaviWithIntent, after activityRef has been set, which showLoading
     * depends on.
     */
    private void startLocating(NaviRoute route) {
        if (PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 6448, new Class[]{NaviRoute.class}, Void.TYPE).isSupported) {
            return;
        }
        this.route = route;
        showLoading(true);
        // The route was saved first because onLocationReceived reads this.route when the location
        // arrives.
        LocationManager.getInstance().addListener(this.locationListener);
    }

    /**
     * Does nothing when the SDK already reports itself inited or when no cache directory can be
     * prepared. Otherwise it starts SDK init with the cache location, the init listener, the TTS
     * callback and the TTS handler.
     */
    private void initNaviSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (BaiduNaviManager.getInstance().isNaviInited()) {
            FileLogger.debug(LOG_TAG, "BaiduNaviManager  inited already !!");
        } else if (ensureCacheDir()) {
            // The listener callbacks only log results, apart from initSuccess, which applies the
            // navigation settings; callers learn of failure only through isNaviInited.
            BaiduNaviManager.getInstance().init(this.activity, this.cachePath, this.cacheDirName, new BaiduNaviManager.NaviInitListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAuthResult(int status, String msg) {
                    if ((PatchProxy.proxy(new Object[]{new Integer(status), msg}, this, changeQuickRedirect, false, 6463, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)) {
                        return;
                    }
                    // A status of 0 is treated as successful key authentication; any other value
                    // is logged together with msg.
                    if (status == 0) {
                        FileLogger.debug(BaiduNavManager.LOG_TAG, "key succ!");
                    } else {
                        FileLogger.error(BaiduNavManager.LOG_TAG, "key failed, " + msg);
                    }
                }

                @Override
                public void initSuccess() {
                    if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6464, new Class[0], Void.TYPE).isSupported)) {
                        return;
                    }
                    FileLogger.debug(BaiduNavManager.LOG_TAG, "initSuccess!");
                    // The settings are applied only after the SDK reports success, because setting
                    // them earlier has no initialised SDK to act on.
                    BNaviSettingManager.setShowTotalRoadConditionBar(1);
                    BNaviSettingManager.setVoiceMode(1);
                    BNaviSettingManager.setRealRoadCondition(1);
                }

                @Override
                public void initStart() {
                    if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6465, new Class[0], Void.TYPE).isSupported)) {
                        return;
                    }
                    FileLogger.debug(BaiduNavManager.LOG_TAG, "initStart!");
                }

                @Override
                public void initFailed() {
                    if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6466, new Class[0], Void.TYPE).isSupported)) {
                        return;
                    }
                    FileLogger.error(BaiduNavManager.LOG_TAG, "init failed!");
                }
            }, this.mTTSCallback, this.ttsHandler, null);
        }
    }

    /**
     * Fills cachePath as a side effect, and initNaviSdk passes that value on to the SDK. A null
     * cache path aborts init. The return value of mkdir is not checked, so only an exception turns
     * into false.
     */
    private boolean ensureCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6450, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        this.cachePath = FileUtils2.getCachePath();
        if (this.cachePath == null) {
            return false;
        }
        // The SDK directory is the child named by cacheDirName, inside the path from FileUtils2.
        File file = new File(this.cachePath, this.cacheDirName);
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a two-point route from the current location to the saved destination and starts SDK
     * route planning. When planning starts, a 10 s timeout is armed; the RoutePlanListener
     * callbacks cancel it on either outcome.
     */
    private void onLocationReceived(DLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 6451, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The constructor takes longitude before latitude, and both nodes are declared in the
        // BD09LL system, so DLocation and NaviRoute must already hold coordinates in it.
        final BNRoutePlanNode sNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), "", null, BNRoutePlanNode.CoordinateType.BD09LL);
        final BNRoutePlanNode eNode = new BNRoutePlanNode(this.route.getLongitude(), this.route.getLatitude(), this.route.getTitle(), null, BNRoutePlanNode.CoordinateType.BD09LL);
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        FileLogger.debug(LOG_TAG, "onLocationChanged");
        // The list order matters: index 0 is the start node and index 1 the destination.
        if (BaiduNaviManager.getInstance().launchNavigator(this.activity, list, 1, this.isGps, new BaiduNaviManager.RoutePlanListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJumpToNavigator() {
                // The jump is skipped if a navigator activity is already open, so a repeated
                // callback does not stack a second screen. In that case the loading indicator and
                // the timeout are also left in place.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6467, new Class[0], Void.TYPE).isSupported && !BaiduNavManager.isNavigatorOpened()) {
                    BaiduNavManager.this.activity.startActivity(BaiduNavManager.this.mIntent);
                    BaiduNavManager.this.showLoading(false);
                    BaiduNavManager.this.handler.removeMessages(1);
                }
            }

            @Override
            public void onRoutePlanFailed() {
                // Plays the same failure sound as a timeout, logs both nodes, then clears the
                // loading state and cancels the pending timeout so the sound is not played twice.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6468, new Class[0], Void.TYPE).isSupported) {
                    VoiceManager.getInstance().play(R.raw.navi_failed);
                    try {
                        FileLogger.error(BaiduNavManager.LOG_TAG, "sNode:" + sNode.toString() + ",eNode:" + eNode.toString() + "onRoutePlanFailed");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BaiduNavManager.this.showLoading(false);
                    BaiduNavManager.this.handler.removeMessages(1);
                }
            }
        })) {
            // Message 1 fires after 10000 ms, which is 10 s, unless onJumpToNavigator or
            // onRoutePlanFailed removes it first.
            this.handler.sendEmptyMessageDelayed(1, 10000L);
        } else {
            showLoading(false);
            FileLogger.error(LOG_TAG, "launchNavigator failed");
        }
    }

    /**
     * Static nested class that holds the manager only weakly, so a registered listener does not
     * keep the manager reachable by itself.
     */
    public static class NaviLocationListener extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<BaiduNavManager> managerRef;

        public NaviLocationListener(BaiduNavManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onLocation(DLocation location) {
            // A collected manager means nobody is waiting, so the location is ignored.
            if ((PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 6469, new Class[]{DLocation.class}, Void.TYPE).isSupported) || this.managerRef.get() == null) {
                return;
            }
            this.managerRef.get().onLocationReceived(location);
        }

        /**
         * Reports the failure by sound and by clearing the loading indicator; no route planning
         * takes place.
         */
        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6470, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoiceManager.getInstance().play(R.raw.navi_failed);
            this.managerRef.get().showLoading(false);
            FileLogger.error(BaiduNavManager.LOG_TAG, "onlocationFail");
        }
    }

    /**
     * Passed to SDK init to receive TTS notifications; it only logs messages 1 and 2, as play
     * start and end, and ignores all others.
     */
    private Handler ttsHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6453, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    FileLogger.debug(BaiduNavManager.LOG_TAG, "Handler : TTS play start!");
                    break;
                case 2:
                    FileLogger.debug(BaiduNavManager.LOG_TAG, "Handler : TTS play end");
                    break;
            }
        }
    };

    /**
     * Handles only the route-planning timeout armed in onLocationReceived; message 1 clears
     * loading and plays the failure sound.
     */
    private Handler handler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6452, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // The timeout handling runs after the base handler, and what values other than 1 are
            // ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showLoading(false);
                    VoiceManager.getInstance().play(R.raw.navi_failed);
                    FileLogger.error(LOG_TAG, "launch timeout");
                    break;
            }
        }
    };


    /**
     * Replaces the SDK's own speech output so that prompts go through VoiceManager, and suppresses
     * them while a call is active.
     */
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

        public static ChangeQuickRedirect changeQuickRedirect;
        // Set by phoneCalling and cleared by phoneHangUp; while true, playTTSText consumes text
        // without speaking it.
        private boolean isPhoneCalling = false;

        @Override
        public void stopTTS() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6454, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FileLogger.debug(LOG_TAG, "stopTTS");
        }

        @Override
        public void resumeTTS() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6455, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FileLogger.debug(LOG_TAG, "resumeTTS");
        }

        @Override
        public void releaseTTSPlayer() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6456, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FileLogger.debug(LOG_TAG, "releaseTTSPlayer");
        }

        // Every path returns 1, whether the text is spoken, filtered or held back because a call
        // is active.
        @Override
        public int playTTSText(String speech, int bPreempt) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{speech, new Integer(bPreempt)}, this, changeQuickRedirect, false, 6457, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            FileLogger.debug(LOG_TAG, "playTTSText_" + speech + "_" + bPreempt);
            // The SDK's own branding and chime prompts are not spoken
            if (TextUtils.isEmpty(speech) || !speech.contains("百度导航")) {
                if (TextUtils.isEmpty(speech) || !speech.contains("叮。")) {
                    // The beep sequence is removed only where it is followed by the full stop, and
                    // the rest of the sentence is still spoken.
                    if (!TextUtils.isEmpty(speech) && speech.contains("嘀嘀嘀")) {
                        speech = speech.replaceAll("嘀嘀嘀。", "");
                    }
                    // Text that arrives during a call is dropped, not queued, so it is not
                    // replayed after hang-up.
                    if (!this.isPhoneCalling) {
                        VoiceManager.getInstance().speakText(speech);
                        return 1;
                    }
                    return 1;
                }
                return 1;
            }
            return 1;
        }

        // Re-enables speech for the next prompt only; nothing missed during the call is replayed.
        @Override
        public void phoneHangUp() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6458, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isPhoneCalling = false;
            FileLogger.debug(LOG_TAG, "phoneHangUp");
        }

        @Override
        public void phoneCalling() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6459, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isPhoneCalling = true;
            FileLogger.debug(LOG_TAG, "phoneCalling");
        }

        @Override
        public void pauseTTS() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6460, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FileLogger.debug(LOG_TAG, "pauseTTS");
        }

        @Override
        public void initTTSPlayer() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6461, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FileLogger.debug(LOG_TAG, "initTTSPlayer");
        }

        // Always reports state 1 after logging.
        @Override
        public int getTTSState() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6462, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            FileLogger.debug(LOG_TAG, "getTTSState");
            return 1;
        }
    };
    /**
     * Used by every PatchProxy.proxy call in this class; while it is unset, the normal method
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "DCarBaiduNavManager";
    /**
     * Created by init and never cleared. unInit shuts down the SDK but leaves this object in
     * place.
     */
    private static BaiduNavManager instance;

    /**
     * A strong reference kept for SDK init and launchNavigator, separate from activityRef, which
     * only drives the loading indicator.
     */
    private BaseActivity activity;

    private Intent mIntent;

    /**
     * Null until the first successful startNaviWithIntent, so showLoading must not run before it
     * is set.
     */
    private WeakReference<BaseActivity> activityRef;
    /**
     * Shared and mutable; isNavigatorOpened reads it, so it needs to track which activities are
     * currently alive.
     */
    public static List<Activity> openActivities = new LinkedList();
    /**
     * The subdirectory under cachePath that ensureCacheDir creates and the SDK receives at init.
     */
    private String cacheDirName = "BDNav";
    private String cachePath = null;
    /**
     * Passed unchanged to launchNavigator; nothing in this class ever changes it.
     */
    private boolean isGps = true;
    private NaviRoute route;
    /**
     * Created with the manager and registered on each startLocating call, so it is always the same
     * listener object.
     */
    private NaviLocationListener locationListener = new NaviLocationListener(this);

}
