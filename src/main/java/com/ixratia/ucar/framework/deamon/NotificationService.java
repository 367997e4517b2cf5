/*
 * Runs a notification-listener service that tries to keep itself in the foreground while the app
 * runs. On creation it asks the application's foreground-service config for a Notification and, if
 * one is returned, calls startForeground with it. The start, destroy and task-removed callbacks
 * only log and hand off to the platform base class. Posted and removed notifications cause no
 * action. Each lifecycle method first calls PatchProxy.proxy with its own index and runs its own
 * body only when the result is not isSupported.
 */
package com.ixratia.ucar.framework.deamon;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.FileLogger;

/**
 * Description: 建议使用前台服务的方式，常驻通知栏进程保活
 */
@TargetApi(18)
public class NotificationService extends NotificationListenerService {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; nothing shown here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7012, new Class[0], Void.TYPE).isSupported) {
            super.onCreate();
            FileLogger.debug("DCarNotificationService", "onCreate");
            // The notification comes from the shared application object, so the foreground service
            // and the rest of the app use the same config.
            Notification notification = DCarApplication.getInstance().getForegroundServiceConfig().getNotification();
            // When no notification is configured, startForeground is skipped and the service stays
            // a plain background listener instead of being given null.
            if (notification != null) {
                // 1024 is the notification id that startForeground shows for this service; a later
                // startForeground with the same id would update that notification.
                startForeground(1024, notification);
            }
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 7013, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            // The proxy was declared with Integer.TYPE as its return type, so a supported result
            // is unboxed and returned as the start mode in place of the base class value.
            return ((Integer) proxy.result).intValue();
        }
        FileLogger.debug("DCarNotificationService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7014, new Class[0], Void.TYPE).isSupported) {
            FileLogger.debug("DCarNotificationService", "onDestroy");
            super.onDestroy();
        }
    }

    public void onTaskRemoved(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7015, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            FileLogger.debug("DCarNotificationService", "onTaskRemoved");
            super.onTaskRemoved(intent);
        }
    }

    /**
     * Left empty: posted notifications are neither read nor acted on, and the same holds for
     * removals below.
     */
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
    }

    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
    }
}
