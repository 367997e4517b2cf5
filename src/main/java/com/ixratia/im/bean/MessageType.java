package com.ixratia.im.bean;

/**
 * Kinds of IM message content; getType is the value carried in a message's msgType field.
 */
public enum MessageType {
    TEXT("text");

    private final String type;

    MessageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
