/*
 * Starts CheckCarCameraActivity for a photo, uploads the image file, shows a preview and submits
 * the uploaded URL with the vehicle id. uploadPhoto sends the file. On a reply with code 1 it
 * stores the returned URL in mUrl and calls showPhoto, which previews the image and enables the
 * submit button. A submit click sends a CheckCarSubmitRequest only while mUrl is non-empty, and
 * SubmitResultCallback receives the reply. mUrl is shared by the upload callback, showPhoto,
 * onClick and SubmitResultCallback, and each of them reads or resets it.
 */
package com.ixratia.ucar.todotask.checkcar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.upload.DriverUploadRequest;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.checkcar.CheckCarCameraActivity;
import com.ixratia.ucar.todotask.checkcar.CheckCarResultActivity;
import com.ixratia.ucar.todotask.checkcar.request.CheckCarSubmitRequest;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.io.File;
import java.util.HashMap;

import unnamed.DemoCallback;
import unnamed.FileLogger;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;
import unnamed.ResultCallback;

public class CheckCarSubmitMaterialView extends LoadingRelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last decoded preview. It is replaced only when a later decode succeeds.
     */
    private Bitmap bmp;
    /**
     * Sent with the submit request, and stays 0 if setVehicleId is never called.
     */
    private int vehicleId;
    @ViewInject("iv_photo")
    private ImageView ivPhoto;
    @ViewInject("ll_retake_photo")
    private LinearLayout llRetakePhoto;
    @ViewInject("ll_take_photo")
    private LinearLayout llTakePhoto;
    @ViewInject("btn_submit_material")
    private Button mButton;
    /**
     * URL returned by a successful upload. When it is null or empty, a submit click does nothing,
     * and showPhoto sets it to null when the preview fails.
     */
    private String mUrl;

    /**
     * Casts the generic reply to String and passes it on to onSubmitResult.
     */
    class SubmitResultCallback extends DemoCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        SubmitResultCallback() {
        }

        @Override
        public void onResult(boolean error, Object responseObj) {
            onSubmitResult(error, (String) responseObj);
        }

        public void onSubmitResult(boolean error, String responseObj) {
            if (!PatchProxy.proxy(new Object[]{new Byte(error ? (byte) 1 : (byte) 0), responseObj}, this, changeQuickRedirect, false, 10743, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported && error) {
                CheckCarResultActivity.launchWithPhotoUrl(CheckCarSubmitMaterialView.this.getContext(), CheckCarSubmitMaterialView.this.mUrl);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131493423;
    }

    public CheckCarSubmitMaterialView(Context context) {
        super(context);
    }

    public CheckCarSubmitMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckCarSubmitMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10738, new Class[0], Void.TYPE).isSupported) {
            super.initView();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10739, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The first id submits only when an upload URL is stored and otherwise ignores the
            // click with no feedback. The other two ids share one action.
            switch (v.getId()) {
                case 2131296486:
                    if (!TextUtils.isEmpty(this.mUrl)) {
                        submitMaterial();
                        return;
                    }
                    return;
                // Both ids open CheckCarCameraActivity with request code 100. Because the hosting
                // BaseActivity starts it, the result goes to that activity's onActivityResult, not
                // to this view. The cast requires the context to be a BaseActivity.
                case 2131297500:
                case 2131297523:
                    ((BaseActivity) getContext()).startActivityForResult(new Intent(getContext(), CheckCarCameraActivity.class), 100);
                    return;
                default:
                    return;
            }
        }
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Only onClick calls this, and only after it has checked mUrl. The cast requires the view's
     * context to implement RequestContext.
     */
    private void submitMaterial() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10740, new Class[0], Void.TYPE).isSupported) {
            CheckCarSubmitRequest request = new CheckCarSubmitRequest((RequestContext) getContext(), new SubmitResultCallback());
            request.setParams(this.mUrl, this.vehicleId);
            RequestDispatcher.sendRequest(request);
        }
    }

    private void showPhoto(Uri uri) {
        if (!PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 10741, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            try {
                // A failed decode or an unreadable uri throws. The uploaded URL is then cleared
                // and submit disabled, while the previous preview and visibility stay as they were.
                this.bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                // A null bitmap changes nothing: mUrl keeps the uploaded URL and the button keeps
                // its current state.
                if (this.bmp != null) {
                    this.ivPhoto.setImageBitmap(this.bmp);
                    // The take-photo block is swapped for the retake
                    // block.
                    this.llTakePhoto.setVisibility(View.GONE);
                    this.llRetakePhoto.setVisibility(View.VISIBLE);
                    // The button is enabled only after a preview has been shown, so a successful
                    // upload on its own does not enable submit.
                    this.mButton.setEnabled(true);
                }
            } catch (Exception e) {
                this.mUrl = null;
                this.mButton.setEnabled(false);
            }
        }
    }

    /**
     * The upload reads the file at filePath, while the preview reads uri. Both should point to the
     * same image, or the submitted URL will not match the photo shown.
     */
    public void uploadPhoto(String filePath, final Uri uri) {
        if (!PatchProxy.proxy(new Object[]{filePath, uri}, this, changeQuickRedirect, false, 10742, new Class[]{String.class, Uri.class}, Void.TYPE).isSupported) {
            HashMap<String, Object> otherParams = new HashMap<>();
            otherParams.put("uploadFileType", Integer.valueOf(53));
            otherParams.put("isRetainFileName", Integer.valueOf(0));
            // The request is built with the HostApplication instance, not this view's context.
            // setParams on the anonymous subclass supplies the file and the two extra fields.
            new DriverUploadRequest(HostApplication.getInstance(), new ResultCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Every result goes to onUploadResponse, whatever its content.
                @Override
                public void onRequestResult(String result) {
                    onUploadResponse(result);
                }

                @Override
                public void onRequestError(Throwable error) {
                }

                @Override
                public void onRequestStart() {
                }

                @Override
                public void onProgress(long current, long max) {
                }

                public void onUploadResponse(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10744, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // The raw response is decoded first, and the JSON is parsed from the
                        // decoded text.
                        String result = DriverUploadRequest.getDecodeResponse(response);
                        FileLogger.debug("upload", "onRequestResult " + result);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            // Only code 1 counts as success, and any other code leaves mUrl and
                            // the preview as they were. If parsing fails or returns null, the
                            // exception ends up in the catch below, where it is only printed.
                            if (jsonObject.getIntValue("code") == 1) {
                                // mUrl is replaced before the preview loads. showPhoto clears it
                                // again if the preview fails, and an empty content clears it,
                                // which blocks submit again.
                                CheckCarSubmitMaterialView.this.mUrl = jsonObject.getString("content");
                                if (!TextUtils.isEmpty(CheckCarSubmitMaterialView.this.mUrl)) {
                                    CheckCarSubmitMaterialView.this.showPhoto(uri);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }) {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Show the loading indicator while the photo uploads
                @Override
                public boolean isShowLoading() {
                    return true;
                }
            }.setParams(new File(filePath), otherParams);
        }
    }
}
