/*
 * Runs the driver app's long-lived background service on top of the push base class. It swaps in
 * its own push listener, keeps the scheduled map jobs in step with the driver's work state, and
 * passes each location fix to anomaly checks, route position, saving and tracing. onCreate sets up
 * the listener, order dispatch, the scheduled jobs and the work-state receiver, and onBind
 * registers the push processors and starts status monitoring. onDestroy undoes these, and the
 * work-state receiver is the state shared between registration in onCreate and removal in
 * onDestroy. stopUpload schedules a spoken notice that ends in logout if speech fails.
 */
package com.ixratia.ucar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.iflytek.cloud.SpeechError;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.service.push.DCarPushService;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.SCTXUtils;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.zuche.framework.netty.dto.MessageDTO;

import java.lang.reflect.Field;

import unnamed.AMapScheduledJobs;
import unnamed.AppConfigPrefs;
import unnamed.AppStatusMonitor;
import unnamed.AutoOrderManager;
import unnamed.CPushClient;
import unnamed.DriverRouteNavigator;
import unnamed.EventReporter;
import unnamed.GpsAnomalyDetector;
import unnamed.IdGenerator;
import unnamed.LogHelper;
import unnamed.PushLogger;
import unnamed.LocationSaver;
import unnamed.PackageUtils;
import unnamed.PushListener;
import unnamed.PushProcessorRegistrar;
import unnamed.PushServerConfigLoader;
import unnamed.RequestContext;
import unnamed.VoiceManager;

/**
 * 专车司机端核心服务
 */
public class CoreService extends DCarPushService implements RequestContext {
    /**
     * Every PatchProxy.proxy call below reads this field; when the proxy reports the call as
     * supported, the method returns at once, or returns the proxy's result, and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before super.onCreate, so pushListener has already been replaced when the base
        // onCreate executes; moving it later would leave the base onCreate working with the
        // previous listener.
        initPushListener();
        super.onCreate();
        // Order pushes that OrderPush queues reach their screens through AutoOrderManager.
        AutoOrderManager.getInstance().init();
        // The jobs are prepared before the work-state receiver is registered, because registering
        // it fires a broadcast that at once calls start or cancel on these jobs.
        AMapScheduledJobs.prepare(this);
        registerWorkStateReceiver();
    }

    private void registerWorkStateReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.REFRESH_WORKSTATE");
        DriverApp.getInstance2().registerLocalReceiver(workStateReceiver, intentFilter);

        // Sending the same action right after registering makes the receiver run once at startup,
        // so the scheduled jobs match the current work state without waiting for an outside
        // refresh.
        DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.REFRESH_WORKSTATE"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9754, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        // Runs on every bind, before the base onBind returns its binder, so the push handlers are
        // registered against this service and the server config request goes out again on each new
        // binding.
        new PushProcessorRegistrar().registerHandlers(CoreService.this);
        // The order's servicing flag is passed straight through as the location idle flag.
        LocationManager.getInstance().setIdle(Order.get().isCoreServicing());
        AppStatusMonitor.getInstance().start();
        PushServerConfigLoader.requestServerConfig();
        return super.onBind(intent);
    }

    @Override
    public void stopUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A Handler made with no Looper argument uses the calling thread's Looper, so stopUpload
        // has to be called on a thread that has one, or the constructor throws.
        Handler handler = new Handler();
        // The notice is delayed by 6000 ms and then queued after any speech already pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9760, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                VoiceManager.getInstance().queueSpeechWithCallback(getString(R.string.work_exception_confirm), new VoiceManager.SpeechErrorCallback() {
                    @Override
                    public void onError(SpeechError speechError) {
                        if (!PatchProxy.proxy(new Object[]{speechError}, this, changeQuickRedirect, false, 9761, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                            // Interaction is stopped before logging out; in the main process the
                            // account logs out directly, and any other process asks the main one
                            // to do it through a local LOGOUT_ACCOUNT broadcast.
                            stopInteract();
                            if (PackageUtils.isMainProcess(CoreService.this)) {
                                Account.get().logout(CoreService.this, false);
                            } else {
                                DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.LOGOUT_ACCOUNT"));
                            }
                        }
                    }
                });
            }
        }, 6000);
    }

    @Override
    public void handleLocation(DLocation dLocation) {
        if (PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 9756, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Anomaly checks and route position only run for a logged-in account; the try block keeps
        // a failure here from skipping the job update, saving and tracing below.
        if (Account.get().isLogin(true)) {
            try {
                GpsAnomalyDetector.getInstance().onLocation(dLocation);
                LatLng latLng = new LatLng(dLocation.getLatitude(), dLocation.getLongitude());
                DriverRouteNavigator.getInstance(DriverApp.getInstance2()).getRouteManager().setDriverPosition(latLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Scheduled jobs get every fix, logged in or not.
        AMapScheduledJobs.update(dLocation);

        // Locations are saved only while the driver is on work.
        if (Account.get().isOnWork()) {
            LocationSaver.getInstance().saveLocation(dLocation);
        }

        // 开启或关闭司机追踪
        if (Account.get().isOnWork()) {
            // The check runs on every fix, so a change of work state starts or stops tracing at
            // the next location update.
            SCTXUtils.getInstance().startTrace2();
        } else {
            SCTXUtils.getInstance().stopTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown runs before super.onDestroy, so monitoring, tracing and jobs stop while the
        // base service is still intact; the receiver removed here is the one registered in
        // onCreate.
        AppStatusMonitor.getInstance().stop();
        SCTXUtils.getInstance().stopTrace();
        AMapScheduledJobs.destroy();
        DriverApp.getInstance2().unregisterLocalReceiver(workStateReceiver);
        clearProcessors();
        // Clears the order pushes queued for AutoOrderManager so none are delivered after the
        // service is gone.
        OrderPush.get().clearUp();
        super.onDestroy();
    }

    /**
     * 实现RequestContext的方法
     */
    @Override
    public void showLoading(boolean isShow) {
    }

