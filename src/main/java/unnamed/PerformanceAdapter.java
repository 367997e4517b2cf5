/*
 * Binds a list of performance parts to RecyclerView rows, each showing part1 as the amount and
 * part3 as the description. Tapping a row puts the part's url into a new ad-detail object and
 * passes it to AdLinkHandler.handleAdClick. The list passed to the constructor is kept as the same
 * reference, and getItemCount treats a null list as empty.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.models.entry.PerformanceMine;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import java.util.List;

/**
 * @Description: 我的绩效Adapter
 */
public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.PerformanceViewHolder> {

    /**
     * Read by each PatchProxy.proxy call. When the result is supported, the method returns that
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * Stored as the same reference the caller passed; after changing it, callers must notify the
     * adapter so the rows update.
     */
    private List<PerformanceMine.PerformancePart> mList;
    private LayoutInflater mInflater;

    public PerformanceAdapter(Context context, List<PerformanceMine.PerformancePart> list){
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public PerformanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13309, new Class[]{ViewGroup.class, Integer.TYPE}, PerformanceViewHolder.class);
        if(proxyResult.isSupported){
            return (PerformanceViewHolder)proxyResult.result;
        }
        // Inflating with the parent but not attaching applies the layout's own params, and
        // RecyclerView adds the view itself.
        View partView = mInflater.inflate(R.layout.item_performance_part, parent, false);
        return new PerformanceViewHolder(partView);
    }

    @Override
    public void onBindViewHolder(@NonNull PerformanceViewHolder holder, final int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13310, new Class[]{PerformanceViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // part is final so the click listener below can capture it. Each bind sets a new listener,
        // replacing the one left from the holder's previous position.
        final PerformanceMine.PerformancePart part = mList.get(position);
        holder.tvAmount.setText(part.part1);
        holder.tvDesc.setText(part.part3);
        // Hides the divider at positions 0, 3, 6 and so on; position 4 gives 4 % 3 = 1, so its
        // divider shows.
        holder.divider.setVisibility(position % 3 == 0 ? View.GONE :View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13312, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // Only linkUrl is set; the other AdDetail fields keep their defaults.
                AdvertiseInfo.AdDetail adDetail = new AdvertiseInfo.AdDetail();
                adDetail.linkUrl = part.url;
                AdLinkHandler.handleAdClick(adDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13311, new Class[0], Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer)proxyResult.result;
        }
        // A null list gives 0 rows rather than throwing.
        if(mList != null){
            return mList.size();
        }
        return 0;
    }

    /**
     * Looks up the three child views once per created row, so binding doesn't repeat findViewById.
     */
    public static class PerformanceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAmount;
        public TextView tvDesc;
        public View divider;
        public PerformanceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAmount = (TextView)itemView.findViewById(R.id.tv_part_amount);
            tvDesc = (TextView)itemView.findViewById(R.id.tv_part_desc);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
