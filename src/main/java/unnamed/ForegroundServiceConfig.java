package unnamed;

import android.app.Notification;

/**
 * 前台服务配置：调试开关、应用名称、通知渠道信息与通知对象
 */
public abstract class ForegroundServiceConfig {

    /**
     * 是否启用通知
     *
     * @return 启用时返回true
     */
    public abstract boolean isNotificationEnabled();

    /**
     * 获取app名称
     *
     * @return 返回app名称
     */
    public abstract String getAppName();

    /**
     * @return 返回通知渠道的ID
     */
    public abstract String getChannelId();

    /**
     * @return 返回通知渠道的名字
     */
    public abstract String getChannelName();

    /**
     * @return 返回通知渠道的描述
     */
    public abstract String getChannelDescription();

    /**
     * 获取通知对象
     *
     * @return 返回通知对象
     */
    public abstract Notification getNotification();

    /**
     * 是否是 debug 模式
     *
     * @return true: debug模式
     */
    public abstract boolean isDebug();

    /**
     * 重新加载配置
     */
    public abstract void reload();
}
