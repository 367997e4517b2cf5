/*
 * Shows a wallet amount as a two-decimal figure with an icon and a caption. showBalance records
 * the type, sets the caption, and then does one of two things. For types 2, 4 and 5 it passes the
 * amount straight to setDataSource. For types 1 and 3 it first asks WalletAccountInfoPtOperater
 * for the current account money, falling back to the given amount. updateView renders dataSource
 * and re-captions types 1 and 5 by its value. A load counter shared with the async callback stops
 * a late reply from overwriting a newer call.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.text.DecimalFormat;

public class BalanceView extends MLinearLayout<Double> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("balance_image")
    private ImageView mImage;

    @ViewInject("balance")
    private TextView mBalance;

    @ViewInject("money_des")
    private TextView mDes;

    /**
     * Type from the latest showBalance call; updateView reads it to re-caption types 1 and 5,
     * while other types keep the caption set in showBalance.
     */
    private int mType;

    /**
     * Incremented by every showBalance call so that a pending account query can tell it has been
     * superseded.
     */
    private int mLoadSeq;

    public BalanceView(Context context) {
        super(context);
    }

    public BalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493547;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13336, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A strictly positive amount gets the first icon and colour; zero and negative amounts
        // share the second pair.
        if (dataSource > 0) {
            mImage.setImageResource(2131231393);
            mBalance.setTextColor(getResources().getColor(2131100162));
        } else {
            mImage.setImageResource(2131231394);
            mBalance.setTextColor(getResources().getColor(2131100100));
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if(mType == 5){
            mDes.setText("可提现");
        }else if(mType == 1){
            // The caption follows the sign here: 0 keeps 账户余额, while -12.5 switches to 待充值.
            if(dataSource >= 0){
                mDes.setText("账户余额");
            }else{
                mDes.setText("待充值");
            }
        }
        // The sign is dropped because icon, colour and caption convey it, so -12.5 prints as
        // 12.50.
        mBalance.setText(decimalFormat.format(Math.abs(dataSource)));
    }

    /**
     * balanceNum 金额
     * type 1—余额;2—可充值;3—可提现金额;4-本次充值;5-可提现
     */
    public void showBalance(double balanceNum, int type) {
        if (PatchProxy.proxy(new Object[]{new Double(balanceNum), new Integer(type)}, this, changeQuickRedirect, false, 13337, new Class[]{Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mType = type;
        // Bumped before any load starts, so a query from an earlier call finds a different value
        // when it returns.
        mLoadSeq++;
        if (type == 1) {
            mDes.setText("账户余额");
            loadAccountMoney(balanceNum) ;
        } else if (type == 2) {
            mDes.setText("可充值");
            setDataSource(balanceNum);
        } else if (type == 3) {
            mDes.setText("可提现金额");
            loadAccountMoney(balanceNum) ;
        } else if (type == 4) {
            mDes.setText("本次充值");
            setDataSource(balanceNum);
        } else if (type == 5) {
            mDes.setText("可提现");
            setDataSource(balanceNum);
        }
    }

    private void loadAccountMoney(final double amount) {
        if (!PatchProxy.proxy(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, 13338, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            final int seq = mLoadSeq;
            final WalletAccountInfoPtOperater accountOperater = new WalletAccountInfoPtOperater(getContext());
            accountOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13339, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // Example: showBalance(10, 1) captures seq 1; if showBalance(5, 2) runs
                        // before the reply, mLoadSeq is 2 and this reply is dropped, leaving 5
                        // shown.
                        if (seq != mLoadSeq) {
                            return;
                        }
                        if (success) {
                            double result;
                            // Any exception while reading or parsing the returned account money
                            // falls back to the amount the caller passed.
                            try {
                                result = Double.valueOf(accountOperater.accountInfo.accountMoney);
                            } catch (Exception exception) {
                                result = amount;
                            }
                            setDataSource(result);
                        } else {
                            // A failed request also shows the caller's amount instead of leaving
                            // the view without data.
                            setDataSource(amount);
                        }
                    }
                }
            });
        }
    }
}
