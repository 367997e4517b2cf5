/*
 * Holds one chat message and builds it through MessageBuilder, whose setters write straight into a
 * single MessageBean that build returns. Defaults are filled when the bean is created: the
 * creation time is shifted by the socket client's timestamp offset, and a dash-free UUID becomes
 * both the client message ID and the row key. Name setters replace empty names with a fixed
 * placeholder name, and build marks the message as text.
 */
package com.ixratia.im.bean;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.UUID;

import unnamed.ImSocketClient;

public final class MessageBean<D> implements Serializable {

    /**
     * 发送者
     */
    public String fromUser;
    /**
     * 发送者名字
     */
    public String fromUserName;
    /**
     * 接收者
     */
    public String toUser;
    /**
     * 接收者名字
     */
    public String toUserName;
    /**
     * 消息类型
     *
     * @see MessageType
     */
    public String msgType;
    /**
     * 消息内容
     */
    public String content;
    /**
     * 消息ID
     */
    public String msgId;
    /**
     * 会话ID
     */
    public String sessionId;
    /**
     * 创建时间 默认系统时间+时间偏移量
     */
    public long createTime = System.currentTimeMillis() + ImSocketClient.getInstance().getTimestamp();
    /**
     * 消息状态
     */
    public int status;
    /**
     * 额外数据
     */
    public D data;
    /**
     * 客户端唯一ID 用生成UUID
     */
    public String clientMsgId = UUID.randomUUID().toString().replaceAll("-", "");
    /**
     * 重发
     */
    public boolean isResend = false;
    /**
     * 本地生成RowKey, 默认等于clientMsgId
     */
    public String rowKey = clientMsgId;

    /**
     * Set only through setSendStatus in the builder; the builder leaves status and showStatus at
     * zero.
     */
    public int sendStatus;

    public int showStatus;

    public static class MessageBuilder<D> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The single bean every setter mutates; build returns this same object, so setter calls
         * made after build still change a bean already handed out.
         */
        private final MessageBean<D> message;

        public MessageBuilder() {
            // A new bean per builder, so its createTime, clientMsgId and rowKey are fixed when the
            // builder is created, not when build is called.
            this.message = new MessageBean<>();
        }

        public MessageBuilder<D> setFromUser(String fromUser) {
            message.fromUser = fromUser;
            return this;
        }

        public MessageBuilder<D> setFromUserName(String fromUserName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fromUserName}, this, changeQuickRedirect, false, 2825, new Class[]{String.class}, MessageBuilder.class);
            if (result.isSupported) {
                return (MessageBuilder) result.result;
            }

            // TextUtils.isEmpty treats null and the empty string alike, so both get the fixed
            // placeholder name; any other string is kept as given.
            message.fromUserName = TextUtils.isEmpty(fromUserName) ? "\u533f\u540d" : fromUserName;
            return this;
        }

        public MessageBuilder<D> setToUser(String toUser) {
            message.toUser = toUser;
            return this;
        }

        public MessageBuilder<D> setToUserName(String toUserName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{toUserName}, this, changeQuickRedirect, false, 2826, new Class[]{String.class}, MessageBuilder.class);
            if (result.isSupported) {
                return (MessageBuilder) result.result;
            }

            // Same empty-name rule as setFromUserName, applied to the receiver's name.
            message.toUserName = TextUtils.isEmpty(toUserName) ? "\u533f\u540d" : toUserName;
            return this;
        }

        public MessageBuilder<D> setContent(String content) {
            message.content = content;
            return this;
        }

        public MessageBuilder<D> setSessionId(String sessionId) {
            message.sessionId = sessionId;
            return this;
        }

        public MessageBuilder<D> setData(D data) {
            message.data = data;
            return this;
        }

        public MessageBuilder<D> setResend(boolean resend) {
            message.isResend = resend;
            return this;
        }

        public MessageBuilder<D> setSendStatus(int status) {
            message.sendStatus = status;
            return this;
        }

        public MessageBean<D> build() {
            // msgType is overwritten on each unpatched build and the builder has no setter for it,
            // so beans from an unpatched build are text messages.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2827, new Class[0], MessageBean.class);
            if (result.isSupported) {
                return (MessageBean<D>) result.result;
            }

            // 默认文本消息
            message.msgType = MessageType.TEXT.getType();
            return message;
        }
    }
}
