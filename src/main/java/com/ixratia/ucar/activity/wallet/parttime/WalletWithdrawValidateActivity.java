/*
 * Runs the final step of a part-time wallet withdrawal. It shows the card and amount passed in the
 * intent, lets the user request an SMS code, then runs a pre-check, a password dialog and the
 * withdrawal request in turn. handleIntent loads the shared withdrawInfo, which initListeners
 * displays and the commit chain later fills with the account phone and entered code. A Handler
 * ticks the resend button down once per second. The commit flow checks the code with a random
 * request token, opens PasswordFragment when the password state allows, submits with the entered
 * password and opens WithdrawResultActivity with a success or failure flag.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.WithdrawResultActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.wallet.PasswordFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.text.DecimalFormat;
import java.util.UUID;

import unnamed.BankCardWithdrawOperater;
import unnamed.BankIconHelper;
import unnamed.ConfirmCallback;
import unnamed.DriverValidateCodeOperater;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.PreBankCardCashOperater;
import unnamed.SpanTextUtils;
import unnamed.WalletPasswordChecker;

/**
 * description : 提现界面.
 */

public class WalletWithdrawValidateActivity extends BaseActivity {
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("bank_icon")
    private ImageView mBankicon;
    @ViewInject("bank_name")
    private TextView mBankName;
    @ViewInject("card_no")
    private TextView mCardNo;
    @ViewInject("phone")
    private TextView mPhone;
    @ViewInject("balance")
    private TextView mBalanceView;
    @ViewInject("holderName")
    private TextView mHolderName;

    @ViewInject("validateCode")
    private EditText mValidateCode;
    @ViewInject("getValidateCode")
    private Button mGetValidateCode;

    @ViewInject("commit")
    private Button mCommit;

    /**
     * Withdrawal details read from the intent in handleIntent. initListeners and the commit flow
     * dereference it without a null check, so the extra must be present.
     */
    private WalletWithdrawFirstPtActivity.WithdrawValideInfo withdrawInfo;

    /**
     * Seconds left on the resend countdown. The countdown code and the commit click both put it
     * back to 60.
     */
    private int count = 60;

