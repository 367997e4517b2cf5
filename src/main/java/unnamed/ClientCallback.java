package unnamed;

import com.lorvalix.ucardsdk.common.dto.TransportDTO;

import org.jboss.netty.channel.ExceptionEvent;

//secondary 回调
public interface ClientCallback {
    /**
     * client是否已启动
     *
     * @return 启动状态
     */
    public boolean isStarted();

    /**
     * 首次连接处理
     *
     * @return 首次连接处理
     */
    public boolean isFirst();

    /**
     * 设备id
     *
     * @return
     */
    public String getDeviceId();

    /**
     * 请求版本号
     *
     * @return 请求版本号
     */
    public String getAppVersion();

    /**
     * 请求系统名称
     *
     * @return
     */
    public String getSystemName();

    /**
     * 网络状态
     *
     * @return
     */
    public String getNetworkType();

    /**
     * 从网络异常后恢复时的处理
     */
    void reconnect();

    /**
     * The channel is connected and the session request was written.
     */
    public void onConnected();

    //client已断开连接
    public void onDisconnected();

    //连接丢失,需要重连
    public void onConnectionLost();

    /**
     * SecondaryPush drops repeated uuids, except level 3, and hands each remaining message to the
     * listener on a new thread.
     */
    public void onMessageReceived(TransportDTO o);

    public void onMessageSent(TransportDTO o);

    /**
     * SecondaryPush passes only the cause of the event on to the listener.
     */
    public void onException(ExceptionEvent e);
}
