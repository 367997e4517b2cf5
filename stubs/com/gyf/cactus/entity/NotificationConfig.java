/*
 * Stand-in for the Cactus keep-alive library's settings beans (com.gyf.cactus.entity), which no
 * registry serves. Plain beans that fastjson stores and reads back; only the members the app uses.
 */
package com.gyf.cactus.entity;

/** The keep-alive service's foreground notification: its id. */
public class NotificationConfig {
    private int serviceId = 1;

    public NotificationConfig() {
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
