/*
 * Runs the second step of the wallet password change: it takes the verified current password from
 * its intent, and once six new digits are typed it opens the confirmation screen with both
 * passwords. It finishes itself only when that screen returns RESULT_OK for request 1001.
 */
package com.ixratia.ucar.setting;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 输入新密码
 */
public class WalletNewPasswordActivity extends WalletModifyPasswordActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced in handleIntent by the CURRENT_PASSWORD extra; getStringExtra gives null if the
     * extra is absent.
     */
    String currentPassword = "";

    @Override
    public String getTip() {
        return "\u8bf7\u8bbe\u7f6e\u65b0\u94b1\u5305\u5bc6\u7801";
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9786, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            currentPassword = intent.getStringExtra("CURRENT_PASSWORD");
        }
    }

    @Override
    public void onPasswordComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This screen stays open underneath, so if confirmation fails or is cancelled the driver
        // can re-enter the new password here.
        Intent pay = new Intent(this, WalletNewPasswordConfirmActivity.class);
        pay.putExtra("NEW_PASSWORD", walletInput.getPassWord());
        pay.putExtra("CURRENT_PASSWORD", currentPassword);
        startActivityForResult(pay, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9788, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // RESULT_OK with request code 1001 comes from the confirm screen after a successful
            // change, so this step closes as well; any other result keeps it open.
            if (requestCode == 1001) {
                finish();
            }
        }
    }
}
