/*
 * Stand-in for the Cactus keep-alive library's settings beans (com.gyf.cactus.entity), which no
 * registry serves. Plain beans that fastjson stores and reads back; only the members the app uses.
 */
package com.gyf.cactus.entity;

/** Settings of the keep-alive service. */
public class CactusConfig {
    private NotificationConfig notificationConfig = new NotificationConfig();

    public CactusConfig() {
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }
}
