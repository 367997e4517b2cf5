/*
 * Shows share rewards in a RecyclerView, one row per ShareRewardVO, with a RewardViewHolder for
 * every view type. setItems replaces the whole list and redraws everything, while appendItems adds
 * to the end and announces only the new range. Each row shows the reward text, the money with a
 * unit prefix, and the grant time with its label. The money is hidden when it does not parse to a
 * positive number.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.models.entry.invite.ShareRewardVO;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ShareRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter owns this list; setItems and appendItems copy the given elements in, so later
     * changes to the caller's list are not seen here.
     */
    private List<ShareRewardVO> items = new ArrayList();
    private Context context;

    public ShareRewardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3981, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ((RewardViewHolder) holder).bindReward(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3982, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        // Every row inflates the same layout resource into a RewardViewHolder, which
        // onBindViewHolder casts back to.
        return result.isSupported ? (RecyclerView.ViewHolder) result.result : new RewardViewHolder(LayoutInflater.from(context).inflate(2131493263, parent, false));
    }

    public void setItems(List<ShareRewardVO> rewards) {
        if (!PatchProxy.proxy(new Object[]{rewards}, this, changeQuickRedirect, false, 3983, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Clearing before addAll makes this a replacement; a null list throws
            // NullPointerException from addAll after the old items are already gone.
            items.clear();
            items.addAll(rewards);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3984, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : items.size();
    }

    public void appendItems(List<ShareRewardVO> rewards) {
        if (!PatchProxy.proxy(new Object[]{rewards}, this, changeQuickRedirect, false, 3985, new Class[]{List.class}, Void.TYPE).isSupported) {
            items.addAll(rewards);
            // The start index is computed after the add: with 5 items and 3 appended,
            // getItemCount() is 8, so the range notified starts at 5 with count 3.
            notifyItemRangeInserted(getItemCount() - rewards.size(), rewards.size());
        }
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView tvAwardName;
        private TextView tvMoney;
        private TextView grantTimeView;
        private TextView grantTimeTextView;

        public RewardViewHolder(View itemView) {
            super(itemView);
            tvAwardName = itemView.findViewById(R.id.awardName);
            tvMoney = itemView.findViewById(R.id.money);
            grantTimeView = itemView.findViewById(R.id.grant_time);
            grantTimeTextView = itemView.findViewById(R.id.grant_time_text_view);
        }

        /**
         * Private, but the outer adapter can call it because the holder is a nested class.
         */
        private void bindReward(ShareRewardVO reward) {
            if (PatchProxy.proxy(new Object[]{reward}, this, changeQuickRedirect, false, 3986, new Class[]{ShareRewardVO.class}, Void.TYPE).isSupported) {
                return;
            }
            tvAwardName.setText(reward.getShareRewardText());
            // A string resource serves as the unit prefix placed before the raw money string.
            String unitString = HostApplication.getInstance().getResources().getString(2131691010);
            tvMoney.setText(unitString + reward.getRewardMoney());
            grantTimeView.setText(reward.getGrantTime());
            grantTimeTextView.setText(reward.getGrantTimeText());
            // The money is parsed only to choose visibility. "12.5" stays visible, while "0",
            // "-1", a blank or unparseable string, or null (which makes parseDouble throw) hides
            // it.
            double value;
            try {
                value = Double.parseDouble(reward.getRewardMoney());
            } catch (Exception e) {
                e.printStackTrace();
                value = 0;
            }

            tvMoney.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
        }
    }


}
