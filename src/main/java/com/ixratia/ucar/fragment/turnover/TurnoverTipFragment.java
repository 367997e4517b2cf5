/*
 * Shows a one-button notice dialog that can be left only through its OK button: initData makes it
 * non-cancelable, dispatchKeyEvent swallows the back key, and onClick finishes the dialog when OK
 * is tapped.
 */
package com.ixratia.ucar.fragment.turnover;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;

import unnamed.FastClickGuard;

/**
 * (调拨)出车提示
 */
public class TurnoverTipFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("fragment_bg_click")
    private View rootView;
    @ViewInject("ok_btn")
    private Button btnOk;

    @Override
    public int getContentResId() {
        return R.layout.fragment_turnover_tip;
    }

    @Override
    public void initData() {
        super.initData();

        // Set here so that taps outside the dialog do not close it either, matching the back-key
        // block below.
        setCancelable(false);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 当提示信息显示的时候，点击返回按钮，什么也不走
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the guard's window are dropped, so finish is not run twice.
        if (FastClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ok_btn:
                finish();
                break;
            default:
                break;
        }
    }

}
