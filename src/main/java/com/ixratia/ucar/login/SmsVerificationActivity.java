/*
 * Drives an SMS code check before a password reset: the user enters a phone number, requests a
 * code, types it, and on a confirmed check is sent to ResetPassActivity with the number. Two text
 * watchers store the space-free phone text and the code text, then call updateButtonStates, which
 * enables commit only for 11 phone digits plus 6 code characters. A 60-second AuthCodeTimer,
 * created in initListeners, shows the remaining seconds on the request button and keeps it
 * disabled, and updateButtonStates leaves that button alone while the timer runs. onClick sends
 * the two buttons to requestAuthCode and verifyAuthCode.
 */
package com.ixratia.ucar.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ixratia.ucar.login.view.PhoneNumberEditText;
import com.ixratia.ucar.models.api.BaseOperater;

import java.util.UUID;

import unnamed.LogHelper;
import unnamed.FastClickGuard;
import unnamed.ValidateCodeOperater;
import unnamed.CheckValidateCodeOperater;
import unnamed.SoftKeyboardHelper;

/**
 * 短信验证界面
 */
public class SmsVerificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Required phone length after spaces are removed, so "138 1234 5678" counts as 11.
     */
    private static int phoneLength = 11;
    /**
     * Exact code length that, together with a full phone number, enables the commit button.
     */
    private static int codeLength = 6;

    @ViewInject(autoInject = true, value = "btn_commit")
    private Button commitButton;
    @ViewInject(autoInject = true, value = "btn_get_auth")
    private Button getAuthCode;
    @ViewInject(autoInject = false, value = "et_phone")
    private PhoneNumberEditText phoneEdit;
    @ViewInject(autoInject = false, value = "et_authcode")
    private EditText authCodeEdit;
    @ViewInject(autoInject = false, value = "iv_title")
    private ImageView titleBar;

    /**
     * Both start empty so updateButtonStates can read their lengths before anything is typed.
     */
    private CharSequence phoneText = "";
    private CharSequence authCodeText = "";

    /**
     * Shared by updateButtonStates, requestAuthCode and onDestroy; it stays null until
     * initListeners creates it.
     */
    private AuthCodeTimer countDownTimer;

    /**
     * Values read from the launching Intent in handleIntent; phoneNumEnableEdit defaults to true
     * when the extra is absent.
     */
    private boolean phoneNumEnableEdit;
    private boolean firstLoginChgPwd;
    private String phoneNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verification);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        firstLoginChgPwd = intent.getBooleanExtra("firstlogin_chgpwd", false);
        phoneNum = intent.getStringExtra("phone_num");
        phoneNumEnableEdit = intent.getBooleanExtra("phone_num_enable_edit", true);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The callback is empty, so keyboard show or hide changes nothing in this class.
        SoftKeyboardHelper.adjustScrollForKeyboard(getWindow().getDecorView(), findViewById(R.id.btn_commit), new SoftKeyboardHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean shown) {
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The spaces come from PhoneNumberEditText's formatting, so they are removed
                // before the length is checked against phoneLength.
                phoneText = s.toString().replace(" ", "");
                updateButtonStates();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored as the live CharSequence; updateButtonStates reads only its length.
                authCodeText = s;
                updateButtonStates();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initListeners() {
        // Created before the preset number is written below, because that setText fires the phone
        // watcher, which calls updateButtonStates and reads this timer.
        countDownTimer = new AuthCodeTimer(60 * 1000, 1000);

        getAuthCode.setEnabled(false);
        commitButton.setEnabled(false);
        // The code field stays locked until requestAuthCode gets a successful reply.
        authCodeEdit.setEnabled(false);

        if (!TextUtils.isEmpty(phoneNum)) {
            phoneEdit.setText(phoneNum);
            // A caller can lock a preset number by passing phone_num_enable_edit as false; the
            // cursor is then placed at the end of the text.
            phoneEdit.setEnabled(phoneNumEnableEdit);
            phoneEdit.setSelection(phoneEdit.length());

        }
        phoneEdit.setHint(R.string.cloudcar_txt_login_phone_hint);


    }

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    private void updateButtonStates() {
        if (phoneText.length() == phoneLength && authCodeText.length() == codeLength) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }

        // While a countdown runs, finished is false, so the request button stays disabled whatever
        // the phone text is; AuthCodeTimer.onFinish decides its state afterwards.
        if (countDownTimer.isFinished()) {
            if (phoneText.length() == 11) {
                getAuthCode.setEnabled(true);
            } else {
                getAuthCode.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer writes to the button once the screen is
        // destroyed.
        countDownTimer.cancel();
    }

    private void verifyAuthCode() {
        showLoading(true);

        final CheckValidateCodeOperater checkOperater = new CheckValidateCodeOperater(this);
        // A fresh id is made for each check; the reply counts only if the operater's randomNum
        // echoes this exact value.
        final String requestId = UUID.randomUUID().toString();
        final String phoneNumber = phoneEdit.getPhoneSting();
        checkOperater.checkValidateCode(phoneNumber, authCodeEdit.getText().toString(), requestId, "1");

        checkOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                if (success) {
                    // An empty or different randomNum is treated as a stale code, and the user is
                    // asked to resend while the fields stay as they are.
                    if (TextUtils.isEmpty(checkOperater.randomNum) || !requestId.equals(checkOperater.randomNum)) {
                        showToastRes(R.string.need_to_resend_authcode);
                        return;
                    }
                    Intent resetPassIntent = new Intent(SmsVerificationActivity.this, ResetPassActivity.class);
                    resetPassIntent.putExtra("phone_num", phoneNumber);

                    // A locked preset number is kept and only a user-entered one is cleared;
                    // clearing the fields fires the watchers, which disable the commit button.
                    if (phoneEdit.isEnabled()) {
                        phoneEdit.setText("");
                    }
                    authCodeEdit.setText("");
                    getAuthCode.setEnabled(false);
                    startActivity(resetPassIntent);
                }
            }
        });
    }

    private void requestAuthCode() {
        showLoading(true);

        //获取验证码

        String phoneNumber = phoneEdit.getPhoneSting();

        ValidateCodeOperater validateOperater = new ValidateCodeOperater(this);
        validateOperater.setparams(phoneNumber, "1");
        validateOperater.execute(new BaseOperater.DataCallback() {

            @Override
            public void onDataResult(boolean success, Object result) {
                if (success) {
                    // Binding disables the button, the countdown then relabels it each second, and
                    // the code field is unlocked for input.
                    countDownTimer.bindButton(getAuthCode);
                    countDownTimer.start();
                    authCodeEdit.setEnabled(true);
                    showToastMessage(getText(R.string.cloudcar_login_authcode_send).toString());

                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Returns early when FastClickGuard reports a rapid repeat, so a double tap does not send
        // a second request.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.btn_get_auth:
                //获取验证码
                LogHelper.logClick(getClass(), "YZM_1");
                requestAuthCode();

                break;
            case R.id.btn_commit:
                //确定
                LogHelper.logClick(getClass(), "YZM_2");
                verifyAuthCode();

                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so onFinish can read the activity's phoneText; finished starts true so that
     * updateButtonStates controls the request button before the first countdown.
     */
    public class AuthCodeTimer extends CountDownTimer {

        private Button btn;
        private boolean finished = true;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Must be called before start, because onTick and onFinish both write to btn.
         */
        public void bindButton(Button btn) {
            this.btn = btn;
            btn.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated, so 59400 ms gives "59s".
            String time = String.valueOf(millisUntilFinished / 1000) + "s";
            btn.setText(time);
            finished = false;
        }

        @Override
        public void onFinish() {
            // Re-enabled only if the phone text holds exactly 11 digits when the countdown ends;
            // the default label is then restored.
            btn.setEnabled(phoneText.length() == phoneLength);
            btn.setText(R.string.cloudcar_login_get_auth_code_txt);
            finished = true;
        }

        public boolean isFinished() {
            return finished;
        }
    }
}
