/*
 * Posts system notifications for popup messages and chat messages, each opening an activity
 * through a PendingIntent. A shared counter gives every PendingIntent its own request code, so
 * FLAG_UPDATE_CURRENT never rewrites the extras of an earlier notification. Popup notifications
 * reuse one fixed id, so each new one replaces the last; chat notifications take a random id, so
 * they normally stack.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.activity.im.ImChatActivity;
import com.ixratia.ucar.activity.message.DetailActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.models.entry.message.PopupMessage;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description: 消息提醒
 */

public class MessageNotifier {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance needs no lock; the application instance
     * must already be available at that point.
     */
    private static MessageNotifier instance = new MessageNotifier();

    /**
     * A fixed id means each new popup notification replaces the previous one instead of adding
     * another.
     */
    private final int notificationId = 1000;
    private NotificationManager notificationManager;
    private AtomicInteger requestCodeCounter;

    private MessageNotifier() {
        requestCodeCounter = new AtomicInteger();
        notificationManager = (NotificationManager)DriverApp.getInstance2().getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    public static final MessageNotifier getInstance() {
        return instance;
    }

    public void showPopupNotification(Context context, PopupMessage msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 7631, new Class[]{Context.class, PopupMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg == null) {
            return;
        }

        Intent intent = new Intent(context.getApplicationContext(), DetailActivity.class);
        // The context may not be an activity, so the started activity needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", msg);
        // Codes run 1, 2, 3 and so on; distinct codes keep each PendingIntent separate, so tapping
        // an older notification still opens its own message.
        int requestCode = requestCodeCounter.addAndGet(1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification notification = notificationHelper.createNotification(msg.title, msg.time, msg.summary,
                pendingIntent, R.drawable.icon_message, false);

        notificationHelper.notify(notificationId, notification);
    }

    public void showImNotification(Context context, MessageBean<Data> message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 7632, new Class[]{Context.class, MessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        // message.data must be non-null here; the order id is passed to the chat screen as a
        // string.
        String orderId = String.valueOf(message.data.orderId);

        Intent intent = new Intent(context.getApplicationContext(), ImChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        int requestCode = requestCodeCounter.addAndGet(1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper notificationHelper = new NotificationHelper(context);
        // A fixed title is used, and the message text is passed for both text arguments.
        Notification notification = notificationHelper.createNotification("示例出行", ImHelper.getMessageText(message),
                ImHelper.getMessageText(message), pendingIntent, -1, false);

        // A random id from 0 to 999,999,998 makes a replaced chat notification unlikely, though
        // two ids can still collide.
        notificationHelper.notify(new Random().nextInt(999999999), notification);
    }
}
