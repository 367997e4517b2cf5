/*
 * Defines the one-byte codes that identify each message on the push connection. Requests and their
 * responses sit on adjacent codes from 0x00 to 0x0C, and value() supplies the byte written into,
 * and compared against, a TransportDTO message type.
 */
package com.lorvalix.ucardsdk.common.config;

/**
 * 消息类型枚举.
 */
public enum NetMsgType {
    /**
     * 心跳请求.
     */
    HEARTBEAT_REQ((byte) 0x00),
    /**
     * 心跳响应.
     */
    HEARTBEAT_RESP((byte) 0x01),
    /**
     * 业务消息.
     */
    MESSAGE_REQ((byte) 0x02),
    /**
     * 业务消息回执.
     */
    MESSAGE_RESP((byte) 0x03),

    /**
     * 通道建立通知.
     */
    CHANNEL_START_NOTIFY_REQ((byte) 0x04),
    CHANNEL_START_NOTIFY_RESP((byte) 0x05),

    /**
     * 通道关闭通知.
     */
    CHANNEL_CLOSE_NOTIFY_REQ((byte) 0x06),
    CHANNEL_CLOSE_NOTIFY_RESP((byte) 0x07),

    /**
     * 消息错误.
     */
    MESSAGE_ERROR((byte) 0x08),

    /**
     * 会话开始
     */
    SESSION_START_REQ((byte) 0x09),
    SESSION_START_RESP((byte) 0x0A),

    /**
     * 会话结束
     */
    SESSION_STOP_REQ((byte) 0x0B),
    SESSION_STOP_RESP((byte) 0x0C);

    /**
     * Each code is distinct, and the equality checks on received types rely on that.
     */
    private byte value;

    NetMsgType(byte value) {
        this.value = value;
    }

    public byte value() {
        return value;
    }
}
