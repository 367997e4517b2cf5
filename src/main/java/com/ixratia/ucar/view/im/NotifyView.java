/*
 * Shows an in-app popup for an incoming chat message, with up to four quick-reply buttons and a
 * more/collapse toggle. The caller sets the message with setContent, then optionally the replies
 * with setShortcutReply. onShow collapses the view; when a trip or navigation screen is on top, it
 * also reads the message aloud and sends a read receipt. A tap sends a quick reply back to the
 * sender, toggles the reply row or opens the chat screen; sending and opening both hide the popup
 * through NotifiPopupManager. The message and the reply list are fields shared by all these paths.
 */
package com.ixratia.ucar.view.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.AmapRouteActivity;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.im.bean.MessageType;
import com.ixratia.im.bean.OperationMessageBean;
import com.ixratia.im.bean.SendResult;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.im.ImChatActivity;
import com.ixratia.ucar.activity.navi.AMapNavigatorActivity;
import com.ixratia.ucar.activity.navi.AMapRouterActivity;
import com.ixratia.ucar.activity.navi.AmapNaviActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduRouterActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.models.entry.im.CommonChatInfo;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.ImHelper;
import unnamed.ImSocketClient;
import unnamed.LogHelper;
import unnamed.NotifiCallback;
import unnamed.NotifiPopupManager;
import unnamed.TimeoutTask;
import unnamed.VoiceManager;

public class NotifyView extends LinearLayout implements View.OnClickListener, NotifiCallback {

    private TextView tvContent;
    private TextView tvCollapse;
    private TextView tvMore;
    /**
     * Filled in init in the order reply 1 to 4, so list index i is the button that sends item i of
     * shortcutReplies.
     */
    private List<TextView> shortcutViews = new ArrayList<>();

    /**
     * Latest message from setContent; it stays null until then, and the click and show handlers
     * check for that.
     */
    private MessageBean<Data> message;
    private List<CommonChatInfo> shortcutReplies;

    public static ChangeQuickRedirect changeQuickRedirect;

    public NotifyView(Context context) {
        this(context, null);
    }

