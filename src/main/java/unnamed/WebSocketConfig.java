/*
 * Holds the connection settings that WebSocketClient reads once in its constructor and again in
 * connect(). The defaults are a 60-second keep-alive, a 5-second ack timeout and an empty business
 * id. Each setter returns the same instance so calls can be chained.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * @brief websocket的相关配置信息, 包括：地址url, 网络保活 keepAliveInterval（默认为60秒）, 超时时间 ackTimeout（默认为5秒）, 业务ID businessId。
 */
public final class WebSocketConfig {


    /**
     * Seconds. The client sends this value plus 3 as the keepAlive query parameter and passes it
     * as the lost-connection timeout.
     */
    private int keepAliveInterval = 60;//与服务器的心跳间隔

    private String url = "wss://ric-ws.example/ws/openapi/driver/sdk";//websocket的URL地址

    /**
     * Seconds; the client multiplies it by 1000 to get the timer delay in milliseconds.
     */
    private int ackTimeout = 5;//业务侧监测服务端回执消息的超时时间
    /**
     * When empty, message ids carry no prefix and no businessId query parameter is sent.
     */
    private String businessId = "";//业务ID
    /**
     * When null or empty, the client takes the key from AppInfo instead.
     */
    private String key = null;//请求时使用的key

    private SdkInfo sdkInfo = null;//sdk信息
    /**
     * Returned by reference; connect() removes ts, scode and the empty key from this map in place.
     */
    private Map<String, String> extraParams = null;//扩展参数
    /**
     * 设置发起连接的url，url的格式为:wss://host:port/ws/path?queryString。
     * url不设置的话，可以使用默认的地址
     *
     * @param url url
     */
    public WebSocketConfig setUrl(String url) {
        // Null or empty input keeps the current URL.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    /**
     * 将发送消息到服务端的超时时间设置为3秒
     *
     */
    public WebSocketConfig setMinAckTimeout() {
        // Always stores 3 seconds, which becomes a 3000 ms timer in the client.
        ackTimeout = Math.max(3, 3);
        return this;
    }

    /**
     * 设置businesssId
     *
     * @param businessId String类型的业务ID
     */
    public WebSocketConfig setBusinessId(String businessId) {
        this.businessId = businessId;
        return this;
    }

    public WebSocketConfig setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 将keepalive的时间间隔（秒）设置为至少10秒，当前为60秒。
     */
    public WebSocketConfig setMinKeepAlive() {
        // Always stores 60 seconds, whatever the earlier value was.
        this.keepAliveInterval = Math.max(10, 60);
        return this;
    }


    /**
     * 获得keepAlive的时间长度
     */
    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    /**
     * 获得发起连接的url
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 获得发送消息到服务端的超时时间,单位为秒
     */
    public int getAckTimeout() {
        return ackTimeout;
    }

    /**
     * 获得sdkInfo
     */
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    /**
     * 设置sdkInfo
     */
    public WebSocketConfig setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
        return this;
    }

    /**
     * 获取businessId
     */
    public String getBusinessId() {
        return businessId;
    }

    public String getKey() {
        return key;
    }

    /**
     * 获取扩展参数，Map格式的key-value
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }


}
