/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
 * Sharing needs the QQ app: the stand-in reports it installed only when the package manager holds
 * it, and a share always fails (onError), as nothing here can hand the content over.
 * Only the members the app calls.
 */
package com.tencent.tauth;

/** An error of a QQ call. */
public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
