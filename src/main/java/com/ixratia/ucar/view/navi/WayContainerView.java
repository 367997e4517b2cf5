/*
 * A vertical list of up to three waypoint rows, each a PositionSearchView built by
 * createPositionSearchView. addWayPoint appends an empty row, numbers its hint by position,
 * focuses it and tells changeItemListener whether the add happened. A row's delete tap removes it,
 * renumbers the remaining rows and passes the removed row's route to routeConsumer. Each row gets
 * its text watcher and focus listener from the AmapRouterEditFragment that is the hosting
 * BaseActivity's top visible fragment.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.AMapRouterActivity;
import com.ixratia.ucar.activity.navi.AmapRouterEditFragment;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 途经点显示 View
 */
public class WayContainerView extends MLinearLayout<NaviRoute> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set before addWayPoint or any row deletion, since both call it without a null check.
     */
    OnWayCountChangeListener changeItemListener;

    private AMapRouterActivity.RouteConsumer routeConsumer;

    public WayContainerView(Context context) {
        super(context);
        init();
    }

    public WayContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WayContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12740, new Class[0], Void.TYPE).isSupported) {
            setOrientation(LinearLayout.VERTICAL);
        }
    }

    public void setListener(AMapRouterActivity.RouteConsumer routeConsumer) {
        this.routeConsumer = routeConsumer;
    }

    @Override
    public void updateView() {

    }

    public void addWayPoint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12741, new Class[0], Void.TYPE).isSupported) {
            // Rows are capped at three. With 2 rows a third is added and true is reported; once 3
            // exist, a call adds nothing and reports false.
            if (getChildCount() < 3) {
                PositionSearchView positionView = createPositionSearchView(null);
                addView(positionView);
                // The hint number is the row's 1-based position after it is added, so the first
                // row gets 请输入途经点1.
                positionView.setTextHint("请输入途经点" + (indexOfChild(positionView) + 1));
                positionView.focusAddress();
                changeItemListener.onWayCountChanged(true);
            } else {
                changeItemListener.onWayCountChanged(false);
            }
        }
    }

    public PositionSearchView createPositionSearchView(NaviRoute naviRoute) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{naviRoute}, this, changeQuickRedirect, false, 12742, new Class[]{NaviRoute.class}, PositionSearchView.class);
        if (patchProxyResult.isSupported) {
            return (PositionSearchView) patchProxyResult.result;
        }

        // Inflated without a parent, so the caller must add it; the layout's root view must be a
        // PositionSearchView for this cast.
        final PositionSearchView positionView = (PositionSearchView) LayoutInflater.from(getContext()).inflate(2131493552, null);

        // A null route gives an empty row.
        positionView.setPosData(naviRoute);

        // The top visible fragment must be an AmapRouterEditFragment, or this cast throws.
        positionView.setTextWatcher(((AmapRouterEditFragment) (((BaseActivity) getContext()).getTopVisibleFragment())).new AddressTextWatcher(positionView));
        positionView.setDeleteClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12743, new Class[]{View.class}, Void.TYPE).isSupported) {
                    WayContainerView.this.removeView(positionView);

                    // Renumbers every remaining row by its new index, so deleting the middle row
                    // of three leaves hints 1 and 2.
                    for (int index = getChildCount() - 1; index >= 0; index--) {
                        PositionSearchView positionView = (PositionSearchView) getChildAt(index);
                        positionView.setTextHint("请输入途经点" + (WayContainerView.this.indexOfChild(positionView) + 1));
                    }
                    changeItemListener.onWayCountChanged(true);
                    // positionView here is the removed row again, because the loop variable is out
                    // of scope; its route is read before setPosData(null) clears it.
                    routeConsumer.onRouteSelected(positionView.getNaviRoute());

                    // 释放资源,防止口内存泄露
                    positionView.setTextWatcher(null);
                    // The watcher was cleared first, so the text reset done here does not reach
                    // the fragment's watcher.
                    positionView.setPosData(null);
                }
            }
        });
        positionView.setFocusChangeListener(((AmapRouterEditFragment) (((BaseActivity) getContext()).getTopVisibleFragment())).new FocusListener(positionView));
        return positionView;
    }


    public void setChangeItemListener(OnWayCountChangeListener listener) {
        changeItemListener = listener;
    }

    public interface OnWayCountChangeListener {
        void onWayCountChanged(boolean canAdd);
    }

}
