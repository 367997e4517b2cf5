/*
 * Shows a list of candidate drivers in two row layouts and lets the user tick the selectable ones
 * into a shared SelectedDriversAdapter, which owns the list of chosen drivers. getItemViewType
 * maps each DriverInfo to type 1 when canSelect is 1 and to type 2 otherwise. onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder casts the holder back using the same
 * canSelect test, so the two must stay in step. A tick is refused if the driver's shareDriverId is
 * already in the selected adapter's list or if that list has reached canBindNum; an untick removes
 * the driver there. Each overridden method and setDrivers first asks PatchProxy, and when it
 * reports isSupported its result replaces the normal body.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.util.ArrayList;

public class CandidateDriversAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * PatchProxy reads this in every method of the adapter; each anonymous listener below declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Upper bound on the size of the selected adapter's list. For example, with 3 here and 3
     * drivers already selected, the next tick only shows a toast.
     */
    private final int canBindNum;
    /**
     * Starts empty so getItemCount returns 0 before setDrivers runs. setDrivers replaces the
     * reference, so isCheck flags written here land on the caller's DriverInfo objects.
     */
    private ArrayList<DriverInfo> drivers = new ArrayList<>();
    /**
     * Its selectedDrivers list is what the repeat check and the limit check run against, and
     * addSelected and removeSelected are called on it.
     */
    private SelectedDriversAdapter selectedAdapter;


    public CandidateDriversAdapter(Context context, SelectedDriversAdapter selectedAdapter, int canBindNum) {
        this.context = context;
        this.selectedAdapter = selectedAdapter;
        this.canBindNum = canBindNum;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // When the proxy reports isSupported, its result is returned and the inflation below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,viewType}, this, changeQuickRedirect, false, 8464, new Class[]{ViewGroup.class,Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Type 1 only comes from getItemViewType when canSelect is 1; every other type gets the
        // read-only layout with a reason text and a tip icon.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_candidate_drivers, parent, false);
            return new SelectableViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_irrelevance_candidate_drivers, parent, false);
            return new UnselectableViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder,position}, this, changeQuickRedirect, false, 8465, new Class[]{RecyclerView.ViewHolder.class,int.class}, Void.TYPE).isSupported){
            // Skips binding when the list is empty; because getItemCount returns the same size,
            // this normally has no rows to bind.
            if (drivers.size() != 0) {
                // This must match getItemViewType, since the holder is cast to the class chosen
                // there. The share-days label puts sumShareDays between a fixed prefix and suffix,
                // so 12 gives 累计对班12天.
                if (drivers.get(position).canSelect == 1) {
                    ((SelectableViewHolder) holder).name.setText(drivers.get(position).driverName);
                    ((SelectableViewHolder) holder).phone.setText(drivers.get(position).mobile);
                    ((SelectableViewHolder) holder).shareDays.setText("累计对班" + drivers.get(position).sumShareDays + "天");

                    //加载司机头像
                    if (!TextUtils.isEmpty(drivers.get(position).headPicUrl)) {
                        // The load is skipped when headPicUrl is null or empty, because
                        // TextUtils.isEmpty treats both as empty.
                        ImageLoader2.with(context).load(drivers.get(position).headPicUrl).into(((SelectableViewHolder) holder).avatar);
                    }

                    // The checkbox is redrawn from the model flag on every bind, blue when checked
                    // and gray otherwise, so a recycled row shows the state of its current driver.
                    if (drivers.get(position).isCheck) {
                        ((SelectableViewHolder) holder).cbCheck.setChecked(true);
                        ((SelectableViewHolder) holder).cbCheck.setButtonDrawable(R.drawable.check_blue);
                    } else {
                        ((SelectableViewHolder) holder).cbCheck.setChecked(false);
                        ((SelectableViewHolder) holder).cbCheck.setButtonDrawable(R.drawable.check_gray);
                    }
                    ((SelectableViewHolder) holder).rlAddDriver.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                        // The toggle runs only when the proxy does not take over this click.
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8469, new Class[]{View.class}, Void.TYPE).isSupported) {
                                // Taps that FastClickGuard.isFastClick reports as too quick are
                                // dropped before any state changes.
                                if (FastClickGuard.isFastClick()) {
                                    return;
                                }

                                // position is the value captured at bind time, and the toggle
                                // reads and writes drivers at that index.
                                if (drivers.get(position).isCheck) {
                                    // The flag is cleared before removeSelected runs, because that
                                    // method copies isCheck from the driver it is given onto the
                                    // matching candidate in the selected adapter.
                                    drivers.get(position).isCheck = false;
                                    ((SelectableViewHolder) holder).cbCheck.setChecked(false);
                                    ((SelectableViewHolder) holder).cbCheck.setButtonDrawable(R.drawable.check_gray);
                                    selectedAdapter.removeSelected(drivers.get(position));
                                } else {

                                    // Drivers are compared by shareDriverId, not by reference, so
                                    // a different DriverInfo object with the same id still counts
                                    // as a repeat.
                                    for (int i = 0; i < selectedAdapter.getSelectedDrivers().size(); i++) {
                                        if (selectedAdapter.getSelectedDrivers().get(i).shareDriverId.equals(drivers.get(position).shareDriverId)) {
                                            DialogUtils.showToast(context.getString(R.string.repeat_add));
                                            return;
                                        }
                                    }
                                    // The limit check runs after the repeat check. With canBindNum
                                    // 2 and two drivers selected, the toast shows and nothing
                                    // changes.
                                    if (selectedAdapter.getSelectedDrivers().size() >= canBindNum) {
                                        DialogUtils.showToast(context.getString(R.string.out_number_driver));
                                        return;
                                    }

                                    // The flag and the checkbox are set only after both checks
                                    // pass. addSelected then appends the driver to the shared list
                                    // and fires its refresh listener.
                                    drivers.get(position).isCheck = true;
                                    ((SelectableViewHolder) holder).cbCheck.setChecked(true);
                                    ((SelectableViewHolder) holder).cbCheck.setButtonDrawable(R.drawable.check_blue);
                                    selectedAdapter.addSelected(drivers.get(position));


                                }
                            }


                        }
                    });

                } else {
                    ((UnselectableViewHolder) holder).name.setText(drivers.get(position).driverName);
                    ((UnselectableViewHolder) holder).phone.setText(drivers.get(position).mobile);
                    ((UnselectableViewHolder) holder).noSelectReason.setText(drivers.get(position).noSelectReason);
                    ((UnselectableViewHolder) holder).shareDays.setText("累计对班" + drivers.get(position).sumShareDays + "天");

                    //加载司机头像
                    if (!TextUtils.isEmpty(drivers.get(position).headPicUrl)) {
                        ImageLoader2.with(context).load(drivers.get(position).headPicUrl).into(((UnselectableViewHolder) holder).avatar);
                    }
                    ((UnselectableViewHolder) holder).tipIcon.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                           if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8470, new Class[]{View.class}, Void.TYPE).isSupported){
                                // Shows noSelectTips in a centered dialog with no cancel button;
                                // the cast requires the adapter's context to be a BaseActivity.
                                DialogUtils.showConfirmDialogNoCancel((BaseActivity) context, "", 0, 0, drivers.get(position).noSelectTips, Gravity.CENTER, "", "", 0, 0, null, true);
                           }
                        }
                    });
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8466, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return drivers.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8467, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Returns 2 when the list is empty or canSelect is anything other than 1, for example 0,
        // which means the read-only layout.
        return (drivers.size() > 0 && drivers.get(position).canSelect == 1) ? 1 : 2;
    }
    /**
     * Replaces the list reference and redraws every row. The selected adapter is not touched, so
     * its earlier picks remain.
     */
    public void setDrivers(ArrayList<DriverInfo> drivers) {
       if (!PatchProxy.proxy(new Object[]{drivers}, this, changeQuickRedirect, false, 8468, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            this.drivers = drivers;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of a tickable row; rlAddDriver is the tap target that toggles the selection.
     */
    public class SelectableViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlAddDriver;
        CircleImageView avatar;
        TextView name;
        TextView phone;
        TextView shareDays;
        CheckBox cbCheck;

        public SelectableViewHolder(View itemView) {
            super(itemView);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_isCheck);
            rlAddDriver = (RelativeLayout) itemView.findViewById(R.id.rlAddDriver);
            avatar = (CircleImageView) itemView.findViewById(R.id.driver_header);
            name = (TextView) itemView.findViewById(R.id.tvDriverName);
            phone = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            shareDays = (TextView) itemView.findViewById(R.id.tvShareDays);
        }
    }

    /**
     * Holds the views of a read-only row, including the reason text and the tip icon that opens
     * the dialog.
     */
    public class UnselectableViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView phone;
        TextView shareDays;
        TextView noSelectReason;
        ImageView tipIcon;
        public UnselectableViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.driver_header);
            tipIcon = (ImageView) itemView.findViewById(R.id.driver_tip);
            name = (TextView) itemView.findViewById(R.id.tvDriverName);
            phone = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            shareDays = (TextView) itemView.findViewById(R.id.tvShareDays);
            noSelectReason= (TextView) itemView.findViewById(R.id.tv_NoreaseTips);
        }
    }
}