    /**
     * Holds the most recent non-empty password from the dialog. submitWithdraw receives it as a
     * parameter instead of reading this field.
     */
    private String password;

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (count > 0) {
                        mGetValidateCode.setEnabled(false);
                        // The post-decrement shows the current value before lowering it. The first
                        // tick shows "60s" and leaves 59; the tick that shows "1s" leaves 0.
                        mGetValidateCode.setText((count--) + "s");
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countdownHandler.removeCallbacksAndMessages(null);
                        mGetValidateCode.setText(getString(R.string.validate_register));
                        mGetValidateCode.setEnabled(true);
                        count = 60;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw_validate);
    }

    @Override
    public void onDestroy() {
        // Clears pending countdown ticks so the Handler does not touch views after the activity is
        // gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Must run before initListeners, which reads withdrawInfo straight away.
        withdrawInfo = (WalletWithdrawFirstPtActivity.WithdrawValideInfo) intent.getSerializableExtra("wallet_withdraw_parttime");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 200 is handled. It returns to
        // ActivityWalletParttime with CLEAR_TOP, so the activities above it on the back stack are
        // removed.
        if (requestCode == 1 && resultCode == 200) {
            Intent intent = new Intent(this, ActivityWalletParttime.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mValidateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only when the code has at least six characters. Deleting back
                // to five disables it again.
                mCommit.setEnabled(!TextUtils.isEmpty(s) && s.length() >= 6);
            }
        });
        // 获取验证码
        mGetValidateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps that FastClickGuard treats as too fast, so the code request
                // is not sent twice.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // The code is sent to the logged-in account's phone number. The countdown starts
                // only if the request succeeds; on failure the button stays usable.
                new DriverValidateCodeOperater(WalletWithdrawValidateActivity.this, Account.get().tel).execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            DialogUtils.showToastResource(R.string.validate_send_notice);
                            mGetValidateCode.setEnabled(false);
                            countdownHandler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        });
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the fast-click check, so taps that are dropped are
                // still logged.
                LogHelper.logClick(WalletWithdrawFirstPtActivity.class, "HZSJTXYZY_1");
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // Stops any running countdown and makes the resend button usable again before
                // verifying. A wrong code can then be followed at once by a new request.
                countdownHandler.removeCallbacksAndMessages(null);
                mGetValidateCode.setText("重新获取");
                mGetValidateCode.setEnabled(true);
                count = 60;
                verifyValidateCode();
            }

            // Pre-check step. It copies the account phone and typed code into withdrawInfo and
            // sends them with a fresh UUID token.
            private void verifyValidateCode() {
                String validateCode = mValidateCode.getText().toString();
                withdrawInfo.mobile = Account.get().tel;
                withdrawInfo.verifyCode = validateCode;
                // The server response is accepted only if it echoes this exact token back in
                // randomNum. This ties the response to this request.
                final String requestToken = UUID.randomUUID().toString();
                final PreBankCardCashOperater preCashOperater = new PreBankCardCashOperater(WalletWithdrawValidateActivity.this,
                        withdrawInfo.mobile, withdrawInfo.verifyCode, requestToken);
                preCashOperater.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            // An empty or different randomNum skips the password step and only
                            // shows a toast.
                            if (!TextUtils.isEmpty(preCashOperater.randomNum) && requestToken.equals(preCashOperater.randomNum)) {
                                // If the password entry reports success, the dialog opens
                                // directly. Otherwise WalletPasswordChecker handles the state and
                                // opens the dialog only after its onVerified callback fires.
                                if (preCashOperater.passwordEntry.isSuccess()) {
                                    showPasswordDialog();
                                } else {
                                    WalletPasswordChecker.checkPasswordStatus(preCashOperater.passwordEntry, 1, new WalletPasswordChecker.PasswordVerifiedCallback() {
                                        @Override
                                        public void onVerified() {
                                            showPasswordDialog();
                                        }
                                    });
                                }
                            } else {
                                showToastRes(R.string.logoutsucess);
                            }
                        }
                    }
                });
            }

            // Opens the password dialog for the amount in withdrawInfo.money. This method is the
            // only place the withdrawal request is started.
            private void showPasswordDialog() {
                String money = withdrawInfo.money;
                PasswordFragment passwordFragment = addFragment(PasswordFragment.class, "wallet_password");
                // addFragment may return null; then no dialog appears and nothing is
                // submitted.
                if (passwordFragment != null) {
                    Bundle args = new Bundle();
                    args.putString("wallet_pass_type", getResources().getString(R.string.wallet_pass_type_withdraw));
                    args.putString("wallet_pass_money", money);
                    passwordFragment.setArguments(args);
                    passwordFragment.setCallback(new ConfirmCallback() {
                        @Override
                        public void onResult(Object result) {
                            // Results that are not a String are ignored. An empty string is only
                            // logged and does not submit.
                            if (result instanceof String) {
                                password = (String) result;
                                if (!TextUtils.isEmpty(password)) {
                                    // 提交提现申请
                                    submitWithdraw(password);
                                } else {
                                    FileLogger.debug("DCar", "password is empty");
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }

            // Reads the code field and phone again at submit time, so withdrawInfo matches what is
            // on screen at that moment.
            private void submitWithdraw(final String password) {
                String validateCode = mValidateCode.getText().toString();
                withdrawInfo.mobile = Account.get().tel;
                withdrawInfo.verifyCode = validateCode;

                final BankCardWithdrawOperater withdrawOperater = new BankCardWithdrawOperater(WalletWithdrawValidateActivity.this,
                        withdrawInfo, password);
                withdrawOperater.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            // A password error is handed to WalletPasswordChecker, whose
                            // onVerified reopens the password dialog. The user can then retry
                            // without repeating the SMS step.
                            if (withdrawOperater.passwordEntry.isNeedHandleError()) {
                                WalletPasswordChecker.checkPasswordStatus(withdrawOperater.passwordEntry, 1, new WalletPasswordChecker.PasswordVerifiedCallback() {
                                    @Override
                                    public void onVerified() {
                                        showPasswordDialog();
                                    }
                                });
                            } else {
                                // Only the exact status "success" opens the result screen with
                                // flag 1 and the returned amount. Any other status, including
                                // null, opens it with flag 2 and no amount. A failed request
                                // (isSuccess false) opens nothing.
                                if ("success".equals(withdrawOperater.status)) {
                                    Intent intent = new Intent(WalletWithdrawValidateActivity.this, WithdrawResultActivity.class);
                                    intent.putExtra("recharge_money", withdrawOperater.money);
                                    intent.putExtra("recharge_result", 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(WalletWithdrawValidateActivity.this, WithdrawResultActivity.class);
                                    intent.putExtra("recharge_result", 2);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Commit starts disabled until the code watcher sees six characters.
        mCommit.setEnabled(false);
        mBankicon.setImageResource(BankIconHelper.getBankIconRes(this, withdrawInfo.bankName, withdrawInfo.bankCode));
        mBankName.setText(withdrawInfo.bankName);
        int length = withdrawInfo.cardNo.length();
        // Shows only the last four characters of the card number after a fixed mask. For example,
        // "6222001234567890" is shown as "**** 7890".
        mCardNo.setText("**** " + withdrawInfo.cardNo.substring(length - 4, length));
        // The phone number is masked by SpanTextUtils before it is displayed.
        mPhone.setText(SpanTextUtils.maskSensitive(Account.get().tel));
        mHolderName.setText(withdrawInfo.cardName);
        // If money is not numeric, balanceNum keeps its starting value 0, so the screen shows
        // "0.00".
        double balanceNum = 0;
        try {
            balanceNum = Double.valueOf(withdrawInfo.money);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The "#0.00" pattern gives two decimals and at least one integer digit. For example,
        // "12.5" becomes "12.50" and ".5" becomes "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        mBalanceView.setText(decimalFormat.format(balanceNum));
    }
}
