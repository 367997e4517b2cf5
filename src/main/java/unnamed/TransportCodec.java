/*
 * Converts TransportDTO messages to and from the byte layout of protocol version 3. Every frame
 * starts with a version byte and a message type, and heartbeats end there. MESSAGE_RESP adds a
 * length-prefixed uuid and a bus type. All other types add system, bus, level and gzip bytes, a
 * length-prefixed uuid, and a 4-byte length-prefixed content encrypted with SensitiveCrypto.
 * encode writes the version byte itself, while decode expects the caller to have consumed it and
 * returns null when the buffer does not yet hold a whole frame.
 */
package unnamed;

import com.lorvalix.ucardsdk.common.config.NetMsgType;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;

import java.io.IOException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * 链路层消息编解码(协议采用tlv类型的)
 *
 */
public class TransportCodec {
    public static ChannelBuffer encode(TransportDTO msg) throws IOException {
        ChannelBuffer result;
        // Heartbeats are two bytes, the version and then the type, with no uuid or content.
        if (msg.getMsgType() == NetMsgType.HEARTBEAT_REQ.value() || msg.getMsgType() == NetMsgType.HEARTBEAT_RESP.value()) {
            result = ChannelBuffers.dynamicBuffer(2);
            result.writeByte(3);
            result.writeByte(msg.getMsgType());
        } else {
            // Every non-heartbeat type needs a non-null uuid, and its length prefix is a single
            // byte, so the UTF-8 uuid must be short enough to fit it.
            byte[] uuidBytes = msg.getUuid().getBytes("utf-8");
            if (msg.getMsgType() == NetMsgType.MESSAGE_RESP.value()) {
                // Acknowledgement frame: version, type, uuid length, uuid and bus type, so a
                // 36-byte uuid gives 40 bytes; the initial capacity is only a hint to the dynamic
                // buffer.
                result = ChannelBuffers.dynamicBuffer(1 + uuidBytes.length + 3);
                result.writeByte(3);
                result.writeByte(msg.getMsgType());
                result.writeByte(uuidBytes.length);
                result.writeBytes(uuidBytes);
                result.writeByte(msg.getBusType());
            } else {
                String secuet = CPushClient.getInstance().getNetInfo().getSecretKey();
                //握手用统一固定秘钥
                if (msg.getMsgType() == NetMsgType.SESSION_START_REQ.value() || msg.getMsgType() == NetMsgType.CHANNEL_START_NOTIFY_REQ.value()) {
                    secuet = SensitiveCrypto.getInstance().key;
                }
                //信息进行加密
                msg.setContent(SensitiveCrypto.getInstance().encrypt(msg.getContent(), secuet));

                byte[] contentBytes = msg.getContent().getBytes("utf-8");
                // Layout: version, type, sysType, busType, level, isGZip, uuid length, uuid, a
                // 4-byte big-endian content length, then the content. With a 36-byte uuid and 24
                // bytes of ciphertext, that is 7 + 36 + 4 + 24 = 71 bytes.
                result = ChannelBuffers.dynamicBuffer(1 + uuidBytes.length + 10 + contentBytes.length);
                result.writeByte(3);
                result.writeByte(msg.getMsgType());
                result.writeByte(msg.getSysType());
                result.writeByte(msg.getBusType());
                result.writeByte(msg.getLevel());
                result.writeByte(msg.getIsGZip());
                result.writeByte(uuidBytes.length);
                result.writeBytes(uuidBytes);
                result.writeInt(contentBytes.length);
                result.writeBytes(contentBytes);
            }
        }
        return result;
    }



    /**
     * Reads one frame after the version byte and fills the DTO field by field. Any shortfall sets
     * msg to null so the caller can rewind and wait for more bytes, because the reader position is
     * not restored here.
     */
    public static TransportDTO decode(ChannelBuffer buf) throws IOException {
        // Incoming content is always decrypted with the configured secret key, whatever the
        // message type.
        String secuet = CPushClient.getInstance().getNetInfo().getSecretKey();
        TransportDTO msg = new TransportDTO();
        // The caller has already consumed the version byte, so it is filled in here rather than
        // read.
        msg.setVersion((byte) 3);
        if (buf.readableBytes() >= 1) {
            msg.setMsgType(buf.readByte());
            if (msg.getMsgType() == NetMsgType.HEARTBEAT_REQ.value() || msg.getMsgType() == NetMsgType.HEARTBEAT_RESP.value()) {
                //心跳消息
            } else if (msg.getMsgType() == NetMsgType.MESSAGE_RESP.value()) {
                if (buf.readableBytes() > 1) {
                    int uuidLength = buf.readByte();
                    // Needs the uuid plus one more byte for busType; a uuid length of 36 needs 37
                    // readable bytes.
                    if (buf.readableBytes() >= uuidLength + 1) {
                        byte[] uuidBytes = new byte[uuidLength];
                        buf.readBytes(uuidBytes);
                        msg.setUuid(new String(uuidBytes, "utf-8"));
                        msg.setBusType(buf.readByte());
                    } else {
                        //解析失败 需要等待
                        msg = null;
                    }
                } else {
                    //解析失败 需要等待
                    msg = null;
                }
            } else {
                if (buf.readableBytes() > 1) {
                    msg.setSysType(buf.readByte());
                    if (buf.readableBytes() > 1) {
                        msg.setBusType(buf.readByte());
                        if (buf.readableBytes() > 1) {
                            msg.setLevel(buf.readByte());
                            if (buf.readableBytes() > 1) {
                                msg.setIsGZip(buf.readByte());
                                if (buf.readableBytes() > 1) {
                                    int uuidLength = buf.readByte();
                                    // A uuid length of 36 with exactly 36 bytes left fails here,
                                    // because the content length must still follow.
                                    if (buf.readableBytes() > uuidLength) {
                                        byte[] uuidBytes = new byte[uuidLength];
                                        buf.readBytes(uuidBytes);
                                        msg.setUuid(new String(uuidBytes, "utf-8"));
                                        if (buf.readableBytes() >= 4) {
                                            int contentLength = buf.readInt();
                                            // Content of length N needs N readable bytes; with 24
                                            // announced and 10 present, the frame is incomplete
                                            // and null is returned.
                                            if (buf.readableBytes() >= contentLength) {
                                                byte[] contentBytes = new byte[contentLength];
                                                buf.readBytes(contentBytes);
                                                msg.setContent(new String(contentBytes, "utf-8"));
                                                if (msg.getContent() != null) {
                                                    // A decryption failure throws a RuntimeException
                                                    // from SensitiveCrypto, which propagates out of
                                                    // decode.
                                                    msg.setContent(SensitiveCrypto.getInstance().decrypt(msg.getContent(), secuet));
                                                }
                                            } else {
                                                //解析失败 需要等待
                                                msg = null;
                                            }
                                        } else {
                                            //解析失败 需要等待
                                            msg = null;
                                        }
                                    } else {
                                        //解析失败 需要等待
                                        msg = null;
                                    }
                                } else {
                                    //解析失败 需要等待
                                    msg = null;
                                }
                            } else {
                                //解析失败 需要等待
                                msg = null;
                            }
                        } else {
                            //解析失败 需要等待
                            msg = null;
                        }
                    } else {
                        //解析失败 需要等待
                        msg = null;
                    }
                } else {
                    //解析失败 需要等待
                    msg = null;
                }
            }
        } else {
            //解析失败 需要等待
            msg = null;
        }
        return msg;
    }
}
