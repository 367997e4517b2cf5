/*
 * Runs the same upload flow as DriverUploadRequest, changing only the endpoint path that
 * getUploadUrl places after the base URL.
 */
package com.ixratia.core.widget.upload;

import android.content.Context;

import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.ResultCallback;

public class VideoUploadRequest extends DriverUploadRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoUploadRequest(Context context, ResultCallback<String> listener) {
        super(context, listener);
    }

    @Override
    public String getUrlAction() {
        return "/resource/du/ucar/base/uploadVideo";
    }
}
