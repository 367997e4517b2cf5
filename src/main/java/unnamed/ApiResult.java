/*
 * Holds what is known about one request being checked or dispatched: the request itself, the class
 * it targets, error details and a reason text that grows as problems are found. The message
 * getters walk from the request down to the message, its data and its thumbnail, and return null
 * at the first missing link.
 */
package unnamed;

import android.text.TextUtils;

import im.yixin.sdk.api.YXMessage;

public class ApiResult {
    // original request object
    public YixinBaseRequest request;

    public String transaction;

    public String packageName;

    public byte[] thumbnail;

    public byte[] extraData;

    public String appId;

    public Throwable error;

    public String errorMessage = "";

    public String extraInfo = "";

    public String sourceInfo = "";

    public boolean consumed = false;

    private String reason = "";

    public Class targetClass;

    public void appendReason(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            // Empty input is ignored, and " | " is added only when a reason already exists, so "a"
            // then "b" yields "a | b".
            this.reason = (TextUtils.isEmpty(this.reason) ? "" : this.reason
                + " | ")
                + reason;
        }
    }

    public String getReason() {
        return reason;
    }

    public Messages.SendMessageRequest getSendMessageRequest() {
        // Returns null for an absent request and for any other request type.
        if (request != null
            && request instanceof Messages.SendMessageRequest) {
            return (Messages.SendMessageRequest) request;
        }
        return null;
    }

    public YXMessage getMessage() {
        Messages.SendMessageRequest req = getSendMessageRequest();
        if (req != null) {
            return req.message;
        }
        return null;
    }

    public YXMessage.YXMessageData getMessageData() {
        YXMessage msg = getMessage();
        return msg != null ? msg.messageData : null;
    }

    public byte[] getThumbData() {
        YXMessage msg = getMessage();
        return msg != null ? msg.thumbData : null;
    }

    public ApiResult(YixinBaseRequest request, Class clazz) {
        this.request = request;
        this.targetClass = clazz;
    }

    /**
     * Sets the reason directly, replacing the empty default.
     */
    public ApiResult(Class clazz, String reason, Throwable throwable) {
        this.targetClass = clazz;
        this.reason = reason;
        this.error = throwable;
    }
}
