/*
 * Stand-in for the Cactus keep-alive library's settings beans (com.gyf.cactus.entity), which no
 * registry serves. Plain beans that fastjson stores and reads back; only the members the app uses.
 */
package com.gyf.cactus.entity;

/** The keep-alive service's foreground notification: its id, channel, texts and icon. */
public class NotificationConfig {
    private int serviceId = 1;
    private String channelId = "cactus";
    private String channelName = "cactus";
    private String title;
    private String content;
    private int smallIcon;

    public NotificationConfig() {
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }
}
