/*
 * Recharge screen for a part-time wallet. loadData fetches account info to show the balance and
 * the recharge maximum, and onDataChanged wires all listeners. While the user types, a watcher on
 * the amount field rewrites the input to at most two decimals and at most 9999.99. On commit the
 * amount is checked against the loaded maximum (5000 before loading) and a minimum of 1, and
 * stored in rechargeAmount. It is then sent by rechargeType either to a bank flow, which first
 * looks up the last recharge, or to a RechargePay payment. Three radio buttons that clear each
 * other set rechargeType.
 */
package com.ixratia.ucar.view.wallet.parttime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.wallet.parttime.WalletBankNumberValidatePtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletRechargeBankPtActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletRechargeLastOperater;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.KeyboardEditText;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.RechargePay;

/**
 * 钱包充值界面view
 */
public class WalletRechargePtView extends RelativeLayout {
    @ViewInject("commit")
    private Button mCommit;
    @ViewInject("money")
    private KeyboardEditText mMoney;
    @ViewInject("del")
    private ImageView mDel;
    @ViewInject("max_money")
    private TextView mHint;
    @ViewInject("alipayLayout")
    private android.widget.RelativeLayout alipayLayout;
    @ViewInject("wxLayout")
    private android.widget.RelativeLayout wxLayout;
    @ViewInject("bankLayout")
    private android.widget.RelativeLayout bankLayout;

    @ViewInject(value = "bank_iv", autoInject = false)
    private ImageView bankIv;
    @ViewInject(value = "wx", autoInject = false)
    private TextView wx;
    @ViewInject(value = "alipay", autoInject = false)
    private TextView alipay;
    @ViewInject(value = "bank", autoInject = false)
    private TextView bank;
    @ViewInject("cb_alipay")
    private RadioButton cbAlipay;
    @ViewInject("cb_wx")
    private RadioButton cbWx;
    @ViewInject("cb_bank")
    private RadioButton cbBank;
    @ViewInject("balance")
    TextView balanceTextView;


    /**
     * Stays -1 until a radio button is checked. While it is -1, a valid commit stores the amount
     * but starts no recharge.
     */
    private int rechargeType = -1;//1 银行卡 2支付宝，3微信
    /**
     * Null until loadAccountInfo succeeds, so commit then falls back to a 5000 limit.
     */
    private WalletAccountInfoPtOperater.ParttimeAccountInfo accountInfo;


    /**
     * Set only by a commit that passes the range checks, and handed to the bank activities as the
     * "recharge_money_parttime" extra.
     */
    private double rechargeAmount;
    /**
     * Kept in a field so the callback reads lastRechargeInfo from the same operater that was
     * executed.
     */
    private WalletRechargeLastOperater lastRechargeOperater;
    private Context mContext;
    /**
     * Created by the first Alipay or WeChat commit and reused by later ones.
     */
    private RechargePay payOperater;


    /**
     * Returns the last amount accepted by commit, or 0 before any.
     */
    public double getRechargeAmount() {
        return rechargeAmount;
    }


