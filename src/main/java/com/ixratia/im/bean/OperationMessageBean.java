/*
 * Describes a read or delete operation on chat messages and assembles it with
 * OperationMessageBuilder, which writes into one bean and returns it from build. The row key is
 * kept twice, on the bean and inside the nested Content, and Content also carries the event kind,
 * batch or single. The two enums map operation and event kinds to the strings stored in
 * operationType and evenType.
 */
package com.ixratia.im.bean;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 已读、删除消息
 */
public final class OperationMessageBean implements Serializable {

    public String msgType;
    public String toUser;
    public String toUserName;
    public String rowKey;
    public String sessionId;
    public String operationType;

    /**
     * Created with the bean so the builder can write rowKey and evenType into it without a null
     * check.
     */
    public Content content = new Content();

    public enum OPERATIONTYPE implements Serializable {

        READ("readMessage"),
        DELETE("deleteMessage");

        public static ChangeQuickRedirect changeQuickRedirect;
        private final String type;

        OPERATIONTYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum EVENTYPE implements Serializable {

        BATCH("batch"),
        SINGLE("single");

        public static ChangeQuickRedirect changeQuickRedirect;
        private final String type;

        EVENTYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Nested payload; rowKey mirrors the bean's own rowKey when set through the builder, and
     * evenType holds one of the EVENTYPE strings.
     */
    public final static class Content implements Serializable {

        public String rowKey;
        public String evenType;
    }

    public static class OperationMessageBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * One bean per builder; every setter mutates it in place.
         */
        private final OperationMessageBean message;

        public OperationMessageBuilder() {
            message = new OperationMessageBean();
        }

        public OperationMessageBuilder setToUser(String toUser) {
            message.toUser = toUser;
            return this;
        }

        public OperationMessageBuilder setToUserName(String toUserName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{toUserName}, this, changeQuickRedirect, false, 2830, new Class[]{String.class}, OperationMessageBuilder.class);
            if (result.isSupported) {
                return (OperationMessageBuilder) result.result;
            }

            // Null or empty names become the fixed placeholder name, as in MessageBean.
            message.toUserName = TextUtils.isEmpty(toUserName) ? "\u533f\u540d" : toUserName;
            return this;
        }

        public OperationMessageBuilder setMsgType(MessageType messageType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{messageType}, this, changeQuickRedirect, false, 2831, new Class[]{MessageType.class}, OperationMessageBuilder.class);
            if (result.isSupported) {
                return (OperationMessageBuilder) result.result;
            }

            // messageType must not be null, since getType is called on it directly.
            message.msgType = messageType.getType();
            return this;
        }

        public OperationMessageBuilder setSessionId(String sessionId) {
            message.sessionId = sessionId;
            return this;
        }

        public OperationMessageBuilder setRowKey(String rowKey) {
            message.rowKey = rowKey;
            // Both copies are written together, so the top-level rowKey and content.rowKey match
            // whenever only the builder sets them.
            message.content.rowKey = rowKey;
            return this;
        }

        public OperationMessageBuilder setReadOperation() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2832, new Class[0], OperationMessageBuilder.class);
            if (result.isSupported) {
                return (OperationMessageBuilder) result.result;
            }

            message.operationType = OPERATIONTYPE.READ.getType();
            return this;
        }

        public OperationMessageBuilder setBatchEvent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2834, new Class[0], OperationMessageBuilder.class);
            if (result.isSupported) {
                return (OperationMessageBuilder) result.result;
            }

            // setBatchEvent and setSingleEvent write the same field, so whichever is called last
            // decides the event kind; if neither is called, evenType stays null.
            message.content.evenType = EVENTYPE.BATCH.getType();
            return this;

        }

        public OperationMessageBuilder setSingleEvent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2835, new Class[0], OperationMessageBuilder.class);
            if (result.isSupported) {
                return (OperationMessageBuilder) result.result;
            }

            message.content.evenType = EVENTYPE.SINGLE.getType();
            return this;
        }

        public OperationMessageBean build() {
            // Returns the same instance on each call, with no check that operationType, msgType or
            // evenType were set.
            return message;
        }
    }
}
