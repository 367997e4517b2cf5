/*
 * Shows a dialog offering two ways to get a photo, from the gallery or from the camera, and starts
 * the capture through the SelectCarActivity given by setActivity. initData reads the title, the
 * message and two flags from the arguments, and loadData then puts the title and message into the
 * views. Each picture path starts an activity for result on that host, with request code 107 for
 * the gallery and 106 for the camera. The host's result handling must tell the two codes apart,
 * and for the camera it finds the saved file through photoUri. When the dialog is dismissed, the
 * optional dismissListener is notified.
 */
package com.ixratia.ucar.newPattern.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.newPattern.selectcar.activity.SelectCarActivity;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.File;

import unnamed.CameraHelper;
import unnamed.ConfirmCallback;
import unnamed.PermissionGrantListener;
import unnamed.PermissionRequester;
import unnamed.ToastUtils;

/**
 * Description: 选择拍照方式
 */
public class PickPhotoFragment extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject("iv_pick_fragment_close")
    private ImageView ivClose;
    @ViewInject("iv_pick_fragment_photo")
    private ImageView ivContentImage;
    @ViewInject("tv_pick_fragment_title")
    private TextView tvTitle;
    @ViewInject("tv_pick_fragment_content")
    private TextView tvContent;
    @ViewInject("tv_pick_fragment_pick_photo")
    private TextView tvPickPhoto;
    @ViewInject("tv_pick_fragment_take_photo")
    private TextView tvTakePhoto;
    @ViewInject("fragment_bg_click")
    private LinearLayout fragmentBgClick;
    /**
     * Missing or empty values are skipped by setTitle and setMessage, so the layout's own text
     * stays in place.
     */
    private CharSequence title = "";
    private CharSequence message = "";
    /**
     * When true, a tap on the background area closes the dialog and reports false to
     * dismissListener. It is read from OUT_TOUCH_CANCEL and defaults to false.
     */
    private boolean outTouchCancel;

    /**
     * Must be set through setActivity before either option is tapped, because both options start
     * their activity through it and the camera path also passes it to CameraHelper.
     */
    private SelectCarActivity activity;
    private CameraHelper cameraManager;
    /**
     * Content URI of the file the camera app is asked to write into. It is public so the host can
     * load the picture once request 106 returns, and it is replaced on every camera launch.
     */
    public Uri photoUri;
    private ConfirmCallback dismissListener;

    @Override
    public int getContentResId() {
        return 2131493338;
    }

    @Override
    public void initData() {
        super.initData();
        title = getCharSequenceArgument("title");
        message = getCharSequenceArgument("message");
        //设置弹框是否可以加入堆栈
        visibleState = getBooleanArgumentOrDefault("addtobackstack", true);
        //是否允许点击空白处关闭弹窗
        outTouchCancel = getBooleanArgumentOrDefault("OUT_TOUCH_CANCEL", false);
        //设置弹框在界面内容外侧不可点击隐藏弹框
        setCancelable(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        setTitle(title);
        setMessage(message);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //相册
            case R.id.tv_pick_fragment_pick_photo:
                pickFromGallery();
                break;
            //拍照
            case R.id.tv_pick_fragment_take_photo:
                takePhoto();
                break;
            case R.id.iv_pick_fragment_close:
                closeDialog();
                break;
            case R.id.fragment_bg_click:
                if (outTouchCancel) {//是否允许点击空白处关闭弹窗
                    closeDialog();
                    // The listener hears false only here, after closeDialog, and only for
                    // background taps; the close button reports nothing through onResult.
                    if (dismissListener != null) {
                        dismissListener.onResult(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从相册选择
     */
    public void pickFromGallery() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 107 marks a gallery result, and the picked image's URI arrives in the
        // host's result data rather than in this fragment.
        activity.startActivityForResult(getAlbum, 107);
    }

    /**
     * 照相机拍照
     */
    private void takePhoto() {
        PermissionRequester permission = new PermissionRequester();
        permission.requestPermission(getContext(), Manifest.permission.CAMERA, new PermissionGrantListener() {
            @Override
            public void onGranted(boolean granted) {
                if (granted) {
                    cameraManager = new CameraHelper();
                    // A null result from openCamera is treated as an unusable camera, so no file
                    // or intent is created.
                    if (cameraManager.openCamera(activity, 1) != null) {
                        // 照片的命名，目录文件夹
                        File fileUri = new File(PhotoChooserActivity.getPhotoDirectory(), PhotoChooserActivity.getPhotoFileName());
                        // The file is handed to the camera app as a FileProvider content URI,
                        // which needs the app's authority string and a directory that the provider
                        // shares.
                        photoUri = FileProvider.getUriForFile(getActivity(), DriverApp.getInstance().getFileProviderAuthority(), fileUri);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        activity.startActivityForResult(intent, 106);
                    } else {
                        ToastUtils.showToast("打开相机失败");
                    }
                } else {
                    //相机权限被拒接显示弹框提醒
                    DialogUtils.showConfirmDialog((BaseActivity) PickPhotoFragment.this.activity, (CharSequence) getString(2131690665), new ConfirmCallback() {
                        @Override
                        public void onResult(Object o) {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }
        });
    }


    /**
     * 取消时回调方法
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(ConfirmCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 关闭弹窗
     */
    public void closeDialog() {
        // The fragment is removed by tag only when back stack adding was turned off and the host
        // is a BaseActivity with a non-empty tag; every other case falls back to finish.
        if (!visibleState) {
            if ((getActivity() != null) && (getActivity() instanceof BaseActivity)) {
                if (!TextUtils.isEmpty(getTag()))
                    ((BaseActivity) getActivity()).removeFragment(getTag());
                else
                    super.finish();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    private void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message))
            tvContent.setText(message);
    }

    private void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    public void setActivity(SelectCarActivity activity) {
        this.activity = activity;
    }
}
