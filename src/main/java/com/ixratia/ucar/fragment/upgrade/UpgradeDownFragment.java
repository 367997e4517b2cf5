/*
 * Downloads the APK named by an UpdateInfo to a fixed cache path, shows progress, and then starts
 * the system installer. loadData fills the texts and calls startDownload. A FileTransfer error
 * switches to the failed panel, whose retry button restarts the download; progress callbacks pass
 * percentages through mHandler to the progress bar, and success leads to checkInstallPermission.
 * On Android O and later without install permission, the settings screen is opened and
 * onActivityResult resumes with installApk. The back key is always swallowed, so the dialog stays
 * up while downloading.
 */
package com.ixratia.ucar.fragment.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.UpdateInfo;

import java.io.File;

import unnamed.FileTransfer;
import unnamed.FileUtilsBase;
import unnamed.FileLogger;
import unnamed.ProgressCallback;
import unnamed.ToastUtils;

public class UpgradeDownFragment extends BaseDialogFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    @ViewInject("fragment_bg_click")
    private View rootView;
    @ViewInject(autoInject = false, value = "rl_progress")
    private RelativeLayout rlProgress;
    @ViewInject(autoInject = false, value = "rl_failed")
    private RelativeLayout rlFailed;
    @ViewInject(autoInject = false, value = "tv_title")
    private TextView tvTitle;
    @ViewInject(autoInject = false, value = "pg_progress")
    private ProgressBar pgProgress;
    @ViewInject(autoInject = false, value = "tv_percent")
    private TextView tvPercent;
    @ViewInject(autoInject = false, value = "tv_failed")
    private TextView tvFailed;
    @ViewInject("btn_retry")
    private Button btnRetry;

    private UpdateInfo updateInfo;

    /**
     * Target path of the current download, rewritten by each startDownload call and read again
     * after success and after the settings screen returns.
     */
    String fileName;

    @Override
    public int getContentResId() {
        return R.layout.fragment_update_down;
    }

    @Override
    public void initData() {
        super.initData();

        updateInfo = (UpdateInfo) getSerializableArgument("upgrade_info");
        if (updateInfo == null) {
            finish();
        }
    }

    @Override
    public void loadData() {
        super.loadData();

        tvTitle.setText(getActivity().getResources().getString(R.string.upgrade_down) + " " + updateInfo.newver);
        // replaceAll treats "%" as a regex matching each percent sign, so a text such as "a%b"
        // with newver 2.0 becomes "a 2.0 b".
        tvFailed.setText(getActivity().getResources().getString(R.string.upgrade_down_failed).replaceAll("%", " " + updateInfo.newver + " "));
        startDownload();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Swallowed in every state, including after a failure, so back never closes this
            // dialog.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                startDownload();
                break;
            default:
                break;
        }
    }

    private void checkInstallPermission(String fileName) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getContext().getPackageManager().canRequestPackageInstalls()) {
                installApk(fileName);
            } else {
                Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // Request code 100 is matched in onActivityResult, which calls installApk whatever
                // the result code is.
                startActivityForResult(intent,100);
            }
        } else {
            installApk(fileName);
        }
    }

    private void installApk(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.showToast("安装包异常");
            return;
        }

        File apkFile = new File(fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本是否在7.0以上
            Uri uri = FileProvider.getUriForFile(getContext(), DriverApp.getInstance2().getFileProviderAuthority(), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            // 设置intent的data和Type属性。
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        getContext().startActivity(intent);
    }

    private void startDownload() {
        setDownloadingState(true);

        // Every download writes to the same file name, so a retry or a later upgrade targets the
        // same path.
        fileName = (FileUtilsBase.getCachePath() + "/Apk/DriverCar.apk");

        FileTransfer.create(getContext(), updateInfo.address, fileName).execute(new ProgressCallback() {
            @Override
            public void onRequestResult(Object result) {
                onDownloadSuccess((String) result);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // Any error hides the progress panel and shows the failed panel with its retry
                // button.
                setDownloadingState(false);
            }

            @Override
            public void onProgress(long totalSize, long rate) {
                FileLogger.debug(TAG, "onProgress current = " + totalSize + " total = " + rate);

                // The log names totalSize as current and rate as total, so rate becomes
                // updateProgress's max and totalSize its progress.
                updateProgress(rate, totalSize);
            }

            @Override
            public void onRequestStart() {

            }


            public void onDownloadSuccess(String fileName) {
                // Installs from the field set in startDownload; the path passed in as the result
                // is not used.
                checkInstallPermission(UpgradeDownFragment.this.fileName);
            }
        });
    }

    private void setDownloadingState(boolean downloading) {
        // Both panels are hidden first, so exactly one is visible after the call.
        rlFailed.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);

        if (downloading) {
            rlProgress.setVisibility(View.VISIBLE);
        } else {
            rlFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * UI线程处理更新UI消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 carries a progress value, held in arg1 as a percentage capped at 100.
            if (msg.what == 1) {
                int progress = msg.arg1;
                pgProgress.setProgress(progress);
                tvPercent.setText(String.valueOf(progress) + "%");
            }
        }
    };

    private void updateProgress(long max, long progress) {
        // Multiplying before dividing keeps long precision: 512 of 2048 bytes gives 51200 / 2048 =
        // 25, and the cap covers progress reported beyond max.
        int percentage = (int) (progress * 100 / max);
        percentage = percentage > 100 ? 100 : percentage;
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = percentage;
        // Sending through mHandler moves the view updates onto the thread whose looper mHandler
        // was created with, whatever thread the callbacks run on.
        mHandler.sendMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            installApk(fileName);
        }
    }
}
