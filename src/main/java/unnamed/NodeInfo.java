/*
 * Plain mutable holder for one node's IP and port; port is a boxed Integer and stays null until
 * set.
 */
package unnamed;

public class NodeInfo {
    // 节点ip
    private String ip;
    // 节点port
    private Integer port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
