/*
 * Application base class that sets up global state at startup and supplies shared helpers to
 * subclasses. Every process gets the map privacy flags and, on API 28 and above, a WebView data
 * directory suffix. Only the main process goes on to register activity tracking, initialize
 * preferences, the analytics key, the dynamic key, the httpplugin host-to-IP mapping with hijack
 * detection, and a background database open. Foreground and background are tracked two ways: a
 * started-activity counter that logs each switch, and a foregroundPending flag that onTrimMemory
 * sets and the next resume clears, which drive the onEnterBackground and onEnterForeground hooks.
 */
package com.ixratia.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.amap.api.maps.MapsInitializer;
import com.ixratia.core.common.httpplugin.HostRootOperate;
import com.ixratia.core.common.httpplugin.HttpPluginDomainEntry;
import com.ixratia.core.common.httpplugin.HttpPluginEntry;
import com.ixratia.core.order.Order;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.httpplugin.common.MappingModel;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DcarDatabase;
import unnamed.DemoCallback;
import unnamed.DialogCallback;
import unnamed.DynamicKeyManager;
import unnamed.HideModeTimer;
import unnamed.HijackCallback;
import unnamed.HostHijackListener;
import unnamed.HttpPluginApi;
import unnamed.LifecycleTaskRunner;
import unnamed.LogHelper;
import unnamed.LogUtils;
import unnamed.PackageUtils;
import unnamed.PluginLog;
import unnamed.PreferenceStore;
import unnamed.ApiClient;
import unnamed.RequestDispatcher;
import unnamed.UserSession;
import unnamed.ActivityStack;

/**
 * 应用基类，当前类主要
 * 1、做一些全局的初始化工作
 * 2、封装一些公共方法供使用
 */
public abstract class HostApplication extends DCarApplication implements ApiClient {
    /**
     * Plain stored values: nothing in this class sets them, so they are only read and written
     * through the accessors below.
     */
    private long startupTime;
    private long resumeTime;

    /**
     * Casts the instance field inherited from DCarApplication, so this throws ClassCastException
     * if that field holds an Application of another type.
     */
    public static HostApplication getInstance() {
        return (HostApplication) instance;
    }

    public long getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(long startupTime) {
        this.startupTime = startupTime;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    /**
     * 获取应用id
     */
    public abstract String getAppId();

    /**
     * 获取appconfig
     */
    public abstract UserSession getAppConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in every process, before the main-process check.
        initMapPrivacy();
        setupWebViewSuffix(this);
        // Everything in this block runs only in the main process, so other processes get just the
        // two calls above.
        if (PackageUtils.isMainProcess(this)) { // 主进程初始化所有内容
            // 注册Activity生命周期回调，设置App前后台切换
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

            // Initialized before initAnalytics, initDefaultConfig and initHttpPlugin, which come
            // after it.
            PreferenceStore.init(this);

            // 初始化友盟统计
            initAnalytics();

            // Refreshes the dynamic key only when the current one is not valid, so a valid key is
            // kept across launches.
            initDefaultConfig();

            // 初始化httpplugin插件
            initHttpPlugin();

            // 初始化其他后台任务
            initDeferredTasks();

            LogHelper.flush();

            // Started only in the main process; onTerminate stops it.
            HideModeTimer.getInstance().start();
        }
    }

    private void initMapPrivacy() {
        MapsInitializer.updatePrivacyShow(getAppContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getAppContext(), true);
    }

