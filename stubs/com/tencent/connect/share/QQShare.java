/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
 * Sharing needs the QQ app: the stand-in reports it installed only when the package manager holds
 * it, and a share always fails (onError), as nothing here can hand the content over.
 * Only the members the app calls.
 */
package com.tencent.connect.share;

/** Kinds of share to QQ, the "req_type" of the share bundle. */
public class QQShare {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 2;
}
