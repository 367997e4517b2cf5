/*
 * Checks the driver's phone by SMS code before opening the wallet password screen. On start it
 * loads driver info if Account has none, then shows a masked phone number. The re-get button
 * requests a code; on success a 60-second countdown disables that button and the code field is
 * unlocked. The next button sends the entered code with a fresh request id, and on success opens
 * WalletResetPasswordActivity in mode 2 with request code 1. A result of 200 from that screen is
 * passed on to this activity's caller before it finishes. The phone and driverId fields, set by
 * showMaskedPhone, feed both SMS requests.
 */
package com.ixratia.ucar.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.util.UUID;

import unnamed.CheckValidateCodeOperater;
import unnamed.DriverInfoOperator;
import unnamed.LogHelper;
import unnamed.ValidateCodeOperater;

/**
 * 短信校验
 */
public class WalletSmsVerifyActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("tips")
    private TextView mTips;
    @ViewInject("phone")
    private TextView mPhone;
    @ViewInject("et_code")
    private EditText etCode;
    @ViewInject("btn_next")
    private Button btnNext;
    @ViewInject("btn_re_get")
    private Button btnReGet;
    /**
     * 最外层布局
     */
    @ViewInject("content")
    protected RelativeLayout mContentView;

    /**
     * 短信倒计时
     */
    public static class CountDownButtonTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The button the countdown drives. releaseTimer clears it, which is why every callback
         * checks it for null.
         */
        private Button btn;

        public CountDownButtonTimer(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
        }

        /**
         * Stops pending ticks and drops the button reference, so later callbacks do not touch the
         * view.
         */
        private void releaseTimer() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9830, new Class[0], Void.TYPE).isSupported) {
                cancel();
                btn = null;
            }
        }

        /**
         * Disables the button before starting, so it cannot be tapped during the countdown;
         * onFinish enables it again.
         */
        private void startTimer() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9831, new Class[0], Void.TYPE).isSupported) {
                if (btn != null) {
                    btn.setEnabled(false);
                }
                //launch
                super.start();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 9832, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                // Whole seconds by integer division: 59400 ms left shows "59s".
                String str = millisUntilFinished / 1000 + "s";
                if (btn != null) {
                    btn.setText(str);
                }
            }
        }

        @Override
        public void onFinish() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9833, new Class[0], Void.TYPE).isSupported) {
                if (btn != null) {
                    btn.setEnabled(true);
                    btn.setText(R.string.re_get_sms_token);
                }
            }
        }
    }

    /**
     * Set by showMaskedPhone and read by sendSmsCode and verifySmsCode; both stay null until that
     * method has run with driver info present.
     */
    private String phone, driverId;
    /**
     * Created in initListeners and released in onDestroy.
     */
    private CountDownButtonTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9812, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_wallet_verify);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9813, new Class[0], Void.TYPE).isSupported) {
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // Leaves without setting a result, so the caller sees no 200 code.
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9824, new Class[]{View.class}, Void.TYPE).isSupported) {
                        //返回
                        WalletSmsVerifyActivity.this.finish();
                    }
                }
            });

            etCode.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9825, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        // Enables next once the code has at least six characters: "12345" keeps it
                        // disabled, and "123456" enables it.
                        if (s.length() > 5) {
                            btnNext.setEnabled(true);
                        } else {
                            btnNext.setEnabled(false);
                        }
                    }
                }
            });

            /**
             * 重试点击事件
             */
            mContentView.setOnLoadingClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9826, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Retry from the load-failed view repeats the driver info request.
                        retryRequest();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9814, new Class[0], Void.TYPE).isSupported) {
            titleBar.setTitle(getResources().getString(R.string.wallet_sms_verify));
            mTips.setText(getResources().getString(R.string.wallet_sms_send_success));
            mPhone.setVisibility(View.VISIBLE);
            // Counts down 60000 ms, ticking every 1000 ms, bound to the re-get button.
            countDownTimer = new CountDownButtonTimer(60 * 1000, 1000, btnReGet);
            // The code field stays disabled until sendSmsCode reports a successful send.
            etCode.setEnabled(false);//默认设置不能编辑验证码
            // Driver info already held by Account skips the network request and masks the phone at
            // once.
            if (Account.get().driverInfo == null) {
                loadDriverInfo();
            } else {
                showMaskedPhone();
            }
        }
    }

    private void retryRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9815, new Class[0], Void.TYPE).isSupported) {
            loadDriverInfo();
        }
    }

    /**
     * 切换加载状态   true  显示加载失败页    false 显示内容
     */
    private void setLoadState(boolean isLoading) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9816, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // true shows the load-failed view, whose retry click calls loadDriverInfo again; false
            // shows the normal content.
            if (isLoading) {
                mContentView.showLoadFailedView();
            } else {
                mContentView.showContentView();
            }
        }
    }

    /**
     * 加载司机信息
     */
    private void loadDriverInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9817, new Class[0], Void.TYPE).isSupported) {
            DriverInfoOperator operator = new DriverInfoOperator(this);
            operator.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean succeed, Object data) {
                    // Success masks the phone and switches to content; failure switches to the
                    // load-failed view.
                    if (!PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9827, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        //成功
                        if (succeed) {
                            //显示手机号
                            showMaskedPhone();
                            setLoadState(false);
                        } else {
                            //失败
                            setLoadState(true);
                        }
                    }
                }
            });

        }
    }

    /**
     * 显示脱敏后的手机号
     */
    private void showMaskedPhone() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9818, new Class[0], Void.TYPE).isSupported) {
            // Reads driverInfo without a null check. Callers reach it only when driverInfo was
            // non-null or after a successful driver info load.
            phone = Account.get().driverInfo.mobilePhone;
            driverId = String.valueOf(Account.get().driverId);
            if (!TextUtils.isEmpty(phone)) {
                // Keeps the first three characters and everything from index 7 on: "12345678901"
                // becomes "123 * * * * 8901". An empty phone leaves the view unchanged.
                String maskedPhone = phone.substring(0, 3) + " * * * * " + phone.substring(7, phone.length());
                mPhone.setText(maskedPhone);
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9819, new Class[0], Void.TYPE).isSupported) {
            ValidateCodeOperater mOperater = new ValidateCodeOperater(this);
            mOperater.setparams(phone, "3");
            mOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean succeed, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9828, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // Only a successful send starts the countdown, shows the toast and unlocks
                        // the code field; a failure changes nothing on screen.
                        if (succeed) {
                            countDownTimer.startTimer();
                            DialogUtils.showToastResource(R.string.complete_sms_succeed);//短信验证发送成功
                            etCode.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * 验证验证码
     */
    private void verifySmsCode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9820, new Class[0], Void.TYPE).isSupported) {
            // Resets the re-get button and stops the countdown before the check, so a new code can
            // be requested whatever the outcome.
            btnReGet.setEnabled(true);
            btnReGet.setText(R.string.re_get_sms_token);
            countDownTimer.cancel();
            CheckValidateCodeOperater mOperater = new CheckValidateCodeOperater(this);
            // Each verification attempt carries a new random request id.
            String requestId = UUID.randomUUID().toString();
            String inputCode = etCode.getText().toString().trim();
            mOperater.checkDriverValidateCode(phone, inputCode, requestId, driverId, "3");
            mOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean succeed, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9829, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (succeed) {
                            Intent intent = new Intent(WalletSmsVerifyActivity.this, WalletResetPasswordActivity.class);
                            // Mode 2 gives the reset screen its set-password wording; request code
                            // 1 is the value onActivityResult tests.
                            intent.putExtra("wallet_pass_mode", 2);
                            startActivityForResult(intent, 1);
                            //停止计时器
                            countDownTimer.cancel();
                            // Clears the entry; the length drop to 0 makes the text watcher
                            // disable next again.
                            etCode.setText("");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9821, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            // Only the success code 200 from the reset screen is forwarded; any other result
            // leaves this screen open.
            if (requestCode == 1 && resultCode == 200) {
                this.setResult(200);
                this.finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9822, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.btn_re_get://发送验证码
                    LogHelper.logClick(getClass(), "QBMM_3");
                    sendSmsCode();
                    break;
                case R.id.btn_next://下一步
                    LogHelper.logClick(getClass(), "QBMM_4");
                    verifySmsCode();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Runs after the superclass teardown and relies on initListeners having created
            // countDownTimer.
            countDownTimer.releaseTimer();
        }
    }
}
