/*
 * Media picker screen. loadConfig copies the options from the shared ImageConfig and seeds the
 * shared SelectManager with preselected paths, and initView builds a four-column grid. getData
 * asks for camera and storage permission before it starts a scan task on ImageScanExecutor. The
 * scan callback fills the grid with the first folder and builds the folder popup, after which
 * folder clicks swap the grid contents. Grid taps open the camera, open a preview or toggle a
 * selection after type and size checks, and the selection is returned as the "selectItems" string
 * list.
 */
package com.ixratia.core.imagechooser.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixratia.core.application.HostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;
import unnamed.ImageFolderAdapter;
import unnamed.ImageAdapter;
import unnamed.ImageItem;
import unnamed.ImageFolder2;
import unnamed.ImageScanListener;
import unnamed.ImageScanExecutor;
import unnamed.ImageConfig;
import unnamed.SelectManager;
import unnamed.ImageDataHolder;
import unnamed.ScanAllTask;
import unnamed.ScanAudioTask;
import unnamed.ScanImageTask;
import unnamed.ScanVideoTask;
import unnamed.MediaTypeUtils;
import unnamed.PermissionUtils;
import unnamed.ImageFolderPopupWindow;
import unnamed.ToastUtils;

public class ImageChooseActivity extends BaseActivity implements ImageFolderAdapter.OnItemClickListener, ImageAdapter.OnImageClickListener {
    /**
     * These request codes are what onActivityResult branches on.
     */
    private static final int REQUEST_PREVIEW = 1;
    private static final int REQUEST_CAMERA = 2;
    private List<ImageFolder2> folderList;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView mRecyclerView;
    private TextView confirmButton;
    private TextView folderButton;
    private RelativeLayout bottomLayout;
    private ImageFolderPopupWindow folderPopup;
    private ProgressDialog progressDialog;
    /**
     * The flags are copied from ImageConfig in loadConfig. They choose the scan task, decide
     * whether grid position 0 is the camera tile, and switch capture between photo and video.
     */
    private boolean showCamera;
    private boolean showImage;
    private boolean showVideo;
    private boolean showAudio;
    private boolean singleType;
    /**
     * openCamera sets this path for the camera to write, and onActivityResult reads it back.
     */
    private String mFilePath;
    private int maxCount;
    private List<String> selectedPaths;
    private ImageAdapter imageAdapter;
    /**
     * This list is shared with imageAdapter and is only cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private List<ImageItem> imageList;
    private TextView mTvTitle;
    private LinearLayout mTitleLayout;


    @Override
    public int getLayoutId() {
        return ResourceIds.ResLayout.activity_imagepicker;
    }

    @Override
    public void loadConfig() {
        showCamera = ImageConfig.getInstance().isShowCamera();
        showImage = ImageConfig.getInstance().isShowImage();
        showVideo = ImageConfig.getInstance().isShowVideo();
        showAudio = ImageConfig.getInstance().isShowAudio();
        singleType = ImageConfig.getInstance().isSingleType();

        maxCount = ImageConfig.getInstance().getMaxCount();
        // The limit is pushed into SelectManager so that canSelectMore and toggleSelect enforce
        // it.
        SelectManager.getInstance().setMaxCount(maxCount);

        selectedPaths = ImageConfig.getInstance().getSelectedPaths();
        // Preselected paths are applied only when present; with null or an empty list the manager
        // is left as it is.
        if (null != selectedPaths && !selectedPaths.isEmpty()) {
            SelectManager.getInstance().initSelected(selectedPaths);
        }
    }

    @Override
    public void initView() {
        // The dialog stays up until the scan callback cancels it.
        progressDialog = ProgressDialog.show(this, null, getString(ResourceIds.StringIds.scanner_image));

        mTvTitle = (TextView) findViewById(ResourceIds.ResId.titlebar_title);
        mTvTitle.setText(ImageConfig.getInstance().getTitle());
        mTitleLayout = (LinearLayout) findViewById(ResourceIds.ResId.ll_arrow);
        mTitleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // folderPopup stays null until a scan returns at least one folder, so the title
                // does nothing before then.
                if (folderPopup != null) {
                    if (folderPopup.isShowing()) {
                        folderPopup.dismiss();
                    } else {
                        // An offset of minus the title height lines the popup's top up with the
                        // title's top.
                        folderPopup.showAsDropDown(mTitleLayout, 0, -mTitleLayout.getHeight());
                    }
                }
            }
        });
        confirmButton = (TextView) findViewById(ResourceIds.ResId.btn_ok);
        bottomLayout = (RelativeLayout) findViewById(ResourceIds.ResId.rl_main_bottom);
        folderButton = (TextView) findViewById(ResourceIds.ResId.tv_main_imageFolders);
        mRecyclerView = (RecyclerView) findViewById(ResourceIds.ResId.rv_main_images);

        gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(60);

        imageList = new ArrayList<>();

        imageAdapter = new ImageAdapter(this, imageList);
        imageAdapter.setListener(this);
        mRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void setListeners() {
        findViewById(ResourceIds.ResId.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared on the first tap, so repeated taps cannot deliver the result
                // twice.
                if (first) {
                    first = false;
                    returnSelectedItems();
                }
            }
        });

        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderPopup != null) {
                    // The window is dimmed while the popup shows, and the popup's dismiss listener
                    // restores full opacity.
                    setWindowAlpha(0);
                    folderPopup.showAsDropDown(bottomLayout, 0, 0);
                }
            }
        });
    }

    @Override
    public void getData() {
        if (!PermissionUtils.hasCameraAndStoragePermission(this)) {
            // Request code 3 is matched in onRequestPermissionsResult, which reads camera at index
            // 0 and storage at index 1, following this array order.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3 && grantResults.length >= 1) {
            boolean hasCameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean hasStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // If either permission is denied, the screen shows a tip and closes.
            if (hasCameraPermission && hasStoragePermission) {
                loadImages();
            } else {
                Toast.makeText(this, getString(ResourceIds.StringIds.permission_tip), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    // 按媒体类型选择扫描任务，未匹配时扫描全部
    private void loadImages() {
        // Only four flag combinations pick a dedicated task: all three types, or exactly one of
        // video, image or audio. Any other mix, for example image plus video without audio, leaves
        // task null and falls back to scanning everything.
        Runnable task = null;
        if (showImage && showVideo && showAudio)
            task = new ScanAllTask(this, new ImageScanCallback());
        if (!showImage && !showAudio && showVideo) {
            task = new ScanVideoTask(this, new ImageScanCallback());
        }
        if (showImage && !showAudio && !showVideo) {
            task = new ScanImageTask(this, new ImageScanCallback());
        }
        if (!showImage && showAudio && !showVideo) {
            task = new ScanAudioTask(this, new ImageScanCallback());
        }
        if (task == null) {
            task = new ScanAllTask(this, new ImageScanCallback());
        }
        ImageScanExecutor.getInstance().execute(task);
    }

    public class ImageScanCallback implements ImageScanListener {
        ImageScanCallback() {
        }

        @Override
        public void onScanComplete(final List<ImageFolder2> folders) {
            // The result is handled inside runOnUiThread, because the adapter, the popup and the
            // dialog are views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty result leaves the grid empty and folderPopup null; the progress
                    // dialog is cancelled in either case.
                    if (!folders.isEmpty()) {
                        imageList.addAll(folders.get(0).getImages());
                        imageAdapter.notifyDataSetChanged();

                        // A copy of the folders is kept so that onFolderClick indexes the same
                        // order the popup shows.
                        folderList = new ArrayList<>(folders);
                        folderPopup = new ImageFolderPopupWindow(ImageChooseActivity.this, folderList);
                        folderPopup.getFolderAdapter().setOnItemClickListener(ImageChooseActivity.this);
                        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWindowAlpha(1);
                            }
                        });
                        updateConfirmButton();
                    }
                    progressDialog.cancel();
                }
            });

        }
    }

    /**
     * Code 0 dims the window to 0.7 opacity and code 1 restores 1.0; any other code reapplies the
     * attributes unchanged.
     */
    private void setWindowAlpha(int code) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        switch (code) {
            case 0:
                lp.alpha = 0.7F;
                break;
            case 1:
                lp.alpha = 1.0F;
                break;
            default:
                break;
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onPreview(View view, int position) {

        // When the camera tile is shown, grid position 0 is the camera rather than an image.
        if (showCamera && position == 0) {
            if (!SelectManager.getInstance().canSelectMore()) {
                Toast.makeText(this, String.format(getString(ResourceIds.StringIds.select_image_max), maxCount), Toast.LENGTH_SHORT).show();
            } else
                openCamera();
        } else {
            if (imageList != null) {
                // The whole current list is handed to the preview through the ImageDataHolder
                // singleton rather than the intent.
                ImageDataHolder.getInstance().setImages(imageList);
                Intent intent = new Intent(this, ImagePreActivity.class);
                // The camera tile is subtracted so the index points into imageList: tapping
                // position 3 with the camera shown previews item 2.
                if (showCamera)
                    intent.putExtra("imagePosition", position - 1);
                else
                    intent.putExtra("imagePosition", position);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        }
    }

    @Override
    public void onSelect(View view, int position) {
        if (showCamera && position == 0) {
            if (!SelectManager.getInstance().canSelectMore()) {
                Toast.makeText(this, String.format(getString(ResourceIds.StringIds.select_image_max), maxCount), Toast.LENGTH_SHORT).show();
            } else
                openCamera();
        } else {
            ImageItem item = imageAdapter.getItem(position);
            if (item != null) {
                String path = item.getPath();
                // In single-type mode, a new path must be the same type as the first selected
                // path.
                if (singleType) {
                    ArrayList<String> selectedItems = SelectManager.getInstance().getSelectedItems();
                    if (!selectedItems.isEmpty()) {
                        String firstPath = selectedItems.get(0);
                        if (!SelectManager.isSameType(path, firstPath)) {
                            Toast.makeText(this, getString(ResourceIds.StringIds.single_type_choose), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (MediaTypeUtils.isVideo(path)){
                    // 300000 equals five minutes when the duration is in milliseconds, which is
                    // the limit the message names.
                    if (item.getDuration()>300000){
                        ToastUtils.showToast("请选择时长在5分钟以内的视频");
                        return;
                    }
                }
                if (MediaTypeUtils.isAudio(path)){
                    File file = new File(path);
                    if (file!=null&&file.exists()){
                        // Audio files larger than 5 * 1024 * 1024 = 5,242,880 bytes are refused; a
                        // missing file skips the check.
                        if (file.length()>5*1024*1024){
                            ToastUtils.showToast("请选择5M以内的音频");
                            return;
                        }
                    }
                }
                // Anything that is neither audio nor video is treated as an image and capped at
                // 10,485,760 bytes.
                if(!MediaTypeUtils.isAudio(path)&&!MediaTypeUtils.isVideo(path)){
                    File file = new File(path);
                    if (file!=null&&file.exists()){
                        if (file.length()>10*1024*1024){
                            ToastUtils.showToast("请选择10M以内的图片");
                            return;
                        }
                    }
                }

                // toggleSelect returns false when adding would pass maxCount, which shows the
                // limit message. On success only the tapped cell is redrawn.
                if (SelectManager.getInstance().toggleSelect(path)) {
                    imageAdapter.notifyItemChanged(position);
                } else {
                    Toast.makeText(this, String.format(getString(ResourceIds.StringIds.select_image_max), maxCount), Toast.LENGTH_SHORT).show();
                }
            }
            // The button is refreshed even when no item was found at the position.
            updateConfirmButton();
        }
    }


    private void updateConfirmButton() {
        // With nothing selected, the button is disabled and its text is reset to the plain confirm
        // label; otherwise it is only enabled and its text is left as is.
        if (SelectManager.getInstance().getSelectedItems().size() == 0) {
            confirmButton.setEnabled(false);
            confirmButton.setText(getString(ResourceIds.StringIds.confirm));
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private void openCamera() {
        // In single-type mode, the camera is refused when the first selected item is a video.
        if (singleType) {
            ArrayList<String> selectedItems = SelectManager.getInstance().getSelectedItems();
            if (!selectedItems.isEmpty()) {
                String firstPath = selectedItems.get(0);
                if (MediaTypeUtils.isVideo(firstPath)) {
                    Toast.makeText(this, getString(ResourceIds.StringIds.single_type_choose), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!dir.exists()) {
            // mkdir creates only this single Pictures level.
            dir.mkdir();
        }

        // The file is named from the current time, for example IMG_<millis>.jpg; video mode uses
        // the VIDEO_ prefix, .mp4 and the video capture action.
        if (showVideo)
            mFilePath = dir.getAbsolutePath() + "/VIDEO_" + System.currentTimeMillis() + ".mp4";
        else
            mFilePath = dir.getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".jpg";
        Intent intent;
        if (showVideo) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, HostApplication.getInstance().getFileProviderAuthority(), new File(mFilePath));
        } else {
            uri = Uri.fromFile(new File(mFilePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onFolderClick(View view, int position) {
        // position indexes folderList, which holds the same order the popup lists.
        ImageFolder2 folder = folderList.get(position);
        String name = folder.getName();
        if (!TextUtils.isEmpty(name)) {
            folderButton.setText(name);
        }
        // Clearing and refilling in place keeps the adapter's list reference valid.
        imageList.clear();
        imageList.addAll(folder.getImages());
        imageAdapter.notifyDataSetChanged();
        folderPopup.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The scan broadcast asks the media scanner to index the newly captured file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath)));
                // The captured file is toggled into the selection and the result is returned at
                // once, without going back to the grid.
                SelectManager.getInstance().toggleSelect(mFilePath);
                ArrayList<String> selectedItems = new ArrayList<>(SelectManager.getInstance().getSelectedItems());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selectItems", selectedItems);
                setResult(RESULT_OK, intent);
                finish();
            }
            if (requestCode == REQUEST_PREVIEW) {
                // Returning from the preview with OK also ends the picker with the current
                // selection.
                returnSelectedItems();
            }
        }
    }

    private void returnSelectedItems() {
        // The selection is copied into a new list before it goes into the intent, since onDestroy
        // clears SelectManager.
        ArrayList<String> selectedItems = new ArrayList<>(SelectManager.getInstance().getSelectedItems());
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectItems", selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed in the preview screen, so the grid and the button are
        // refreshed on return.
        imageAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clearing the shared selection lets the next picker start empty; any exception here
            // is only logged.
            SelectManager.getInstance().removeAll();
            ImageConfig.getInstance().getImageLoader().clearMemoryCache(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
