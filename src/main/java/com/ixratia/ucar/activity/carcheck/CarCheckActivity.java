/*
 * Lets the user record a video with the system camera, shows it in an upload view, and submits the
 * first resulting attachment to the server. Tapping the check image opens the camera, requesting
 * camera permission first where needed. openCamera stores the target path in mFilePath, which
 * onActivityResult reads back to build a VideoUploadView, hide the check image and start
 * compression. The VIEW_NOTIFY local broadcast enables or disables submit from the view's
 * pending-upload state. The submit handler reads the attachments list that was handed to the view,
 * so a capture must complete before submitting has any effect.
 */
package com.ixratia.ucar.activity.carcheck;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.abnormalorder.entry.LocalMedia;
import com.ixratia.core.abnormalorder.player.VideoPlayActivity;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.upload.media.BaseMediaUploadMediaView;
import com.ixratia.ucar.widget.upload.media.VideoUploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DemoCallback;
import unnamed.RequestDispatcher;
import unnamed.ToastUtils;
import unnamed.ViewCallbacks;

public class CarCheckActivity extends BaseActivity {
    /**
     * Request code matched in onRequestPermissionsResult; it differs from the capture code so the
     * two callbacks cannot be confused.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1000;
    /**
     * Request code matched in onActivityResult to recognise the camera app's result.
     */
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 2;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("id_check_image")
    private ImageView checkImage;

    @ViewInject("id_video_content")
    private FrameLayout videoContent;

    /**
     * Set in openCamera before the camera launches and read in onActivityResult, so it must still
     * hold the same path when the result arrives.
     */
    private String mFilePath;

    /**
     * Null until the first successful capture; a new instance replaces it on each capture.
     */
    private VideoUploadView videoUploadView;

    @ViewInject("id_submit")
    private Button submit;

    /**
     * Passed to bindMedia for each capture; submit reads only element 0.
     */
    List<Attachment> attachments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check);

        // Registered with the app's local receiver mechanism and released in onDestroy, so it
        // lives exactly as long as the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.VIEW_NOTIFY");
        HostApplication.getInstance().registerLocalReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HostApplication.getInstance().unregisterLocalReceiver(receiver);
    }

    @Override
    public void initViews() {
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When permission is missing, the grant result arrives in
                // onRequestPermissionsResult, which calls openCamera only if the first result is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0权限
                    if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                REQUEST_PERMISSION_CAMERA);
                    } else {//有权限
                        openCamera();
                    }
                } else {//Android6以下处理
                    openCamera();
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list the tap does nothing; with several attachments only the first
                // is sent.
                if (attachments.size() > 0) {
                    Attachment attachment = attachments.get(0);
                    SubmitVideoRequest submitVideoRequest = new SubmitVideoRequest(CarCheckActivity.this, new DemoCallback<String>() {
                        @Override
                        public void onResult(boolean isCacheData, String result) {
                            if (isCacheData) {
                                JSONObject jsonResult = JSONObject.parseObject(result);
                                // Only a true boolean "result" field shows the success toast and
                                // closes the screen; any other reply leaves it open.
                                if (jsonResult.getBoolean("result")) {
                                    ToastUtils.showToast("提交成功");
                                    finish();
                                }
                            }
                        }
                    });
                    // extraFlag is sent as "fid" and attachmentUrl as "internalUrl".
                    submitVideoRequest.setParams(attachment.extraFlag, attachment.attachmentUrl);
                    RequestDispatcher.sendRequest(submitVideoRequest);
                }
            }
        });
    }

    /**
     * Submit stays disabled while the upload view reports a pending upload and is re-enabled as
     * soon as it does not.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixratia.ucar.VIEW_NOTIFY".equals(action)) {
                if (videoUploadView.isPendingUpload()) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        }
    };

    private void playVideo(LocalMedia localMedia) {
        Intent intent = new Intent(CarCheckActivity.this, VideoPlayActivity.class);
        // The player receives the original local path, not an uploaded URL.
        intent.putExtra("media_path", localMedia.originPath);
        startActivity(intent);
    }

    private void openCamera() {
        // Saves into a "Pictures" folder at the external storage root; mkdir creates only that one
        // folder level.
        File fileDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // A millisecond timestamp gives each capture its own file name, such as VIDEO_1234567.mp4.
        String fileName = "VIDEO_" + System.currentTimeMillis();

        //设置视频保存路径
        mFilePath = fileDir.getAbsolutePath() + "/" + fileName + ".mp4";

        Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(CarCheckActivity.this, HostApplication.getInstance().getFileProviderAuthority(), new File(mFilePath))
                : Uri.fromFile(new File(mFilePath));
        // EXTRA_OUTPUT makes the camera write to this path, which is why onActivityResult ignores
        // the returned Intent and uses mFilePath.
        captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(captureVideoIntent, REQUEST_CODE_CAPTURE_VIDEO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is done.
        if (grantResults.length > 0) {
            if (requestCode == REQUEST_PERMISSION_CAMERA) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//没有权限
                    showToastMessageFlagged("请在系统设置中为App开启摄像头权限后重试");
                } else {
                    openCamera();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures leave the screen unchanged, with the check image still
        // visible.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_VIDEO) {
                // Hiding the capture trigger limits the screen to one video at a time; the delete
                // callback shows it again.
                checkImage.setVisibility(View.GONE);
                final LocalMedia localMedia = new LocalMedia(mFilePath);
                videoUploadView = new VideoUploadView(CarCheckActivity.this);
                // The view is bound to the new media, the current time in milliseconds as a
                // string, and the shared attachments list.
                videoUploadView.bindMedia(localMedia, String.valueOf(new Date().getTime()), attachments);

                // Tapping either the whole view or its media area opens the player for the same
                // file.
                videoUploadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVideo(localMedia);
                    }
                });
//                视频点击事件
                videoUploadView.setMediaViewClickListener(new ViewCallbacks.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVideo(localMedia);
                    }
                });
                //                视频删除事件
                videoUploadView.setCloseClickListener(new ViewCallbacks.UploadViewCallback() {
                    @Override
                    public void onMediaChanged(BaseMediaUploadMediaView uploadView) {
                        checkImage.setVisibility(View.VISIBLE);
                        if (videoUploadView != null) {
                            videoContent.removeView(videoUploadView);
                        }
                    }
                });
                // The view is attached before compression starts.
                videoContent.addView(videoUploadView);

                videoUploadView.startCompress();
            }
        }
    }


}
