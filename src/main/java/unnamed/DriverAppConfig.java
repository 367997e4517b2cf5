/*
 * Supplies the foreground-service settings from Account and ZCConfig, and lazily builds and caches
 * the service notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dx.mobile.risk.R;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;

public class DriverAppConfig extends ForegroundServiceConfig {
    private Notification mNotification;

    @Override
    public void reload() {
        Account.get().reload();
    }
    @Override
    public boolean isDebug() { return ZCConfig.debug; }
    @Override
    public boolean isNotificationEnabled() {
        return ZCConfig.notificationEnabled;
    }
    /**
     * 前台服务通知
     */
    @Override
    public Notification getNotification() {
        // The notification is built once and cached, so later calls return the same object.
        if (mNotification == null) {
            Context context = DriverApp.getInstance2();
            Intent onClickIntent = new Intent("com.ixratia.ucar.driver.NOTIFY_RECEIVER");
            // The explicit component sends the tap broadcast to NotifyReceiver inside this
            // package.
            onClickIntent.setComponent(new ComponentName(context.getPackageName(), "com.ixratia.ucar.receiver.NotifyReceiver"));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
            // refreshes its extras.
            PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification = new NotificationHelper(DriverApp.getInstance2()).
                    createNotification(context.getString(R.string.app_name) + "为您服务", null, null, onClickPendingIntent, -1, true);
        }
        return mNotification;
    }
    /**
     * 通知Channel ID，一般用获取到的设备唯一标识码
     */
    @Override
    public String getChannelId() {
        return Account.get().getDeviceID();
    }
    /**
     * Channel Name，一般用司机ID
     */
    @Override
    public String getChannelName() {
        // A driverId of zero or less yields an empty name, for example before a driver is set.
        return Account.get().driverId <= 0 ? "" : String.valueOf(Account.get().driverId);
    }
    /**
     * Channel Description，一般用服务城市Id
     */
    @Override
    public String getChannelDescription() {
        return Account.get().serviceCityId;
    }
    /**
     * 应用版本号
     */
    @Override
    public String getAppName() {
        return ZCConfig.getAppVersion();
    }
}
