/*
 * Replacement for the vendor netty framework's exception (not served by any registry).
 */
package com.zuche.framework.netty.exception;

/**
 * A failure on a gateway link, wrapping its cause.
 */
public class NettyException extends Exception {
    public NettyException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
