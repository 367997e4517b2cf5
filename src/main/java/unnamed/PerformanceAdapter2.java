/*
 * RecyclerView adapter that shows a list of performance parts, one row per item, with part1, part2
 * and part3 in three text views. The value text takes the primary color when part2 equals the
 * has_unfulfilled string and the normal content color otherwise. The divider is shown only on odd
 * positions. Tapping a row passes the item's url to AdLinkHandler as an ad link. The list is held
 * by reference, and a null list shows no rows.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.PerformanceMine;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import java.util.List;

/**
 * 绩效
 */

public class PerformanceAdapter2 extends RecyclerView.Adapter<PerformanceAdapter2.PartViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<PerformanceMine.PerformancePart> mList;
    private LayoutInflater mInflater;

    public PerformanceAdapter2(Context context, List<PerformanceMine.PerformancePart> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @NonNull
    @Override
    public PartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13313, new Class[]{ViewGroup.class, int.class}, PartViewHolder.class);
        if (result.isSupported) {
            return (PartViewHolder) result.result;
        }
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view = mInflater.inflate(R.layout.item_performance_2, parent, false);
        PartViewHolder partViewHolder = new PartViewHolder(view);
        return partViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PartViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13314, new Class[]{PartViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final PerformanceMine.PerformancePart sign = mList.get(position);
        holder.tvAmount.setText(sign.part1);
        holder.tvValue.setText(sign.part2);
        // The color is chosen again on every bind because holders are recycled; without this
        // reset, a row could keep the primary color from an earlier unfulfilled item.
        int valueColor = R.color.content_text_color;
        if (DriverApp.getInstance().getString(R.string.has_unfulfilled).equals(sign.part2)) {
            valueColor = R.color.common_colorPrimary;
        }
        holder.tvValue.setTextColor(ContextCompat.getColor(DriverApp.getInstance(), valueColor));
        holder.tvDesc.setText(sign.part3);
        // Positions 0 and 2 hide the divider while 1 and 3 show it, by position parity alone.
        holder.divider.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
        // The listener captures the item bound now, so a click opens that row's url; each bind
        // replaces the previous listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13316, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Only linkUrl is filled in; the AdDetail's other fields keep their defaults.
                    AdvertiseInfo.AdDetail adDetail = new AdvertiseInfo.AdDetail();
                    adDetail.linkUrl = sign.url;
                    AdLinkHandler.handleAdClick(adDetail);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13315, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mList == null ? 0 : mList.size();
    }

    public static class PartViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAmount;
        public TextView tvValue;
        public TextView tvDesc;
        public View divider;

        /**
         * All four views are looked up once per holder; item_performance_2 must contain these ids,
         * or the fields are null.
         */
        public PartViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
