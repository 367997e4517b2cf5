/*
 * A bottom dialog whose ok label, cancel label and message come from the fragment arguments.
 * Button clicks pass through FastClickGuard, close the fragment through dismissFragment, and
 * report true for the ok id or false for either of the two cancel ids. onDismiss separately calls
 * the same callback's onDismiss whenever the dialog is dismissed.
 */
package com.ixratia.ucar.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;

@SuppressWarnings("FieldCanBeLocal")
public class BottomFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("tv_ok")
    private TextView tvOk;
    @ViewInject("tv_cancel")
    private TextView tvCancel;

    @ViewInject(value = "tv_content", autoInject = false)
    private TextView tvContent;
    @ViewInject("fragment_bg_click")
    private LinearLayout fragmentBgClick;

    private String okText;
    private String cancelText;
    private String content;

    private ConfirmCallback listener;

    @Override
    public void initData() {
        super.initData();
        okText = getStringArgument("ok_text");
        cancelText = getStringArgument("cancel_text");
        content = getStringArgument("message");
    }

    @Override
    public void loadData() {
        super.loadData();
        tvOk.setText(okText);
        tvCancel.setText(cancelText);
        tvContent.setText(content);
    }

    @Override
    public int getContentResId() {
        return 2131493166;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickGuard flags as too quick are ignored, so a double tap does not
        // dismiss twice or report the result twice.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // Both of these ids are treated as cancel. The fragment is dismissed first and then false
        // is reported.
        switch (v.getId()) {
            case 2131296904:
            case 2131298434:
                dismissFragment();
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
            case 2131298660:
                dismissFragment();
                if (listener != null) {
                    listener.onResult(true);
                }
                break;
        }
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    /**
     * When the inherited visibleState is false, the fragment is removed by its tag through the
     * hosting BaseActivity. If there is no activity, the activity is not a BaseActivity, or the
     * tag is empty, it falls back to finish(). For example, visibleState false with an empty tag
     * still ends in finish(). When visibleState is true it simply finishes.
     */
    private void dismissFragment() {
        if (!visibleState) {
            if (getActivity() == null || !(getActivity() instanceof BaseActivity)
                    || TextUtils.isEmpty(getTag())) {
                finish();
            } else {
                ((BaseActivity) getActivity()).removeFragment(getTag());
            }
        } else {
            finish();
        }
    }
}
