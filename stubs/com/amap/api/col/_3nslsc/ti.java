/*
 * Stand-in for an obfuscated class of the AMap SDK (com.amap.api.col._3nslsc.ti), which no
 * registry serves. The app's gateway socket client uses it as a plain holder of a server ack:
 * a(int) business type, a(String) message id, b(String) rpc id, c(String) content.
 */
package com.amap.api.col._3nslsc;

/** An ack of the gateway: business type, message id, rpc id and content. */
public class ti {
    private int bizType;
    private String messageId;
    private String rpcId;
    private String content;

    public void a(int bizType) {
        this.bizType = bizType;
    }

    public void a(String messageId) {
        this.messageId = messageId;
    }

    public void b(String rpcId) {
        this.rpcId = rpcId;
    }

    public void c(String content) {
        this.content = content;
    }

    public int getBizType() {
        return bizType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRpcId() {
        return rpcId;
    }

    public String getContent() {
        return content;
    }
}
