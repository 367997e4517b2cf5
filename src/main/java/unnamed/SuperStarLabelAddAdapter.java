/*
 * Shows super-star labels in a RecyclerView, each row with the label's name and an add icon.
 * Tapping the icon reports that row's label to the registered OnLabelAddListener. Without a
 * listener, taps do nothing. The adapter keeps the caller's list reference, and setLabels swaps in
 * new data and refreshes every row.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/*
 *
 * 超星标签添加
 */
public class SuperStarLabelAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional. It is read when a tap happens, not when a row binds, so a listener set after
     * binding still gets taps.
     */
    private OnLabelAddListener labelAddListener;
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it directly.
     */
    private List<DriverInfo.SuperStarLabel> labels;

    public interface OnLabelAddListener {
        void onLabelAdded(DriverInfo.SuperStarLabel label);
    }

    public SuperStarLabelAddAdapter(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        this.labels = labels;
    }

    public void setLabels(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 9602, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.labels = labels;
        // Every row is rebound, because no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9603, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        // All rows share one holder type, so viewType is not used.
        return result.isSupported ? (RecyclerView.ViewHolder) result.result : LabelAddViewHolder.create(parent);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9604, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder creates LabelAddViewHolder rows when
        // PatchProxy does not supply a holder.
        bindLabel((LabelAddViewHolder) holder, this.labels.get(position));
    }

    private void bindLabel(LabelAddViewHolder holder, final DriverInfo.SuperStarLabel label) {
        if (PatchProxy.proxy(new Object[]{holder, label}, this, changeQuickRedirect, false, 9605, new Class[]{LabelAddViewHolder.class, DriverInfo.SuperStarLabel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh listener replaces the previous one on each bind, so a recycled row reports the
        // label it now shows rather than an old one.
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                // The null check lets the adapter work before any listener is registered.
                if ((!PatchProxy.proxy(new Object[]{v2}, this, changeQuickRedirect, false, 9607, new Class[]{View.class}, Void.TYPE).isSupported) && SuperStarLabelAddAdapter.this.labelAddListener != null) {
                    SuperStarLabelAddAdapter.this.labelAddListener.onLabelAdded(label);
                }
            }
        });
        holder.labelText.setText(label.name);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9606, new Class[0], Integer.TYPE);
        // The row count is the size of the current label list.
        return result.isSupported ? ((Integer) result.result).intValue() : this.labels.size();
    }

    public void setLabelAddListener(OnLabelAddListener addListener) {
        this.labelAddListener = addListener;
    }

    /**
     * Holds one row's add icon and label text.
     */
    public static class LabelAddViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected ImageView ivAdd;
        protected TextView labelText;

        public LabelAddViewHolder(@NonNull View view) {
            super(view);
            // The views are looked up once per holder and reused on every rebind.
            this.ivAdd = (ImageView) view.findViewById(R.id.iv_add);
            this.labelText = (TextView) view.findViewById(R.id.tv_label_text);
        }

        public static LabelAddViewHolder create(@NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 9608, new Class[]{ViewGroup.class}, LabelAddViewHolder.class);
            // attachToRoot is false because RecyclerView attaches the inflated row itself.
            return result.isSupported ? (LabelAddViewHolder) result.result : new LabelAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493270, parent, false));
        }
    }
}
