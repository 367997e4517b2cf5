/*
 * Lets a part-time user enter a withdrawal amount and, if it passes the checks, opens the next
 * withdrawal step. loadData fetches account info through WalletAccountInfoPtOperater; on success
 * it stores accountInfo, shows the formatted balance and the min/max/weekly-count tip, and
 * pre-fills the amount with the available money. A TextWatcher rewrites the typed text into an
 * amount shape and toggles the commit button and the clear icon. On commit the amount is checked
 * against the available money and accountInfo's min and max. It then asks
 * WalletWithdrawLastOperater whether withdrawal is allowed and opens the last-step activity when a
 * saved card with a bank number exists, otherwise the first-step activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawFirstPtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawLastPtActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletWithdrawLastOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.KeyboardEditText;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.text.DecimalFormat;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * Description：输入提现金额界面（兼职提现）
 */
public class WithdrawPtView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("max_money")
    private TextView mMaxMoneyTips;
    @ViewInject("balance")
    private TextView mBalance;
    @ViewInject("money")
    private KeyboardEditText mMoney;
    @ViewInject("del")
    private ImageView mDel;
    @ViewInject("commit")
    private Button mCommit;

    /**
     * Null until loadAccountInfo succeeds; the commit handler reads min and max from it directly,
     * so a commit needs the account info loaded.
     */
    private WalletAccountInfoPtOperater.ParttimeAccountInfo accountInfo;

    public WithdrawPtView(Context context) {
        super(context);
    }

    public WithdrawPtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithdrawPtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_withdraw_money_parttime;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class's loading runs first, then the account request.
        super.loadData();
        loadAccountInfo();
    }

    @Override
    public View getErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13446, new Class[0], View.class);
        return result.isSupported ? (View) result.result : new ErrorView2(getContext());
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindListeners();
        mDel.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the text fires the watcher with empty text, which disables commit and
                // hides this icon.
                mMoney.setText("");
            }
        });
        mMoney.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 13451, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (null != s && !TextUtils.isEmpty(s)) {
                        mCommit.setEnabled(true);
                        mDel.setVisibility(VISIBLE);
                        String predata = s.toString();
                        // 小数点后最多保留两位
                        if (s.toString().contains(".")) {
                            // This counts the digits after the first point as length - 1 -
                            // indexOf. For example, "12.345" gives 6 - 1 - 2 = 3, so the text is
                            // cut at indexOf + 3 to "12.34".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                predata = s.toString();
                                mMoney.setText(s);
                                mMoney.setSelection(s.length());
                            }
                        }
                        // 判断正好是一个小数点的时候
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            predata = s.toString();
                            mMoney.setText(s);
                            mMoney.setSelection(2);
                        }
                        //如果首位是0判断第二位
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            // A leading 0 followed by anything but a point, such as "05", is cut
                            // back to "0", while "0.5" is kept.
                            if (!s.toString().substring(1, 2).equals(".")) {
                                predata = s.subSequence(0, 1).toString();
                                mMoney.setText(s.subSequence(0, 1));
                                mMoney.setSelection(1);
                            }
                        }
                        // 去掉多余的小数点
                        if (s.toString().trim().indexOf(".") >= 0) {
                            // The text is split just after the first point. For "1.2.",
                            // integerPart is "1." and decimalPart is "2.", so the result is "1."
                            // plus the first decimal char, "1.2". For "1..", decimalPart starts
                            // with a point, so the text becomes "1.". Both branches return, and
                            // the re-entered call checks the new text.
                            int num = s.toString().trim().indexOf(".") + 1;
                            String integerPart = s.toString().trim().substring(0, num);
                            String decimalPart = s.toString().trim().substring(num, s.toString().length());
                            if (decimalPart.startsWith(".")) {
                                mMoney.setText(integerPart);
                                mMoney.setSelection(integerPart.length());
                                return;
                            } else if (decimalPart.endsWith(".")) {
                                s = integerPart + decimalPart.substring(0, 1);
                                mMoney.setText(integerPart + decimalPart.substring(0, 1));
                                mMoney.setSelection(integerPart.length() + 1);
                                return;
                            }
                        }
                        // 判断最大值999999.99
                        if (predata != null && !TextUtils.isEmpty(predata)) {
                            // Above the cap, the last character is removed. For example, "1000000"
                            // becomes "100000" with the cursor at the end.
                            if (Double.parseDouble(predata) > 999999.99) {
                                mMoney.setText(predata.substring(0, predata.length() - 1));
                                mMoney.setSelection(predata.length() - 1);
                            }
                        }
                    } else {
                        // Empty text disables commit and hides the clear icon.
                        mCommit.setEnabled(false);
                        mDel.setVisibility(INVISIBLE);
                    }
                } catch (Exception e) {
                    // A parse or index error is only printed; the rest of the checks are skipped
                    // for that change.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
        );
        mCommit.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13452, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is logged before the fast-click guard, so rapid repeats are still
                // logged.
                LogHelper.logClick(getContext().getClass(), "HZSJTXSY_1");

				/* 防止多次点击 */
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                // Both values default to 0 when parsing fails. The catch around the available
                // money also covers a null accountInfo, and then any positive amount fails the
                // first check.
                double money = 0;
                double cardMoeny = 0;
                try {
                    money = Double.valueOf(mMoney.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    cardMoeny = Double.valueOf(accountInfo.rechargeAvailableMoney);
                } catch (Exception e) {
                }

                // The checks run in order: available money, then accountInfo.min, then
                // accountInfo.max. The first one that fails shows its dialog and stops. For
                // example, with 50 available, min 10 and max 5000, entering 60 fails the first
                // check and 5 fails the second.
                if (money > cardMoeny) {
                    DialogUtils.showMessageDialog(getResources().getString(R.string.wallet_withdrawal_max));
                    return;
                }

                if (money < accountInfo.min) {
                    DialogUtils.showMessageDialog(String.format(getResources().getString(R.string.wallet_withdrawal_parttime_min), Integer.toString(accountInfo.min)));
                    return;
                }

                if (money > accountInfo.max) {
                    DialogUtils.showMessageDialog(String.format(getResources().getString(R.string.wallet_withdrawal_parttime_max), Integer.toString(accountInfo.max)));
                    return;
                }


                // No amount is set on this operator; its status and saved card choose the next
                // screen, and the amount text travels in the intent.
                final WalletWithdrawLastOperater operator = new WalletWithdrawLastOperater(getContext());
                operator.execute(new BaseOperater.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean success, Object data) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13453, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request shows nothing here.
                        if (success) {
                            if (operator.withdrawStatus) {
                                // A saved card counts only when its bankNo is non-empty. Then the
                                // last-step activity receives the amount and the card; otherwise
                                // the first-step activity receives the amount alone.
                                if (operator.withdrawCardInfo != null && !TextUtils.isEmpty(operator.withdrawCardInfo.bankNo)) {
                                    Intent intent = new Intent(getContext(), WalletWithdrawLastPtActivity.class);
                                    intent.putExtra("recharge_money_parttime", mMoney.getText().toString());
                                    intent.putExtra("wallet_recharge_last_info", operator.withdrawCardInfo);
                                    getContext().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getContext(), WalletWithdrawFirstPtActivity.class);
                                    intent.putExtra("recharge_money_parttime", mMoney.getText().toString());
                                    getContext().startActivity(intent);
                                }
                            } else {
                                // Withdrawal is not allowed, so the operator's statusDesc is shown
                                // instead.
                                DialogUtils.showAlertMessage(operator.statusDesc);
                            }
                        }
                    }
                });
            }
        });
    }

    public void loadAccountInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final WalletAccountInfoPtOperater operator = new WalletAccountInfoPtOperater(getContext());
        operator.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13454, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    WithdrawPtView.this.showContentView();
                    // Commit is disabled before the pre-fill; the setText below fires the watcher,
                    // which enables commit again if rechargeAvailableMoney is non-empty.
                    mCommit.setEnabled(false);
                    accountInfo = operator.accountInfo;
                    double accountMoney = 0;
                    try {
                        // An unparsable balance is shown as 0.00.
                        accountMoney = Double.valueOf(accountInfo.rechargeAvailableMoney);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    // "#0.00" always prints two decimals and at least one integer digit, e.g.
                    // 1234.5 becomes "1234.50" and 0.5 becomes "0.50". Math.abs drops the sign of
                    // a negative balance.
                    mBalance.setText(decimalFormat.format(Math.abs(accountMoney)));
                    String maxmoneyTips = getResources().getString(R.string.wallet_withdrawal_parttime_maxMoneyTip);
                    // The tip's format arguments are min, max and withdrawWeekMaxTime, in that
                    // order, each as an integer string.
                    mMaxMoneyTips.setText(String.format(maxmoneyTips, Integer.toString(accountInfo.min), Integer.toString(accountInfo.max), Integer.toString(accountInfo.withdrawWeekMaxTime)));
                    // The pre-fill goes through the watcher too, so e.g. "1234.567" is shown as
                    // "1234.56".
                    mMoney.setText(accountInfo.rechargeAvailableMoney);
                } else {
                    WithdrawPtView.this.showErrorView();
                }
            }
        });
    }

    public KeyboardEditText getKeyboardEt() {
        return this.mMoney;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13449, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // On a touch down that reaches this layout, the keyboard is hidden if some view in the
        // Activity has focus and a window token; the context must be an Activity for the cast.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (((Activity) getContext()).getCurrentFocus() != null && ((Activity) getContext()).getCurrentFocus().getWindowToken() != null) {
                KeyboardUtil.getInstance(getContext()).hide();
            }
        }
        return super.onTouchEvent(event);
    }
}
