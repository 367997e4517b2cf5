/*
 * Reacts to a wallet password status with a dialog on the current top activity. A locked password
 * offers SMS recovery or a move to another screen, chosen by the action code. A wrong password
 * offers a retry through the caller's callback or SMS recovery. Any other status, a null entry or
 * a top activity that is not a BaseActivity does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.setting.WalletSmsVerifyActivity;
import com.ixratia.ucar.utils.DialogUtils;

/**
 * 检查钱包密码锁定信息
 */
public class WalletPasswordChecker {

    /**
     * Called only when the wrong-password dialog returns true, so the caller can ask for the
     * password again.
     */
    public interface PasswordVerifiedCallback {
        /**
         * 密码错误时选择重新输入
         */
        void onVerified();
    }

    /**
     * 检查钱包密码锁定信息
     */
    public static void checkPasswordStatus(PasswordEntry entry, final int action, final PasswordVerifiedCallback callback) {
        // Uses the activity on top of the stack, not a passed context, so the dialog appears on
        // whatever screen is in front at the time.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof BaseActivity && entry != null) {
            // Locked: a true result opens SMS verification for result with request code 1, and a
            // false result leaves the screen as decided by action.
            if (entry.isPasswordLocked()) {   //密码已锁定
                final BaseActivity baseActivity = (BaseActivity) activity;
                DialogUtils.showConfirmDialogWithTitleButtons(baseActivity, (CharSequence) entry.walletStatusDesc,
                        baseActivity.getString(R.string.dialog_wallet_locked_unlock),
                        baseActivity.getString(R.string.dialog_wallet_locked_reset),
                        new ConfirmCallback() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onResult(Object result) {
                                if ((boolean) result) {   //通过手机验证码找回密码
                                    Intent intent = new Intent(baseActivity, WalletSmsVerifyActivity.class);
                                    baseActivity.startActivityForResult(intent, 1);
                                } else {
                                    Intent intent;
                                    // Action 2 goes to settings and action 3 just closes the
                                    // current screen. Any other value, such as 1, goes to the
                                    // part-time wallet screen.
                                    if (action == 2) {
                                        intent = new Intent(baseActivity, SettingsActivity.class);
                                    } else if (action == 3) {
                                        baseActivity.finish();
                                        // Returning here skips the intent code below, since
                                        // nothing is started for action 3.
                                        return;
                                    } else {
                                        intent = new Intent(baseActivity, ActivityWalletParttime.class);
                                    }
                                    // With CLEAR_TOP, an existing instance of the target is
                                    // brought forward and the activities above it are closed.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    baseActivity.startActivity(intent);
                                }
                            }
                        });
            } else if (entry.isPasswordWrong()) {     //密码输错 重置或者重新输入钱包密码
                final BaseActivity baseActivity = (BaseActivity) activity;
                DialogUtils.showConfirmDialogWithTitleButtons(baseActivity, (CharSequence) entry.walletStatusDesc,
                        baseActivity.getString(R.string.dialog_wallet_locked_retry),
                        baseActivity.getString(R.string.dialog_wallet_wrong_reset),
                        new ConfirmCallback() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onResult(Object result) {
                                if ((boolean) result) {
                                    if (callback != null) {
                                        callback.onVerified();
                                    }
                                } else {
                                    Intent intent = new Intent(baseActivity, WalletSmsVerifyActivity.class);
                                    baseActivity.startActivityForResult(intent, 1);
                                }
                            }
                        });
            }
        }
    }
}
