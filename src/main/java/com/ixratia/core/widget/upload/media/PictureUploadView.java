/*
 * Uploads one picture as an attachment. createThumbnail gives a preview scaled to 400 by 400, and
 * startCompress chooses which file to send and stores its path in tempFilePath. showProgress then
 * sends that file with the upload type and turns the server reply into an Attachment for
 * onUploaded, or into showReupload on any failure. startCompress must run before showProgress, and
 * uploadType must be set by the int constructor or setUploadType first. onMediaRemoving cancels
 * the request kept in uploadRequest.
 */
package com.ixratia.core.widget.upload.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.abnormalorder.player.BasePlayActivity;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.widget.upload.DriverUploadRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import unnamed.ImageUtils;
import unnamed.FileLogger;
import unnamed.ResultCallback;
import unnamed.ToastUtils;

public class PictureUploadView extends BaseMediaUploadMediaView {

    // Hot-patch hook: when a patch is installed it may take over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so onMediaRemoving can cancel the call in flight. Each showProgress call replaces it,
     * so only the latest upload can be cancelled.
     */
    DriverUploadRequest uploadRequest;
    /**
     * -1 means unset, and showProgress throws while it is still -1. Only the int constructor and
     * setUploadType change it, so a view inflated from XML needs setUploadType before uploading.
     */
    private int uploadType = -1;


    public PictureUploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureUploadView(Context context, int uploadType) {
        super(context);
        this.uploadType = uploadType;
    }

    public PictureUploadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Bitmap createThumbnail() {
        // If the proxy reports the call as handled, its result is returned and the body below is
        // skipped. Every overridden method in these views starts with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2714, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        Bitmap bitmap;
        Uri uri;
        // The original file is addressed through the host's FileProvider authority, and the
        // resulting content URI, not the raw path, is what ImageUtils loads.
        uri = FileProvider.getUriForFile(mContext, HostApplication.getInstance().getFileProviderAuthority(), new File(localMedia.originPath));
        bitmap = ImageUtils.loadScaledBitmap(mContext, uri, 400.0F, 400.0F);
        return bitmap;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    @Override
    public void startCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2715, new Class[0], void.class).isSupported) {
            return;
        }

        try {
            // The full decode does two jobs. A null bitmap means the file could not be read as an
            // image, and the bitmap's in-memory size decides whether to shrink it.
            Bitmap bitmap = BitmapFactory.decodeFile(localMedia.originPath);
            if (bitmap == null) {
                ToastUtils.showToast("\u56fe\u7247\u89e3\u6790\u5931\u8d25");
                showCompressError();
            } else {
                // The extension keeps its dot, for example ".jpg", so the cache copy gets a random
                // UUID name with the same extension. A path with no dot makes lastIndexOf return
                // -1, substring throws, and the catch turns that into showCompressError.
                String extension = localMedia.originPath.substring(localMedia.originPath.lastIndexOf('.'));
                String compressFileName = UUID.randomUUID().toString().concat(extension);
                // 5242880 bytes is 5 MiB of decoded pixels, not file size. Under the default
                // ARGB_8888 config, a 2000 by 1000 image uses 8,000,000 bytes and is recompressed.
                // A 1000 by 1000 image uses 4,000,000 bytes and is sent unchanged.
                if (bitmap.getByteCount() > 5242880) {
                    ImageUtils.saveCompressedBitmap(bitmap, 5242880L, BasePlayActivity.getMediaCacheDir(), compressFileName);
                    // The cache dir string is joined directly to the name, so it has to end with a
                    // separator for this path to match the saved file.
                    tempFilePath = BasePlayActivity.getMediaCacheDir() + compressFileName;
                    bitmap.recycle();
                } else {
                    tempFilePath = localMedia.originPath;
                }
                // Runs on both branches, but only after tempFilePath has been set.
                showCompressing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showCompressError();
        }
    }

    @Override
    public void showProgress(CircleProgressBar progressBar) {
        if (PatchProxy.proxy(new Object[]{progressBar}, this, changeQuickRedirect, false, 2716, new Class[]{CircleProgressBar.class}, void.class).isSupported) {
            return;
        }

        // Enforces the precondition that an upload type was chosen before any request is built.
        if (uploadType == -1) {
            throw new RuntimeException("setUploadType is not invoked");
        }
        // Maps transfer progress to the ring's fraction and percent label. Maps the server reply
        // to either onUploaded or showReupload.
        ResultCallback callback = new ResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestResult(String response) {
                handleResponse(response);
            }

            @Override
            public void onProgress(long progress, long totalSize) {
                if (PatchProxy.proxy(new Object[]{new Long(progress), new Long(totalSize)}, this, changeQuickRedirect, false, 2718, new Class[]{long.class, long.class}, void.class).isSupported) {
                    return;
                }
                FileLogger.debug("upload", progress + "-" + totalSize);
                // Example: 300 of 1200 bytes gives 0.25 and the label "25". The int cast
                // truncates, so 0.999 shows "99".
                float value = ((float) progress) / totalSize;
                progressBar.setProgress(value, String.valueOf((int) (100 * value)));
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestError(Throwable error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2720, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                showReupload();
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2719, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                // The base class decodes the raw reply before JSON parsing. Any exception while
                // parsing or reading fields ends in showReupload through the catch below.
                response = getDecodeResponse(response);
                FileLogger.debug("upload", "onRequestResult " + response);
                try {
                    JSONObject obj = JSONObject.parseObject(response);
                    int code = obj.getIntValue("code");
                    String msg = obj.getString("msg");
                    // Only code 1 counts as success. Any other code shows the server's msg and
                    // offers a retry.
                    if (code != 1) {
                        ToastUtils.showToast(msg);
                        showReupload();
                    } else {
                        String content = obj.getString("content");
                        Attachment logModel = new Attachment();
                        logModel.attachmentUrl = content;
                        // The same content string serves both as the attachment URL and as
                        // extraInfo.
                        extraInfo = content;
                        onUploaded(logModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showReupload();
                }
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("uploadFileType", uploadType);
        params.put("isRetainFileName", 0);
        uploadRequest = new DriverUploadRequest(getContext(), callback);
        uploadRequest.setParams(new File(tempFilePath), params);
    }

    @Override
    public void onMediaRemoving() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2717, new Class[0], void.class).isSupported) {
            return;
        }

        // Both null checks matter: the view may be removed before showProgress ran, or before the
        // wrapper created its underlying request.
        if (uploadRequest != null && uploadRequest.getRequest() != null) {
            uploadRequest.getRequest().cancel();
        }
    }
}
