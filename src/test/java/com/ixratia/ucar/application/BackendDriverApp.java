package com.ixratia.ucar.application;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import com.gyf.cactus.CactusService;
import com.ixratia.core.http.Backend;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.framework.push.PushStandIns;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.service.CoreService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The driver app itself, its API, push and gateway hosts set to the stand-ins before it starts, as
 * the env screen would; for job tests that go through the app's own screens, toasts and account.
 * Robolectric hands a bound service's binder only when told: the app's CoreService is created here
 * when the first screen that binds it opens or comes up (the main screen, or any screen of a
 * signed-in driver, whose service watcher binds it), and its binder given to that bind. Nor does it
 * run a started service: the keep-alive service the app starts on duty is run here, as the device
 * would, and destroyed when the app stops it; both are printed. In the start's new process (its
 * "process" command), the data the last one stored comes back first. Its package has a signing
 * certificate, as an installed app's always has.
 */
public class BackendDriverApp extends DriverApp {
    private ServiceController<CactusService> keepAlive;

    @Override
    public void onCreate() {
        AppHost.restoreData(this);
        // An installed app has its signing certificate (a self-signed one made once with keytool, signing.der).
        PackageInfo self = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        try (java.io.InputStream der = BackendDriverApp.class.getResourceAsStream("/signing.der")) {
            self.signatures = new Signature[]{new Signature(der.readAllBytes())};
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        self.signingInfo = new SigningInfo();
        shadowOf(self.signingInfo).setSignatures(self.signatures);
        Backend.pointAppAt(this);
        PushStandIns.pointAppAt(this);
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onActivityPreResumed(activity);
            }

            @Override
            public void onActivityPreResumed(Activity activity) {
                if (activity instanceof MainActivity || Account.get().isLogin()) {
                    unregisterActivityLifecycleCallbacks(this);
                    Intent intent = new Intent(BackendDriverApp.this, CoreService.class);
                    CoreService service = Robolectric.buildService(CoreService.class, intent).create().get();
                    shadowOf(BackendDriverApp.this).setComponentNameAndServiceForBindServiceForIntent(intent,
                            new ComponentName(BackendDriverApp.this, CoreService.class), service.onBind(intent));
                }
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        ComponentName started = super.startForegroundService(service);
        if (service.getComponent() != null && CactusService.class.getName().equals(service.getComponent().getClassName())) {
            if (keepAlive == null) {
                keepAlive = Robolectric.buildService(CactusService.class, service).create();
            }
            keepAlive.startCommand(0, 1);
            Notification shown = shadowOf(keepAlive.get()).getLastForegroundNotification();
            System.out.println("[device] keep-alive service in the foreground, notification "
                    + shadowOf(keepAlive.get()).getLastForegroundNotificationId() + ": "
                    + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return started;
    }

    @Override
    public boolean stopService(Intent service) {
        boolean stopped = super.stopService(service);
        if (keepAlive != null && service.getComponent() != null && CactusService.class.getName().equals(service.getComponent().getClassName())) {
            keepAlive.destroy();
            keepAlive = null;
            System.out.println("[device] keep-alive service stopped, its notification gone");
        }
        return stopped;
    }
}
