/*
 * Lists honor items in a RecyclerView, with each row showing an achievement name and reward amount
 * over a fixed background. setData swaps in a new list and refreshes every row. Until setData is
 * called the list is null and the adapter reports zero rows.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.team.personhonor.api.TeamPersonalHonorResponseItem;

import java.util.ArrayList;

public class TeamHonorAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<TeamPersonalHonorResponseItem> honors;

    public TeamHonorAdapter(Context context) {

        this.context = context;
    }

    /**
     * The raw list is stored as given, not copied, and its elements are cast to
     * TeamPersonalHonorResponseItem when bound.
     */
    public void setData(ArrayList honors) {
        this.honors = honors;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so RecyclerView adds the row itself
        // while the layout params still come from the parent.
        return new HonorViewHolder(LayoutInflater.from(context).inflate(2131493388, parent, false)) ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, so honors is non-null whenever this runs.
        TeamPersonalHonorResponseItem item = honors.get(position);
        HonorViewHolder honorViewHolder = (HonorViewHolder) holder;
        honorViewHolder.achieveNameView.setText(item.achieveName);
        honorViewHolder.rewardAmountView.setText(item.rewardAmt);
        // The same drawable is set on every bind, so recycled rows all look alike.
        honorViewHolder.llRoot.setBackground(context.getResources().getDrawable(2131231811));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens before setData.
        return honors != null ? honors.size() : 0;
    }

    public static class HonorViewHolder extends RecyclerView.ViewHolder {

        TextView achieveNameView;
        TextView rewardAmountView;
        LinearLayout llRoot;
        /**
         * The three views are looked up once per holder, so binding does not search the hierarchy
         * again.
         */
        public HonorViewHolder (View itemView) {
            super(itemView);

            achieveNameView = itemView.findViewById(R.id.tv_achieveName);
            rewardAmountView = itemView.findViewById(R.id.tv_rewardAmount);
            llRoot = itemView.findViewById(R.id.ll_root);
        }
    }
}
