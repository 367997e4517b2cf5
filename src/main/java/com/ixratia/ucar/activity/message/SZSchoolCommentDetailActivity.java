/*
 * Web page screen for a message that reports the message as read to the server once its listeners
 * are set up. loadIntent keeps the MessageItem from the optional "message" extra, and
 * initListeners calls markMessageAsRead after the parent's setup. A successful update returns the
 * message id as the activity result under the key "id".
 */
package com.ixratia.ucar.activity.message;

import android.content.Intent;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.NoticeReadUpdate;

public class SZSchoolCommentDetailActivity extends ActivityWeb {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the intent has no "message" extra, and markMessageAsRead then does nothing.
     */
    MessageItem messageItem;

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Runs after the parent's listener setup, by which point loadIntent has stored the
        // message.
        markMessageAsRead();
    }

    @Override
    public void loadIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4071, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadIntent(intent);
        if (intent.hasExtra("message")) {
            messageItem = (MessageItem) intent.getSerializableExtra("message");
        }
    }

    private void markMessageAsRead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No request is sent when there is no message, when it is already marked read, or when its
        // id is 0.
        if (messageItem != null && !messageItem.hasread && messageItem.id != 0) {
            NoticeReadUpdate noticeReadUpdate = new NoticeReadUpdate(this);
            // The read update runs quietly, with no loading indicator shown.
            noticeReadUpdate.setShowLoading(false);
            noticeReadUpdate.setNoticeId(messageItem.id);
            noticeReadUpdate.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean succeed, Object result) {
                    // The result is set only when the update succeeds. On failure the activity
                    // result is left untouched, so the caller gets no id.
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(succeed ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 4073, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && succeed) {
                        Intent intent = new Intent();
                        intent.putExtra("id", messageItem.id);
                        setResult(RESULT_OK, intent);
                    }
                }
            });
        }
    }
}
