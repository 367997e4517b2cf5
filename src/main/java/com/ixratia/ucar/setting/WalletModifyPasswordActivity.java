/*
 * Drives the first step of changing the wallet password and provides the shared screen for the
 * later steps. Typing six digits triggers onPasswordComplete, which here checks the current
 * password with the server and, if it is accepted, opens the new-password screen with it.
 * Subclasses change the step by overriding getTip, isConfirmMode, onPasswordComplete and
 * submitPassword; the commit button appears only in confirm mode. Back keys and touches are routed
 * so the password input and soft keyboard close first.
 */
package com.ixratia.ucar.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.setting.wallet.WalletPasswordInput;
import com.ixratia.ucar.view.TitleBar;

import unnamed.PasswordPrecheck;
import unnamed.WalletPasswordChecker;

/**
 * 钱包修改密码页面
 */
public class WalletModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When PatchProxy reports a call as supported, the method below returns early, or returns the
     * proxy result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(autoInject = false, value = "titlebar")
    protected TitleBar titleBar;


    @ViewInject("pw_modfiy_ok")
    protected Button commitbutton;

    @ViewInject("tv_tip")
    protected TextView tvTip;

    @ViewInject("wallet_input")
    protected WalletPasswordInput walletInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9772, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_modify_password);
    }


    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Tip text and button visibility come from the overridable getTip and isConfirmMode, so
        // each subclass shows its own prompt without changing this method.
        tvTip.setText(getTip());
        // Outside confirm mode the button is gone, and only completing six digits moves the flow
        // on.
        commitbutton.setVisibility(isConfirmMode() ? View.VISIBLE : View.GONE);

    }

    public boolean isConfirmMode() {
        // False for the current-password and new-password steps; the confirm step overrides it to
        // show the commit button.
        return false;
    }


    public String getTip() {
        return "\u8bf7\u8f93\u5165\u5f53\u524d\u94b1\u5305\u5bc6\u7801";
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9781, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        walletInput.setPasswordListener(new WalletPasswordInput.PasswordChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9782, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every edit is passed on as a string, so the length check below sees the whole
                // input each time.
                onPasswordChanged(s.toString());

            }
        });

        commitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9783, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Empty in this step; only the confirm step gives the button work to do.
                submitPassword();
            }
        });
    }

    public void submitPassword() {
    }


    private void onPasswordChanged(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 9775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exactly six characters enable the button and complete the entry; for example, typing the
        // sixth digit of 123456 fires onPasswordComplete, and deleting one digit disables the
        // button again.
        if (password.length() == 6) {
            commitbutton.setEnabled(true);
            onPasswordComplete();
        } else {
            commitbutton.setEnabled(false);
        }
    }

    /**
     * 输入完成
     */
    public void onPasswordComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9776, new Class[0], Void.TYPE).isSupported) {
            // Base behaviour verifies the current password; subclasses replace this step entirely.
            verifyCurrentPassword(walletInput.getPassWord());
        }
    }


    private void verifyCurrentPassword(final String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 9777, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final PasswordPrecheck precheck = new PasswordPrecheck(this);
        precheck.setParams(password);
        // Only a successful request is handled; on failure nothing happens and the typed digits
        // stay in place.
        precheck.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 9784, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    // The reply is read from the precheck object's passwordEntry once the callback
                    // fires.
                    handleVerifyResult(precheck.passwordEntry, password);
                }
            }
        });
    }


    private void handleVerifyResult(PasswordEntry entry, String password) {
        if (PatchProxy.proxy(new Object[]{entry, password}, this, changeQuickRedirect, false, 9778, new Class[]{PasswordEntry.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the verified password travels to the next screen as CURRENT_PASSWORD, and
        // this screen finishes so Back does not return to it.
        if (entry.isSuccess()) {//验证成功
            Intent pay = new Intent(this, WalletNewPasswordActivity.class);
            pay.putExtra("CURRENT_PASSWORD", password);
            startActivity(pay);
            finish();
        } else if (entry.isNeedHandleError()) {
            // Rejected passwords needing handling go to WalletPasswordChecker with mode 2; once it
            // reports back, the input is cleared for another attempt. Other replies leave the
            // screen unchanged.
            WalletPasswordChecker.checkPasswordStatus(entry, 2, new WalletPasswordChecker.PasswordVerifiedCallback() {
                @Override
                public void onVerified() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    walletInput.clearPassword();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 9779, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && walletInput.onBackPressed()) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9780, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            KeyboardUtil.getInstance(this).hide();
        }
        return super.onTouchEvent(event);
    }
}