    public NotifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12477, new Class[0], Void.TYPE).isSupported)
            return;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_im_notification, this);
        this.tvContent = (TextView) findViewById(R.id.tv_content);
        this.tvMore = (TextView) findViewById(R.id.tv_notifi_more);
        this.tvCollapse = (TextView) findViewById(R.id.tv_notifi_collapse);


        TextView tvShortcutReply1 = (TextView) findViewById(R.id.tv_shortcut_reply_1);
        TextView tvShortcutReply2 = (TextView) findViewById(R.id.tv_shortcut_reply_2);
        TextView tvShortcutReply3 = (TextView) findViewById(R.id.tv_shortcut_reply_3);
        TextView tvShortcutReply4 = (TextView) findViewById(R.id.tv_shortcut_reply_4);

        this.tvContent.setOnClickListener(this);
        this.tvMore.setOnClickListener(this);
        this.tvCollapse.setOnClickListener(this);
        tvShortcutReply1.setOnClickListener(this);
        tvShortcutReply2.setOnClickListener(this);
        tvShortcutReply3.setOnClickListener(this);
        tvShortcutReply4.setOnClickListener(this);

        // The content container also routes to onClick, where any id not matched earlier falls to
        // the open-chat branch.
        this.findViewById(R.id.layout_content).setOnClickListener(this);
        shortcutViews.add(tvShortcutReply1);
        shortcutViews.add(tvShortcutReply2);
        shortcutViews.add(tvShortcutReply3);
        shortcutViews.add(tvShortcutReply4);

    }

    public void setContent(MessageBean<Data> message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12478, new Class[]{MessageBean.class}, Void.TYPE).isSupported)
            return;
        // A null message is ignored, and the previous message stays shown with its replies.
        if (message == null)
            return;
        this.message = message;

        final String prefix = ImHelper.getMessagePrefix(message);
        final String messageText = ImHelper.getMessageText(message);
        SpannableString spannableString = new SpannableString(messageText);
        // Only the text after the prefix gets the highlight colour: with a 3-character prefix and
        // a 10-character text, characters 3 to 9 are coloured.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_im_pop_text)), prefix.length(), messageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // The previous message's replies go; the caller sets this message's own, if it has any.
        setShortcutReply(null);

        // Every new message starts collapsed.
        setState(true);
    }

    public void setShortcutReply(List<CommonChatInfo> shortcutReplies) {
        if (PatchProxy.proxy(new Object[]{shortcutReplies}, this, changeQuickRedirect, false, 12479, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        for (TextView tv : shortcutViews) {
            tv.setText("");
        }
        // On null or empty input only the texts are cleared, and the stored reply list is replaced
        // by it.
        this.shortcutReplies = shortcutReplies;
        if (shortcutReplies == null || shortcutReplies.size() == 0)
            return;

        // The break after index 3 caps the fill at the four buttons: with five replies, items 0 to
        // 3 are shown and the fifth is dropped. Visibility is not changed here; setState decides
        // it later.
        for (int i = 0; i < shortcutReplies.size(); i++) {
            TextView tv = shortcutViews.get(i);
            tv.setText(shortcutReplies.get(i).message);
            if (i >= 3)
                break;
        }

    }

    private void setState(boolean isCollapse) {
        if (PatchProxy.proxy(new Object[]{(byte) (isCollapse ? 1 : 0)}, this, changeQuickRedirect, false, 12480, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // isAhead is true only when the message data carries msgSource "2"; it hides the toggle
        // and all reply buttons whatever the collapse state.
        boolean isAhead = false;
        if (message != null && message.data != null) {
            isAhead = TextUtils.equals(message.data.msgSource, "2");
        }

        // Collapsed: more shows only if there are replies, and collapse and the replies hide.
        // Expanded: more hides, collapse shows, and each reply button shows only if it has text,
        // so empty slots never appear.
        tvMore.setVisibility(isAhead ? GONE : isCollapse && (shortcutReplies != null && shortcutReplies.size() > 0) ? VISIBLE : GONE);
        tvCollapse.setVisibility(isAhead ? GONE : isCollapse ? GONE : VISIBLE);

        for (TextView tv : shortcutViews) {
            tv.setVisibility(isAhead ? GONE : isCollapse ? GONE : TextUtils.isEmpty(tv.getText()) ? GONE : VISIBLE);
        }
    }

    @SuppressLint("ResourceType")
    private void sendShortcutReply(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 12481, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Without a reply list or message data, nothing is sent and the network-failure toast is
        // shown instead.
        if (shortcutReplies == null || message == null || message.data == null) {
            DialogUtils.showToast(R.string.network_fail);
            return;
        }
        // index comes from the button tapped; buttons without a reply have no text, and setState
        // keeps them GONE, so only filled indexes can be tapped.
        CommonChatInfo info = shortcutReplies.get(index);

        Data data = new Data();
        data.orderId = message.data.orderId;
        // businessMsgType is "2" when the reply has a positive id and "1" otherwise: id 5 gives
        // "2", and id 0 gives "1".
        data.businessMsgType = String.valueOf(info.id > 0 ? 2 : 1);
        data.orderType = message.data.orderType;

        // The reply goes back on the same session: the incoming sender becomes the recipient, and
        // the incoming recipient becomes the sender.
        MessageBean messageBean = new MessageBean.MessageBuilder()
                .setContent(info.message)
                .setToUserName(message.fromUserName)
                .setToUser(message.fromUser)
                .setFromUser(message.toUser)
                .setFromUserName(message.toUserName)
                .setSessionId(message.sessionId)
                .setData(data)
                .build();
        ImSocketClient.getInstance().sendMessage(messageBean, new TimeoutTask<SendResult<MessageBean>>() {
            @Override
            public void onFinished(boolean success, SendResult<MessageBean> response, int thisTime) {
                if (PatchProxy.proxy(new Object[]{success, response, thisTime}, this, changeQuickRedirect, false, 12484, new Class[]{Boolean.TYPE, SendResult.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // Only a failed send is reported, as a toast; success is silent.
                if (!success) {
                    DialogUtils.showToast(R.string.network_fail);
                }
            }
        });
        // The popup is hidden as soon as sendMessage returns, without waiting for the send result.
        NotifiPopupManager.getInstance().hide();
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12482, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        int id = v.getId();
        if (id == R.id.tv_notifi_more) {
            setState(false);
        } else if (id == R.id.tv_notifi_collapse) {
            setState(true);
        } else if (id == R.id.tv_shortcut_reply_1) {//快捷回复
            sendShortcutReply(0);
        } else if (id == R.id.tv_shortcut_reply_2) {
            sendShortcutReply(1);
        } else if (id == R.id.tv_shortcut_reply_3) {
            sendShortcutReply(2);
        } else if (id == R.id.tv_shortcut_reply_4) {
            sendShortcutReply(3);
        } else {     //默认进入聊天界面
            // Any other id, such as the content text or its container, opens the chat for this
            // message's order.
            if (message == null || message.data == null) {
                return;
            }
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                LogHelper.logDebug(message.data.orderId, "XQ_imyyntz_click", "司乘-应用内通知");
                Intent intent = new Intent(getContext(), ImChatActivity.class);
                intent.putExtra("orderId", String.valueOf(message.data.orderId));
                // A session id starting with "q" adds orderIsFromChannel=true to the chat intent.
                if (message.sessionId != null && message.sessionId.startsWith("q"))
                    intent.putExtra("orderIsFromChannel", true);
                activity.startActivity(intent);
            }
            // The popup is hidden even when there is no top activity to start the chat from.
            NotifiPopupManager.getInstance().hide();
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12483, new Class[0], Void.TYPE).isSupported)
            return;
        // Collapses again on each show; this also updates the more button for replies set after
        // setContent, since setShortcutReply alone does not touch visibility.
        setState(true);
        Activity activity = ActivityStack.getInstance().getTopActivity();

        // Speech and the read receipt happen only when the top activity is one of these
        // order-status, route or navigation screens.
        if ((message != null)
                && ((activity instanceof UnPickUpOrderActivity)
                || (activity instanceof PickUpOrderActvity)
                || (activity instanceof StartServiceOrderActivity)
                || (activity instanceof StopServiceActivity)
                || (activity instanceof AMapRouterActivity)
                || (activity instanceof AmapRouteActivity)
                || (activity instanceof AmapNaviActivity)
                || (activity instanceof AMapNavigatorActivity)
                || (activity instanceof BaiduRouterActivity)
                || (activity instanceof BaiduNavigatorActivity))

        ) {
            // A message with no data is still spoken; only msgSource "2" is kept silent, matching
            // the isAhead check in setState.
            if (message.data == null || !TextUtils.equals(message.data.msgSource, "2")) {
                VoiceManager.getInstance().queueSpeech(message.content);
            }

            // Marks the message identified by rowKey as read for its sender; the callback ignores
            // the result.
            OperationMessageBean messageBean = new OperationMessageBean.OperationMessageBuilder()
                    .setToUser(message.fromUser)
                    .setToUserName(message.fromUserName)
                    .setRowKey(message.rowKey)
                    .setSessionId(message.sessionId)
                    .setMsgType(MessageType.TEXT)
                    .setSingleEvent()
                    .setReadOperation()
                    .build();

            ImSocketClient.getInstance().sendOperationMessage(messageBean, new TimeoutTask<SendResult<String>>() {
                @Override
                public void onFinished(boolean success, SendResult<String> response, int thisTime) {
                }
            });
        }
    }

    /**
     * Nothing is cleared on close; the message and replies remain until the next setContent.
     */
    @Override
    public void onClose() {
    }
}
