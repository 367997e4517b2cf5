/*
 * Provides the custom camera used during the vehicle check. The shutter checks camera and storage
 * permission and captures a frame. That frame is decoded at half size on a lifecycle-bound task,
 * mirrored for the front camera and shown with retake and confirm actions. The decoded picture is
 * shared through mBitmap, which the background task writes and which its onResult and confirm
 * read. Confirm writes it as image.jpg under the cache image directory and returns that file's
 * content URI and path with RESULT_OK. Retake and the back key return to the live preview, and a
 * requirements panel can be shown and hidden over it.
 */
package com.ixratia.ucar.todotask.checkcar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.appearance.CameraPreview;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.LifecycleTaskRunner;
import unnamed.PermissionUtils;

/**
 * 验车自定义相机功能
 */
public class CheckCarCameraActivity extends BaseActivity{
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "iv_hide_requestments")
    private ImageView ivHideRequestments;//隐藏要求
    @ViewInject(value = "iv_camera_result_cancel")
    private ImageView ivCameraResultCancel;//保存或者回到预览界面
    @ViewInject(value = "iv_camera_result_ok")
    private ImageView ivCameraResultOK;//保存或者回到预览界面
    @ViewInject(value = "camera_preview")
    private CameraPreview mCameraPreview;//预览
    @ViewInject(value = "iv_photo")
    private ImageView ivPhoto;//拍的照
    @ViewInject(value = "iv_take_photo")
    private ImageView ivTakePhoto;//拍照
    @ViewInject(value = "iv_hint")
    private ImageView ivHint;//介绍
    @ViewInject(value = "ll_camera_result")
    private LinearLayout llCameraResult;//拍照完后的显示
    @ViewInject(value = "rl_requestments")
    private RelativeLayout rlRequestments;//拍照要求
    @ViewInject(value = "iv_close")
    private ImageView ivClose;//返回

    /**
     * Current captured photo; null until the first decode finishes, replaced on every capture.
     */
    private Bitmap mBitmap;
    /**
     * Directory of the saved photo, rebuilt on each confirm from the cache path plus "image".
     */
    String rootPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,10658,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492931);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10659, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10660, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            // 拍照界面关闭
            case 2131297113:
                finish();
                break;
            // 拍照
            case 2131297213:
                // Shutter taps are ignored while the requirements panel is open.
                if (rlRequestments.getVisibility() == View.VISIBLE) {
                    break;
                }
                // Both camera and storage access are required. When either is missing, request
                // code 3 is answered in onRequestPermissionsResult, which takes the photo once
                // both are granted.
                boolean isPermissionGet = PermissionUtils.hasCameraAndStoragePermission(this);
                if(isPermissionGet){
                    // 拍照
                    takePhoto();
                }else{
                    // 请求相机权限和存储权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
                break;
            // 没有中意照片，重拍
            case 2131297103:
                showPreview();
                break;
            // 有中意照片，确认
            case 2131297104:
                confirm();
                break;
            // 查看要求
            case 2131297143:
                rlRequestments.setVisibility(View.VISIBLE);
                // The panel is made visible first and then given its entry animation.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
                rlRequestments.setAnimation(animation);
                break;
            // 隐藏要求
            case 2131297142:
                rlRequestments.setVisibility(View.GONE);
                Animation animationHide = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
                rlRequestments.setAnimation(animationHide);
                break;
            default:break;
        }
    }

    private void confirm() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10661, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        rootPath = FileUtils2.getCachePath() + File.separator + "image";

        // If the directory cannot be ensured, a toast is shown, no result is set and the screen
        // stays open so the user can confirm again.
        if(!FileUtils2.ensureDirectoryPath(rootPath)){
            DialogUtils.showToast(getResources().getString(2131689624));
            return;
        }

        // The file name is fixed, so each confirm overwrites the previous image.jpg.
        ImageUtils.saveBitmapAsJpeg(mBitmap, rootPath, "image.jpg");
        String filePath = rootPath + File.separator + "image.jpg";
        File newFile = new File(filePath);
        // Wraps the file in a FileProvider content URI built with the app's authority, so the
        // receiver can read it through a content URI instead of a file path.
        Uri uri = FileProvider.getUriForFile(this, DriverApp.getInstance2().getFileProviderAuthority(), newFile);
        Intent intent = new Intent();
        intent.putExtra("data_uri", uri);
        intent.putExtra("data_path", filePath);
        // The caller gets both forms, the content URI under data_uri and the file path under
        // data_path.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示preview
     */
    private void showPreview() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10662, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Re-enables the preview that takePhoto disabled and restarts it before swapping the
        // result controls back to the shutter.
        mCameraPreview.setEnabled(true);
        mCameraPreview.startPreview();
        llCameraResult.setVisibility(View.GONE);
        ivPhoto.setVisibility(View.GONE);
        ivTakePhoto.setVisibility(View.VISIBLE);
    }

    private void takePhoto() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10663, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Stays disabled for the duration of the capture; showPreview is what turns it back on.
        mCameraPreview.setEnabled(false);
        mCameraPreview.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 10668, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A failure to stop the preview is only logged, so the frame is still decoded and
                // shown.
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Decoding runs in doInBackground and the UI update in onResult, with the task
                // bound to this activity's lifecycle; the bitmap travels through mBitmap rather
                // than the returned value, which is null.
                LifecycleTaskRunner.runBoundToLifecycle(CheckCarCameraActivity.this, new LifecycleTaskRunner.UiCallbackTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10669,new Class[0],Object.class);
                        if(proxyResult.isSupported){
                            return proxyResult.result;
                        }
                        Bitmap bitmap = decodeBitmap(data);

                        // Front camera frames are mirrored by scaling x by -1: a 2000x1500 bitmap
                        // keeps its size, and the pixel at column 0 moves to column 1999.
                        if (mCameraPreview.isFrontCamera()) {
                            Matrix m = new Matrix();
                            m.postScale(-1, 1);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        }

                        mBitmap = bitmap;

                        return null;
                    }

                    @Override
                    public void onResult(Object bitmap) {
                        if(PatchProxy.proxy(new Object[]{bitmap},this,changeQuickRedirect,false,10670,new Class[]{Object.class},Void.TYPE).isSupported){
                            return;
                        }

                        // The onResult argument is the null returned by doInBackground, so the
                        // image comes from mBitmap.
                        ivPhoto.setImageBitmap(mBitmap);

                        showResult();
                    }
                });
            }
        });
    }

    private void showResult() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10664, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The reverse of showPreview: the result row and photo are shown and the shutter is
        // hidden.
        llCameraResult.setVisibility(View.VISIBLE);
        ivPhoto.setVisibility(View.VISIBLE);
        ivTakePhoto.setVisibility(View.GONE);
    }

    private Bitmap decodeBitmap(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10665, new Class[]{byte[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 halves each side, so a 4000x3000 JPEG decodes to 2000x1500, a quarter of
        // the pixels.
        options.inSampleSize = 2;

        InputStream input = new ByteArrayInputStream(data);
        // The bitmap is taken straight back out of the SoftReference, so the caller holds it
        // strongly; decodeStream gives null for bytes it cannot decode.
        Bitmap bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(input, null, options)).get();
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 10666, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the code 3 sent from the shutter click; results follow the order requested,
        // with camera at index 0 and storage at index 1.
        if(requestCode == 3 && grantResults.length >= 1){
            int camera = grantResults[0];
            int storage = grantResults[1];
            boolean hasCamera = camera == PackageManager.PERMISSION_GRANTED;
            boolean hasStorage = storage == PackageManager.PERMISSION_GRANTED;
            // The photo is taken only when both are granted; otherwise a short toast is shown and
            // nothing else happens.
            if(hasCamera && hasStorage){
                takePhoto();
            }else{
                Toast.makeText(this, getString(2131690860), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10667, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Back steps out one layer at a time. It first moves from the taken photo to the live
        // preview, then closes the requirements panel, and only after that leaves the screen.
        if(ivPhoto.getVisibility() == View.VISIBLE){
            showPreview();
        }else if(rlRequestments.getVisibility() == View.VISIBLE){
            rlRequestments.setVisibility(View.GONE);
            Animation animationHide = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
            rlRequestments.setAnimation(animationHide);
        }else{
            super.onBackPressed();
        }
    }
}
