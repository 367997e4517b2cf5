/*
 * Shows a ServiceCostExtraView for the current order and switches it between loaded and failed
 * states as BaseOrderActivity reports the order started or pending; in the loaded state the view
 * receives the orderDetail. The view's keyboard editor is put in MODE_POINT, and back closes that
 * custom keyboard before anything else. The view's onDestroy runs before the activity's. Every
 * method first offers its call to PatchProxy.proxy and skips its own body when the result is
 * supported.
 */
package com.ixratia.ucar.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.ServiceCostExtraView;

import unnamed.LogHelper;

public class ServiceExtraCostActivity extends BaseOrderActivity {
    /**
     * Passed to each PatchProxy.proxy call of this class; the title bar listener declares and
     * passes its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("costExtraView")
    private ServiceCostExtraView mExtraView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4734, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_costextra);
        // SOFT_INPUT_ADJUST_RESIZE makes the window resize when the soft input appears, so the
        // layout shrinks instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // mOrderId comes from BaseOrderActivity and is logged with the view event as it stands at
        // this point in onCreate.
        LogHelper.logDebug(mOrderId, "P_ServiceFlow_OrderSettlement_View", "");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // getKeyboardEt is checked for null, so MODE_POINT is applied only when the view has an
        // editor.
        if (mExtraView.getKeyboardEt() != null) {
            mExtraView.getKeyboardEt().setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_POINT);
        }

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4741, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onOrderStarted(BaseOrderActivity.OrderChangedCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4737, new Class[]{BaseOrderActivity.OrderChangedCallback.class}, Void.TYPE).isSupported) {
            super.onOrderStarted(callback);
            // A started order shows the view and hands it the current orderDetail.
            mExtraView.loadSuccess();
            mExtraView.setOrderDetail(orderDetail);
        }
    }

    @Override
    public void onOrderPending(BaseOrderActivity.OrderChangedCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4738, new Class[]{BaseOrderActivity.OrderChangedCallback.class}, Void.TYPE).isSupported) {
            super.onOrderPending(callback);
            // A pending order shows the error view, whose click loads again.
            mExtraView.loadFailed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is released before super.onDestroy runs.
        mExtraView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4740, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the custom keyboard if it is open
                if (KeyboardUtil.getInstance(this).isShowing()) {
                    KeyboardUtil.getInstance(this).hide();
                    return true;
                }
                // With the keyboard closed, back falls through to the default key handling.
                return super.onKeyDown(keyCode, event);
            default:
                // Every other key takes the default handling unchanged.
                return super.onKeyDown(keyCode, event);
        }
    }

}
