/*
 * Shows saved addresses as rows with an address line and a detail line, and reports a tapped row
 * to an OnAddressSelectedListener. getView binds each row and gives it its own
 * AddressClickListener holding the row index. A tap reads that item from the shared list, stamps
 * it with the adapter's cityId unless that is the empty string, and passes it to the listener.
 * getCount, getItem, getView, clear and onClick each ask PatchProxy.proxy first and run their own
 * body only when its result is not supported.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixratia.ucar.activity.addr.FavoritesAddressItem;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

public class FavoritesAddressAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private ArrayList<FavoritesAddressItem> list;
    /**
     * Copied onto each selected item in onClick; only the empty string is skipped there, so a null
     * cityId is copied as null.
     */
    private String cityId;
    /**
     * Optional: onClick checks it for null, so a tap made while no listener is set selects
     * nothing.
     */
    private OnAddressSelectedListener selectedListener;


    public interface OnAddressSelectedListener {
        void onAddressSelected(FavoritesAddressItem item);
    }

    public void setSelectedListener(OnAddressSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * The raw ArrayList is stored as is, not copied, and the inflater is taken from the activity's
     * system service.
     */
    public FavoritesAddressAdapter(BaseActivity context, ArrayList list, String cityId) {
        this.cityId = cityId;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 7875, new Class[0], Integer.TYPE);
        if (!patchProxyResult.isSupported) {
            return list.size();
        } else {
            return (int) patchProxyResult.result;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 7876, new Class[]{Integer.TYPE}, Object.class);
        if (!patchProxyResult.isSupported) {
            return position;
        } else {
            return patchProxyResult.result;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View contentView, ViewGroup arg2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index), contentView, arg2}
                , this, changeQuickRedirect, false, 7877, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (!patchProxyResult.isSupported) {
            AddressViewHolder holder = null;
            if (contentView == null) {
                holder = new AddressViewHolder();
                // Runs only when there is no row to recycle; the new holder with both text views
                // becomes the view's tag.
                contentView = inflater.inflate(R.layout.favorites_address_item, null);
                holder.addressView = (TextView) contentView.findViewById(R.id.addressView);
                holder.addressDetailView = (TextView) contentView.findViewById(R.id.address_detail);
                contentView.setTag(holder);
            }
            // Read back from the tag on both paths, so a fresh row and a recycled one are bound
            // the same way.
            holder = (AddressViewHolder) contentView.getTag();
            holder.addressView.setText(list.get(index).address);
            holder.addressDetailView.setText(list.get(index).addressDetail);
            // A new listener per bind replaces the one a recycled row carried, so a tap always
            // uses the index of the row now shown.
            contentView.setOnClickListener(new AddressClickListener(index));

            return contentView;
        } else {
            return (View) patchProxyResult.result;
        }
    }

    public void clear() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 7878, new Class[0], Void.TYPE);
        if (!patchProxyResult.isSupported) {
            // A new empty list replaces the field instead of emptying the old one, so the list the
            // caller passed in keeps its items; notifyDataSetChanged then redraws with zero rows.
            list = new ArrayList();
            notifyDataSetChanged();
        }
    }

    public class AddressViewHolder {
        TextView addressView;
        TextView addressDetailView;

        private AddressViewHolder() {
        }
    }

    public class AddressClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Index into the adapter's list as it is at tap time, not a copy of the item taken at bind
         * time.
         */
        int position;

        public AddressClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[]{v}, this, changeQuickRedirect, false, 7879,
                    new Class[]{View.class}, Void.TYPE);
            if (!patchProxyResult.isSupported) {
                // Taps that FastClickGuard reports as coming too soon after the last one are
                // dropped.
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                FavoritesAddressItem item = list.get(position);
                if (!"".equals(cityId)) {
                    // This writes into the item held in the list, so the new cityId stays on it
                    // after the callback. Example: with cityId "12", the tapped item's cityId
                    // becomes "12" whatever it held before.
                    item.cityId = cityId;
                }
                if (null != selectedListener) {
                    selectedListener.onAddressSelected(item);
                }
            }
        }
    }

}
