/*
 * Wallet balance tab. It shows the account balance, status tips and any frozen amount, and wires
 * the detail, recharge, withdrawal, collection and reimbursement entries. onDataChanged attaches
 * the click listeners, and updateView logs a page view and reveals the collection and
 * reimbursement rows through a SHOW_PAYROLL permission dispatch. refresh loads account info
 * through WalletAccountInfoPtOperater, sets the balance text and withdrawal button, then passes
 * the same info to setPartTimeTipsDrawable for the tips row. The recharge and withdrawal handlers
 * each run their own request at click time instead of using the last loaded balance.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.account.DealListActivity;
import com.ixratia.ucar.activity.expense.FormListActivity;
import com.ixratia.ucar.activity.expense.ReimburseApplyListActivity;
import com.ixratia.ucar.activity.wallet.PayRollActivity;
import com.ixratia.ucar.activity.wallet.owntopay.activity.OwnToPayActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletRechargePtActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.data.UnreadMessage;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.text.DecimalFormat;

import unnamed.ActionDispatcher;
import unnamed.LogHelper;
import unnamed.ReadPayrollOperater;
import unnamed.SimpleCallback;
import unnamed.WithdrawOperater;

/**
 * 钱包余额页面.
 */
public class BalanceTabView extends RelativeLayout {

    // 充值
    @ViewInject("pay")
    private Button pay;

    @ViewInject(value = "account_money", autoInject = false)
    private TextView money;

    @ViewInject(value = "account_tip", autoInject = false)
    private Button tip;

    @ViewInject(value = "pay_bill", autoInject = false)
    private TextView payBill;

    @ViewInject(value = "redtip", autoInject = false)
    private TextView redTip;
    // 收款
    @ViewInject(value = "ll_collection", autoInject = true)
    private View collectionLayOut;

    // 报销 报销申请
    @ViewInject(value = "ll_reimbursement", autoInject = true)
    private View reimburLayOut;
    @ViewInject(value = "ll_reimburse_apply", autoInject = true)
    private View reimburApplyLayOut;
    @ViewInject("reimburseLayout")
    private View reimburseLayout;
    // 详情
    @ViewInject(value = "iv_balance_detail", autoInject = true)
    private View ivBalanceDetail;
    // 提现
    @ViewInject("store")
    private TextView store;

    @ViewInject("iv_hint")
    private ImageView mIvHint;
    @ViewInject("tv_freezing_amount")
    private TextView mTvFreezingAmount;

    @ViewInject("pt_tip_layout")
    private LinearLayout mTipsLayoutPt;
    @ViewInject("pt_tip")
    private TextView mTipsPt;

    /**
     * Assigned by every constructor and used by most click handlers to start activities.
     */
    private Context mContext;

    @ViewInject(value = "titlebar", autoInject = false)
    TitleBar titleBar;

    public BalanceTabView(Context context) {
        super(context);
        mContext = context;
    }

