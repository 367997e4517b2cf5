/*
 * Shows the outcome of a wallet withdrawal and sends the user on from it with one button.
 * handleIntent reads a result code and an amount from the launching intent, and initListeners then
 * fills the screen from them. Code 1 shows the amount with two decimals and the button "完成". Code
 * 2 hides the amount, status and time rows, shows the error text and labels the button "重新提现". The
 * button sends code 1 to ActivityWalletParttime and code 2 to WalletWithdrawPtActivity, then
 * closes this screen. Every method first hands its arguments to PatchProxy.proxy and runs its own
 * body only when the result is not supported.
 */
package com.ixratia.ucar.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawPtActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.text.DecimalFormat;

public class WithdrawResultActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method runs its own body only when
     * the returned result's isSupported is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("result_image")
    private ImageView mResultImage;
    @ViewInject("result")
    private TextView mResult;
    @ViewInject("money_title")
    private TextView mMoneyTitle;
    @ViewInject("money")
    private TextView mMoney;
    @ViewInject("status_title")
    private TextView mStatusTitle;
    @ViewInject("status")
    private TextView mStatus;
    @ViewInject("figureTitle")
    private TextView mFigureTitle;
    @ViewInject("figrueTime")
    private TextView mFigureTime;
    @ViewInject("error_msg")
    private TextView mErrorMsg;
    @ViewInject("commit")
    private TextView mCommit;
    /**
     * The -1 holds only until handleIntent runs. handleIntent replaces it and falls back to 2 when
     * the intent has no "recharge_result" extra. Only 1 and 2 change what the screen shows.
     */
    private int rechargeResult = -1;
    /**
     * Read from "recharge_money", and 0.0 when that extra is absent. It is only displayed, and
     * only in the code-1 branch of initListeners.
     */
    private double money;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5360, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131493108);
        }
    }

    @Override
    public void handleIntent(Intent aIntent) {
        if (!PatchProxy.proxy(new Object[]{aIntent}, this, changeQuickRedirect, false, 5361, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // A missing extra gives 2, so a launch without a result code shows the failure layout
            // and the retry button.
            this.rechargeResult = aIntent.getIntExtra("recharge_result", 2);
            this.money = aIntent.getDoubleExtra("recharge_money", 0.0d);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5362, new Class[0], Void.TYPE).isSupported) {
            this.mTitleBar.setLeftIcon(0);
            this.mTitleBar.setTitle("余额提现");
            // The back key is swallowed in onKeyDown, so this button is how the user moves on from
            // the result.
            this.mCommit.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5365, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (WithdrawResultActivity.this.rechargeResult == 1) {
                            Intent intent = new Intent(WithdrawResultActivity.this, ActivityWalletParttime.class);
                            // CLEAR_TOP with SINGLE_TOP returns to an instance of the target
                            // already in the task. It finishes the activities above that instance
                            // and delivers the intent to it instead of creating a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            WithdrawResultActivity.this.startActivity(intent);
                        } else if (WithdrawResultActivity.this.rechargeResult == 2) {
                            Intent intent = new Intent(WithdrawResultActivity.this, WalletWithdrawPtActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            WithdrawResultActivity.this.startActivity(intent);
                        }
                        // This runs for every code. A code other than 1 or 2 just closes the
                        // screen without opening another.
                        WithdrawResultActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5363, new Class[0], Void.TYPE).isSupported) {
            // This reads rechargeResult from handleIntent, so it depends on handleIntent having
            // run first. Any code other than 1 or 2 leaves the layout exactly as inflated.
            if (this.rechargeResult == 1) {
                this.mResultImage.setImageResource(2131231847);
                this.mResult.setTextColor(getResources().getColor(2131100169));
                this.mResult.setText(getResources().getString(2131691384));
                // The pattern "#0.00" always gives two decimals and at least one integer digit,
                // with no grouping separator. For example, 1234.5 becomes "￥1234.50" and 0.3
                // becomes "￥0.30".
                DecimalFormat df = new DecimalFormat("#0.00");
                this.mMoney.setText("￥" + df.format(this.money));
                this.mCommit.setText("完成");
            } else if (this.rechargeResult == 2) {
                this.mResultImage.setImageResource(2131231840);
                this.mResult.setTextColor(getResources().getColor(2131099844));
                this.mResult.setText(getResources().getString(2131691383));
                // The amount, status and time rows are removed (View.GONE). The error
                // message (View.VISIBLE) takes their place.
                this.mMoneyTitle.setVisibility(View.GONE);
                this.mMoney.setVisibility(View.GONE);
                this.mStatusTitle.setVisibility(View.GONE);
                this.mStatus.setVisibility(View.GONE);
                this.mFigureTitle.setVisibility(View.GONE);
                this.mFigureTime.setVisibility(View.GONE);
                this.mErrorMsg.setVisibility(View.VISIBLE);
                this.mCommit.setText("重新提现");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the void methods, a supported proxy result here is unboxed and returned as the
        // key-handling answer.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5364, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The back key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event as consumed, so the default back handling never
            // finishes the activity.
            return true;
        }
        return WithdrawResultActivity.super.onKeyDown(keyCode, event);
    }
}
