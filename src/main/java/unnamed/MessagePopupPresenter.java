/*
 * Fetches a popup notice through AlertNoticeQuery and shows it either as a notification or as a
 * NoticePushActivity. A single shared instance keeps a requesting flag so that only one query runs
 * at a time. requestPopup starts the query, and its callback calls showPopup on success. showPopup
 * picks the route from whether the app is in the foreground and which activity is on top.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.activity.message.NoticePushActivity;
import com.ixratia.ucar.activity.push.PushAutoOrderActivity;
import com.ixratia.ucar.activity.warnboard.WarnBoardPushActivity;
import com.ixratia.ucar.activity.warnboard.WarnboardDialogActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.message.PopupMessage;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class MessagePopupPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Declared volatile, so a value written in the query callback is visible to requestPopup
     * whichever thread each of them runs on.
     */
    private volatile boolean requesting = false;
    private static MessagePopupPresenter instance = null;

    public static MessagePopupPresenter getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12634, new Class[0], MessagePopupPresenter.class);
        if (proxyResult.isSupported) {
            return (MessagePopupPresenter) proxyResult.result;
        }
        // The check and the creation both happen inside the lock on every call, so two threads
        // cannot build two instances.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MessagePopupPresenter();
            }
            return instance;
        }
    }

    private MessagePopupPresenter() {
    }

    public void requestPopup(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12635, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Later calls are dropped while a query is outstanding. The callback clears the flag on
        // both success and failure.
        if (requesting) {
            return;
        }
        final AlertNoticeQuery query = new AlertNoticeQuery(context);
        query.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, final Object resultData) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 12637, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    PopupMessage message = query.getPopupMessage();
                    showPopup(context, message);
                }
                requesting = false;
            }
        });
        requesting = true;
    }

    private void showPopup(Context context, PopupMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 12636, new Class[]{Context.class, PopupMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // When the app is in the background the message goes out as a notification; in the
            // foreground it opens a new activity.
            if (!NotificationListenerUtils.isAppInForeground(context)) {
                MessageNotifier.getInstance().showPopupNotification(context, message);
            } else {
                // While an auto-order or warn-board screen is on top, the message is dropped
                // without a notification.
                if (ActivityStack.getInstance().getTopActivity() instanceof PushAutoOrderActivity) {
                    return;
                }
                if (ActivityStack.getInstance().getTopActivity() instanceof WarnBoardPushActivity) {
                    return;
                }
                if (ActivityStack.getInstance().getTopActivity() instanceof WarnboardDialogActivity) {
                    return;
                }
                // An existing notice screen is finished first, so only the new message's screen
                // ends up on top.
                if (ActivityStack.getInstance().getTopActivity() instanceof NoticePushActivity) {
                    ActivityStack.getInstance().getTopActivity().finish();
                }
                Intent intent = new Intent(context, NoticePushActivity.class);
                // NEW_TASK is required because the activity is started from the application object
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("message", message);
                DriverApp.getInstance().startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception during routing is only logged. It never reaches the query callback, so
            // requesting is still cleared there.
            FileLogger.debug("MessagePopupPresenter", e.toString());
        }

    }
}
