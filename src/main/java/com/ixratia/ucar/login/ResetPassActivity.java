/*
 * Lets the user set a new password for the phone number passed in the intent. Both password fields
 * share one TextWatcher, which enables the confirm button only while each field holds more than
 * minPasswordLength characters. A confirm click hides the keyboard, checks that the two entries
 * match, and sends them through ModifyPasswordOperator. On success, a confirmation dialog leads
 * back to LoginActivity. initViews attaches watchers to the fields that initData looks up, so
 * initData has to run first.
 */
package com.ixratia.ucar.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.login.view.PasswordEditText;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.ModifyPasswordOperator;
import unnamed.DeviceUtils;
import unnamed.SoftKeyboardHelper;

public class ResetPassActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound is strict: with 5, a 5-character entry keeps the button disabled, and 6 characters
     * enable it.
     */
    private static int minPasswordLength = 5;
    @ViewInject(autoInject = true, value = "btn_confirm")
    private Button btnConfirm;
    private EditText confirmPasswordEdit;
    private String driverId = "";
    /**
     * Both password fields share this watcher, so typing in either one re-checks the button
     * against the current length of both.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 7334, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                ResetPassActivity.this.refreshConfirmButton();
            }
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
        }
    };
    private EditText newPasswordEdit;
    private String phoneNum = "";
    @ViewInject(autoInject = false, value = "iv_title")
    private ImageView titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7326, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // activity_reset_pass must contain set_password_edit_first, set_password_edit_confirm
            // and btn_confirm, because initData and initViews look them up.
            setContentView(R.layout.activity_reset_pass);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7327, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // getStringExtra returns null when the extra is absent, which replaces the "" default.
            // phoneNum is later passed to ModifyPasswordOperator as it is.
            this.phoneNum = intent.getStringExtra("phone_num");
            this.driverId = intent.getStringExtra("id");
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7328, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // Watchers and text reads in this class use the EditText returned by each
            // PasswordEditText, not the wrapper itself.
            this.newPasswordEdit = ((PasswordEditText) findViewById(R.id.set_password_edit_first)).getEditText();
            this.newPasswordEdit.setEms(18);
            this.confirmPasswordEdit = ((PasswordEditText) findViewById(R.id.set_password_edit_confirm)).getEditText();
            this.confirmPasswordEdit.setEms(18);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7329, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // Tapping the title image closes this screen without submitting.
            this.titleBar.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7333, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ResetPassActivity.this.finish();
                    }
                }
            });
            this.newPasswordEdit.addTextChangedListener(this.inputWatcher);
            this.confirmPasswordEdit.addTextChangedListener(this.inputWatcher);
            SoftKeyboardHelper.adjustScrollForKeyboard(getWindow().getDecorView(), findViewById(R.id.btn_confirm), new SoftKeyboardHelper.OnKeyboardListener() {

                @Override // unnamed.SoftKeyboardHelper.OnKeyboardListener
                public void onKeyboardStateChanged(boolean isOpen) {
                }
            });
        }
    }

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    // Enables the confirm button only when both passwords are longer than the minimum length
    private void refreshConfirmButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7330, new Class[0], Void.TYPE).isSupported) {
            if (this.newPasswordEdit.getText().length() <= minPasswordLength || this.confirmPasswordEdit.getText().length() <= minPasswordLength) {
                // This branch also disables the button again when a field is cut back to 5 or
                // fewer characters after it was enabled.
                this.btnConfirm.setEnabled(false);
            } else {
                this.btnConfirm.setEnabled(true);
            }
        }
    }

    private void submit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7331, new Class[0], Void.TYPE).isSupported) {
            DeviceUtils.hideKeyboard(this);
            String newPass = this.newPasswordEdit.getText().toString();
            String confirmPass = this.confirmPasswordEdit.getText().toString();
            // The button checks only lengths, so the match is checked here. On a mismatch, the
            // confirm_tip toast is shown and nothing is sent.
            if (!TextUtils.equals(newPass, confirmPass)) {
                DialogUtils.showToastResource(R.string.confirm_tip);
                return;
            }
            ModifyPasswordOperator operator = new ModifyPasswordOperator(this);
            // Sends the phone number together with both entries, which are equal at this point.
            operator.setParams(this.phoneNum, newPass, confirmPass);
            operator.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ixratia.ucar.models.api.BaseOperater.DataCallback
                public void onDataResult(boolean result, Object data) {
                    // The boolean is boxed as a Byte of 1 or 0 for the proxy call. A false result
                    // shows nothing from this callback.
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7335, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && result) {
                        // Login is reopened only from the dialog's confirm action; onDismiss is
                        // empty, so dismissing the dialog does nothing.
                        DialogUtils.showConfirmDialog((BaseActivity) ResetPassActivity.this, (CharSequence) ResetPassActivity.this.getResources().getString(R.string.reset_pass_success), (ConfirmCallback) new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // unnamed.ConfirmCallback
                            public void onResult(Object data) {
                                if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7336, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    Intent intent = new Intent();
                                    // If LoginActivity
                                    // is already in the task, the activities above it are
                                    // finished.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    ResetPassActivity.this.launchWithIntent(LoginActivity.class, intent);
                                }
                            }

                            @Override // unnamed.ConfirmCallback
                            public void onDismiss() {
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when FastClickGuard reports a rapid repeat or when the view is not
        // btn_confirm. Otherwise it logs the click as "CSMM_1" and submits.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7332, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick() && v.getId() == R.id.btn_confirm) {
            LogHelper.logClick(getClass(), "CSMM_1");
            submit();
        }
    }
}
