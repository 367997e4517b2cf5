/*
 * Shows map search suggestions, one row per suggestion, with its key as the title and its district
 * as the subtitle. setSuggestions rebuilds the held list from the caller's results, keeping only
 * entries that have a point, and redraws. getView fills the shared point_list_item layout and
 * looks up its text views on each bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索补全适配器
 */
public class SuggestionAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SuggestionResult.SuggestionInfo> pois;
    private LayoutInflater inflater;

    public SuggestionAdapter() {
        // The adapter owns this list and refills it in place; only the elements of the caller's
        // list are added to it.
        pois = new ArrayList<SuggestionResult.SuggestionInfo>();
        inflater = LayoutInflater.from(DriverApp.getAppContext());
    }

    @Override
    public int getCount() {
        // When PatchProxy.proxy reports isSupported, its result is returned and the count below is
        // not computed.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7914, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (pois != null) {
            return pois.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7915, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (pois != null) {
            return pois.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), contentView, parent}, this, changeQuickRedirect, false, 7916, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }


        // Rows are reused when offered, but without a holder the two text views are looked up
        // again on every bind.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.point_list_item, null);
        }
        SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) getItem(position);
        TextView nameView = (TextView) contentView.findViewById(R.id.point_item_name);
        TextView addressView = (TextView) contentView.findViewById(R.id.point_item_address);
        // A null item blanks both lines, so a recycled row shows no stale text.
        if (info != null) {
            nameView.setText(info.key);      // 标题

            addressView.setText(info.district);  // 副标题

        } else {
            nameView.setText("");
            addressView.setText("");
        }

        return contentView;
    }

    public void setSuggestions(List<SuggestionResult.SuggestionInfo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7917, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Clearing first means each call replaces the earlier suggestions rather than
            // appending to them.
            pois.clear();
            for (SuggestionResult.SuggestionInfo info : list) {
                // For example, of three suggestions where one has a null pt, two are kept and
                // getCount becomes 2.
                if (info.pt != null) {   // 过滤掉没有坐标的项
                    pois.add(info);
                }
            }
            notifyDataSetChanged();
        }
    }

}
