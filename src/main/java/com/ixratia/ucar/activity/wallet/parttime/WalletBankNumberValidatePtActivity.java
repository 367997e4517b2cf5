/*
 * Collects a bank card number for a part-time wallet recharge, checks it with
 * BankCardVerifyOperater, and on success opens WalletRechargeBankPtActivity. The recharge amount
 * arrives in the "recharge_money_parttime" extra in parseIntent, is shown by the balance view in
 * initListeners, and is passed on unchanged with the verify result. AddSpaceTextWatcher formats
 * the typed number and turns the commit button on or off; getCardNumber removes spaces before the
 * number is sent. Back presses and touches on the screen close the custom keyboard first.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.BalanceView;
import com.ixratia.ucar.widget.AddSpaceTextWatcher;
import com.ixratia.ucar.widget.KeyboardEditText;

import unnamed.BankCardVerifyOperater;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 *
 * 描述: 银行卡号码验证
 *
 */

public class WalletBankNumberValidatePtActivity extends BaseActivity {
    /**
     * Each method passes this to PatchProxy.proxy first; when the returned result reports
     * isSupported, the method returns at once (with the proxied result for non-void methods) and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("cardno")
    private KeyboardEditText mCardNo;
    @ViewInject("balanceview")
    private BalanceView mBalanceView;
    @ViewInject("commit")
    private Button mCommit;

    /**
     * Set once in parseIntent, then read by initListeners for display and by the verify callback
     * to forward it; it stays 0 when the extra is missing.
     */
    private double rechargeMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5431, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(2131493090);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5432, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        super.parseIntent(intent);
        // getDoubleExtra returns the default 0 when the extra is absent, so a missing amount is
        // forwarded as 0 rather than failing.
        rechargeMoney = intent.getDoubleExtra("recharge_money_parttime", 0);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5433, new Class[0], Void.TYPE).isSupported)
            return;
        super.initViews();

        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5439, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                finish();
            }
        });

        // The watcher is built only for its effect on mCardNo and no reference to it is kept; its
        // length callback below decides whether commit is enabled.
        new AddSpaceTextWatcher(mCardNo, 24, new AddSpaceTextWatcher.OnLengthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLengthChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5440, new Class[0], Void.TYPE).isSupported)
                    return;
                // The length is counted on the field text as shown, spaces included, so the button
                // can enable with fewer than 13 digits typed; for example "1234 5678 901" is 13
                // characters but only 11 digits.
                mCommit.setEnabled(!TextUtils.isEmpty(mCardNo.getText().toString())
                        && mCardNo.getText().toString().length() >= 13);
            }
        }).setSpaceType(AddSpaceTextWatcher.SpaceType.BANKCARDNUMBERTYPE);

        mCommit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5441, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // The click is logged before the fast-click check, so taps that the guard drops
                // are still logged.
                LogHelper.logClick(WalletBankNumberValidatePtActivity.this.getClass(), "HZSJCZKHYZ_1");
                // isFastClick returning true means this tap came too soon after an earlier one,
                // and it is ignored so that only one verify request starts.
                if (!FastClickGuard.isFastClick()) {
                    validateCardNumber();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5434, new Class[0], Void.TYPE).isSupported)
            return;
        super.initListeners();
        // This sets the custom keyboard's mode for the card field, as the recharge screen does
        // with MODE_POINT for its amount field.
        mCardNo.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
        mBalanceView.showBalance(rechargeMoney, 4);
    }

    /**
     * 校验银行卡
     */
    private void validateCardNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5435, new Class[0], Void.TYPE).isSupported)
            return;
        // The number comes from getCardNumber, so the spaces added by the text watcher are never
        // sent.
        final BankCardVerifyOperater verifyOperater = new BankCardVerifyOperater(this, getCardNumber());
        // Only success is handled: on failure the callback does nothing and the user stays on this
        // screen to edit the number.
        verifyOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 5442, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported)
                    return;
                if (success) {
                    Intent intent = new Intent(WalletBankNumberValidatePtActivity.this, WalletRechargeBankPtActivity.class);
                    // The verify operater's lastRechargeInfo is sent under the key that
                    // WalletRechargeBankPtActivity reads in parseIntent to show the bank and
                    // prefill bankCardInfo.
                    intent.putExtra("wallet_recharge_last_info", verifyOperater.lastRechargeInfo);
                    intent.putExtra("recharge_money_parttime", rechargeMoney);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5436, new Class[0], Void.TYPE).isSupported)
            return;
        // While the custom keyboard is open, Back only hides it; a second Back then leaves the
        // screen.
        if (mCardNo != null && mCardNo.isKeyboardShowing())
            mCardNo.hideKeyboard();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5437, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (boolean) proxyResult.result;
        // Only touches that reach the activity itself arrive here, and on ACTION_DOWN the keyboard
        // is hidden just when some focused view is still attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {
                KeyboardUtil.getInstance(this).hide();
            }
        }
        // The event still goes to the superclass, so hiding the keyboard does not change whether
        // the touch counts as consumed.
        return super.onTouchEvent(event);
    }

    private String getCardNumber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5438, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // replaceAll takes a regex, here one literal space, so every space is removed; for example
        // "6222 0200 1234 5" becomes "6222020012345".
        return mCardNo.getText().toString().replaceAll(" ", "");
    }
}
