/*
 * Collects the holder's name, ID number and phone for the card chosen on the verify screen,
 * requests a verification code with BankCardOperater, then submits the recharge with RechargePay
 * and on success hands the amount to its pay entry. updateCommitState is the hub: the shared text
 * watcher and the agreement checkbox call it, and it recomputes the enabled flag and copies the
 * form and card into the one bankCardInfo that both the code request and the submit read. A
 * successful code request stores the message id and token in recordId and token and starts the
 * handler2 countdown on the code button; pressing commit stops and resets that countdown. "Other
 * card" goes back to the card number screen with the same amount.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletRechargeLastOperater;
import com.ixratia.ucar.models.entry.bank.BankCardInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.HashMap;

import unnamed.BankCardOperater;
import unnamed.BankIconHelper;
import unnamed.FastClickGuard;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;
import unnamed.RechargePay;

/**
 *
 * 描述: 银行卡充值
 *
 */

public class WalletRechargeBankPtActivity extends BaseActivity {
    /**
     * Every method here is routed through PatchProxy.proxy with this field first and returns early
     * when the result reports isSupported; onDestroy is the one method that does not check it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("bank_icon")
    private ImageView mBankicon;
    @ViewInject("bank_name")
    private TextView mBankName;
    @ViewInject("card_no")
    private TextView mCardNo;
    @ViewInject("otherCard")
    private TextView mOtherCard;
    @ViewInject("name")
    private EditText mName;
    @ViewInject("idCard")
    private EditText mIdCard;
    @ViewInject("phone")
    private EditText mPhone;
    @ViewInject("validateCode")
    private EditText mValidateCode;
    @ViewInject("commit")
    private Button mCommit;
    @ViewInject("getValideCode")
    private Button mGetValideCode;
    @ViewInject("agreeCheckBox")
    private CheckBox mAgreeCheckBox;
    @ViewInject("agreeText")
    private TextView mAgreeText;

    /**
     * Comes from the verify screen; when it is null the card fields of bankCardInfo are never
     * filled and no bank or card number is shown.
     */
    private WalletRechargeLastOperater.LastRechargeInfo lastRechargeInfo;
    private double rechargeMoney;
    /**
     * Kept in a field because the submit callback reads getPayEntry from this same instance after
     * the request finishes.
     */
    private RechargePay rechargeOperater;
    /**
     * recordId and token stay null until a code request succeeds, and submitRecharge passes them
     * to RechargePay as they are.
     */
    private String recordId;
    private String token;
    /**
     * True only when name, ID number and phone are non-empty and the agreement is checked; the
     * verification code is not part of it. It decides whether a code may be requested.
     */
    private boolean enabled;
    /**
     * One instance, changed in place by updateCommitState and read by both the code request and
     * submitRecharge.
     */
    private BankCardInfo bankCardInfo = new BankCardInfo();
    /**
     * One watcher instance is attached to all four input fields, so an edit in any of them re-runs
     * updateCommitState.
     */
    private FormTextWatcher textWatcher = new FormTextWatcher();
    private BankCardOperater validateCodeOperater;
    /**
     * Seconds left on the resend countdown; handler2 counts it down and both handler2 and the
     * commit click put it back to 60.
     */
    private int count = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5443, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(2131493092);
    }

    @Override
    public void onDestroy() {
        // Clearing pending messages stops the countdown from posting again and updating the button
        // after the activity is gone.
        handler2.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5444, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        super.parseIntent(intent);
        rechargeMoney = intent.getDoubleExtra("recharge_money_parttime", 0);
        // The cast result is null when the extra is absent, and initListeners and
        // updateCommitState both check for that.
        lastRechargeInfo = (WalletRechargeLastOperater.LastRechargeInfo) intent.getSerializableExtra("wallet_recharge_last_info");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5445, new Class[0], Void.TYPE).isSupported)
            return;
        super.initViews();
        mName.addTextChangedListener(textWatcher);
        mIdCard.addTextChangedListener(textWatcher);
        mPhone.addTextChangedListener(textWatcher);
        mValidateCode.addTextChangedListener(textWatcher);

        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5451, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                finish();
            }
        });

        mOtherCard.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5452, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (!FastClickGuard.isFastClick()) {
                    // The card number screen gets the same amount, and finish removes this screen
                    // so that screen opens a new copy of it after a successful verify.
                    Intent i = new Intent(WalletRechargeBankPtActivity.this, WalletBankNumberValidatePtActivity.class);
                    i.putExtra("recharge_money_parttime", rechargeMoney);
                    startActivity(i);
                    finish();
                }
            }
        });

        mAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5453, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported)
                    return;
                // Checking or clearing the agreement changes enabled, which gates both the code
                // request and the commit button.
                updateCommitState();
            }
        });

        mGetValideCode.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5454, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (!FastClickGuard.isFastClick()) {
                    // With enabled false, a toast is shown and no request is sent.
                    if (!enabled) {
                        DialogUtils.showToast(getString(2131691377));
                    } else {
                        // A new operater per request; the callback below reads the message id and
                        // token from this instance's bankCardInfo.
                        validateCodeOperater = new BankCardOperater(WalletRechargeBankPtActivity.this);
                        // The parameters come from the shared bankCardInfo as updateCommitState
                        // last filled it, so they match the form as of the last edit or checkbox
                        // change.
                        validateCodeOperater.fillParams(bankCardInfo);
                        validateCodeOperater.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean success, Object data) {
                                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 5455, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported)
                                    return;
                                if (success) {
                                    // The button is turned off before the countdown starts;
                                    // handler2 keeps it off until the count reaches zero.
                                    mGetValideCode.setEnabled(false);
                                    recordId = validateCodeOperater.bankCardInfo.msgId;
                                    token = validateCodeOperater.bankCardInfo.msgToken;
                                    // Message 0 is handled at once, so the button shows "60s"
                                    // right away and the countdown runs from there.
                                    handler2.sendEmptyMessage(0);
                                }
                            }
                        });
                    }
                }
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5456, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                LogHelper.logClick(WalletRechargeBankPtActivity.this.getClass(), "HZSJCZXQY_1");
                if (!FastClickGuard.isFastClick()) {
                    // Submitting stops any countdown and puts the code button back to its resend
                    // state with count 60, so a new code can be asked for right after a submit.
                    WalletRechargeBankPtActivity.this.handler2.removeCallbacksAndMessages(null);
                    mGetValideCode.setText("重新获取");
                    count = 60;
                    mGetValideCode.setEnabled(true);

                    String validateCode = mValidateCode.getText().toString();
                    // The amount is the one passed in from the previous screen, not read from this
                    // form.
                    submitRecharge(1, rechargeMoney, validateCode);
                }
            }
        });

        mAgreeText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5457, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (!FastClickGuard.isFastClick()) {
                    // The agreement page opens only on taps the fast-click guard lets through.
                    openWebPage(H5UrlProvider.getPayAgreementUrl());
                }
            }
        });
    }

    private void openWebPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5446, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        Intent intent = new Intent(this, ActivityWeb.class);
        HashMap<String, String> parameter = new HashMap<>();
        Account account = Account.get();
        // The current account's driver id and service city id are given to buildUrl together with
        // the page address.
        parameter.put("driverId", String.valueOf(account.driverId));
        parameter.put("cityId", String.valueOf(account.serviceCityId));
        intent.putExtra("web_url", ActivityWeb.buildUrl(url, parameter));
        intent.putExtra("web_title", getString(2131691340));
        startActivity(intent);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5447, new Class[0], Void.TYPE).isSupported)
            return;
        super.initListeners();
        // Commit starts off and only updateCommitState turns it on.
        mCommit.setEnabled(false);
        if (lastRechargeInfo != null) {
            mBankicon.setImageResource(BankIconHelper.getBankIconRes(this, lastRechargeInfo.bankName, lastRechargeInfo.bankAbbr));
            mBankName.setText(lastRechargeInfo.bankName);
            if (!TextUtils.isEmpty(lastRechargeInfo.cardNo)) {
                // Only the last four characters are shown, e.g. cardNo "6222020012345678" gives
                // "5678" and the text "**** **** **** 5678".
                String s = lastRechargeInfo.cardNo.substring(lastRechargeInfo.cardNo.length() - 4, lastRechargeInfo.cardNo.length());
                mCardNo.setText("**** **** **** " + s);
            }
        }
        // The existing label text is wrapped in HTML underline tags and parsed back, so the link
        // shows underlined with the same words.
        mOtherCard.setText(Html.fromHtml("<u>" + mOtherCard.getText() + "</u>"));
    }

    /**
     * 充值
     */
    private void submitRecharge(int creditType, final double amount, String verifyCode) {
        if (PatchProxy.proxy(new Object[]{creditType, amount, verifyCode}, this, changeQuickRedirect, false, 5448, new Class[]{int.class, double.class, String.class}, Void.TYPE).isSupported)
            return;
        // The operater is built on every submit, with the card details as they are now, and the
        // verify code, record id and token are set through putVerifyCode.
        rechargeOperater = new RechargePay(this, creditType, amount, verifyCode, recordId, token,
                bankCardInfo.bankAbbr, bankCardInfo.bankCardNum, bankCardInfo.IDNum, bankCardInfo.IDType,
                bankCardInfo.phoneNum, bankCardInfo.bankCardName);
        rechargeOperater.putVerifyCode(verifyCode, recordId, token);
        // Only success is handled; on failure nothing on the screen changes and the code button
        // stays in its resend state.
        rechargeOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 5458, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported)
                    return;
                if (success) {
                    // amount is the final parameter captured by this callback, the same value that
                    // was sent in the request.
                    rechargeOperater.getPayEntry().pay(amount);
                }
            }
        });
    }

    /**
     * Drives the resend countdown: message 0 shows the seconds left and posts itself again after
     * 1000 ms until count reaches zero.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(android.os.Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5450, new Class[]{android.os.Message.class}, Void.TYPE).isSupported)
                return;
            switch (msg.what) {
                case 0:
                    // Worked example: count 60 shows "60s" and becomes 59; one second later "59s",
                    // and so on down to "1s" with count 0. The next message finds count 0 and
                    // restores the button, about 60 seconds after the start.
                    if (count > 0) {
                        mGetValideCode.setEnabled(false);
                        // Post-decrement shows the current value and then lowers it.
                        mGetValideCode.setText(count-- + "s");
                        handler2.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // Any messages still queued are dropped so the countdown cannot run twice.
                        handler2.removeCallbacksAndMessages(null);
                        mGetValideCode.setText("重新获取");
                        count = 60;
                        mGetValideCode.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * Only afterTextChanged does anything; it reacts to the finished edit in whichever field it is
     * attached to.
     */
    public class FormTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        FormTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5459, new Class[]{Editable.class}, Void.TYPE).isSupported)
                return;
            updateCommitState();
        }
    }

    // 更新提交按钮状态
    private void updateCommitState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5449, new Class[0], Void.TYPE).isSupported)
            return;
        // Only emptiness is checked here; nothing checks the format of the name, ID number or
        // phone.
        enabled = !TextUtils.isEmpty(mName.getText().toString())
                && !TextUtils.isEmpty(mIdCard.getText().toString())
                && !TextUtils.isEmpty(mPhone.getText().toString())
                && mAgreeCheckBox.isChecked();

        // The card fields are copied only when lastRechargeInfo exists; otherwise they keep
        // whatever the new BankCardInfo began with.
        if (lastRechargeInfo != null) {
            bankCardInfo.bankAbbr = lastRechargeInfo.bankAbbr;
            bankCardInfo.bankName = lastRechargeInfo.bankName;
            bankCardInfo.bankCardNum = lastRechargeInfo.cardNo;
        }
        bankCardInfo.IDNum = mIdCard.getText().toString();
        // The ID type is always set to 0, whatever is typed in the ID field.
        bankCardInfo.IDType = 0;
        bankCardInfo.phoneNum = mPhone.getText().toString();
        bankCardInfo.money = rechargeMoney;
        bankCardInfo.bankCardName = mName.getText().toString();

        // Commit needs everything enabled needs, plus a non-empty verification code.
        mCommit.setEnabled(enabled && !TextUtils.isEmpty(mValidateCode.getText().toString()));
    }
}
