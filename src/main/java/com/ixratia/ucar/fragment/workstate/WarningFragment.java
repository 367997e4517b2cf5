/*
 * Non-cancelable warning dialog whose button and message text come from the ok_text and
 * warning_text arguments. Pressing the OK text closes it and then reports true through
 * ConfirmCallback.onResult, and onDismiss forwards every dismissal to the callback's onDismiss.
 */
package com.ixratia.ucar.fragment.workstate;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;

import unnamed.ConfirmCallback;

public class WarningFragment extends BaseDialogFragment {

    @ViewInject("tv_ok")
    private TextView tvOk;
    @ViewInject("tv_warning")
    private TextView tvWarning;

    private String okText;
    private String warningText;
    private ConfirmCallback callback;

    @Override
    public int getContentResId() {
        return 2131493556;
    }

    @Override
    public void initData() {
        super.initData();
        okText = getStringArgument("ok_text");
        warningText = getStringArgument("warning_text");
        // visibleState is inherited from BaseDialogFragment and defaults to true when
        // addtobackstack is absent.
        visibleState = getBooleanArgumentOrDefault("addtobackstack", true);
        // Together with the swallowed back key, this leaves the OK text as the only way to close
        // the dialog from the user side.
        setCancelable(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        tvOk.setText(okText);
        tvWarning.setText(warningText);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is called before onResult, so the callback runs after the dialog has
                // been asked to close.
                finish();
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }
}
