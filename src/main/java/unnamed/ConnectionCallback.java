package unnamed;

import com.zuche.framework.netty.dto.MessageDTO;
import com.zuche.framework.netty.exception.NettyException;

/**
 * Events of one gateway connection, raised by NettyConnection on Netty I/O threads.
 */
public interface ConnectionCallback {
    /**
     * A MESSAGE_RESP frame (the server's receipt) arrived.
     */
    void onMessageResponseReceived(MessageDTO msg);

    /**
     * A MESSAGE_REQ frame (a message from the server) arrived.
     */
    void onMessageRequestReceived(MessageDTO msg);

    /**
     * A HEARTBEAT_RESP frame arrived.
     */
    void onHeartBeatResponseReceived(MessageDTO msg);

    void onExceptionCaught(NettyException ex);

    void onChannelConnected();

    void onChannelClosed();
}
