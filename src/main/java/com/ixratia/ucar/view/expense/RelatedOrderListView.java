/*
 * Lists orders from a lazily built OrderListOperater and turns each into a RelatedOrderListItem
 * wired to the shared selection listener. The hideDownLocation flag does two jobs. It picks which
 * operater query each setParams overload runs, and it hides the destination on every item created
 * afterwards. Both the flag and the listener are read when an item is created, so they need to be
 * set before loading starts.
 */
package com.ixratia.ucar.view.expense;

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

public class RelatedOrderListView extends MListView<OrderInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelatedOrderListItem.OrderSelectListener selListener;
    protected OrderListOperater operater;
    public boolean hideDownLocation;

    @Override
    public IArrayOperater<OrderInfoEntry> createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12429, new Class[0], IArrayOperater.class);
        if (proxy.isSupported) {
            return (IArrayOperater<OrderInfoEntry>) proxy.result;
        }
        // Created once; both setParams overloads call this first, so operater is non-null when
        // they use it.
        if (this.operater == null) {
            this.operater = new OrderListOperater(getContext());
        }
        return this.operater;
    }

    @Override
    public VideoSource<OrderInfoEntry> createItemView(int position, OrderInfoEntry orderInfoEntry, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { Integer.valueOf(position), orderInfoEntry, Integer.valueOf(viewType) }, this, changeQuickRedirect, false, 12430, new Class[] { Integer.TYPE, OrderInfoEntry.class, Integer.TYPE }, VideoSource.class);
        if(proxy.isSupported) {
            return (VideoSource)proxy.result;
        } else {
            RelatedOrderListItem relatedOrderListItem = new RelatedOrderListItem(getContext());
            // Each item gets the listener held when the item is created; a later
            // setOnSelOrderListener does not reach items already built.
            relatedOrderListItem.setOnSelOrderListener(this.selListener);
            if(hideDownLocation) {
                relatedOrderListItem.hideDownLocation();
            }
            return relatedOrderListItem;
        }
    }

    public void setParams(String orderState) {
        if(PatchProxy.proxy(new Object[] { orderState }, this, changeQuickRedirect, false, 12427, new Class[] { String.class }, Void.TYPE).isSupported)
            return;

        createModel();
        // With hideDownLocation set, the state query goes through loadByOrderStateAndDate with 0
        // and false; otherwise it goes through loadByQueryDate with true.
        if(hideDownLocation) {
            this.operater.loadByOrderStateAndDate(0, orderState, false);
        } else {
            this.operater.loadByQueryDate(orderState, true);
        }
    }

    public void setParams(OrderListOperater.QueryRange range) {
        if(PatchProxy.proxy(new Object[] { range }, this, changeQuickRedirect, false, 12428, new Class[] { OrderListOperater.QueryRange.class }, Void.TYPE).isSupported)
            return;

        createModel();
        // Mirrors the string overload: hideDownLocation chooses loadByOrderStateAndRange over
        // loadByRangeWithFlag.
        if(hideDownLocation) {
            this.operater.loadByOrderStateAndRange(0, range, false);
        } else {
            this.operater.loadByRangeWithFlag(range, true);
        }
    }

    /**
     * This is the only constructor; there is no Context-only one, unlike ReimburseListView.
     */
    public RelatedOrderListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public void setOnSelOrderListener(RelatedOrderListItem.OrderSelectListener listener) {
        selListener = listener;
    }

    public void setHideDownLocation(boolean hide) {
        hideDownLocation = hide;
    }
}
