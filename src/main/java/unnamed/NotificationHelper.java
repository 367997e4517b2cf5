/*
 * Builds and posts status-bar notifications through one Notification.Builder that the constructor
 * creates and every build call reuses. On Android O and later the constructor first registers a
 * low-importance channel and binds the builder to it. Both public create methods funnel into
 * buildNotification, which takes one of three paths by SDK level; notify then posts the result.
 * Because the builder is shared, settings from an earlier call, such as a large icon or content
 * intent, stay on it unless a later call overwrites them.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 通知工具
 */

public class NotificationHelper {

    private Context context;
    private NotificationManager mNotificationManager;
    private NotificationChannel channel;
    private Notification.Builder  builder;

    public NotificationHelper(Context context) {
        this.context = context;
        init(context);
    }

    private void init(Context context){
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = PackageUtils.getAppName(context);
        // The channel must exist before the builder is bound to its id. Below ICE_CREAM_SANDWICH
        // no builder is made, so building uses the legacy constructor path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            channel = new NotificationChannel("800900", appName, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(channel);

            builder = new Notification.Builder(context, "800900");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            builder = new Notification.Builder(context);
        }
    }

    /**
     * 创建Notification
     */
    public Notification createNotification(CharSequence title, CharSequence text,
                                           String ticker, PendingIntent contentIntent, int requestCode,
                                           boolean updateExisting) {

        // progress and max are passed as 0, so no progress bar is set through this entry point.
        return buildNotification(title, text, ticker, 0, 0, contentIntent,
                requestCode, updateExisting);
    }

    public Notification createSimpleNotification(CharSequence title, CharSequence text,
                                                 String ticker, int requestCode) {

        // With no content intent and updateExisting false, the notification is auto-cancelled on
        // tap and not ongoing.
        return buildNotification(title, text, ticker, 0, 0, null,
                requestCode, false);
    }

    private Notification buildNotification(CharSequence title, CharSequence text,
                                           String ticker, int progress, int max, PendingIntent contentIntent,
                                           int requestCode, boolean updateExisting) {
        // The method returns null if an exception is thrown before a Notification object exists,
        // and notify skips null.
        Notification notification = null;

        try {
            //O
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && builder != null){
                // The small icon is set only when the title or the text is non-empty.
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(text)){
                    builder.setSmallIcon(PackageUtils.getAppIconResId());
                }

                //app图标
                if (requestCode != -1){
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), requestCode);
                    builder.setLargeIcon(bm);
                }
                //未读消息个数
                builder.setNumber(3);
                //内容标题
                if (!TextUtils.isEmpty(title)) {
                    builder.setContentTitle(title);
                }
                //进度条
                if (progress != 0 && max != 0) {
                    builder.setProgress(progress, max, false);
                }
                //点击跳转的intent
                if (contentIntent != null){
                    builder.setContentIntent(contentIntent);
                }
                //单条消息
                if (text != null) {
                    builder.setTicker(text);
                }
                //内容
                if (ticker != null) {
                    builder.setContentText(ticker);
                }
                // updateExisting true makes the notification ongoing and not dismissed on tap;
                // false gives a normal dismissible notification that clears on tap.
                builder.setAutoCancel(!updateExisting);

                builder.setOngoing(updateExisting);
                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && builder != null) {
                // On this path the small icon is set whether or not there is a title or text.
                builder.setSmallIcon(PackageUtils.getAppIconResId());
                if (text != null) {
                    builder.setTicker(text);
                }
                if (ticker != null) {
                    builder.setContentText(ticker);
                }
                if (requestCode != -1) {
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), requestCode);
                    builder.setLargeIcon(bm);
                }
                if (progress != 0 && max != 0) {
                    builder.setProgress(progress, max, false);
                }
                if (!TextUtils.isEmpty(title)) {
                    builder.setContentTitle(title);
                }
                if (contentIntent != null) {
                    builder.setContentIntent(contentIntent);
                }
                builder.setAutoCancel(!updateExisting);
                builder.setOngoing(updateExisting);
                notification = builder.build();
            } else {
                // Here requestCode is used as the small icon resource id, and -1 falls back to the
                // app icon.
                if (requestCode != -1) {
                    notification = new Notification(requestCode, text, System.currentTimeMillis());
                } else {
                    notification = new Notification(PackageUtils.getAppIconResId(), text,
                            System.currentTimeMillis());
                }
                // flags is assigned, not or-ed, so only auto-cancel is set and updateExisting has
                // no effect on this path.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // setLatestEventInfo is called through reflection to fill in title, text and
                // intent. The notification already exists, so if this call throws it is still
                // returned without that info.
                Class<?> notificationClz = Class.forName("android.app.Notification");
                Method deMethod = notificationClz.getDeclaredMethod(
                        "setLatestEventInfo", new Class[] {
                                Context.class, CharSequence.class, CharSequence.class, PendingIntent.class
                        });
                deMethod.invoke(notification, new Object[] {
                        context, title, text, contentIntent
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notification;
    }

    public void notify(int notifyId, Notification notification) {
        // A missing manager or a null notification makes this a silent no-op.
        if (mNotificationManager != null && notification != null) {
            mNotificationManager.notify(notifyId, notification);
        }
    }
}
