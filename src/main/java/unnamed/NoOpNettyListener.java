package unnamed;

import com.zuche.framework.netty.dto.MessageDTO;
import com.zuche.framework.netty.exception.NettyException;

/**
 * 空的消息接收实现类
 * <p>
 */

public class NoOpNettyListener implements ConnectionCallback {

    /**
     * Every callback in this class does nothing, so connection events and messages delivered here
     * are silently dropped.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onException(NettyException e) {

    }


    @Override
    public void onMessageSent(MessageDTO messageDTO) {
    }

    @Override
    public void onMessageReceived(MessageDTO messageDTO) {
    }

    @Override
    public void onHeartbeat(MessageDTO messageDTO) {
    }

    public void onStatus(String s, int i) {

    }
}
