package com.ixratia.im.bean;

import java.io.Serializable;

/**
 * The server's ack to a sent packet, parsed by fastjson from the ack's first argument. A status of
 * 0 means the server accepted the packet; otherwise code says why it did not. re carries what the
 * server stored (for a message: its rowKey and createTime).
 */
public class SendResult<E> implements Serializable {
    public int status;
    public int code;
    public String msg;
    public E re;
}