    /**
     * api 28 及以上，非主进程需要给webview设置一个独立的DataDirectorySuffix
     */
    public void setupWebViewSuffix(Context context) {
        // WebView.setDataDirectorySuffix exists from API 28 on; the main process keeps the default
        // directory, and every other process uses its own process name as a suffix so no two
        // processes share one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!PackageUtils.isMainProcess(this)) {
                WebView.setDataDirectorySuffix(PackageUtils.getCurrentProcessName(context));
            }
        }
    }

    /**
     * 初始化友盟统计
     */
    private void initAnalytics() {
        // Only the listed environments set an app key here; any other environment falls through
        // the switch without a call.
        switch (ZCConfig.getApiEnv()) {
            case test:
            case test02:
            case test03:
            case func:
            case func02:
            case pre:
            case custom:
                AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
                break;
        }
    }

    private void initDefaultConfig() {
        if (!DynamicKeyManager.valid()) {
            DynamicKeyManager.refreshKey();
        }
    }

    /**
     * 初始化httpplugin插件
     */
    private void initHttpPlugin() {
        // When the config-center switch is off the plugin is stopped and nothing else runs; the
        // local switch below is read only when it is on.
        if (!SettingEntry.getConfigCenterHttpPluginEnabled()) {
            //httpplugin停止工作接口
            HttpPluginApi.stop();
        } else {
            if (ZCConfig.debug) {
                PluginLog.TAG = "DCarTask";
                //httpplugin 开关日志打印
                HttpPluginApi.setDebug(true);
            }
            // If this local switch is off the plugin is neither stopped nor initialized.
            if (SettingEntry.getHttpPluginEnabled()) {
                // 初始化插件
                HttpPluginApi.init(HostApplication.getInstance());
                // 先初始化一个根域名及IP映射
                HttpPluginApi.addMapping(new MappingModel(HttpPluginEntry.get().getRootDomain(SettingEntry.getHttpsEnabled()), HttpPluginEntry.get().getRootIP(SettingEntry.getHttpsEnabled())));
                // The hijacked host is logged under code 501 only while the monitor setting is on.
                HttpPluginApi.setHijackListener(new HostHijackListener() {
                    @Override
                    public void onHostHijacked(String host) {
                        if (SettingEntry.getHttpPluginMonitor()) {
                            LogHelper.logDebugCode("", 501, host);
                        }
                    }
                });
                // 获取一次httpplugin映射关系
                requestHttpPluginMapping(false);
            }
        }
    }

    /**
     * 获取httpplugin映射关系
     */
    private void requestHttpPluginMapping(final boolean useBackup) {
        // The first call passes useBackup false; every retry after a failure passes true.
        RequestDispatcher.sendRequest(new HostRootOperate(HostApplication.getInstance(), useBackup, new DemoCallback<HashMap<String, HttpPluginDomainEntry>>() {
            @Override
            public void onResult(boolean success, HashMap<String, HttpPluginDomainEntry> result) {
                handleResult(success, result);
            }

            public void handleResult(boolean success, HashMap<String, HttpPluginDomainEntry> map) {
                if (success) {
                    ArrayList<MappingModel> list = new ArrayList<>();
                    HttpPluginDomainEntry entryNetManager = map.get("netmanager");
                    if (entryNetManager != null) {
                        list.add(new MappingModel(entryNetManager.domain, entryNetManager.ip));
                        // 如果有端口号，端口号也添加进去
                        if (!TextUtils.isEmpty(entryNetManager.port)) {
                            list.add(new MappingModel(entryNetManager.domain + ":" + entryNetManager.port, entryNetManager.ip + ":" + entryNetManager.port));
                        }
                    }
                    HttpPluginDomainEntry entryMapi = map.get("mapi");
                    if (entryMapi != null) {
                        if (!TextUtils.isEmpty(entryMapi.port) && !"80".equals(entryMapi.port) && !"443".equals(entryMapi.port)) {
                            list.add(new MappingModel(entryMapi.domain + ":" + entryMapi.port, entryMapi.ip + ":" + entryMapi.port));
                            // The root domain and IP are updated to the same strings used in the
                            // mapping just added.
                            HttpPluginEntry.get().setRootDomain(entryMapi.domain + ":" + entryMapi.port, entryMapi.domain + ":" + entryMapi.port);
                            HttpPluginEntry.get().setRootIP(entryMapi.ip + ":" + entryMapi.port, entryMapi.ip + ":" + entryMapi.port);
                        } else {
                            list.add(new MappingModel(entryMapi.domain, entryMapi.ip));
                            HttpPluginEntry.get().setRootDomain(entryMapi.domain, entryMapi.domain);
                            HttpPluginEntry.get().setRootIP(entryMapi.ip, entryMapi.ip);
                        }
                    }
                    // Called on every success, with an empty list when neither "netmanager" nor
                    // "mapi" is in the result.
                    applyMappings(list);
                } else {
                    // 10秒后重新请求
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestHttpPluginMapping(true);
                        }
                    }, 10 * 1000);
                }
            }
        }));
    }

    /**
     * 应用映射关系，并监听劫持检测结果
     */
    private void applyMappings(ArrayList<MappingModel> list) {
        if (list != null) {
            // The mappings are set before detection is started.
            HttpPluginApi.setMappings(list);
            HttpPluginApi.startDetection(new HijackCallback() {
                @Override
                public void onHijacked(HashMap<String, String> hosts) {
                    if (hosts != null && !hosts.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        for (Map.Entry<String, String> entry : hosts.entrySet()) {
                            // Each hijacked pair is appended as key==>>value###, and all of them
                            // go out in one log entry under code 502.
                            builder.append(entry.getKey() + "==>>" + entry.getValue() + "###");
                        }
                        LogHelper.logDebugCode("", 502, "hijacked " + builder.toString());
                    }
                }

                @Override
                public void onNoHijack() {
                    LogHelper.logDebugCode("", 502, "no hijacked");
                }

                @Override
                public void onErrors(ArrayList<Object> list) {
                }
            });
        }
    }

    /**
     * 在子线程执行耗时任务
     */
    private void initDeferredTasks() {
        // The first getInstance call happens on a background thread rather than during onCreate on
        // the main thread.
        LifecycleTaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // 初始化数据库
                DcarDatabase.getInstance();
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the registration and timer start done in the main-process branch of onCreate.
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        HideModeTimer.getInstance().stop();
    }

    /**
     * Activity生命周期监听，记录页面并判断App前后台切换
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                // 已启动的Activity数量，用于判断App前后台切换
                int startedActivityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // 记录Activity
                    ActivityStack.getInstance().push(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // The count going from 0 to 1 means the first activity has started, logged
                    // under code 532 with the order id in service; the matching drop to 0 below
                    // logs code 533.
                    if (++startedActivityCount == 1) {
                        LogHelper.logDebugCode(Order.get().getServicingOrderId(), 532, "应用进入前台");
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // foregroundPending starts true, so the first resume after launch calls
                    // onEnterForeground once; after that it fires again only after onTrimMemory
                    // has set the flag.
                    if (foregroundPending) {
                        foregroundPending = false;
                        onEnterForeground();

                        LogUtils.info("HostApplication", "APP回到前台");
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (--startedActivityCount == 0) {
                        LogHelper.logDebugCode(Order.get().getServicingOrderId(), 533, "应用进入后台");
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // 移除Activity
                    ActivityStack.getInstance().pop(activity);
                }
            };

    @Override
    public void showLoading(boolean showLoading) {

    }

    @Override
    public void updateLoadingState(String text, boolean... isVisible) {
    }

    /**
     * Shared between onTrimMemory, which sets it, and onActivityResumed, which clears it.
     */
    private boolean foregroundPending = true;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_UI_HIDDEN comes when the app's UI is no longer visible, so this marks a move
        // to the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            foregroundPending = true;
            LogUtils.debug("HostApplication", "APP进入后台");
            onEnterBackground();
        }
    }

    public final String getFileProviderAuthority() {
        // Example: package com.example.app gives "com.example.app.FileProvider"; final, so
        // subclasses cannot change it.
        return getPackageName() + ".FileProvider";
    }

    /**
     * Empty hook called from onTrimMemory on UI_HIDDEN; subclasses override it.
     */
    public void onEnterBackground() {
    }

    /**
     * Empty hook called on the first resume after launch or after UI_HIDDEN; subclasses override
     * it.
     */
    public void onEnterForeground() {
    }

    /**
     * 注册App内部局部广播接收器
     */
    public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // An IllegalStateException is printed and swallowed, so the caller is not told that
        // registration failed.
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销App内部局部广播接收器
     */
    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        try {
            // Same handling as registration: a failure is printed and not passed to the caller.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送local广播
     */
    public void sendLocalBroadcast(Intent intent) {
        try {
            // The broadcast goes only to receivers registered through LocalBroadcastManager in
            // this process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void reportEvent(String key, String value, String desc, String orderId, DialogCallback callback) {
    }

    public void recordMessage(String tag, String message) {
    }
}
