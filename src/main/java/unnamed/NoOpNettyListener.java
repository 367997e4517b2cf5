/*
 * Gives empty bodies to the connection, disconnection, exception, sent, received, heartbeat and
 * status callbacks. An instance therefore ignores every event, and a subclass can override only
 * the callbacks it needs.
 */
package unnamed;

import com.zuche.framework.netty.dto.MessageDTO;
import com.zuche.framework.netty.exception.NettyException;

/**
 * 空的消息接收实现类
 * <p>
 */

public class NoOpNettyListener {

    public void onConnected() {

    }

    public void onDisconnected() {

    }

    public void onException(NettyException e) {

    }


    public void onMessageSent(MessageDTO messageDTO) {
    }

    public void onMessageReceived(MessageDTO messageDTO) {
    }

    public void onHeartbeat(MessageDTO messageDTO) {
    }

    public void onStatus(String s, int i) {

    }
}