    /**
     * 实现RequestContext的方法
     */
    @Override
    public void updateLoadingState(String tag, boolean... isShow) {
    }

    /**
     * 实现RequestContext的方法
     */

    public Context getAppContext() {
        // The service itself is the Context handed to requests made through RequestContext.
        return this;
    }

    private void initPushListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // isPre is true only when both hold: API environment pre and debug on; for example pre
            // with debug off gives false, and the new listener is then used only if the stored
            // preference asks for it.
            boolean isPre = ZCConfig.getApiEnv() == ZCConfig.ApiEnvironment.pre && ZCConfig.debug;
            boolean useNewPushListener = AppConfigPrefs.getUseNewPushListener();

            // When neither flag is set, nothing here runs and pushListener keeps whatever value it
            // already had.
            if (useNewPushListener || isPre) {
                CPushClient.setLogConfig("DRIVER_PUSH_LOG", ZCConfig.debug);
                PushLogger.debug("----------[use new push listener]----------");
                LogHelper.logDebugCode("", 902, "use new push listener, useNewPushListener: " + useNewPushListener + ";isPre: " + isPre);
                // The base push service's private mHandler is read by reflection, so incoming
                // messages can be queued on it; if the field is missing or unreadable, the catch
                // below leaves pushListener unchanged.
                Field field = com.ixratia.ucar.framework.push.CoreService.class.getDeclaredField("mHandler");
                field.setAccessible(true);
                final Handler handler = (Handler) field.get(CoreService.this);

                pushListener = new PushListener() {
                    @Override
                    public void onStart() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9762, new Class[0], Void.TYPE).isSupported) {
                            // Both start and message-sent are treated as a fresh connection, and
                            // no MessageDTO is passed.
                            onPushConnected((MessageDTO) null);
                        }
                    }

                    @Override
                    public void onMessageSent() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9763, new Class[0], Void.TYPE).isSupported) {
                            onPushConnected((MessageDTO) null);
                        }
                    }

                    @Override
                    public void onStop() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9764, new Class[0], Void.TYPE).isSupported) {
                            // Stop is reported with event code 108 as a core connection, paired
                            // with the push_netty_connect event; onDisconnected below reports the
                            // same code for the secondary link.
                            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, CoreService.formatCode(108), "dealCoreConnected");
                            CoreService.this.reportPushEvent("push_netty_connect");
                        }
                    }

                    @Override
                    public void onReconnect() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9765, new Class[0], Void.TYPE).isSupported) {
                            // Reconnect and connection-lost both report code 109 with
                            // push_netty_close, for the core and secondary links in turn.
                            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, CoreService.formatCode(109), "dealCoreDisconnected");
                            CoreService.this.reportPushEvent("push_netty_close");
                        }
                    }

                    @Override
                    public void onError(Throwable cause) {
                        if (!PatchProxy.proxy(new Object[]{cause}, this, changeQuickRedirect, false, 9766, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            // An error sends three reports: event code 110, the exception itself
                            // under Push_NException, and push_netty_exception.
                            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, CoreService.formatCode(110), "");
                            EventReporter.getInstance().reportException(IdGenerator.nextId(), "", "Push_NException", cause, "");
                            CoreService.this.reportPushEvent("push_netty_exception");
                        }
                    }

                    @Override
                    public void onMessage(TransportDTO transportDTO) {
                        // receive push message
                        if (!PatchProxy.proxy(new Object[]{transportDTO}, this, changeQuickRedirect, false, 9767, new Class[]{TransportDTO.class}, Void.TYPE).isSupported) {
                            try {
                                // Each message goes to the base handler with what = 1 and the
                                // TransportDTO as obj, so it is processed on that handler's thread
                                // rather than the push client's; a failure to send is only
                                // printed.
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj = transportDTO;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9768, new Class[0], Void.TYPE).isSupported) {
                            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, CoreService.formatCode(108), "dealSecondaryConnected");
                            CoreService.this.reportPushEvent("push_netty_connect");
                        }
                    }

                    @Override
                    public void onConnectionLost() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9769, new Class[0], Void.TYPE).isSupported) {
                            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, CoreService.formatCode(109), "dealSecondaryDisconnected");
                            CoreService.this.reportPushEvent("push_netty_close");
                        }
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工作状态广播
     */
    private final BroadcastReceiver workStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 9759, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Work state is read fresh from Account on each broadcast; states 0, 3 and 4 cancel
            // the scheduled jobs, state 1 starts them, and any other value, such as 2, leaves them
            // as they are.
            int workState = Account.get().getWorkState();
            switch (workState) {
                case 0:
                case 3:
                case 4:
                    AMapScheduledJobs.cancel();
                    break;
                case 1:
                    AMapScheduledJobs.start();
                    break;
                default:
                    break;
            }
        }
    };
}
