/*
 * Guidance screen for an order pickup. An OrderChangeHandler, tied to this activity as its
 * NaviView, reads order data from the intent, registers its receiver once listeners are set up and
 * is released in onDestroy. The bottom panel is a PickUpNavigatorBottomView showing the handler's
 * order id and detail, the back button is shown, and the router switch targets
 * BaiduRouterPickupActivity.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.navi.PickUpNavigatorBottomView;

import unnamed.NaviView;
import unnamed.OrderChangeHandler;

public class BaiduNavigatorPickupActivity extends BaiduNavigatorActivity implements NaviView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created along with the activity, so it exists before handleIntent feeds it; the stop-service
     * subclass reuses it for its own panel.
     */
    protected OrderChangeHandler routeHelper = new OrderChangeHandler(this);

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4501, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            // This is the only place the helper is given the intent; createBottomView later reads
            // the helper's order id and order detail.
            this.routeHelper.readIntent(intent);
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4502, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // Registered here and released through routeHelper.onDestroy, so the two calls stay
            // paired over the activity's life.
            this.routeHelper.registerReceiver();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4503, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            this.routeHelper.onDestroy();
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void showOrderRoute(OrderDetail orderDetail, NaviRoute route, int pageIndex) {
    }

    @Override
    public View createBottomView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4505, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        PickUpNavigatorBottomView view = new PickUpNavigatorBottomView(this);
        // Both the order id and the full order detail from the helper are handed to the pickup
        // panel.
        view.setDataSource(this.routeHelper.getOrderId());
        view.setDetail(this.routeHelper.orderDetail);
        return view;
    }

    @Override
    public void launchRouterActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4506, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, BaiduRouterPickupActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
