/*
 * Asks the server whether a withdrawal is allowed. handleData stores the allowed flag, a reason
 * only when it is not allowed, and the wallet password status in passwordEntry. startWithdraw then
 * uses that status to open the withdraw screen, show a locked-password dialog, or show the wallet
 * reset dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawPtActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.setting.WalletSmsVerifyActivity;
import com.ixratia.ucar.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 判断是否可以提现
 */
public class WithdrawOperater extends BaseOperater {

    /**
     * Created with the operater, so startWithdraw can read it even before a reply has been
     * handled.
     */
    public PasswordEntry passwordEntry = new PasswordEntry();
    public boolean status;
    public String tips;

    public WithdrawOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/judgeWithdraw";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        status = jsonObject.optBoolean("status");
        // tips is set only when status is false. When status is true, tips keeps its earlier
        // value, which starts as null.
        if (!status) {
            tips = jsonObject.optString("statusDesc");
        }
        passwordEntry.walletStatus = jsonObject.optString("walletStatus");
        passwordEntry.walletStatusDesc = jsonObject.optString("walletStatusDesc");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    /**
     * Reads the fields that handleData set on passwordEntry, so call it after a reply has been
     * handled. If no branch matches, nothing happens.
     */
    public void startWithdraw() {
        if (passwordEntry.isSuccess()) {
            Intent intent = new Intent(getContext(), WalletWithdrawPtActivity.class);
            getContext().startActivity(intent);
        } else if (passwordEntry.isPasswordLocked()) {
            // The cast requires the context given to the constructor to be a BaseActivity.
            final BaseActivity activity = (BaseActivity) context.get();
            DialogUtils.showConfirmDialogWithTitleButtons(activity, (CharSequence) passwordEntry.walletStatusDesc,
                    activity.getString(R.string.dialog_wallet_locked_unlock),
                    activity.getString(R.string.dialog_wallet_locked_reset),
                    new ConfirmCallback() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onResult(Object result) {
                            // Only a true result acts, opening SMS verification with plain
                            // startActivity. Unlike in WalletPasswordChecker, no result is
                            // requested.
                            if ((boolean) result) {   //通过手机验证码找回密码
                                Intent intent = new Intent(activity, WalletSmsVerifyActivity.class);
                                activity.startActivity(intent);
                            }
                        }
                    });
        } else if (passwordEntry.isNotSetPassword()) {
            // Same BaseActivity requirement as above. The activity itself shows the reset dialog.
            final BaseActivity activity = (BaseActivity) context.get();
            activity.showWalletResetDialog();
        }
    }
}
