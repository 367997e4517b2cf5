/*
 * Router screen for pickup orders that hands order-change handling to an OrderChangeHandler bound
 * to this activity as its NaviView. Each lifecycle hook calls the parent first and then the
 * helper: reading the intent, registering its receiver with the listeners, and tearing down in
 * onDestroy. retryLocating lets the helper use up a pending request first. Starting navigation
 * opens the pickup navigator for a result without finishing, so this screen stays beneath it.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.NaviView;
import unnamed.OrderChangeHandler;

public class BaiduRouterPickupActivity extends BaiduRouterActivity implements NaviView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the field initializer, so the helper exists before readIntent or initListeners
     * can reach it.
     */
    protected OrderChangeHandler pickupHelper = new OrderChangeHandler(this);

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4559, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntent(intent);
        // The helper reads the intent after the parent, so it sees the same extras the parent just
        // processed.
        this.pickupHelper.readIntent(intent);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        this.pickupHelper.registerReceiver();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        this.pickupHelper.onDestroy();
    }

    @Override
    public void retryLocating() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the helper has a pending request it handles the retry itself; only when it returns
        // false does the parent's normal locating retry run.
        if (!this.pickupHelper.consumePendingRequest()) {
            super.retryLocating();
        }
    }

    @Override
    public Bitmap getDestIconBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4563, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        this.destIconBitmap = BitmapFactory.decodeResource(getResources(), 2131231835);
        return this.destIconBitmap;
    }

    @Override
    public void openNavigator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        intent.setClass(this, BaiduNavigatorPickupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 and no finish(), unlike the vehicle and empty-dispatch routers, so
        // control returns here when the navigator closes.
        startActivityForResult(intent, 0);
    }

    @Override
    public void showOrderRoute(OrderDetail order, NaviRoute orderRoute, int requestCode) {
    }
}
