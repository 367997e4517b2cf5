/*
 * Collects a six-character wallet password twice and submits it to the server. An edit in either
 * field re-evaluates whether the commit button is enabled. A click on it checks that both entries
 * match, rejects weak values, then sends both strings through SetupWalletPassword. The mode value,
 * read from the launching intent, picks the title, hints and tip panel. When the success dialog is
 * confirmed, the activity returns result code 200 to its caller and finishes. Most methods first
 * offer the call to PatchProxy and run their own body only when the returned result is not
 * isSupported.
 */
package com.ixratia.ucar.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.KeyboardEditText;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.NotificationListenerUtils;
import unnamed.SetupWalletPassword;

/**
 * 重置密码
 */
public class WalletResetPasswordActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; each anonymous
     * listener declares and passes its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;
    @ViewInject(autoInject = false, value = "ll_tips")
    private LinearLayout llTips;
    @ViewInject(autoInject = false, value = "et_pw")
    private KeyboardEditText etPw;
    @ViewInject(autoInject = false, value = "et_confirm")
    private KeyboardEditText etConfirm;
    @ViewInject(value = "pw_modfiy_ok")
    private Button commitbutton;
    /**
     * Selects the screen variant: 1 shows the tips panel with reset wording, 2 uses set-password
     * wording. Stays 2 when the intent carries no wallet_pass_mode extra.
     */
    private int mode = 2;
    /**
     * Shared by both password fields, so an edit in either one recomputes the commit button state
     * through updateCommitState.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 9808, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                updateCommitState();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9796, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_reset_pw);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9797, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Both fields are switched to MODE_BLANK on every resume, not only when the activity
            // is first created.
            etPw.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
            etConfirm.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9798, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            if (intent != null) {
                // The current value is the fallback, so a missing extra leaves mode at 2.
                // initListeners reads mode, so this must run before it for the intent to change
                // the layout.
                mode = intent.getIntExtra("wallet_pass_mode", mode);
            }
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9799, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9809, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Leaves without setting a result, so the caller sees no 200 code.
                        WalletResetPasswordActivity.this.finish();
                    }
                }
            });
            // Until the first edit, the commit button keeps the enabled state the layout gives it,
            // because updateCommitState runs only from this watcher.
            etPw.addTextChangedListener(textWatcher);
            etConfirm.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9800, new Class[0], Void.TYPE).isSupported) {
            // Any mode other than 1 or 2 leaves the title, hints and tips as the layout defines
            // them.
            if (mode == 1) {
                llTips.setVisibility(View.VISIBLE);
                titleBar.setTitle(R.string.wallet_reset_pwd);
                etPw.setHint(R.string.wallet_confirm_token);
                etConfirm.setHint(R.string.wallet_confirm_token_again);
            } else if (mode == 2) {
                llTips.setVisibility(View.GONE);
                titleBar.setTitle(R.string.wallet_set_pwd);
                etPw.setHint(R.string.wallet_confirm_pwd);
                etConfirm.setHint(R.string.wallet_confirm_pwd_again);
            }
        }
    }

    private void updateCommitState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9801, new Class[0], Void.TYPE).isSupported) {
            // Enables submit only when both fields hold exactly six characters; five or seven in
            // either field disables it. Matching and strength are checked later, on click.
            if (etPw.getText().length() == 6 && etConfirm.getText().length() == 6) {
                commitbutton.setEnabled(true);
            } else {
                commitbutton.setEnabled(false);
            }
        }
    }

    /**
     * 密码是否太简单了
     *
     * @return true 密码过于简单 false 密码符合要求
     */
    private boolean isPasswordWeak() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9802, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the confirmation field is inspected, because onClick calls this after
        // isPasswordMatch has passed. A regex is built from the first character repeated length
        // times. For "111111" the pattern is "1{6}", which matches, so the password is weak. For
        // "135790" the pattern "1{6}" fails, and only the literal "123456" check could flag it.
        String pwdStr = etConfirm.getText().toString().trim();
        // 123456 或者所有位都是同一个字符
        return "123456".equals(pwdStr) ? true : pwdStr.matches(pwdStr.substring(0, 1) + "{" + pwdStr.length() + "}");
    }

    /**
     * 两次输入的密码是否一样
     *
     * @return true 密码一致  false 密码不一致
     */
    private boolean isPasswordMatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9803, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String pwdStr = etPw.getText().toString().trim();
        String confirmStr = etConfirm.getText().toString().trim();
        // Compares trimmed values, so entries that differ only by leading or trailing whitespace
        // count as equal.
        return pwdStr.equals(confirmStr);
    }

    private void submitResetPassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9804, new Class[0], Void.TYPE).isSupported) {
            NotificationListenerUtils.hideKeyboard(this);
            // Sends the raw field text, not the trimmed strings used by the match and strength
            // checks.
            String pwdStr = etPw.getText().toString();
            String confirmStr = etConfirm.getText().toString();
            SetupWalletPassword operator = new SetupWalletPassword(this);
            operator.setParams(pwdStr, confirmStr);
            operator.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean succeed, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9810, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        //提交密码成功，弹窗提示
                        if (succeed) {
                            // Only success reacts here, by showing a confirmation dialog; a failed
                            // request gets no handling in this callback.
                            DialogUtils.showConfirmDialog(WalletResetPasswordActivity.this, WalletResetPasswordActivity.this.getText(R.string.wallet_pwd_hint_success), new ConfirmCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public void onResult(Object result) {

                                    // The dialog result is cast to Boolean. Only true reports 200
                                    // and closes the screen; WalletSmsVerifyActivity forwards that
                                    // code in its own onActivityResult.
                                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9811, new Class[]{Object.class}, Void.TYPE).isSupported && (Boolean) result) {
                                        setResult(200);
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9805, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Taps that FastClickGuard reports as too quick are dropped before any validation or
            // request.
            if (FastClickGuard.isFastClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.pw_modfiy_ok) {
                // The checks run in order: a mismatch is reported first, then weakness. The click
                // is logged and the request sent only after both pass.
                if (!isPasswordMatch()) {
                    DialogUtils.showConfirmDialog(this, getText(R.string.wallet_pwd_not_match), null);
                    return;
                }
                //是否太简单了
                boolean weak = isPasswordWeak();
                if (weak) {
                    DialogUtils.showConfirmDialog(this, getText(R.string.wallet_check_digits), null);
                    return;
                }
                //提交新密码
                LogHelper.logClick(getClass(), "QBMM_2");
                submitResetPassword();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9806, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On each touch that reaches the activity itself, the custom keyboard is hidden if some
        // view holds focus and is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                KeyboardUtil.getInstance(this).hide();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9807, new Class[0], Void.TYPE).isSupported) {
            // Back first closes an open custom keyboard on either field and consumes the press.
            // Only a press with both keyboards closed falls through to the default back handling.
            if (etPw != null && etConfirm != null && (etPw.isKeyboardShowing() || etConfirm.isKeyboardShowing())) {
                etPw.hideKeyboard();
                etConfirm.hideKeyboard();
            } else {
                super.onBackPressed();
            }
        }
    }
}