    public BalanceTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BalanceTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return 2131493483;
    }

    @Override
    public void onDataChanged() {

        super.onDataChanged();
        // The detail icon logs a click event and opens DealListActivity.
        ivBalanceDetail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 详情
                LogHelper.logDebug("", "P_MyWallet_Balance_Click", "");
                getContext().startActivity(new Intent(getContext(), DealListActivity.class));
            }
        });
        pay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 充值
                LogHelper.logDebug("", "P_MyWallet_Pay_Click", "");
                // 需要先加载获取充值金额上限，才能充值

                final WalletAccountInfoPtOperater walletOperater = new WalletAccountInfoPtOperater(mContext);
                // A failed request or a null accountInfo ends here silently, with no screen opened
                // and no message shown.
                walletOperater.execute(new BaseOperater.DataCallback() {

                    @Override
                    public void onDataResult(boolean isSuccessful, Object extra) {
                        if (isSuccessful) {
                            if (walletOperater.accountInfo != null) {
                                // Recharge is gated by the OWN_TO_PAY permission; onExecute picks
                                // a screen from the balance sign, while onStart opens the plain
                                // recharge screen.
                                ActionDispatcher.dispatch(PTYPE.OWN_TO_PAY, new SimpleCallback<Void>() {

                                    @Override
                                    public void onExecute() {
                                        // A negative balance, for example -20, opens
                                        // OwnToPayActivity with rechargeMax passed as an extra;
                                        // zero or a positive balance opens the ordinary recharge
                                        // screen.
                                        if (walletOperater.accountInfo.accountMoney < 0) {
                                            Intent intent = new Intent(mContext, OwnToPayActivity.class);
                                            intent.putExtra("own_to_pay_recharge_max", walletOperater.accountInfo.rechargeMax);
                                            mContext.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(mContext, WalletRechargePtActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        Intent intent = new Intent(mContext, WalletRechargePtActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                });

                            }
                        }
                    }
                });
            }
        });
        // 结算
        store.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogHelper.logDebug("", "P_MyWallet_Withdrawal_Click", "");

                final WithdrawOperater withdrawOperater = new WithdrawOperater(getContext());
                // Only a successful request acts: status true starts the withdrawal flow, status
                // false shows the server's tips text in a dialog.
                withdrawOperater.execute(new BaseOperater.DataCallback() {

                    @Override
                    public void onDataResult(boolean isSuccessful, Object extra) {
                        if (isSuccessful) {
                            if (withdrawOperater.status) {
                                withdrawOperater.startWithdraw();
                            } else {

                                DialogUtils.showMessageDialog(withdrawOperater.tips);
                            }

                        }
                    }
                });

            }
        });
        // 收款
        collectionLayOut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 收款
                LogHelper.logDebug("", "P_MyWallet_Balance_Click", "");
                // The read-mark request is sent only when the weekly or monthly payroll unread
                // flag is set, and its result is ignored.
                if (UnreadMessage.get().unreadPayrollWeekUnread || UnreadMessage.get().unreadPayrollMonthUnread) {
                    ReadPayrollOperater readPayrollOperater = new ReadPayrollOperater(mContext);
                    readPayrollOperater.setDriverId(Account.get().driverId);
                    readPayrollOperater.execute(new BaseOperater.DataCallback() {

                        @Override
                        public void onDataResult(boolean isSuccessful, Object extra) {

                        }
                    });
                }
                // PayRollActivity opens right away without waiting for the read-mark request.
                mContext.startActivity(new Intent(mContext, PayRollActivity.class));
            }
        });

        // 报销申请
        reimburApplyLayOut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogHelper.logDebug("", "P_MyWallet_ReimbursementApplication_Click", "");
                // Reimbursement application list and, below, the expense form list are opened with
                // explicit intents after logging their click events.
                Intent intent = new Intent();
                intent.setClass(mContext, ReimburseApplyListActivity.class);
                mContext.startActivity(intent);
            }
        });
        // 报销
        reimburLayOut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogHelper.logDebug("", "P_MyWallet_ExpenseAccount_Click", "");
                Intent intent = new Intent();
                intent.setClass(mContext, FormListActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void updateView() {
        super.updateView();
        LogHelper.logDebug("", "P_MyWallet_View", "");

        // The collection and reimbursement rows become visible only if this dispatch runs
        // onExecute; otherwise they keep the visibility they had before.
        ActionDispatcher.dispatch(PTYPE.SHOW_PAYROLL, new SimpleCallback<Void>() {

            @Override
            public void onExecute() {
                collectionLayOut.setVisibility(VISIBLE);
                reimburseLayout.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Public entry point for reloading; it only delegates to loadAccountInfo.
     */
    public void refresh() {
        loadAccountInfo();
    }

    /**
     * 加载账户信息
     */
    private void loadAccountInfo() {
        final WalletAccountInfoPtOperater walletOperater = new WalletAccountInfoPtOperater(getContext());
        walletOperater.execute(new BaseOperater.DataCallback() {

            @Override
            public void onDataResult(boolean isSuccessful, Object extra) {
                if (isSuccessful) {
                    double balance;
                    try {
                        // If accountMoney cannot be parsed, the callback returns before any view
                        // is touched, so the old balance stays on screen.
                        balance = Double.valueOf(walletOperater.accountInfo.accountMoney);
                    } catch (Exception e) {
                        return;
                    }
                    // "#0.00" always prints two decimals and at least one integer digit: 0.5
                    // becomes "0.50" and 12 becomes "12.00".
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    // The displayed text is a string resource, a space, then the formatted amount.
                    money.setText(getContext().getString(2131690536) + " " + decimalFormat.format(balance));
                    mTipsLayoutPt.setVisibility(VISIBLE);
                    // The normal amount colour is set on every load, so the colour used for status
                    // 3 does not carry over to a later status.
                    money.setTextColor(getResources().getColor(2131099765));

                    // Withdrawal button by status: 0 enables it only for a positive balance, 1
                    // disables it, 2 enables it, and 3 disables it and recolours both amount and
                    // button text. A negative balance under status 0, or any other status, leaves
                    // the button as it was.
                    if (walletOperater.accountInfo.accountStatus == 0) {
                        if (balance > 0) { // 可以提现
                            store.setEnabled(true);
                        } else if (balance == 0) {

                            store.setEnabled(false);
                        }
                    } else if (walletOperater.accountInfo.accountStatus == 1) {
                        store.setEnabled(false);
                    } else if (walletOperater.accountInfo.accountStatus == 2) {

                        store.setEnabled(true);
                    } else if (walletOperater.accountInfo.accountStatus == 3) {
                        money.setTextColor(getResources().getColor(2131099677));
                        store.setEnabled(false);

                        store.setTextColor(getResources().getColor(2131099920));
                    }
                    // Tips are updated only after the balance and button, and only on this
                    // successful path.
                    setPartTimeTipsDrawable(walletOperater.accountInfo);

                }
            }
        });
    }

    /**
     * Parses accountMoney again without a try block; it is called only after the same parse
     * succeeded in loadAccountInfo. Each status sets the tip text and colour and decides whether
     * the frozen amount and the hint icon show.
     */
    private void setPartTimeTipsDrawable(WalletAccountInfoPtOperater.ParttimeAccountInfo info) {
        double balance = Double.valueOf(info.accountMoney);

        if (info.accountStatus == 0) {

            // Positive and zero balances under status 0 get the same tip and both hide the frozen
            // amount and hint; a negative balance changes nothing here.
            if (balance > 0) { // 可以提现
                mTipsPt.setText(getContext().getString(2131691359));
                mTipsPt.setTextColor(getResources().getColor(2131099788));

                mTvFreezingAmount.setVisibility(GONE);
                mIvHint.setVisibility(GONE);
            } else if (balance == 0) {
                mTipsPt.setText(getContext().getString(2131691359));
                mTipsPt.setTextColor(getResources().getColor(2131099788));
                mTvFreezingAmount.setVisibility(GONE);

                mIvHint.setVisibility(GONE);
            }
        } else if (info.accountStatus == 1) {
            // Status 1 uses its own tip text and hides both the frozen amount and the hint.
            mTipsPt.setTextColor(getResources().getColor(2131099844));

            mTipsPt.setText(getContext().getString(2131691358));

            mTvFreezingAmount.setVisibility(GONE);

            mIvHint.setVisibility(GONE);

        } else if (info.accountStatus == 2) {

            mTipsPt.setTextColor(getResources().getColor(2131099844));

            mTipsPt.setText(getContext().getString(2131691360));

            // The frozen amount is shown exactly as the server string, with no number formatting,
            // and is hidden when that string is null or empty.
            if (!TextUtils.isEmpty(info.frozePostAccountMoney)) {

                mTvFreezingAmount.setText(info.frozePostAccountMoney);

                mTvFreezingAmount.setVisibility(VISIBLE);
            } else {
                mTvFreezingAmount.setVisibility(GONE);

            }
            // The hint icon appears only when a freeze explanation exists; tapping it shows that
            // text in a dialog.
            if (!TextUtils.isEmpty(info.frozePostAccountMoneyTip)) {
                mIvHint.setVisibility(VISIBLE);

                // Every load installs a new listener, replacing the one from the previous load, so
                // the dialog always uses the latest info.
                mIvHint.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        DialogUtils.showMessageDialogWithButton(info.frozePostAccountMoneyTip, getResources().getString(2131691195));
                    }
                });

            } else {
                mIvHint.setVisibility(GONE);

            }
        } else if (info.accountStatus == 3) {
            mTipsPt.setTextColor(getResources().getColor(2131099844));

            mTipsPt.setText(getContext().getString(2131691357));

            mTvFreezingAmount.setVisibility(GONE);
            // For status 3 the hint icon is always shown, whatever the balance.
            mIvHint.setVisibility(VISIBLE);
            mIvHint.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog text is built when tapped, by inserting the two-decimal balance
                    // into a string resource.
                    String str = getContext().getString(2131691356);
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String balanceString = decimalFormat.format(balance);
                    str = String.format(str, balanceString);
                    SpannableString text = new SpannableString(str);
                    // The span starts at index 4 and ends at 6 plus the balance text length; a
                    // balance of 12.5 gives "12.50", length 5, so it covers indices 4 to 11.
                    text.setSpan(new ForegroundColorSpan(getResources().getColor(2131099844)), 4, 6 + balanceString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    DialogUtils.showMessageDialogWithButton(text, getResources().getString(2131691195));
                }
            });

        }

    }
}
