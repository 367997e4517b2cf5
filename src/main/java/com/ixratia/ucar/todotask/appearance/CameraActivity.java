/*
 * Runs a full-screen camera screen that walks through a list of required photos, or takes a single
 * photo when no list is given. Static launchers check camera permission, reset the shared static
 * index and start the activity for a result. Each shot is decoded, rotated and mirrored off the UI
 * thread and shown for confirmation. It is then saved as a JPEG in the cache directory and, in
 * list mode, resized, uploaded and stored against the current item before the next item is shown.
 * The static currentIndex, taken modulo the list size, picks the item that drives orientation,
 * titles, tips and sample images, and when it reaches the list size the activity finishes with
 * result code 18.
 */
package com.ixratia.ucar.todotask.appearance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.todotask.appearance.entry.AppearanceTaskEntry;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.appearance.CameraPreview;
import com.ixratia.ucar.widget.imageview.MThumbImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import unnamed.AppearanceCache;
import unnamed.EntryCaches;
import unnamed.FastClickGuard;
import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.LifecycleTaskRunner;
import unnamed.PermissionGrantListener;
import unnamed.PermissionRequester;
import unnamed.RecruitHelper;
import unnamed.ToastUtils;
import unnamed.FileUploadOperater;

/**
 * Holds both the shooting state and the confirm state in one layout; visibility toggles in
 * resetPreview and showCapturedResult switch between them.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "CameraActivity";
    /**
     * Static so the launcher can set it before any instance exists; only startForPhotoList assigns
     * it.
     */
    static String recordNum; //车辆记录单号
    private ImageView titlebarLefticon;
    private TextView titlebarTitle;
    private ImageView titlebarRighticon;
    private ImageView sampleTypeIcon;
    private TextView tips;
    private CameraPreview mCameraPreview;
    private ImageView resultImage;
    private ImageView takePhotoButton;
    private ImageView confirmButton;
    private ImageView ivCameraResultCancel;
    private MThumbImageView sampleThumb;
    private MThumbImageView sampleBigImage;
    private View shootLayout;
    private View resultLayout;
    private View confirmLayout;
    private View sampleLayout;
    private View sampleBigLayout;
    private View retakeLayout;
    /**
     * Last captured frame after rotation and mirroring; it is set by takePicture's background step
     * and read by showCapturedResult, confirm and resizeAndSave, so those must run only after a
     * capture has finished.
     */
    private Bitmap mBitmap;
    /**
     * Replaced by handleIntent with the photo_list extra, which is null when launched through
     * startForResult; every use checks for null or empty, and that case selects single-photo mode.
     */
    private ArrayList<AppearanceTaskEntry.Item> list = new ArrayList<>();
    /**
     * Static, so it outlives any one instance; both launchers reset it to 0 before starting, and
     * every read takes it modulo the list size.
     */
    private static int currentIndex = 0;
    public static int mType;//0竖 1横
    /**
     * Set in confirm and reused by resizeAndSave, so confirm must run before the resize step.
     */
    String rootPath;
    /**
     * Pixel budget handed to the compressed save: 640 × 480 = 307200 pixels.
     */
    protected int maxPixels = 640 * 480;

    /**
     * Stores the record number, rewinds the index and starts with request code 17 only after the
     * camera permission is granted; a denial shows a toast and nothing starts.
     */
    public static void startForPhotoList(final Activity activity, final ArrayList<AppearanceTaskEntry.Item> photoList, final String recordNumber) {
        //检查Camera权限
        new PermissionRequester().requestPermission(activity, Manifest.permission.CAMERA, new PermissionGrantListener() {
            @Override
            public void onGranted(boolean granted) {
                if (granted) {
                    recordNum = recordNumber;
                    currentIndex = 0;
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("photo_list", photoList);
                    activity.startActivityForResult(intent, 17);
                } else {
                    ToastUtils.showToast("请先开启相机权限");
                }
            }
        });
    }

    /**
     * Single-photo entry: no photo_list extra is added, so list becomes null and confirm returns
     * the file Uri with RESULT_OK under the caller's request code instead of uploading.
     */
    public static void startForResult(final Activity activity, final int requestCode) {
        //检查Camera权限
        new PermissionRequester().requestPermission(activity, Manifest.permission.CAMERA, new PermissionGrantListener() {
            @Override
            public void onGranted(boolean granted) {
                if (granted) {
                    currentIndex = 0;
                    Intent intent = new Intent(activity, CameraActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    ToastUtils.showToast("请先开启相机权限");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_todotask_camera_vertical);
        // updateContent writes to the view fields directly, so they must already be bound by this
        // point.
        updateOrientationAndContent();
    }

    /**
     * Reads the current item's direction; 0 requests portrait, 1 landscape, and any other value
     * leaves the requested orientation unchanged. Without a list it only refreshes the content.
     */
    public void updateOrientationAndContent() {
        if (list != null && list.size() > 0) {
            mType = list.get(currentIndex % list.size()).direction;
            if (mType == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (mType == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        updateContent();
    }

    /**
     * Uses the shorter screen side so the enlarged sample fits in either orientation; a 1080 ×
     * 1920 display gives 1080.
     */
    private int getImageWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        overlayLayout = null;
        // The layout is picked from the new configuration, not from mType. Replacing the content
        // view discards every old view, so each field is looked up again and each click listener
        // reattached below.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_todotask_camera_horizontal);
        } else {
            setContentView(R.layout.activity_todotask_camera_vertical);
        }
        initData();
        initViews();
        // initListeners runs before updateContent, as in onCreate, so the item's require text
        // replaces the generic tips text.
        initListeners();
        updateContent();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Null when the extra was not supplied, which is the single-photo mode.
        list = (ArrayList<AppearanceTaskEntry.Item>) intent.getSerializableExtra("photo_list");
    }

    @Override
    public void initData() {
        super.initData();
        // Binds every view field from the current layout; it runs again after each layout swap in
        // onConfigurationChanged.
        titlebarLefticon = (ImageView) findViewById(R.id.titlebar_lefticon);
        titlebarTitle = (TextView) findViewById(R.id.titlebar_title);
        titlebarRighticon = (ImageView) findViewById(R.id.titlebar_righticon);
        mCameraPreview = (CameraPreview) findViewById(R.id.preview);
        shootLayout = findViewById(R.id.shoot_layout);
        resultImage = (ImageView) findViewById(R.id.result_image);
        resultLayout = findViewById(R.id.result_layout);
        takePhotoButton = (ImageView) findViewById(R.id.take_a_photo_button);
        confirmLayout = findViewById(R.id.confirm_layout);
        confirmButton = (ImageView) findViewById(R.id.iv_camera_result_confirm);
        ivCameraResultCancel = (ImageView) findViewById(R.id.iv_camera_result_cancel);
        retakeLayout = findViewById(R.id.retake_layout);
        sampleTypeIcon = (ImageView) findViewById(R.id.samples_type_icon);
        tips = (TextView) findViewById(R.id.tips);
        sampleLayout = findViewById(R.id.sample_layout);
        sampleThumb = (MThumbImageView) findViewById(R.id.iv_sample_thumb);
        sampleBigLayout = findViewById(R.id.sample_big_layout);
        sampleBigImage = (MThumbImageView) findViewById(R.id.iv_sample_big);
        mCameraPreview.setVisibility(View.VISIBLE);
        // Triggers one autofocus 500 ms after the views are bound, posted through a Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraPreview.focus();
                    }
                });
            }
        }, 500);
    }

    /**
     * In list mode the item's require text overwrites the tips set by initListeners; without a
     * list the sample area is hidden and a fixed title string is shown.
     */
    private void updateContent() {
        if (list != null && list.size() != 0) {
            titlebarTitle.setText(list.get(currentIndex % list.size()).appearanceTypeDesc);
            tips.setText(list.get(currentIndex % list.size()).require);
            // Only items whose type code is 10 or 30 show the type icon.
            if (list.get(currentIndex % list.size()).appearanceType == 10 || list.get(currentIndex % list.size()).appearanceType == 30) {
                sampleTypeIcon.setVisibility(View.VISIBLE);
            } else {
                sampleTypeIcon.setVisibility(View.GONE);
            }

            sampleThumb.setImageUrl(list.get(currentIndex % list.size()).sampleImageUrlSmall);
            sampleLayout.setVisibility(View.VISIBLE);
            sampleBigImage.setImageUrl(list.get(currentIndex % list.size()).sampleImageUrlBig);
            // The enlarged sample keeps a 4:3 box: with width 1080, the height becomes 1080 * 3 /
            // 4 = 810 using integer division.
            ViewGroup.LayoutParams layoutParams = sampleBigImage.getLayoutParams();
            layoutParams.width = getImageWidth();
            layoutParams.height = layoutParams.width * 3 / 4;
            sampleBigImage.setLayoutParams(layoutParams);
        } else {
            sampleLayout.setVisibility(View.GONE);
            titlebarTitle.setText(getString(R.string.recruit_task_self_portrait));
            sampleTypeIcon.setImageResource(R.drawable.grxx_icon_xqgw_sc);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        titlebarLefticon.setOnClickListener(this);
        titlebarRighticon.setOnClickListener(this);
        mCameraPreview.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ivCameraResultCancel.setOnClickListener(this);
        sampleThumb.setOnClickListener(this);
        sampleBigImage.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Picks a generic tips text from the driver identity in the recruit cache, so
        // EntryCaches.recruitEntry must be set before this screen opens.
        if (RecruitHelper.isComfortId(EntryCaches.recruitEntry.getDriverIdentity())) {
            tips.setText(getString(R.string.therapy_photo_tips));
        } else {
            tips.setText(getString(R.string.driver_photo_tips));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards lifecycle events to the preview; the null checks cover calls that arrive before
        // initData has bound it.
        if (mCameraPreview != null) {
            mCameraPreview.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCameraPreview != null) {
            mCameraPreview.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCameraPreview != null) {
            mCameraPreview.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_lefticon:
                // Requests portrait and leaves with result code 18, the same code used after the
                // last upload.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setResult(18, new Intent());
                finish();
                break;
            case R.id.titlebar_righticon:
                // FastClickGuard drops rapid repeated taps, so one burst of taps switches the
                // camera only once.
                if (!FastClickGuard.isFastClick()) {
                    mCameraPreview.switchCamera();
                    mCameraPreview.focus();
                }
                break;
            case R.id.preview:
                mCameraPreview.focus();
                break;
            case R.id.take_a_photo_button:
                takePicture();
                break;
            case R.id.iv_camera_result_cancel:
                resetPreview();
                break;
            case R.id.iv_camera_result_confirm:
                confirm();
                break;
            // Tapping the thumbnail opens the enlarged sample, and tapping the enlarged image
            // closes it again.
            case R.id.iv_sample_thumb:
                sampleBigLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_sample_big:
                sampleBigLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open enlarged sample and consumes the event; otherwise it finishes
        // with result code 18, like the title-bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sampleBigLayout.getVisibility() == View.VISIBLE) {
                sampleBigLayout.setVisibility(View.GONE);
                return true;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setResult(18, new Intent());
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns to shooting mode after a cancel or a finished upload. It re-enables preview taps
     * disabled by takePicture, restarts the preview stopped in onPictureTaken, and swaps the
     * confirm controls for the shutter and camera-switch buttons.
     */
    private void resetPreview() {
        mCameraPreview.setEnabled(true);
        mCameraPreview.startPreview();
        shootLayout.setVisibility(View.GONE);
        takePhotoButton.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.GONE);
        titlebarRighticon.setVisibility(View.VISIBLE);
        retakeLayout.setVisibility(View.VISIBLE);
        mCameraPreview.focus();
    }

    private void confirm() {
        // The file name is fixed, so each confirmation overwrites the image.jpg from the previous
        // shot.
        rootPath = FileUtils2.getCachePath() + File.separator + "image";
        // If the directory cannot be ensured, a toast is shown and the screen stays on the confirm
        // view.
        if (!FileUtils2.ensureDirectoryPath(rootPath)) {
            DialogUtils.showToast(getResources().getString(R.string.no_sdcard_tips));
            return;
        }
        ImageUtils.saveBitmapAsJpeg(mBitmap, rootPath, "image.jpg");
        String filePath = rootPath + File.separator + "image.jpg";
        File file = new File(filePath);
        // The file is exposed through the app's FileProvider authority so the Uri can be returned
        // to the caller or read back for resizing.
        Uri photoUri = FileProvider.getUriForFile(this, DriverApp.getApp().getFileProviderAuthority(), file);
        // No photo list means single-photo mode, and the Uri is returned directly with RESULT_OK;
        // otherwise resizing and uploading follow.
        if (list == null || list.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("data_uri", photoUri);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        processCapturedImage(photoUri);
    }

    private void compressAndUpload(Uri imageUri) {
        final FileUploadOperater uploadOperater = new FileUploadOperater(this);
        uploadOperater.setUploadUri(imageUri, 40);

        // 上传压缩后的照片
        uploadOperater.executeRequest(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    String imageUrl = uploadOperater.mUrl;
                    onUploadFinished(imageUrl);
                }
            }
        }, true);
    }

    //压缩并上传
    public void processCapturedImage(Uri imageUri) {
        // Loading is shown while the resize runs off the UI thread, then hidden in
        // onImageProcessed before the upload starts.
        showLoading(true);
        final Uri fImageUri = imageUri;
        LifecycleTaskRunner.runBoundToLifecycle(this,
                new LifecycleTaskRunner.UiCallbackTask<Uri>() {
                    @Override
                    public Uri doInBackground() {
                        // 生成压缩的图片文件
                        Uri outUri = fImageUri;
                        Context context = getBaseContext();
                        outUri = resizeAndSave(context, fImageUri);
                        // A null from resizeAndSave, including one caused by a caught exception,
                        // falls back to the unresized Uri so the upload still goes ahead.
                        if (outUri == null) {
                            outUri = fImageUri;
                        }
                        return outUri;
                    }

                    @Override
                    public void onResult(Uri resultUri) {
                        onImageProcessed(resultUri);
                    }
                });
    }

    /**
     * Reloads the saved JPEG scaled to the captured bitmap's size, rotates it by any EXIF angle,
     * then saves it compressed within the 307200-pixel budget under the same rootPath and name.
     * Any exception yields null, and it depends on mBitmap and rootPath from an earlier capture
     * and confirm.
     */
    public Uri resizeAndSave(Context context, Uri imageUri) {
        Uri outUri = null;
        try {
            // Compute the exif orientation if we can
            int exifOrientation = ImageUtils.readImageRotation(context, imageUri);

            // Target size is the size of the captured bitmap
            int targetWidth = mBitmap.getWidth();
            int targetHeight = mBitmap.getHeight();

            Bitmap bitmap = ImageUtils.loadScaledBitmap(context, imageUri, targetWidth, targetHeight);

            // Rotate the bitmap if we have orientation exif
            if (exifOrientation > 0) {
                bitmap = ImageUtils.rotateBitmap(bitmap, (float) exifOrientation);
            }
            if (bitmap != null) {
                outUri = ImageUtils.saveCompressedBitmap(bitmap, maxPixels, rootPath, "image.jpg");
                // 释放资源
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            outUri = null;
        }
        return outUri;
    }

    private void onImageProcessed(Uri resultUri) {
        showLoading(false);
        compressAndUpload(resultUri);
    }

    private void onUploadFinished(String url) {
        // Post-increment: the item at the old index receives the URL, and the new index decides
        // whether more photos remain. With three items and currentIndex 2, item 2 is stored,
        // currentIndex becomes 3, and the activity finishes.
        int flag = currentIndex++;
        AppearanceTaskEntry.Item item = list.get(flag % list.size());
        item.url = url;
        AppearanceCache.put(item);

        if (currentIndex >= list.size()) {
            setResult(18, new Intent());
            DialogUtils.showToast(getString(R.string.taskevent_submit_success));
            finish();
        } else {
            // Otherwise the next item sets orientation and texts, and the preview returns to
            // shooting mode.
            updateOrientationAndContent();
            resetPreview();
        }
    }

    /**
     * Decodes the JPEG bytes at half width and half height because inSampleSize is 2, so a 4000 ×
     * 3000 capture becomes 2000 × 1500. The soft reference is read back at once, and the result is
     * null when the bytes cannot be decoded.
     */
    public Bitmap decodeBytes(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        InputStream inputStream = (InputStream) new ByteArrayInputStream(data);
        SoftReference softRef = new SoftReference(BitmapFactory.decodeStream(inputStream, null, options));
        Bitmap bmp = (Bitmap) softRef.get();
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    private void takePicture() {
        // Disabling the preview blocks further taps until resetPreview enables it again.
        mCameraPreview.setEnabled(false);
        mCameraPreview.takePicture(new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(final byte[] data, final Camera camera) {
                try {
                    // Stopping the preview is wrapped so that a camera exception is only logged
                    // and decoding still runs.
                    camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LifecycleTaskRunner.runBoundToLifecycle(CameraActivity.this,
                        new LifecycleTaskRunner.UiCallbackTask<Object>() {
                            @Override
                            public Object doInBackground() {
                                // The preview's rotation is applied first; then front-camera shots
                                // are flipped horizontally by scaling x by -1. Each step creates a
                                // new bitmap.
                                int rotationAngel = mCameraPreview.getRotationAngel();
                                Bitmap bitmap = decodeBytes(data);
                                if (rotationAngel != 0) {
                                    Matrix m = new Matrix();
                                    m.preRotate(rotationAngel);
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                                }
                                if (mCameraPreview.isFrontCamera()) {
                                    Matrix mirror = new Matrix();
                                    mirror.postScale(-1, 1);
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, true);
                                }
                                // Assigned on the background thread and read in onResult, which
                                // runs after doInBackground returns.
                                mBitmap = bitmap;
                                return null;
                            }

                            @Override
                            public void onResult(Object o) {
                                showCapturedResult();
                                resultImage.setImageBitmap(mBitmap);
                            }
                        });
            }
        });
    }

    /**
     * Switches to confirm mode by hiding the retake, shutter and camera-switch controls so that
     * only confirm and cancel remain.
     */
    private void showCapturedResult() {
        retakeLayout.setVisibility(View.GONE);
        shootLayout.setVisibility(View.VISIBLE);
        takePhotoButton.setVisibility(View.GONE);
        titlebarRighticon.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        //竖拍图片在竖屏时铺满，横拍图片在横屏时铺满
        if ((mBitmap.getHeight() > mBitmap.getWidth()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                || (mBitmap.getHeight() < mBitmap.getWidth()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            // Example: a 1500 × 2000 shot on a portrait screen is stretched, while a square shot
            // with equal sides always falls through to FIT_CENTER.
            resultImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            resultImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

}
