/*
 * Owns the list of chosen drivers, selectedDrivers, and also shows a candidate list with the same
 * two row layouts and tick rules as CandidateDriversAdapter. The rows come only from candidates;
 * selectedDrivers is read by CandidateDriversAdapter for its repeat and limit checks. Within this
 * class, only addSelected and removeSelected change selectedDrivers, and each calls
 * refreshListener.onRefresh after a change, so setRefreshListener must run before any tick.
 * removeSelected also copies isCheck and canSelect from the removed driver onto the matching
 * candidate, keyed by shareDriverId, and redraws the rows.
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

public class SelectedDriversAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No tick is accepted here once selectedDrivers has this many entries.
     */
    private final int canBindNum;
    /**
     * This list is public and getSelectedDrivers returns it directly, so the candidate adapter
     * works on the very same list.
     */
    public ArrayList<DriverInfo> selectedDrivers = new ArrayList<>();
    /**
     * This is the list the rows come from; setCandidates replaces it by reference.
     */
    private ArrayList<DriverInfo> candidates = new ArrayList<>();
    private final Context context;
    /**
     * Told after every add and after every successful removal.
     */
    private SelectionChangeListener refreshListener;

    public SelectedDriversAdapter(Context context, int canBindNum) {
        this.context = context;
        this.canBindNum = canBindNum;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // When the proxy reports isSupported, its holder is returned in place of the inflation
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,viewType}, this, changeQuickRedirect, false, 8455, new Class[]{ViewGroup.class,Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Type 1 is produced only for canSelect 1 by getItemViewType; any other value gets the
        // read-only layout.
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
        // The proxy check and the empty-list guard are combined, so binding runs only when the
        // proxy does not take over and candidates has rows.
        if (!PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 8456, new Class[]{RecyclerView.ViewHolder.class,int.class}, Void.TYPE).isSupported && candidates.size() != 0) {
            // This must agree with getItemViewType, because the holder is cast to the class chosen
            // there. The share-days label puts sumShareDays between a fixed prefix and suffix, so
            // 7 gives 累计对班7天.
            if (candidates.get(position).canSelect == 1) {
                ((SelectableViewHolder) holder).name.setText(candidates.get(position).driverName);
                ((SelectableViewHolder) holder).phone.setText(candidates.get(position).mobile);
                ((SelectableViewHolder) holder).shareDays.setText("累计对班" + candidates.get(position).sumShareDays + "天");

                //加载司机头像
                if (!TextUtils.isEmpty(candidates.get(position).headPicUrl)) {
                    // The avatar loads only when headPicUrl is neither null nor empty.
                    ImageLoader2.with(context).load(candidates.get(position).headPicUrl).into(((SelectableViewHolder) holder).avatar);
                }
                // The checkbox is redrawn from isCheck on every bind, blue when set and gray when
                // clear.
                if (candidates.get(position).isCheck) {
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
                       // The toggle below runs only when the proxy does not handle this click.
                       if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8462, new Class[]{View.class}, Void.TYPE).isSupported){
                            // Taps that FastClickGuard.isFastClick reports as too quick leave
                            // everything unchanged.
                            if (FastClickGuard.isFastClick()) {
                                return;
                            }
                            // Untick path: the flag and the box are cleared first, and then the
                            // selected entry with the same shareDriverId is handed to
                            // removeSelected. If no id matches, only the flag and the checkbox
                            // change.
                            if (candidates.get(position).isCheck) {
                                ((SelectableViewHolder) holder).cbCheck.setChecked(false);
                                candidates.get(position).isCheck = false;
                                ((SelectableViewHolder) holder).cbCheck.setButtonDrawable(R.drawable.check_gray);
                                for (int i = 0; i < selectedDrivers.size(); i++) {
                                    if (candidates.get(position).shareDriverId.equals(selectedDrivers.get(i).shareDriverId)) {
                                        // The entry from selectedDrivers is passed, not the
                                        // candidate, and the return ends the click after this one
                                        // removal.
                                        removeSelected(selectedDrivers.get(i));
                                        return;
                                    }
                                }
                            } else {
                                // Repeat check by shareDriverId. A match shows a toast and leaves
                                // the row unticked.
                                for (int i = 0; i < selectedDrivers.size(); i++) {
                                    if (selectedDrivers.get(i).shareDriverId.equals(candidates.get(position).shareDriverId)) {
                                        DialogUtils.showToast(context.getString(R.string.repeat_add));
                                        return;
                                    }
                                }
                                // The limit check comes after the repeat check. With canBindNum 3
                                // and 3 drivers selected, only the toast appears.
                                if (selectedDrivers.size() >= canBindNum) {
                                    DialogUtils.showToast(context.getString(R.string.out_number_driver));
                                    return;
                                }

                                // The flag and the box are set only after both checks pass;
                                // addSelected then appends the candidate object and notifies the
                                // listener.
                                candidates.get(position).isCheck = true;
                                ((SelectableViewHolder) holder).cbCheck.setChecked(true);
                                ((SelectableViewHolder) holder).cbCheck.setButtonDrawable(R.drawable.check_blue);
                                addSelected(candidates.get(position));
                            }
                        }


                    }
                });
            } else {
                ((UnselectableViewHolder) holder).name.setText(candidates.get(position).driverName);
                ((UnselectableViewHolder) holder).phone.setText(candidates.get(position).mobile);
                ((UnselectableViewHolder) holder).noSelectReason.setText(candidates.get(position).noSelectReason);
                ((UnselectableViewHolder) holder).shareDays.setText("累计对班" + candidates.get(position).sumShareDays + "天");

                //加载司机头像
                if (!TextUtils.isEmpty(candidates.get(position).headPicUrl)) {
                    ImageLoader2.with(context).load(candidates.get(position).headPicUrl).into(((UnselectableViewHolder) holder).avatar);
                }

                ((UnselectableViewHolder) holder).tipIcon.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                       if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8463, new Class[]{View.class}, Void.TYPE).isSupported){
                            // Shows noSelectTips in a centered dialog with no cancel button; the
                            // cast requires the context to be a BaseActivity.
                            DialogUtils.showConfirmDialogNoCancel((BaseActivity) context, "", 0, 0, candidates.get(position).noSelectTips, Gravity.CENTER, "", "", 0, 0, null, true);
                        }
                    }
                });

            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8457, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Returns 2 when candidates is empty or canSelect is not 1.
        return (candidates.size() > 0 && candidates.get(position).canSelect == 1) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8458, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Row count is the number of candidates, not the number of selected drivers.
        return candidates.size();
    }

    /**
     * Replaces the reference and redraws the rows. selectedDrivers is left untouched, so earlier
     * picks survive a new candidate list.
     */
    public void setCandidates(ArrayList<DriverInfo> drivers) {
        if (!PatchProxy.proxy(new Object[]{drivers}, this, changeQuickRedirect, false, 8459, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            this.candidates = drivers;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy; the candidate adapter reads its size and ids directly.
     */
    public ArrayList<DriverInfo> getSelectedDrivers() {
        return selectedDrivers;
    }

    /**
     * Appends without a duplicate or limit check, so callers in both adapters run the
     * shareDriverId and canBindNum checks first. The listener fires once for each add.
     */
    public void addSelected(DriverInfo driver) {
       if (!PatchProxy.proxy(new Object[]{driver}, this, changeQuickRedirect, false, 8460, new Class[]{DriverInfo.class}, Void.TYPE).isSupported){
            selectedDrivers.add(driver);
            refreshListener.onRefresh();
        }


    }

    public void removeSelected(DriverInfo driver) {
       if (!PatchProxy.proxy(new Object[]{driver}, this, changeQuickRedirect, false, 8461, new Class[]{DriverInfo.class}, Void.TYPE).isSupported){
            // The first pass syncs the shown candidate. For example, a driver passed with isCheck
            // false makes the matching row redraw with a gray box. Only the first match by id is
            // changed.
            for (int j = 0; j < candidates.size(); j++) {
                if (candidates.get(j).shareDriverId.equals(driver.shareDriverId)) {
                    candidates.get(j).isCheck = driver.isCheck;
                    candidates.get(j).canSelect = driver.canSelect;
                    notifyDataSetChanged();
                    break;
                }
            }
            // The second pass removes by shareDriverId rather than by reference, so a different
            // object with the same id still removes the entry. The listener fires only when an
            // entry was actually removed.
            for (int i = 0; i < selectedDrivers.size(); i++) {
                if (selectedDrivers.get(i).shareDriverId.equals(driver.shareDriverId)) {
                    // break follows the removal at once, so the shifted indices are never read.
                    selectedDrivers.remove(i);
                    refreshListener.onRefresh();
                    break;
                }
            }
        }

    }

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

    public class UnselectableViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlDriverInfo;
        CircleImageView avatar;
        TextView name;
        TextView phone;
        TextView shareDays;
        TextView noSelectReason;
        ImageView tipIcon;

        public UnselectableViewHolder(View itemView) {
            super(itemView);
            tipIcon = (ImageView) itemView.findViewById(R.id.driver_tip);
            rlDriverInfo = (RelativeLayout) itemView.findViewById(R.id.rl_driverInfo);
            avatar = (CircleImageView) itemView.findViewById(R.id.driver_header);
            name = (TextView) itemView.findViewById(R.id.tvDriverName);
            phone = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            shareDays = (TextView) itemView.findViewById(R.id.tvShareDays);
            noSelectReason = (TextView) itemView.findViewById(R.id.tv_NoreaseTips);
        }
    }
    /**
     * Must be set before addSelected or removeSelected runs, since both call this listener
     * directly.
     */
    public void setRefreshListener(SelectionChangeListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
