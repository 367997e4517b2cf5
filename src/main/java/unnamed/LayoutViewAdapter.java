/*
 * Base ListView adapter over an ArrayList. It builds each row by inflating the layout from
 * getLayoutResId, or from createItemView when that returns 0 or less, and the row view must be a
 * VideoSource. getView reuses convertView when one is given, then tells the row its position and
 * the total count, hands it the item and calls the onBindItemView hook. A row's view type comes
 * from the item when it implements ItemViewTypeProvider and is 0 otherwise, and a null data source
 * counts as empty.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 *  标准的列表Adapter：列表项视图由 getLayoutResId 或 createItemView 提供
 */

public abstract class LayoutViewAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LayoutInflater mInflater;
    /**
     * Held by reference, and setDataSource does not notify observers, so callers call
     * notifyDataSetChanged after changing or replacing the list.
     */
    protected ArrayList<T> dataSource;

    public LayoutViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<T> getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(ArrayList<T> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 13721, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // android.database.Observable throws IllegalArgumentException for a null observer, so a
        // null is ignored here.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getViewTypeCount() {
        // When the proxy reports the call as supported, its result stands in for this method's own
        // return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13722, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // BaseAdapter returns 1 here, so any item reporting a type other than 0 needs a subclass
        // that raises this count.
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13723, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Items that do not implement ItemViewTypeProvider share type 0, as does every position
        // when dataSource is null.
        Object obj = dataSource != null ? dataSource.get(position) : null;
        if (obj instanceof ItemViewTypeProvider) {
            return ((ItemViewTypeProvider) obj).getItemViewType();
        }
        return 0;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13724, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return dataSource != null ? dataSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13725, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return dataSource != null ? dataSource.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 13726, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Object data = getItem(position);
        VideoSource<T> viewBinder;
        // A recycled view is bound again rather than rebuilt, and its root must still be a
        // VideoSource.
        if (convertView != null) {
            viewBinder = (VideoSource) convertView;
        } else {
            int layout = getLayoutResId(position, (T) data, getItemViewType(position));
            // Inflating with a null parent leaves the root's XML layout params unresolved against
            // the list; the inflated root must implement VideoSource or the cast throws
            // ClassCastException.
            if (layout > 0) {
                convertView = mInflater.inflate(layout, null, false);
                viewBinder = (VideoSource) convertView;
            } else {
                viewBinder = createItemView(position, (T) data, getItemViewType(position));
                convertView = (View) viewBinder;
            }
            // Only the createItemView branch can leave this null, since inflate always returns a
            // view.
            if (convertView == null) {
                throw new RuntimeException("LayoutViewAdapter.getView is null, you must override [getLayoutResId] or [getLayoutView]");
            }
        }
        if (viewBinder != null) {
            // Example: with 3 items, the row at position 1 receives onSizeChanged(1, 3) before its
            // data.
            viewBinder.onSizeChanged(position, getCount());
            viewBinder.setDataSource((T) data);
            // onBindItemView does nothing here; subclasses override it for extra per-row work
            // after the data is set.
            onBindItemView(position, (View) viewBinder, (T) data, getItemViewType(position));
        }
        return (View) viewBinder;
    }

    /**
     * 列表项视图
     *
     * @param {@code position}
     * @param {@code object}
     * @param {@code listItemType}
     * @return 列表项视图包装类
     */
    public abstract VideoSource<T> createItemView(int position, T object, int listItemType);

    /**
     * 列表项视图
     *
     * @param {@code position}
     * @param {@code object}
     * @param {@code listItemType}
     * @return 布局资源ID
     */
    public abstract int getLayoutResId(int position, T object, int listItemType);

    /**
     * 列表项视图
     *
     * @param {@code position}
     * @param {@code view     }
     * @param {@code object} 当前列表数据源
     * @param {@code listItemType}
     */
    public void onBindItemView(final int position, View view, T object, int listItemType) {

    }

}
