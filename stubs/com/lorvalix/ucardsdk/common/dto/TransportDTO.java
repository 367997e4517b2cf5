/*
 * Replacement for a missing class of the push SDK com.lorvalix.ucardsdk (not served by any registry):
 * the message that unnamed.TransportCodec writes and reads on the push link.
 */
package com.lorvalix.ucardsdk.common.dto;

import java.util.UUID;

/**
 * One push frame: protocol version (3), type, system and business type, level (3 = no receipt),
 * gzip flag, uuid and content. A new message has a random uuid.
 */
public class TransportDTO {
    private byte version = 3;
    private byte msgType;
    private byte sysType;
    private byte busType;
    private byte level;
    private byte isGZip;
    private String uuid = UUID.randomUUID().toString();
    private String content;

    public int getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public int getSysType() {
        return sysType;
    }

    public void setSysType(byte sysType) {
        this.sysType = sysType;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = (byte) busType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public int getIsGZip() {
        return isGZip;
    }

    public void setIsGZip(byte isGZip) {
        this.isGZip = isGZip;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "TransportDTO{version=" + version + ", msgType=" + msgType + ", sysType=" + sysType
                + ", busType=" + busType + ", level=" + level + ", isGZip=" + isGZip
                + ", uuid=" + uuid + ", content=" + content + "}";
    }
}
