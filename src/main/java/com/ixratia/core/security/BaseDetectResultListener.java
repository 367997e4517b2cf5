/*
 * Reports a finished cheat check to the server when cheating was found, then hands the result to
 * the subclass. onDetectFinish joins the reasons into one message and sends it in an
 * UploadGuardianResultRequest tagged with the type given at construction. It then calls
 * onDetectFinishImpl for both outcomes, unless the patch redirect reports the call as handled
 * first.
 */
package com.ixratia.core.security;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.cheatdetect.common.IDetectResultListener;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

import unnamed.RequestDispatcher;

/**
 * 检测结果回调基类
 */

public abstract class BaseDetectResultListener implements IDetectResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cheat type sent as the cheatType parameter of the upload; it stays -1 only until the
     * constructor assigns it.
     */
    private int mType = -1;

    public BaseDetectResultListener(int type) {
        mType = type;
    }

    @Override
    public void onDetectFinish(boolean cheated, List<String> reasons) {
        if (PatchProxy.proxy(new Object[]{new Byte(cheated ? (byte) 1 : (byte) 0), reasons}, this, changeQuickRedirect, false, 1427, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cheated) {
            // 上报服务端
            UploadGuardianResultRequest request =
                    new UploadGuardianResultRequest(HostApplication.getInstance(), mType, generateUploadMessage(reasons));
            // The upload runs in the background with no loading indicator.
            request.setShowLoading(false);
            RequestDispatcher.sendRequest(request);
        }
        // Reached whether or not cheating was found, and only after any upload request has been
        // dispatched.
        onDetectFinishImpl(cheated, reasons);
    }

    private String generateUploadMessage(List<String> reasons) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reasons}, this, changeQuickRedirect, false, 1428, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String message = null;
        // Null or empty reasons give a null message; otherwise each reason is followed by a
        // semicolon, so [a, b] becomes "a;b;" with a trailing separator.
        if (reasons != null && !reasons.isEmpty()) {
            StringBuilder reasonBuilder = new StringBuilder();
            for (String reason : reasons) {
                reasonBuilder.append(reason).append(";");
            }
            message = reasonBuilder.toString();
        }
        return message;
    }

    public abstract void onDetectFinishImpl(boolean cheated, List<String> reasons);
}
