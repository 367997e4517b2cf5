/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
 * Sharing needs the QQ app: the stand-in reports it installed only when the package manager holds
 * it, and a share always fails (onError), as nothing here can hand the content over.
 * Only the members the app calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Entry of the QQ SDK for one app id. */
public class Tencent {
    /** Package of the QQ app. */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Error code when the share cannot be handed to QQ. */
    public static final int ERROR_UNAVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Whether the QQ app is installed on this device. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Fails: the stand-in cannot hand content to QQ. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ share not available", appId));
        }
    }

    public void releaseResource() {
    }
}
