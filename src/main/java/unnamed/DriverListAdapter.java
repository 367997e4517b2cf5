/*
 * Shows a plain list of drivers in a single row layout with name, phone, share-days label and
 * avatar, and passes a long press on a row to an IndexListener as that row's position.
 * onCreateViewHolder and onBindViewHolder only delegate to createDriverHolder and
 * bindDriverHolder, which hold the PatchProxy check and the real work. setDriverListView has to be
 * called before any row is long-pressed, because the handler calls the listener directly.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.util.ArrayList;

public class DriverListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<DriverInfo> drivers = new ArrayList<>();
    private Context mContext;
    /**
     * Receives the position of a long-pressed row; it is set only through setDriverListView.
     */
    private IndexListener driverListView;


    public DriverListAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single layout is used, so createDriverHolder receives viewType but never reads it.
        return createDriverHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDriverHolder is the only place this adapter creates
        // holders.
        bindDriverHolder((DriverViewHolder) holder, position);
    }

    @NonNull
    public DriverListAdapter.DriverViewHolder createDriverHolder(@NonNull ViewGroup parent, int viewType) {
        // When the proxy reports isSupported, its holder is returned and the inflation is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,viewType}, this, changeQuickRedirect, false, 8450, new Class[]{ViewGroup.class,Integer.TYPE}, DriverListAdapter.DriverViewHolder.class);
        if (result.isSupported) {
            return (DriverListAdapter.DriverViewHolder) result.result;
        }
        View driverView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_info, parent, false);

        return new DriverListAdapter.DriverViewHolder(driverView);
    }

    public void bindDriverHolder(@NonNull DriverListAdapter.DriverViewHolder holder, final int position) {
       if (!PatchProxy.proxy(new Object[]{holder,position}, this, changeQuickRedirect, false, 8451, new Class[]{DriverViewHolder.class,Integer.TYPE}, Void.TYPE).isSupported){
            // Binding is skipped on an empty list. The share-days label puts sumShareDays between
            // a fixed prefix and suffix, so 5 gives 累计对班5天.
            if (drivers.size() > 0) {
                holder.name.setText(drivers.get(position).driverName);
                holder.phone.setText(drivers.get(position).mobile);
                holder.shareDays.setText("累计对班" + drivers.get(position).sumShareDays + "天");

                //加载司机头像
                if (!TextUtils.isEmpty(drivers.get(position).headPicUrl)) {
                    // The avatar loads only when headPicUrl is neither null nor empty.
                    ImageLoader2.with(mContext).load(drivers.get(position).headPicUrl).into(holder.avatar);
                }

                // The listener is set again on every bind, so the position it captures is the
                // row's current one.
                holder.rlDriverInfo.setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View v) {
                        PatchProxyResult result1 = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8454, new Class[]{View.class}, Boolean.TYPE);
                        if (result1.isSupported) {
                            return (boolean) result1.result;
                        }
                        // Returning false reports the long press as not consumed by this handler.
                        driverListView.onIndexChanged(position);
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8452, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return drivers.size();
    }

    public void setDrivers(ArrayList<DriverInfo> drivers) {
       // Replaces the list reference rather than copying the list, then redraws all rows.
       if (!PatchProxy.proxy(new Object[]{drivers}, this, changeQuickRedirect, false, 8453, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            this.drivers = drivers;
            notifyDataSetChanged();
        }
    }

    public void setDriverListView(IndexListener driverListView) {
        this.driverListView = driverListView;
    }

    public class DriverViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlDriverInfo;
        CircleImageView avatar;
        TextView name;
        TextView phone;
        TextView shareDays;

        public DriverViewHolder(View itemView) {
            super(itemView);
            // The long-press target is the view with id rlSelectTime inside item_driver_info.
            rlDriverInfo = (RelativeLayout) itemView.findViewById(R.id.rlSelectTime);
            avatar = (CircleImageView) itemView.findViewById(R.id.driver_header);
            name = (TextView) itemView.findViewById(R.id.tvDriverName);
            phone = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            shareDays = (TextView) itemView.findViewById(R.id.tvShareDays);

        }
    }
}
