/*
 * Shows plain strings in a list, one text view per row, keeping them in ArrayAdapter's own storage
 * and taking them in through addAllItems. getView and addAllItems each ask PatchProxy.proxy first
 * and run their own body only when its result is not supported.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

public class StringListAdapter extends ArrayAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public StringListAdapter(Context context) {
        // getView here inflates item_string itself instead of using the resource passed to the
        // superclass.
        super(context, 0);
        this.context = context;
    }

    /**
     * Adds each string through ArrayAdapter.add in list order, so duplicates are kept and every
     * add can send a change notification while notifyOnChange is on.
     */
    public synchronized void addAllItems(ArrayList<String> list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{list}, this, changeQuickRedirect, false, 7886,
                new Class[]{ArrayList.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            for (String item : list) {
                add(item);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{position, convertView, parent}, this,
                changeQuickRedirect, false, 7887,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (!patchProxyResult.isSupported) {
            String item = getItem(position);
            StringViewHolder viewHolder;
            // A new row is inflated only when there is none to recycle; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_string, null);
                viewHolder = new StringViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StringViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(item);

            return convertView;
        } else {
            return (View) patchProxyResult.result;
        }
    }

    public class StringViewHolder {
        private TextView name;

        StringViewHolder() {
        }
    }
}
