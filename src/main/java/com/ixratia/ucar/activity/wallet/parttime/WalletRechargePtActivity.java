/*
 * Hosts WalletRechargePtView for a part-time wallet recharge and shows a payment result when one
 * is waiting in the cache. onCreate asks the view to load account info, and onResume sets its
 * keyboard to MODE_POINT and reads the "rechargewxflag" cache entry. A value of 1 or 2 opens a
 * result screen through CommonPayResult with the view's amount, and the entry is removed
 * afterwards so each stored result is shown only once. Back first closes the view's keyboard.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.CommonPayResult;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.parttime.WalletRechargePtView;

import unnamed.CacheManager;

/**
 * 充值
 *
 */

public class WalletRechargePtActivity extends BaseActivity {
    /**
     * Each method checks PatchProxy.proxy with this field first and returns early when the result
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("recharegView")
    private WalletRechargePtView mRechargeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5460, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(2131493093);
        mRechargeView.loadAccountInfo();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5461, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();
        // The keyboard mode is set again on every resume, not only once at creation.
        mRechargeView.getKeyboardEt().setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_POINT);
        // The cache entry is read on each resume; when it is absent nothing else happens.
        Object o = CacheManager.getInstance().get("rechargewxflag");
        if (o != null) {
            int flag = Integer.parseInt(o.toString());
            // Flags 1 and 2 each open a result screen, with different arguments, using the amount
            // currently in the recharge view; any other value opens nothing.
            if (flag == 1) {
                new CommonPayResult(3, null, 1, 1, mRechargeView.getRechargeAmount())
                        .gotoResultActivity(this);
            } else if (flag == 2) {
                new CommonPayResult(3, null, 0, 0, mRechargeView.getRechargeAmount())
                        .gotoResultActivity(this);
            }
            // The entry is removed for every value read, so a later resume does not show the same
            // result again.
            CacheManager.getInstance().remove("rechargewxflag");
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5462, new Class[0], Void.TYPE).isSupported)
            return;
        super.initViews();

        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5464, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5463, new Class[0], Void.TYPE).isSupported)
            return;
        // While the view's keyboard is showing, Back only hides it; otherwise the activity handles
        // Back as usual.
        if (mRechargeView.getKeyboardEt() != null &&
                mRechargeView.getKeyboardEt().isKeyboardShowing()) {
            mRechargeView.getKeyboardEt().hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }
}
