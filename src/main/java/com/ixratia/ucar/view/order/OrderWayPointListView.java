/*
 * OrderWayPointListView is the waypoint list for one order, built on MListView with loading
 * disabled. Its data model is an ApproachPointListRequest, created once and reused, and setParams
 * gives that request the order id. Each row is a new OrderWayPointListItem, whatever its position
 * or view type.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.OrderWayPointListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.VideoSource;
import unnamed.ApproachPointListRequest;

/**
 * 订单途经点列表View
 * <p/>
 * 订单途经点列表
 */
public class OrderWayPointListView extends MListView<OrderWayPointListEntry> {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by createModel and shared with setParams, so both always work on the same
     * request.
     */
    private ApproachPointListRequest operater;
    public OrderWayPointListView(Context context) {
        super(context);
    }

    public OrderWayPointListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLoadingEnabled() {
        // Always returns false, which disables loading for this list.
        return false;
    }

    @Override
    public IArrayOperater<OrderWayPointListEntry> createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12983, new Class[0],
                IArrayOperater.class);
        if (result.isSupported) {
            return (IArrayOperater<OrderWayPointListEntry>) result.result;
        }
        // Only the first call creates the request, and later calls return the same instance, so an
        // order id set through setParams is kept.
        if (operater == null) {
            operater = new ApproachPointListRequest(getContext());
        }
        return operater;
    }

    @Override
    public VideoSource<OrderWayPointListEntry> createItemView(int position, OrderWayPointListEntry entry, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), entry, new Integer(viewType)}, this,
                changeQuickRedirect, false, 12984, new Class[]{int.class, OrderWayPointListEntry.class, int.class},
                VideoSource.class);
        if (result.isSupported) {
            return (VideoSource<OrderWayPointListEntry>) result.result;
        }
        // position, entry and viewType are not used here, so every row gets the same item type.
        return new OrderWayPointListItem(getContext());
    }
    public void setParams(String orderId){
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 12982, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // createModel is called for its side effect: it makes sure operater exists before its
        // parameters are set, even if the list has not yet asked for its model.
        createModel();
        operater.setParams(orderId);
    }
}
