/*
 * Stand-in for the Cactus keep-alive library's service (com.gyf.cactus), which no registry serves:
 * a foreground service that shows the notification of the config Cactus.register was given, until
 * it is stopped.
 */
package com.gyf.cactus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.gyf.cactus.entity.CactusConfig;
import com.gyf.cactus.entity.NotificationConfig;

/** The keep-alive service: in the foreground with the config's notification while it runs. */
public class CactusService extends Service {
    /** The config of the last register; null before it (the notification's defaults). */
    static volatile CactusConfig config;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationConfig notification = config != null ? config.getNotificationConfig() : new NotificationConfig();
        startForeground(notification.getServiceId(), build(notification));
        return START_STICKY;
    }

    private Notification build(NotificationConfig notification) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(notification.getChannelId(),
                    notification.getChannelName(), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, notification.getChannelId());
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(notification.getSmallIcon())
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
