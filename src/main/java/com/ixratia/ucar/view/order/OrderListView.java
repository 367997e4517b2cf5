/*
 * Shows a pull-to-refresh list of order entries whose data comes from one lazily created
 * OrderListOperater. Each public setter first calls createModel so the operater exists, then
 * passes its query on: an order type, a filter with start and end date strings, or an order type
 * with a query range. createItemView builds a new OrderListItem for every row.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.api.order.OrderListOperater;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.VideoSource;

public class OrderListView extends MListView<OrderInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by createModel and all three setters; it stays null until createModel first runs.
     */
    protected OrderListOperater operater;

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(int orderType) {
        // When the proxy result reports isSupported, the method returns at once and skips its own
        // body; every proxied method in both files follows this pattern.
        if (PatchProxy.proxy(new Object[]{new Integer(orderType)}, this, changeQuickRedirect, false, 12934, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Calling createModel here, not reading the field directly, keeps the next line from
        // hitting a null operater when no model exists yet.
        createModel();
        operater.setParams(orderType);
    }

    public void setFilter(int filter, String sDate, String eDate) {
        if (PatchProxy.proxy(new Object[]{new Integer(filter), sDate, eDate}, this, changeQuickRedirect, false, 12935, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        createModel();
        operater.loadByCustomDateRange(filter, sDate, eDate);
    }

    public void setQueryRange(int orderType, OrderListOperater.QueryRange queryRange) {
        if (PatchProxy.proxy(new Object[]{new Integer(orderType), queryRange}, this, changeQuickRedirect, false, 12936, new Class[]{int.class, OrderListOperater.QueryRange.class}, void.class).isSupported) {
            return;
        }
        createModel();
        operater.loadByQueryMode(orderType, queryRange);
    }

    @SuppressWarnings("unchecked")
    @Override
    public IArrayOperater<OrderInfoEntry> createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12937, new Class[0], IArrayOperater.class);
        if (result.isSupported) {
            return (IArrayOperater<OrderInfoEntry>) result.result;
        }
        // Lazy creation means later calls get back the same instance, so the setters and the list
        // share one operater.
        if(operater == null) {
            operater = new OrderListOperater(getContext());
        }
        return operater;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VideoSource<OrderInfoEntry> createItemView(int position, OrderInfoEntry itemEntry, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), itemEntry, new Integer(viewType)}, this, changeQuickRedirect, false, 12938, new Class[]{int.class, OrderInfoEntry.class, int.class}, VideoSource.class);
        if (result.isSupported) {
            return (VideoSource<OrderInfoEntry>) result.result;
        }
        // Builds a fresh row view on every call; position, itemEntry and viewType are not used
        // here.
        return new OrderListItem(getContext());
    }
}
