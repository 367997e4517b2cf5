package unnamed;

/**
 * @brief Websocket回调接口，定义一系列websocket的相关回调
 */
public interface WebSocketCallback {
    /**
     * 上行消息收到business server成功回执之后的回调。
     *
     * @param result 回执的消息
     */
    void onSendSuccess(com.amap.api.col._3nslsc.ti result);
    /**
     * Websocket连接成功的回调，表明用户可以发送消息给websocket server了
     */
    void onConnected();

    /**
     * 连接异常的回调
     *
     * @param e 抛出的异常。
     */
    void onError(Exception e);

    /**
     * 断开连接的回调
     *
     * @param closeCode 断开连接的Code
     */
    void onDisconnected(int closeCode);

    /**
     * 上行消息失败的回调
     *
     * @param errorType 0：websocket server的回执失败，1：business server的回执失败，2：等待回执超时。
     * @param result    回执的消息。
     */
    void onSendFailed(int errorType, com.amap.api.col._3nslsc.ti result);

}
