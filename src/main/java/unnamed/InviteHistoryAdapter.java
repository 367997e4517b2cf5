/*
 * Shows a scrolling list of invitation-reward history entries and reports taps on an entry's
 * reward button. The adapter owns its list: setItems replaces the contents and redraws everything,
 * while appendItems adds to the end and announces only the new range. onCreateViewHolder inflates
 * one row layout and wraps it in a HistoryViewHolder. onBindViewHolder hands the entry at that
 * position to the holder's bind, which fills the texts, shows or hides sections and attaches the
 * click handler. That handler calls the listener set with setOnRewardClickListener, if there is
 * one.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class InviteHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    /**
     * May be null, in which case taps are ignored.
     */
    private OnRewardClickListener listener;
    /**
     * Created once and never reassigned, only cleared and refilled, so click handlers read the
     * current contents when a tap happens.
     */
    private List<InviteHisInfo.DriverInvitationHistory> items = new ArrayList();

    public interface OnRewardClickListener {
        void onRewardClick(InviteHisInfo.DriverInvitationHistory driverInvitationHistory);
    }

    public InviteHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 3948, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((HistoryViewHolder) viewHolder).bind(this.items.get(i));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 3949, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchProxyResult1.isSupported) {
            return (RecyclerView.ViewHolder) patchProxyResult1.result;
        }
        // Passing false as the last argument keeps the row out of the parent, since RecyclerView
        // attaches it itself, while still applying the parent's layout params.
        return new HistoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.xui_item_invite_history, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3950, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Integer) patchProxyResult1.result).intValue();
        }
        // Every position inside the list gets type 1, and positions past the end fall back to
        // RecyclerView's default type, 0.
        if (i < this.items.size()) {
            return 1;
        }
        return super.getItemViewType(i);
    }

    public void setItems(List<InviteHisInfo.DriverInvitationHistory> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3951, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The passed list is copied into the adapter's own list, so later changes to it do not
        // reach the rows. It must be non-null, or addAll throws.
        this.items.clear();
        this.items.addAll(list);
        // Every row is redrawn because old and new contents are not compared.
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3952, new Class[0], Integer.TYPE);
        return patchProxyResult1.isSupported ? ((Integer) patchProxyResult1.result).intValue() : this.items.size();
    }

    public void appendItems(List<InviteHisInfo.DriverInvitationHistory> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3953, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items.addAll(list);
        // The start is computed after the add. For example, with 10 rows and 5 appended,
        // getItemCount gives 15, so rows 10 to 14 are announced as inserted.
        notifyItemRangeInserted(getItemCount() - list.size(), list.size());
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private FrameLayout flGet;
        private LinearLayout llNumber;
        private LinearLayout llRegister;
        private View line;
        private TextView tvAwardName;
        private TextView tvDriverName;
        private TextView tvFinishNumber;
        private TextView tvFinishTime;
        private TextView tvGet;
        private TextView tvIsRegister;
        private TextView tvMoney;
        private TextView tvRegisterTime;

        public HistoryViewHolder(View view) {
            super(view);
            // The row layout must contain every id looked up here. A missing id leaves its field
            // null, and bind then throws.
            this.tvAwardName = (TextView) view.findViewById(R.id.tv_award_name);
            this.tvDriverName = (TextView) view.findViewById(R.id.tv_driver_name);
            this.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            this.tvGet = (TextView) view.findViewById(R.id.tv_get);
            this.tvRegisterTime = (TextView) view.findViewById(R.id.tv_register_time);
            this.tvIsRegister = (TextView) view.findViewById(R.id.tv_is_register);
            this.llRegister = (LinearLayout) view.findViewById(R.id.ll_register);
            this.tvFinishTime = (TextView) view.findViewById(R.id.tv_finish_time);
            this.tvFinishNumber = (TextView) view.findViewById(R.id.tv_finish_number);
            this.llNumber = (LinearLayout) view.findViewById(R.id.ll_number);
            this.flGet = (FrameLayout) view.findViewById(R.id.fl_get);
            this.line = view.findViewById(R.id.ll_line);
        }

        private void bind(InviteHisInfo.DriverInvitationHistory driverInvitationHistory) {
            if (PatchProxy.proxy(new Object[]{driverInvitationHistory}, this, changeQuickRedirect, false, 3954, new Class[]{InviteHisInfo.DriverInvitationHistory.class}, Void.TYPE).isSupported) {
                return;
            }
            this.tvAwardName.setText(driverInvitationHistory.rewardTypeDes);
            this.tvDriverName.setText(driverInvitationHistory.driverName);
            // The money label is the contact_money string followed by the raw amount text, with no
            // number formatting.
            this.tvMoney.setText(HostApplication.getInstance().getResources().getString(R.string.contact_money) + driverInvitationHistory.inviteRewardAmount);
            // The button is enabled only when validBtn is exactly 1. Any other value disables it,
            // while its visibility is left to flGet.
            this.tvGet.setEnabled(driverInvitationHistory.validBtn == 1);
            this.tvGet.setText(driverInvitationHistory.btnReferenceText);
            this.tvRegisterTime.setText(driverInvitationHistory.signingTime);
            this.tvIsRegister.setText(driverInvitationHistory.signingStatus);
            this.tvFinishTime.setText(driverInvitationHistory.rewardCreateTime);
            this.tvFinishNumber.setText(driverInvitationHistory.effectiveText);
            // The amount is parsed again only to decide visibility. For example, "12.5" gives 12.5
            // and shows both the amount and the button frame, while "0", an empty value or text
            // such as "abc" leaves d at 0.0 and hides both.
            double d = 0.0;
            try {
                if (!TextFormatUtils.isEmpty(driverInvitationHistory.inviteRewardAmount)) {
                    d = Double.parseDouble(driverInvitationHistory.inviteRewardAmount);
                }
            } catch (Exception e) {
                e.printStackTrace();
                d = 0.0;
            }
            this.tvMoney.setVisibility(d > 0.0 ? View.VISIBLE : View.GONE);
            // A row section shows only when both of its texts are non-empty.
            this.llRegister.setVisibility((TextUtils.isEmpty(driverInvitationHistory.signingTime) || TextUtils.isEmpty(driverInvitationHistory.signingStatus)) ? View.GONE : View.VISIBLE);
            this.llNumber.setVisibility((TextUtils.isEmpty(driverInvitationHistory.rewardCreateTime) || TextUtils.isEmpty(driverInvitationHistory.effectiveText)) ? View.GONE : View.VISIBLE);
            // Uses the same d as the money label, so the button frame and the amount are shown or
            // hidden together.
            this.flGet.setVisibility(d <= 0.0 ? View.GONE : View.VISIBLE);
            // Reads the visibilities just set, so it must stay after both section lines. The
            // divider shows when at least one section shows.
            this.line.setVisibility(this.llRegister.getVisibility() == View.VISIBLE || this.llNumber.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            // A new click listener is set on each bind. The entry is read at click time from the
            // holder's current adapter position, not from the one passed to bind.
            this.tvGet.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3955, new Class[]{View.class}, Void.TYPE).isSupported || InviteHistoryAdapter.this.listener == null) {
                        return;
                    }
                    int position = HistoryViewHolder.this.getAdapterPosition();
                    // NO_POSITION means the holder has no current position, for example while its
                    // row is being removed, so the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    InviteHistoryAdapter.this.listener.onRewardClick(InviteHistoryAdapter.this.items.get(position));
                }
            });
        }
    }

    public void setOnRewardClickListener(OnRewardClickListener onRewardClickListener) {
        this.listener = onRewardClickListener;
    }
}
