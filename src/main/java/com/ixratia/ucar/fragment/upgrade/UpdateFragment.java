/*
 * Shows an upgrade prompt built from the UpdateInfo passed under the "upgrade_info" argument, and
 * reports the user's choice through an optional listener. initData reads the argument, and
 * loadData fills the message and uses the focus flag to decide whether the prompt may be
 * dismissed; onClick handles the two buttons. Accepting hands the same UpdateInfo to an
 * UpgradeDownFragment placed on the top activity. Postponing stores a timestamp and, for a forced
 * upgrade, exits the app. Back and outside taps are blocked only when focus is true.
 */
package com.ixratia.ucar.fragment.upgrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.UpdateInfo;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ActivityStack;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LogHelper;

public class UpdateFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Callback that receives the tapped view plus true for the OK button or false for the close
     * button; it is called after the dialog has been finished.
     */
    public interface UpdateActionListener {
        public void onUpdateAction(View v, boolean update);
    }

    private UpdateActionListener listener;
    public void setListener(UpdateActionListener listener) {
        this.listener = listener;
    }

    @ViewInject("fragment_bg_click")
    private View rootView;
    @ViewInject("tvtitle")
    private TextView tvTitle;
    @ViewInject("tvdesc")
    private TextView tvDesc;
    @ViewInject("close_btn")
    private Button closeBtn;
    @ViewInject("ok_btn")
    private Button okBtn;
    @ViewInject("tvversion")
    private TextView tvVersion;

    private UpdateInfo updateInfo;

    @Override
    public int getContentResId() {
        return R.layout.fragment_update;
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

        if (updateInfo.focus) { // 强制升级，提示不能取消
            // Non-cancelable plus the hidden close button leaves OK as the only way out, together
            // with the back-key check in dispatchKeyEvent.
            setCancelable(false);
            closeBtn.setVisibility(View.GONE);
        } else {
            closeBtn.setVisibility(View.VISIBLE);
        }

        tvDesc.setText(updateInfo.msg);

        if (ZCConfig.isParttimeApk()) { // 兼职司机版
            // The version label is filled only in this build; other builds leave it as the layout
            // set it.
            tvVersion.setText(getActivity().getResources().getString(R.string.header_view_regelation_1) + updateInfo.newver);
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (updateInfo.focus) { // 强制升级不能取消并返回
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ok_btn:
                LogHelper.logClick(getClass(), "BBSJ_2");
                // With no download address, no download screen is opened, but the prompt still
                // finishes and the listener still receives true.
                if (TextUtils.isEmpty(updateInfo.address)) {
                    DialogUtils.showToastResource(R.string.upgrade_address_error);
                } else {
                    showDownloadFragment();
                }
                finish();
                if (listener != null) {
                    listener.onUpdateAction(v, true);
                }
                break;
            case R.id.close_btn:
                // 记录当前稍后升级的时间
                SettingEntry.setLaterUpgradeTimestamp(System.currentTimeMillis());

                LogHelper.logClick(getClass(), "BBSJ_1");
                if (updateInfo.focus) { // 强制升级点稍后升级，则直接退出程序
                    ActivityStack.getInstance().exitApp();
                }
                finish();
                if (listener != null) {
                    listener.onUpdateAction(v, false);
                }
                break;
            default:
                break;
        }
    }

    private void showDownloadFragment() {
        // The download dialog is attached to whatever activity is on top of the stack, which must
        // be a BaseActivity so that replaceFragment is available; any other top activity raises
        // IllegalStateException.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            final UpgradeDownFragment f = ((BaseActivity) topActivity).replaceFragment(
                    UpgradeDownFragment.class, "upgrade_download_fragment");
            if (f == null) {
                FileLogger.error("DCar", "showDownload fragment null");
                return;
            }

            // The download fragment reads this same "upgrade_info" key in its initData, so the key
            // must match on both sides.
            Bundle arguments = new Bundle();
            arguments.putSerializable("upgrade_info", updateInfo);
            f.setArguments(arguments);
        } else {
            throw new IllegalStateException(topActivity.getClass().getSimpleName() + " is not extends BaseActivity");
        }

    }

}
