/*
 * Runs the last step of the wallet password change: the driver re-enters the new password, a
 * mismatch clears the input, and pressing the commit button sends the current and new passwords to
 * the server. Both passwords come from the intent, and on success it reports RESULT_OK so the
 * previous screen closes too.
 */
package com.ixratia.ucar.setting;

import android.content.Intent;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ConfirmCallback;
import unnamed.UpdateWalletPassword;

/**
 * 确认密码
 */
public class WalletNewPasswordConfirmActivity extends WalletModifyPasswordActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    String currentPassword = "";
    String newPassword = "";

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9789, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            this.currentPassword = intent.getStringExtra("CURRENT_PASSWORD");
            this.newPassword = intent.getStringExtra("NEW_PASSWORD");
        }
    }

    @Override
    public String getTip() {
        return "\u8bf7\u518d\u6b21\u586b\u5199\u65b0\u94b1\u5305\u5bc6\u7801";
    }

    @Override
    public void submitPassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9790, new Class[0], Void.TYPE).isSupported) {
            if (checkPasswordsMatch()) {
                submitPasswordChange(currentPassword, walletInput.getPassWord());
            }
        }
    }

    @Override
    public void onPasswordComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9791, new Class[0], Void.TYPE).isSupported) {
            // Completing the digits only checks the match; sending waits for the commit button,
            // which runs the check again.
            checkPasswordsMatch();
        }
    }

    private boolean checkPasswordsMatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9792, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the typed digits with the new password from the previous step; on mismatch a
        // toast shows and the input is cleared so the driver types again.
        if (!newPassword.equals(walletInput.getPassWord())) {
            showToastMessage("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
            walletInput.clearPassword();
            return false;
        }
        return true;
    }

    @Override
    public boolean isConfirmMode() {
        // True here, so initListeners shows the commit button for this step.
        return true;
    }

    private void submitPasswordChange(String currentPassword, String newPassword) {
        if (PatchProxy.proxy(new Object[]{currentPassword, newPassword}, this, changeQuickRedirect, false, 9793, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final UpdateWalletPassword updater = new UpdateWalletPassword(this);
        updater.setparams(currentPassword, newPassword);
        // Only a successful request is handled; on failure nothing is shown and the driver can
        // press the button again.
        updater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 9794, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                    if ("success".equals(updater.status)) {
                        // RESULT_OK is set before the dialog, so the new-password screen finishes
                        // whenever this one closes, even if the dialog is dismissed rather than
                        // confirmed.
                        setResult(RESULT_OK);
                        DialogUtils.showConfirmDialog(WalletNewPasswordConfirmActivity.this, getText(R.string.change_pw_success), new ConfirmCallback() {
                            @Override
                            public void onResult(Object dailog) {
                                // The screen finishes only when the dialog reports true;
                                // dismissing it leaves this screen open.
                                if (!PatchProxy.proxy(new Object[]{dailog}, this, changeQuickRedirect, false, 9795, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) dailog).booleanValue()) {
                                    finish();
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    } else {
                        // Any status other than success shows the server's walletStatusDesc in a
                        // message dialog.
                        DialogUtils.showMessageDialog(updater.passwordEntry.walletStatusDesc);
                    }
                }
            }
        });
    }
}
