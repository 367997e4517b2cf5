/*
 * Holds push network settings: three node lists, a secret key, a polling frequency and a reconnect
 * interval. The node lists are created with the object, and nothing replaces them, so their
 * getters never return null.
 */
package unnamed;

/**
 * 网络配置
 *
 */
public class NetConfig {

    /**
     * 轮询用节点列表
     */
    private NodeInfoList nodeInfoList = new NodeInfoList();
    /**
     * 网络节点信息
     */
    private NodeInfoList netNodeInfo = new NodeInfoList();
    /**
     * 额外节点信息
     */
    private NodeInfoList extraNodeInfo = new NodeInfoList();

    /**
     * 秘钥
     */
    private String secretKey;

    /**
     * 轮询节点的频率，单位是秒
     */
    private long messageFrequency;
    /**
     * 重连间隔
     */
    private long reconnectInterval;

    /**
     * Any value is stored as given; zero or negative values are not rejected here.
     */
    public void setMessageFrequency(long messageFrequency) {
        this.messageFrequency = messageFrequency;
    }

    public void setReconnectInterval(long reconnectInterval) {
        this.reconnectInterval = reconnectInterval;
    }

    public long getMessageFrequency() {
        return messageFrequency;
    }

    /**
     * Returns the same list instance on every call; there is no setter, so callers fill or change
     * the list in place.
     */
    public NodeInfoList getNodeInfoList() {
        return nodeInfoList;
    }

    public NodeInfoList getNetNodeInfo() {
        return netNodeInfo;
    }

    public NodeInfoList getExtraNodeInfo() {
        return extraNodeInfo;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }


}
