/*
 * Lists team honors in a RecyclerView, showing each item's achievement and reward and styling the
 * row by its rank. The list comes from setData and is kept by reference. The item count is 0 until
 * a list is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.team.teamhonor.api.TeamHonorResponse;

import java.util.ArrayList;

/**
 * 查看车队成就
 */
public class TeamHonorAdapter2 extends RecyclerView.Adapter<TeamHonorAdapter2.TeamHonorViewHolder> {

    private Context mContext;
    private ArrayList<TeamHonorResponse.TeamHonorResponseItem> teamItems;


    public TeamHonorAdapter2(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<TeamHonorResponse.TeamHonorResponseItem> teamItems) {
        this.teamItems = teamItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TeamHonorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_team_honor_layout, parent, false);
        TeamHonorViewHolder holder = new TeamHonorViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHonorViewHolder holder, int position) {
        TeamHonorResponse.TeamHonorResponseItem info = teamItems.get(position);
        holder.tvAchieve.setText(info.achieveName);
        holder.tvReward.setText(info.rewardAmt);

        // Ranks 1, 2 and 3 each get their own background drawable and text color. Every other
        // rank, such as 0, a negative number, or 4 and above, gets the normal style.
        // TeamHonorLoader's built-in data alternates ranks 0 and 1, so those rows alternate
        // between the normal and rank 1 styles.
        if (info.rank == 1) {
            holder.llRoot.setBackground(mContext.getResources().getDrawable(R.drawable.bac_team_honor_frist));
            holder.tvAchieve.setTextColor(Color.parseColor("#FFEE9000"));
            holder.tvReward.setTextColor(Color.parseColor("#FFEE9000"));
        } else if (info.rank == 2) {
            holder.llRoot.setBackground(mContext.getResources().getDrawable(R.drawable.bac_team_honor_tow));
            holder.tvAchieve.setTextColor(Color.parseColor("#FF7CA4C9"));
            holder.tvReward.setTextColor(Color.parseColor("#FF7CA4C9"));
        } else if (info.rank == 3) {
            holder.llRoot.setBackground(mContext.getResources().getDrawable(R.drawable.bac_team_honor_three));
            holder.tvAchieve.setTextColor(Color.parseColor("#FFFF7E12"));
            holder.tvReward.setTextColor(Color.parseColor("#FFFF7E12"));
        } else {
            // The else branch must reset all three properties. Otherwise a holder recycled from a
            // rank 1 row would keep that row's background and colors.
            holder.llRoot.setBackground(mContext.getResources().getDrawable(R.drawable.bac_team_honor_normal));
            holder.tvAchieve.setTextColor(Color.parseColor("#FF9F9F9F"));
            holder.tvReward.setTextColor(Color.parseColor("#FF9F9F9F"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so binding never indexes into it before setData.
        return teamItems == null ? 0 : teamItems.size();
    }


    public static class TeamHonorViewHolder extends RecyclerView.ViewHolder {
        TextView tvAchieve;
        TextView tvReward;
        /**
         * Root of the row layout; its background is what changes with rank.
         */
        LinearLayout llRoot;

        public TeamHonorViewHolder(View itemView) {
            super(itemView);
            tvAchieve = itemView.findViewById(R.id.tv_achieve);
            tvReward = itemView.findViewById(R.id.tv_reward);
            llRoot = itemView.findViewById(R.id.ll_root);
        }
    }

}
