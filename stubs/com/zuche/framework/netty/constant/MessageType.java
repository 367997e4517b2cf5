/*
 * Replacement for the vendor netty framework's message type (not served by any registry).
 * The codes mirror com.lorvalix.ucardsdk.common.config.NetMsgType, the push link's types.
 */
package com.zuche.framework.netty.constant;

/**
 * Type of a gateway frame; value() is the byte written on the wire.
 */
public enum MessageType {
    HEARTBEAT_REQ((byte) 0x00),
    HEARTBEAT_RESP((byte) 0x01),
    MESSAGE_REQ((byte) 0x02),
    MESSAGE_RESP((byte) 0x03),
    CHANNEL_START_NOTIFY_REQ((byte) 0x04),
    CHANNEL_START_NOTIFY_RESP((byte) 0x05);

    private final byte value;

    MessageType(byte value) {
        this.value = value;
    }

    public byte value() {
        return value;
    }
}
