/*
 * RecyclerView adapter over one owned item list whose rows can use different holder types.
 * register stores delegates in a ViewTypeManager. getItemViewType asks it which delegate accepts
 * each item. createItemViewHolder builds a holder from that delegate, hands it the shared list and
 * this adapter, and attaches click and long-click handlers that report the item at the holder's
 * current position to the listeners. Every method first consults PatchProxy and returns its result
 * instead when that result is supported.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor is the only place this class assigns the list. replaceData and addAll change
     * its contents in place, so holders given this reference keep seeing the current items.
     */
    protected List<T> data;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    protected ViewTypeManager typeManager;

    public MultiTypeAdapter(Context context) {
        mContext = context;
        data = new ArrayList();
        typeManager = new ViewTypeManager();
    }

    private boolean hasRegisteredTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1694, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (typeManager.getDelegateCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Returns null when no delegate is registered under viewType; otherwise the holder is wired to
     * this adapter before it is returned.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1695, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        ViewTypeDelegate delegate = typeManager.getDelegate(viewType);
        if (delegate == null) {
            return null;
        }
        BaseViewHolder holder = delegate.createViewHolder(mContext, parent);
        // Holder and adapter share the same list object, not a copy.
        holder.setData(data);
        holder.setAdapter(this);
        setClickListeners(parent, holder, viewType);
        return holder;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1696, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // position indexes data directly, so data must hold more than position items; the
            // holder passes itself as the first bind argument.
            holder.bind(holder, this.data.get(position), position);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1697, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.data.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1698, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // With no delegates registered, the base Adapter's default type is returned. Otherwise
        // findViewType returns the key of a matching delegate and throws if none matches.
        if (!hasRegisteredTypes()) {
            return super.getItemViewType(position);
        }
        return typeManager.findViewType(this.data.get(position), position);
    }

    /**
     * Returns this so registrations can be chained; each delegate gets the next view type key,
     * starting at 0.
     */
    public MultiTypeAdapter<T> register(ViewTypeDelegate delegate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 1699, new Class[]{ViewTypeDelegate.class}, MultiTypeAdapter.class);
        if (result.isSupported) {
            return (MultiTypeAdapter) result.result;
        }
        this.typeManager.addDelegate(delegate);
        return this;
    }

    public void setData(List<T> data2) {
        if (!PatchProxy.proxy(new Object[]{data2}, this, changeQuickRedirect, false, 1702, new Class[]{List.class}, Void.TYPE).isSupported) {
            replaceData(data2, true);
        }
    }

    public void replaceData(List<T> data2, boolean notifyDataSetChanged) {
        if (!PatchProxy.proxy(new Object[]{data2, new Byte(notifyDataSetChanged ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1703, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Passing the adapter's own list, as returned by getData, skips the copy, since
            // clearing first would also empty the source; the notification still follows if
            // requested. data2 must not be null here, unlike in addAll.
            if (data2 != this.data) {
                this.data.clear();
                this.data.addAll(data2);
            }
            if (notifyDataSetChanged) {
                notifyDataSetChanged();
            }
        }
    }

    public void appendData(List<T> data2) {
        if (!PatchProxy.proxy(new Object[]{data2}, this, changeQuickRedirect, false, 1706, new Class[]{List.class}, Void.TYPE).isSupported) {
            addAll(data2, true);
        }
    }

    public void addAll(List<T> data2, Boolean notifyDataSetChanged) {
        // A null list is ignored and nothing is notified; notifyDataSetChanged must not be null
        // because it is unboxed.
        if (!PatchProxy.proxy(new Object[]{data2, notifyDataSetChanged}, this, changeQuickRedirect, false, 1707, new Class[]{List.class, Boolean.class}, Void.TYPE).isSupported && data2 != null) {
            this.data.addAll(data2);
            if (notifyDataSetChanged.booleanValue()) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the adapter without any
     * notification.
     */
    public List<T> getData() {
        return this.data;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    private void setClickListeners(ViewGroup parent, final BaseViewHolder holder, final int viewType) {
        if (!PatchProxy.proxy(new Object[]{parent, holder, new Integer(viewType)}, this, changeQuickRedirect, false, 1701, new Class[]{ViewGroup.class, BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The listeners are attached once per created holder and capture it, so each click
            // reads the holder's adapter position at click time, not its position at creation.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // Does nothing without a click listener. An ArrayIndexOutOfBoundsException
                    // from the lookup is printed and swallowed, so that click is dropped.
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1709, new Class[]{View.class}, Void.TYPE).isSupported && MultiTypeAdapter.this.itemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        try {
                            MultiTypeAdapter.this.itemClickListener.onItemClick(v, MultiTypeAdapter.this.data.get(position), position);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    // Stays false, leaving the long click unconsumed, when no long-click listener
                    // is set or the lookup throws ArrayIndexOutOfBoundsException; otherwise the
                    // listener's answer is returned.
                    boolean flag = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1710, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        flag = ((Boolean) result.result).booleanValue();
                    } else if (MultiTypeAdapter.this.itemLongClickListener != null) {
                        final int position = holder.getAdapterPosition();
                        try {
                            flag = MultiTypeAdapter.this.itemLongClickListener.onItemLongClick(v, MultiTypeAdapter.this.data.get(position), position);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    return flag;
                }
            });
        }
    }
}
