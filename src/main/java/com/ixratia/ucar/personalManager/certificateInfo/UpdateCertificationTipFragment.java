/*
 * Shows a dialog with a title, an explanation and an optional example picture, all read from its
 * arguments, and reports the user's choice through a ConfirmCallback set with setListener. The
 * upload button closes the dialog and reports true, and the close button only closes it. Dismissal
 * also calls the listener's onDismiss.
 */
package com.ixratia.ucar.personalManager.certificateInfo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;

/**
 * 上传证件示例fragment
 */
public class UpdateCertificationTipFragment extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject("fragment_bg_click")
    private View mRootView;
    @ViewInject("tv_title")
    private TextView mTvTitle;
    @ViewInject("tv_explain")
    private TextView mTvExplain;
    @ViewInject("iv_example_picture")
    private ImageView mIvExamplePicture;
    @ViewInject("btn_upload")
    private Button mBtnUpload;
    @ViewInject("iv_close")
    private ImageView mIvClose;
    private ConfirmCallback listener;

    @Override
    public int getContentResId() {
        return R.layout.fragment_upload_picture_guide;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void loadData() {
        super.loadData();

        String title = getStringArgument("title");
        String explain = getStringArgument("explain");
        int picture = getIntArgument("picture");

        mTvTitle.setText(title);
        mTvExplain.setText(explain);
        // A picture id of zero or less keeps whatever image the layout already sets.
        if (picture > 0) {
            mIvExamplePicture.setImageResource(picture);
        }
    }

    public void setListener(ConfirmCallback callback) {
        listener = callback;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickGuard flags are ignored.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
            }
            break;
            case R.id.btn_upload: {
                // Without a listener the upload button does nothing, not even closing the dialog;
                // with one, the dialog closes before onResult(true) is sent.
                if (null != listener) {
                    finish();
                    listener.onResult(true);
                }
            }
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener hears about the dismissal only if one was set.
        if (null != listener) {
            listener.onDismiss();
        }
    }
}
