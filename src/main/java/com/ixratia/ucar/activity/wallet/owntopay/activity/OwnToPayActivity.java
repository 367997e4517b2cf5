/*
 * Hosts an OwnToPayView and mostly forwards activity events to it. onCreate inflates the layout
 * and asks the view to getData. handleIntent reads a recharge ceiling, which initListeners then
 * passes to the view. Each resume puts the view's keyboard field into point mode and drops two
 * cache entries. Activity results are passed to the view, and a back press first closes a showing
 * keyboard. Every method runs its body only when PatchProxy.proxy reports the call as unsupported.
 */
package com.ixratia.ucar.activity.wallet.owntopay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.owntopay.view.OwnToPayView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.KeyboardEditText;

import unnamed.CacheManager;

public class OwnToPayActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("ownToPayView")
    private OwnToPayView mOwnToPayView;
    /**
     * The ceiling comes from "own_to_pay_recharge_max" and is 5000 when the extra is absent. It is
     * used only by being handed to the view in initListeners.
     */
    private int rechargeMax;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5366, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131493014);
            // This is called straight after setContentView, so mOwnToPayView must already be bound
            // once that call returns.
            this.mOwnToPayView.getData();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5367, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            KeyboardEditText keyboardEt = this.mOwnToPayView.getKeyboardEt();
            // The view may return no keyboard field, so the mode is set only when a field exists.
            if (keyboardEt != null) {
                keyboardEt.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_POINT);
            }
            // Both keys are removed on every resume, including a return from another screen.
            // Values cached under them therefore do not carry over into the next time this screen
            // is shown.
            CacheManager.getInstance().remove("owntopaytype");
            CacheManager.getInstance().remove("owntopaylistjson");
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5368, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            this.rechargeMax = intent.getIntExtra("own_to_pay_recharge_max", 5000);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5369, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5373, new Class[]{View.class}, Void.TYPE).isSupported) {
                        OwnToPayActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5370, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // rechargeMax is set in handleIntent, so this relies on handleIntent having run before
            // initListeners.
            this.mOwnToPayView.setRechargeMax(this.rechargeMax);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5371, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Every result delivered to this activity goes to the view unchanged, whatever request
            // produced it.
            this.mOwnToPayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5372, new Class[0], Void.TYPE).isSupported) {
            // With the keyboard showing, a back press only hides it. A press with no field, or
            // with the keyboard hidden, leaves the activity.
            if (this.mOwnToPayView.getKeyboardEt() == null || !this.mOwnToPayView.getKeyboardEt().isKeyboardShowing()) {
                super.onBackPressed();
            } else {
                this.mOwnToPayView.getKeyboardEt().hideKeyboard();
            }
        }
    }
}
