/*
 * Replacement for the vendor netty framework's gateway message (not served by any registry):
 * a bean carried by the interact and monitor links (see unnamed.MessageEncoder for its frame).
 */
package com.zuche.framework.netty.dto;

/**
 * One gateway message: its type, business type, uuid and text.
 */
public class MessageDTO {
    private byte type;
    private byte busType;
    private String UUID = java.util.UUID.randomUUID().toString();
    private String message;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getBusType() {
        return busType;
    }

    public void setBusType(byte busType) {
        this.busType = busType;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String uuid) {
        this.UUID = uuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MessageDTO{type=" + type + ", busType=" + busType + ", UUID=" + UUID + ", message=" + message + "}";
    }
}
