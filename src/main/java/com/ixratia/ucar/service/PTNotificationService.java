/*
 * Keeps a notification listener service running so PT push stays alive in the background. On
 * create it promotes itself to the foreground with the app's configured notification, and it does
 * nothing with posted or removed notifications.
 */
package com.ixratia.ucar.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FileLogger;

/**
 * 服务用于PT推送常驻后台
 */
@TargetApi(18)
public class PTNotificationService extends NotificationListenerService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        Notification notification = DCarApplication.getInstance().getForegroundServiceConfig().getNotification();
        if (notification != null) {
            // Foreground mode is entered only when the app supplies a notification; with null the
            // service stays in the background. Id 1024 identifies the notification.
            startForeground(1024, notification);
        }
        FileLogger.debug("PTNotificationService", "onCreate");
    }

    /**
     * Posted and removed notifications are ignored; the listener binding only keeps the service
     * alive.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
