/*
 * Shows one row per member honor in a RecyclerView. Each row's avatar, name, vehicle number,
 * achievement and reward come from the list given to setData. Rows are inflated from one layout,
 * their views are looked up once per holder, and they are refilled on every bind.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.team.teamhonor.api.MemberHonorResponse;

import java.util.ArrayList;

/**
 * 查看成员成就
 */
public class MemberHonorAdapter extends RecyclerView.Adapter<MemberHonorAdapter.MemberHonorViewHolder> {

    private Context              context;
    private ArrayList<MemberHonorResponse.PersonHonorResponseItem> memberItems;

    public MemberHonorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after another setData or notify call.
     */
    public void setData(ArrayList<MemberHonorResponse.PersonHonorResponseItem> memberItems) {
        this.memberItems = memberItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberHonorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_team_honor_layout2, parent, false);
        MemberHonorViewHolder holder = new MemberHonorViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHonorViewHolder holder, int position) {
        MemberHonorResponse.PersonHonorResponseItem info = memberItems.get(position);

        RequestFactory.load(info.headPicUrl)
                .errorPlaceHolder(R.mipmap.ic_launcher_round)
                .placeHolder(R.drawable.default_image)
                .into(context, holder.ivHead);
        // Stores the row's position on the avatar view under the alpha_id key. This overwrites any
        // value left from an earlier position when the holder is recycled.
        holder.ivHead.setTag(R.id.alpha_id, position);
        holder.tvName.setText(info.driverName);
        holder.tvVehicle.setText(info.vehicleNo);
        holder.tvAchieve.setText(info.achieveName);
        holder.tvReward.setText(info.rewardAmt);
    }

    @Override
    public int getItemCount() {
        // Before setData, or after setData(null), the count is 0, so onBindViewHolder never reads
        // the null list.
        return memberItems == null ? 0 : memberItems.size();
    }

    public static class MemberHonorViewHolder extends RecyclerView.ViewHolder {

        TextView  tvName;
        TextView  tvVehicle;
        TextView  tvAchieve;
        TextView  tvReward;
        ImageView ivHead;

        public MemberHonorViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvVehicle = itemView.findViewById(R.id.tv_vehicle);
            tvAchieve = itemView.findViewById(R.id.tv_achieve);
            tvReward = itemView.findViewById(R.id.tv_reward);
            ivHead = itemView.findViewById(R.id.iv_head);
        }
    }
}
