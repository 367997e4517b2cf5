/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
 * Sharing needs the QQ app: the stand-in reports it installed only when the package manager holds
 * it, and a share always fails (onError), as nothing here can hand the content over.
 * Only the members the app calls.
 */
package com.tencent.tauth;

/** Outcome of a QQ call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
