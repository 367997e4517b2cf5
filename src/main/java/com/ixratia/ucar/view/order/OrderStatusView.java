/*
 * OrderStatusView is the order status screen's container. It holds an injected main layout and an
 * OrderDetailView, and forwards commands and lifecycle calls (resume, pause, save state, destroy)
 * to that detail view. attachBottomView pins a bottom view inside the main layout and stores a
 * weak reference to the activity, which onRetry later uses to reload the order. onDestroy clears
 * the layout and nulls the detail view, so it must be the last call made on this object.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.activity.order.status.BaseOrderStatusActivity;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 订单状态View
 */
public class OrderStatusView extends RelativeLayout {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("main")
    protected android.widget.RelativeLayout mMainLayout;
    /**
     * Every delegating method below calls through this field, so it must be injected before any of
     * them run.
     */
    @ViewInject("orderdetailview")
    protected OrderDetailView mOrderDetailView;

    /**
     * Null until attachBottomView is called, so onRetry does nothing before that. It is weak, so
     * this view does not keep the activity alive.
     */
    protected WeakReference<BaseOrderStatusActivity> activityRef;

    public OrderStatusView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStatusView(Context context) {
        super(context);
    }
    @Override
    public int getLayoutResId() {
        // Layout resource that holds the views injected above.
        return 2131493498;
    }

    public OrderDetailView getDetailView() {
        return mOrderDetailView;
    }

    /**
     * Adds bottomView to the main layout, full width and wrapping its height, and returns the same
     * instance. A patch can replace the whole call.
     */
    public BaseOrderStatusBottomView attachBottomView(BaseOrderStatusActivity activity, BaseOrderStatusBottomView bottomView) {
        // If a patch handles the call, its result is returned and the normal body is skipped.
        // Every proxy check in this class follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, bottomView}, this, changeQuickRedirect, false,
                12961, new Class[]{BaseOrderStatusActivity.class, BaseOrderStatusBottomView.class},
                BaseOrderStatusBottomView.class);
        if (result.isSupported) {
            return (BaseOrderStatusBottomView) result.result;
        }
        // Stored here only so that onRetry can reach the activity later.
        activityRef = new WeakReference<>(activity);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The view is added after the existing children, so the RelativeLayout draws it above them
        // at the bottom edge.
        mMainLayout.addView(bottomView, layoutParams);
        return bottomView;
    }

    @Override
    public void onRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12962, new Class[0], void.class).isSupported) {
            return;
        }
        // Both checks are needed: the reference may never have been set, or the activity may
        // already have been collected. In either case the retry is silently ignored.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().reloadOrder();
        }
    }

    public void bindOrderDetail(OrderDetail orderDetail, BaseOrderActivity.OrderChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{orderDetail, callback}, this, changeQuickRedirect, false, 12963,
                new Class[]{OrderDetail.class, BaseOrderActivity.OrderChangedCallback.class}, void.class).isSupported) {
            return;
        }
        // The callback goes straight to the detail view, which reports order changes through it.
        mOrderDetailView.updateOrderDetail(orderDetail, callback);
    }

    public void restoreDetailState(Bundle state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 12964, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // onMapReady runs before onCreate gets the bundle that onSaveInstanceState filled through
        // this same detail view.
        mOrderDetailView.onMapReady();
        mOrderDetailView.onCreate(state);
    }

    public void setDetailFlag(boolean flag) {
        // The boolean argument is boxed as a Byte, 1 for true and 0 for false, for the proxy
        // check.
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12965,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The flag is passed unchanged to showRouteOnMap.
        mOrderDetailView.showRouteOnMap(flag);
    }

    public void setDetailRefresh(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12966,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The flag is passed unchanged to startNavigation.
        mOrderDetailView.startNavigation(flag);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12968, new Class[0], void.class).isSupported) {
            return;
        }
        mOrderDetailView.onResume();
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12969, new Class[0], void.class).isSupported) {
            return;
        }
        mOrderDetailView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 12970, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        mOrderDetailView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12971, new Class[0], void.class).isSupported) {
            return;
        }
        // Removing all children also drops any bottom view attached earlier. After
        // mOrderDetailView is nulled, any other method here that delegates to it would throw
        // NullPointerException.
        mMainLayout.removeAllViews();
        mOrderDetailView.onDestroy();
        mOrderDetailView = null;
    }
}
