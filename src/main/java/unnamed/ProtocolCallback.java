/*
 * Callback handed a protocol string and a ResponseCallback together.
 */
package unnamed;

/**
 * @description 协议处理结果回调
 */

public interface ProtocolCallback {
    void onResult(String protocol, ResponseCallback callback);
}
