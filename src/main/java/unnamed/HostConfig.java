/*
 * Holds one connection target as public mutable fields: protocol, host, port and retry count.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 配置内容封装类（主机IP，端口和重试次数）
 * <p>
 */

public class HostConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 主机IP
     */
    public String host;

    /**
     * 端口号
     */
    public int port;

    /**
     * 重试次数
     */
    public int retryCount;

    /**
     * 协议
     */
    public String protocol;

    /**
     * retryCount is not set here, so it stays 0 until someone assigns it.
     */
    public HostConfig(String protocol, String host, int port) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7104, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The protocol is left out of this text. Only host, port and retry count are printed.
        return "host:" + this.host + ",port:" + this.port + ",retry:" + this.retryCount;
    }
}
