/*
 * A RecyclerView adapter that lists traffic fence names, with one TextView per row inflated from
 * fence_list_item. It keeps its own copy of the list: the constructor fills it, and setFences
 * replaces it and then calls notifyDataSetChanged. getItemCount caps the rows at 10, so later
 * entries are held but never bound. onCreateViewHolder and onBindViewHolder forward to
 * createItemHolder and bindItemHolder, which first consult PatchProxy.proxy.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceVO;

import java.util.ArrayList;
import java.util.List;

public class TrafficFenceAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Assigned only in the constructor and never null afterwards. Its contents are replaced in
     * place by setFences.
     */
    private List<TrafficFenceVO> fences;

    public TrafficFenceAdapter(final Context context, final List<TrafficFenceVO> fences) {
        this.context = context;
        // The elements are copied into a new list, so later changes to the caller's list do not
        // affect the adapter. A null argument leaves it empty.
        this.fences = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        if (fences != null) {
            this.fences.addAll(fences);
        }
    }

    public FenceViewHolder createItemHolder(final ViewGroup parent, final int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 6854, new Class[]{ViewGroup.class, Integer.TYPE}, FenceViewHolder.class);
        if (proxyResult.isSupported) {
            return (FenceViewHolder) proxyResult.result;
        }
        return new FenceViewHolder(inflater.inflate(R.layout.fence_list_item, parent, false));
    }

    public void bindItemHolder(final FenceViewHolder holder, final int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 6855, new Class[]{FenceViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // position is below getItemCount, which is at most 10, so the get stays within the list.
        holder.bindFence(fences.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6856, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // 最多显示10条
        if (fences != null) {
            // 25 fences show 10 rows; 3 fences show 3 rows.
            return Math.min(fences.size(), 10);
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because holders come from createItemHolder, which returns
        // FenceViewHolder.
        bindItemHolder((FenceViewHolder) holder, position);
    }

    public void setFences(final List<TrafficFenceVO> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6857, new Class[]{List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null list is ignored and the current rows stay. An empty list clears them.
        if (list == null) {
            return;
        }
        fences.clear();
        fences.addAll(list);
        notifyDataSetChanged();
    }

    public class FenceViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        TextView fenceNameView;

        public FenceViewHolder(final View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused on every rebind.
            fenceNameView = (TextView) itemView.findViewById(R.id.fenceNameView);
        }

        public void bindFence(final TrafficFenceVO fence) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fence}, this, changeQuickRedirect, false, 6859, new Class[]{TrafficFenceVO.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // Shows only the fence name. The rest of TrafficFenceVO is not displayed.
            fenceNameView.setText(fence.getTrafficFenceName());
        }
    }
    /**
     * Passed by the adapter's own methods to PatchProxy.proxy. The inner holder uses its own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
