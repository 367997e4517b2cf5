/*
 * An audio media tile that shows a fixed audio icon as its thumbnail and uploads the file at
 * localMedia.originPath through DriverUploadRequest. Upload progress drives the circle progress
 * bar. On success the returned URL becomes an Attachment passed to onUploaded; on failure the tile
 * shows its reupload state. showProgress is the only place uploadRequest is assigned, and
 * onMediaRemoving cancels the request it made.
 */
package com.ixratia.core.widget.upload.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.widget.upload.DriverUploadRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;

import unnamed.FileLogger;
import unnamed.R;
import unnamed.ResultCallback;
import unnamed.ToastUtils;

/**
 * 上传音频
 */
public class AudioUploadView extends BaseMediaUploadMediaView {
    public static ChangeQuickRedirect changeQuickRedirect;
    DriverUploadRequest uploadRequest;
    /**
     * -1 marks the type as unset. The AttributeSet constructors leave it at -1, so setUploadType
     * must run before showProgress.
     */
    private int uploadType = -1;

    public AudioUploadView(Context context, int uploadType) {
        super(context);
        this.uploadType = uploadType;
    }

    public AudioUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    @Override
    public void startCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Audio is not compressed here; this only switches the tile to its compressing state.
        showCompressing();
    }

    @Override
    public Bitmap createThumbnail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2686, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.icon_media_audio);
        return source;
    }

    @Override
    public void showProgress(final CircleProgressBar progressBar) {
        if (PatchProxy.proxy(new Object[]{progressBar}, this, changeQuickRedirect, false, 2687, new Class[]{CircleProgressBar.class}, Void.TYPE).isSupported) {
            return;
        }

        // Throws at once if the type was never set, before any request is made.
        if (uploadType == -1)
            throw new RuntimeException("setUploadType is not invoked");

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uploadFileType", 51);
        param.put("isRetainFileName", 0);
        uploadRequest = new DriverUploadRequest(getContext(), new ResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                if (PatchProxy.proxy(new Object[]{new Long(bytesWritten), new Long(contentLength)}, this, changeQuickRedirect, false, 2689, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                FileLogger.debug("upload", bytesWritten + "-" + contentLength);
                // A ratio from 0 to 1. For example, 512 of 2048 bytes gives 0.25 and the label
                // "25".
                float progress = (float) bytesWritten / (float) contentLength;
                progressBar.setProgress(progress, "" + (int) (progress * 100));

            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestResult(String result) {
                onUploadResponse(result);
            }

            @Override
            public void onRequestError(Throwable ex) {
                if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 2691, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                showReupload();
            }

            public void onUploadResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2690, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Decrypts the content first, so that on success "content" holds the plain
                // uploaded-file URL.
                String result = getDecodeResponse(response);
                FileLogger.debug("upload", "onRequestResult " + result);
                try {
                    final JSONObject jsonObject = JSONObject.parseObject(result);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    // Any code but 1, including 0 when the field is missing, shows the server's
                    // msg and offers reupload.
                    if (code != 1) {
                        ToastUtils.showToast(msg);
                        showReupload();
                    } else {
                        String url = jsonObject.getString("content");
                        Attachment attachment = new Attachment();
                        attachment.attachmentUrl = url;
                        // The URL is also kept in the inherited extraInfo field, as well as in the
                        // Attachment.
                        extraInfo = url;
                        onUploaded(attachment);
                    }

                } catch (Exception e) {
                    FileLogger.debug("upload", "onRequestResult parse failed " + e);
                    showReupload();
                }
            }
        });
        // The upload begins inside setParams, so the callbacks above may fire at any point after
        // this.
        uploadRequest.setParams(new File(localMedia.originPath), param);
    }

    @Override
    public void onMediaRemoving() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2688, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both checks are needed because uploadRequest is null until showProgress runs, and
        // getRequest stays null until setParams.
        if (uploadRequest != null && uploadRequest.getRequest() != null) {
            uploadRequest.getRequest().cancel();
        }
    }
}
