/*
 * Dialog with one text field that shows the soft keyboard, keeps a character counter and reports
 * the entered text through ConfirmCallback.onResult. initData reads the button labels, hint and
 * back-stack flag from the arguments, loadData applies them, and initListeners wires up the two
 * buttons and a text watcher. OK does not close the dialog, so the caller closes it, for example
 * with dismissWithCallback. Back is swallowed and the dialog is not cancelable.
 */
package com.ixratia.ucar.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;

public class InputFragment extends BaseDialogFragment {
    @ViewInject("tv_input_tips")
    private TextView tvInputTips;
    @ViewInject("et_input")
    private EditText etInput;
    @ViewInject("ok_btn")
    private TextView btnOk;
    @ViewInject("close_btn")
    private TextView btnCancel;
    private String okText = "", cancelText = "", hint;
    private ConfirmCallback dismissListener;
    /**
     * Taken from the host activity in initData, so the fragment must be attached by then.
     */
    InputMethodManager inputMethodManager;

    @Override
    public int getContentResId() {
        return 2131493201;
    }

    @Override
    public void initData() {
        super.initData();
        okText = getStringArgument("ok_text");
        cancelText = getStringArgument("cancel_text");
        hint = getStringArgument("hint_text");
        visibleState = getBooleanArgumentOrDefault("addtobackstack", true);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //弹窗弹出后，默认不可取消
        setCancelable(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The field gets focus first so the soft keyboard opens for it.
        etInput.requestFocus();
        inputMethodManager.showSoftInput(etInput, 0);
        setOkText(okText);
        setCancelText(cancelText);
        setInputHint(hint);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports only onDismiss, never onResult, and has no fast-click check.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                InputFragment.this.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // This check is needed because setOnClickListener makes the button clickable, and
                // onTextChanged only disables it after the first edit. An untouched empty field,
                // or "   " with a trimmed length of 0, reports nothing.
                if (etInput.getText().toString().trim().length() > 0) {
                    if (dismissListener != null) {
                        // Passes the untrimmed text and leaves the dialog open.
                        dismissListener.onResult(etInput.getText().toString());
                    }
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter counts every character, spaces included: "ab " shows "3/30". It only
                // displays the count.
                tvInputTips.setText(charSequence.toString().length() + "/30");
                // Enabling depends on the trimmed text, so "  " shows "2/30" but disables OK.
                if (charSequence.toString().trim().length() > 0) {
                    btnOk.setTextColor(getResources().getColor(2131099947));
                    btnOk.setClickable(true);
                } else {
                    btnOk.setClickable(false);//不可点击
                    btnOk.setTextColor(getResources().getColor(2131099944));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back is consumed, and with setCancelable(false) the key cannot close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener's onDismiss runs on every dialog dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 设置确认文字
     */
    public void setOkText(String okText) {
        btnOk.setText(okText);
    }

    private void setInputHint(String inputHint) {
        etInput.setHint(inputHint);
    }

    /**
     * 设置取消文字
     */
    public void setCancelText(String cancelText) {
        btnCancel.setText(cancelText);
    }

    /**
     * 设置dismiss回调
     */
    public void setDismissListener(ConfirmCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * For callers: notifies the listener first, then closes the dialog.
     */
    public void dismissWithCallback() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismiss();
    }
}
