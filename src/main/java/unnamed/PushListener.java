/*
 * Callbacks through which the push client reports its state, incoming messages and errors to the
 * app. SecondaryPush calls onMessage on a new thread for each message.
 */
package unnamed;

import com.lorvalix.ucardsdk.common.dto.TransportDTO;

public interface PushListener {
    public void onStart();

    public void onStop();

    public void onReconnect();

    public void onDisconnected();

    public void onMessageSent();

    public void onConnectionLost();

    /**
     * 收到推送消息时,在一个新的线程中回调
     *
     * @param dto 推送消息对象
     */
    public void onMessage(TransportDTO dto);

    /**
     * 执行过程中,或与中心交互时发送的异常
     *
     * @param e 发送的异常
     */
    public void onError(Throwable e);
}