    public WalletRechargePtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public WalletRechargePtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public WalletRechargePtView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return 2131493549;
    }

    @Override
    public void updateView() {
        super.updateView();
        // Each layout is shown only when the settings allow that method. The bank box is checked
        // at once, while the WeChat and Alipay checks are posted and so run later in that order.
        // When several are visible, the last check applied becomes the default. The other boxes
        // are cleared only by the listeners set in onDataChanged.
        alipayLayout.setVisibility(SettingEntry.getSupportAlipayRecharge() ? VISIBLE : GONE);
        wxLayout.setVisibility(SettingEntry.getSupportWechatRecharge() ? VISIBLE : GONE);
        bankLayout.setVisibility(SettingEntry.getSupportBankRecharge() ? VISIBLE : GONE);
        if (bankLayout.getVisibility() == VISIBLE) {
            cbBank.setChecked(true);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (wxLayout.getVisibility() == VISIBLE) {
                    cbWx.setChecked(true);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (alipayLayout.getVisibility() == VISIBLE) {
                    cbAlipay.setChecked(true);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        loadAccountInfo();
    }

    @Override
    public View getErrorView() {
        return new ErrorView2(getContext());
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        mDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher's empty branch, which disables commit and
                // hides this icon.
                mMoney.setText("");
            }
        });
        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Normalises the amount as it is typed. Each setText below fires this watcher
                // again, so the nested call sees the corrected text. before_paint tracks the text
                // the final range check parses.
                try {
                    if (s != null && !TextUtils.isEmpty(s)) {
                        mCommit.setEnabled(true);
                        mDel.setVisibility(View.VISIBLE);
                        String before_paint = s.toString();
                        // More than two digits after the point are cut. For "12.345", 6 - 1 - 2 =
                        // 3 digits follow the point, so it becomes "12.34" with the cursor at the
                        // end.
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                before_paint = s.toString();
                                mMoney.setText(s);
                                mMoney.setSelection(s.length());
                            }
                        }
                        // A lone point becomes "0." with the cursor after the point.
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            before_paint = s.toString();
                            mMoney.setText(s);
                            mMoney.setSelection(2);
                        }
                        // A leading zero may only be followed by a point, so "05" is reduced to
                        // "0".
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                before_paint = s.subSequence(0, 1).toString();
                                mMoney.setText(s.subSequence(0, 1));
                                mMoney.setSelection(1);
                            }
                        }
                        // part1 is the text up to and including the first point; part2 is
                        // everything after it.
                        int index_point = s.toString().trim().indexOf(".");
                        if (index_point >= 0) {
                            String part1 = s.toString().trim().substring(0, index_point + 1);
                            String part2 = s.toString().trim().substring(index_point + 1, s.toString().length());
                            // A second point right after the first is dropped, so "3.." becomes
                            // "3." and the rest of the checks are skipped.
                            if (part2.startsWith(".")) {
                                mMoney.setText(part1);
                                mMoney.setSelection(part1.length());
                                return;
                            }
                            // A second point after one decimal keeps only that decimal, so "3.5."
                            // becomes "3.5".
                            if (part2.endsWith(".")) {
                                before_paint = (part1 + part2.substring(0, 1));
                                mMoney.setText(part1 + part2.substring(0, 1));
                                mMoney.setSelection(part1.length() + 1);
                                return;
                            }
                        }
                        // Values above 9999.99 lose their last character, so "10000" becomes
                        // "1000". Text that cannot be parsed falls into the catch below, and the
                        // field is left as it is.
                        if (before_paint != null && !TextUtils.isEmpty(before_paint)) {
                            if (Double.parseDouble(before_paint) > 9999.99) {
                                mMoney.setText(before_paint.substring(0, before_paint.length() - 1));
                                mMoney.setSelection(before_paint.length() - 1);
                            }
                        }
                    } else {
                        // Empty text disables commit and hides the clear icon.
                        mCommit.setEnabled(false);
                        mDel.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCommit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps that come too quickly after the previous one are ignored.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(getContext().getClass(), "HZSJCZSY_1");
                String str = mMoney.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // With rechargeMax 2000, entering 2500 shows the maximum toast and 0.5 shows
                    // the minimum toast. Entering 150 is stored and dispatched.
                    int maxLimit = accountInfo != null ? accountInfo.rechargeMax : 5000;
                    double d = Double.valueOf(str);
                    if (d > maxLimit) {
                        DialogUtils.showToast("充值金额大于最大值" + maxLimit + "元");
                    } else if (d < 1) {
                        DialogUtils.showToast("充值金额不能小于1元");
                    } else {
                        rechargeAmount = d;
                        // Type 1 goes through the bank flow, while types 2 and 3 pass their type
                        // to startPayment.
                        if (rechargeType == 1 ) { // 银行充值
                            jumpToBankRecharge( );
                        }else if (rechargeType == 2 ) { // 支付宝
                            startPayment(2, d );
                        }else if (rechargeType == 3 ) { // 微信
                            startPayment(3, d );
                        }


                    }
                }
            }
        });

        // The three boxes act as one group: checking one unchecks the other two and records its
        // type. An uncheck does nothing, so rechargeType keeps the last checked type.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbBank.setChecked(false);
                    cbWx.setChecked(false);
                    rechargeType = 2;
                }
            }
        });
        cbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAlipay.setChecked(false);
                    cbBank.setChecked(false);
                    rechargeType = 3;
                }
            }
        });
        cbBank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAlipay.setChecked(false);
                    cbWx.setChecked(false);
                    rechargeType = 1;
                }
            }
        });
        // Tapping a whole row checks its box, which runs the listener above.
        alipayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAlipay.setChecked(true);
            }
        });
        bankLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cbBank.setChecked(true);
            }
        });
        wxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWx.setChecked(true);
            }
        });

    }

    public void loadAccountInfo() {
        // On success it shows the content, stores the account and shows the balance. On failure it
        // shows the error view.
        final WalletAccountInfoPtOperater accountOperater = new WalletAccountInfoPtOperater(
                getContext());
        accountOperater.execute(new BaseOperater.DataCallback() {

            @Override
            public void onDataResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    showContent();
                    accountInfo = accountOperater.accountInfo;
                    // Commit starts disabled, and the text watcher enables it once the field has
                    // text.
                    mCommit.setEnabled(false);
                    double d = 0;
                    try {
                        // A value that is not a number leaves d at 0, so the balance reads 0.0.
                        d = Double.valueOf(accountInfo.rechargeAvailableMoney);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    balanceTextView.setText("￥  " + d);

                    // A negative available amount prefills the field with its absolute value, so
                    // -35.5 gives "35.5". The watcher then treats this as input and enables
                    // commit.
                    if (d < 0) {
                        mMoney.setText(String.valueOf(Math.abs(d)));
                    }
                    String text = getContext().getString(
                            2131690959);
                    // The hint string is formatted with the maximum recharge as its only argument.
                    mHint.setText(String.format(text, Integer.toString(accountInfo.rechargeMax)));
                } else {
                    showError();
                }
            }
        });
    }

    /**
     * 跳转到充值界面
     */
    private void jumpToBankRecharge() {
        // Looks up the last recharge first. With a bound card it opens the bank recharge activity
        // with the amount and that info; otherwise it opens the card validation activity with the
        // amount only. Nothing happens if the lookup fails.
        lastRechargeOperater = new WalletRechargeLastOperater(mContext);
        lastRechargeOperater.execute(new BaseOperater.DataCallback() {

            @Override
            public void onDataResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    if (lastRechargeOperater.lastRechargeInfo.isBind) {// 银行卡已绑定 --> 充值
                        Intent intent = new Intent(mContext,
                                WalletRechargeBankPtActivity.class);
                        intent.putExtra("recharge_money_parttime", rechargeAmount);
                        intent.putExtra(
                                "wallet_recharge_last_info",
                                lastRechargeOperater.lastRechargeInfo);
                        mContext.startActivity(intent);
                    } else { // 银行卡未绑定 --> 绑定
                        Intent intent = new Intent(mContext,
                                WalletBankNumberValidatePtActivity.class);
                        intent.putExtra("recharge_money_parttime", rechargeAmount);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    private void startPayment(int type, double amount) {
        // The instance is built with the first type and amount. After that, putPayType is given
        // the current type and amount on every call.
        if (null == payOperater) payOperater = new RechargePay(mContext, type, amount, 0L, null, null, null);
        payOperater.putPayType(type, amount);
        payOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    // On success, the pay entry returned by the operater is asked to pay the
                    // amount.
                    payOperater.getPayEntry().pay(amount);
                }
            }
        });
    }

    public KeyboardEditText getKeyboardEt() {
        return mMoney;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On touch-down, the soft keyboard is hidden if the activity has a focused view attached
        // to a window. getContext must be an Activity for these casts to work.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && ((Activity) getContext()).getCurrentFocus() != null
                && ((Activity) getContext()).getCurrentFocus().getWindowToken() != null) {
            KeyboardUtil.getInstance(getContext()).hide();
        }
        return super.onTouchEvent(event);
    }


}
