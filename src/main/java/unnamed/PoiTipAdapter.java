/*
 * Shows location input tips (Tip items), each as a row with a name and an optional address line.
 * setTips replaces the list and redraws. getView reuses rows through a PoiViewHolder tag and hides
 * the address line when a tip has none.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

public class PoiTipAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Tip> pois;
    private LayoutInflater inflater;

    public PoiTipAdapter() {
        // Starts as an empty list so getCount returns 0 before any tips are set.
        pois = Collections.emptyList();
        inflater = LayoutInflater.from(DriverApp.getAppContext());
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7910, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // setTips may store null, so the count and item lookups fall back to 0 and null.
        if (pois != null) {
            return pois.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7911, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (pois != null) {
            return pois.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7912, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Any Throwable thrown while binding is swallowed, and the view is returned as it stands,
        // without its new text.
        try {
            PoiViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new PoiViewHolder();
                convertView = inflater.inflate(R.layout.point_list_item, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.point_item_name);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.point_item_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PoiViewHolder) convertView.getTag();
            }
            // With a null list, a recycled row keeps whatever text it showed last.
            if (pois != null) {
                viewHolder.nameView.setText(pois.get(position).getName());
                String address = pois.get(position).getAddress();
                // An empty or null address hides the second line with GONE so the row shrinks. A
                // non-empty address must set VISIBLE again, because the row may have been hidden
                // for an earlier tip.
                if (TextUtils.isEmpty(address)) {
                    viewHolder.addressView.setVisibility(View.GONE);
                } else {
                    viewHolder.addressView.setVisibility(View.VISIBLE);
                    viewHolder.addressView.setText(address);
                }
            }
        } catch (Throwable e) {
        }
        return convertView;
    }

    public void setTips(List<Tip> pois) {
        if (!PatchProxy.proxy(new Object[]{pois}, this, changeQuickRedirect, false, 7913, new Class[]{List.class}, Void.TYPE).isSupported) {
            // The caller's list is kept by reference, so later changes to it show up at the next
            // redraw.
            this.pois = pois;
            notifyDataSetChanged();
        }
    }

    public class PoiViewHolder {
        TextView nameView;
        TextView addressView;

        PoiViewHolder() {
        }
    }
}
