/*
 * A dialog that shows one or two scrollable texts from the message argument, with a divider line
 * between them when both are present, and reports taps through a ButtonCallback. initData reads
 * the string array and loadData lays it out through setMessages. The back key is swallowed, so the
 * dialog closes from the buttons or the background tap. Each of these goes through closeDialog and
 * may call the callback first.
 */
package com.ixratia.ucar.newPattern.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;

public class TwoViewDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject("tv_one_view_dialog")
    private TextView tvContent;
    @ViewInject("tv_two_view_dialog")
    private TextView tvContent2;
    @ViewInject("view_line")
    private View viewLine;
    @ViewInject("fragment_bg_click")
    private LinearLayout llBackground;
    /**
     * Filled from the serialized message argument: the first entry goes to tvContent and the
     * second to tvContent2, and any further entries are ignored.
     */
    private String[] messages = null;
    private ButtonCallback callback;


    @Override
    public int getContentResId() {
        return 2131493401;
    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        messages = (String[]) getSerializableArgument("message");
        setCancelable(true);
    }

    @Override
    public void loadData() {
        super.loadData();
        setMessages(messages);
    }

    /**
     * 重写back键的监听
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key returns true here instead of reaching the base class handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 取消时回调方法
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * 设置展示的文案
     *
     * @param messages
     */
    public void setMessages(String[] messages) {
        // A null or empty array changes nothing, leaving the views as the layout defines them. For
        // example, {"", "b"} hides the first text and shows the second with the line, while {"a"}
        // shows the first and hides both the second text and the line.
        if (messages != null && messages.length > 0) {
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (!TextUtils.isEmpty(messages[0])) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(messages[0]);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            tvContent2.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (messages.length > 1 && !TextUtils.isEmpty(messages[1])) {
                tvContent2.setText(messages[1]);
                tvContent2.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                tvContent2.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come in too quickly after an earlier one are dropped before any branch runs.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_neutral:
                // Neutral and confirm taps close the dialog only when a callback is set, while the
                // background tap below closes it either way.
                if (callback != null) {
                    callback.onNeutralClick();
                    closeDialog();
                }
                break;
            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onResult(true);
                    closeDialog();
                }
                break;

            case R.id.fragment_bg_click: {
                if (callback != null) {
                    callback.onResult(false);
                }
                closeDialog();

                break;
            }
            default:
                break;
        }
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        if (!visibleState) {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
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

    /**
     * Adds a neutral button to ConfirmCallback, whose onResult receives true for confirm and false
     * for a background tap.
     */
    public interface ButtonCallback extends ConfirmCallback {
        void onNeutralClick();
    }
}
