/*
 * Shows the labels a user already has in a RecyclerView, each row with the label's name and a
 * remove icon. Tapping the icon passes that row's label to the registered OnLabelRemoveListener,
 * and the adapter does not change its list itself. The adapter keeps the caller's list reference.
 * To show a removal, the caller updates the data and calls setLabels, which refreshes every row.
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

public class SuperStarLabelRemoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional. It is read when a tap happens, so it can be set or replaced after rows are bound.
     */
    private OnLabelRemoveListener labelRemoveListener;
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it without a check.
     */
    private List<DriverInfo.SuperStarLabel> labels;

    public interface OnLabelRemoveListener {
        void onLabelRemoved(DriverInfo.SuperStarLabel label);
    }

    public SuperStarLabelRemoveAdapter(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        this.labels = labels;
    }

    public void setLabels(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 9595, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.labels = labels;
        // Every row is rebound, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9596, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        // All rows share one holder type, so viewType is not used.
        return result.isSupported ? (RecyclerView.ViewHolder) result.result : LabelRemoveViewHolder.create(parent);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9597, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position indexes the current list directly, so the list must not shrink without
        // setLabels or another notify call.
        bindLabel((LabelRemoveViewHolder) holder, this.labels.get(position));
    }

    private void bindLabel(LabelRemoveViewHolder holder, final DriverInfo.SuperStarLabel label) {
        if (PatchProxy.proxy(new Object[]{holder, label}, this, changeQuickRedirect, false, 9598, new Class[]{LabelRemoveViewHolder.class, DriverInfo.SuperStarLabel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is set before the listener, and both are reset on each bind, so a recycled row
        // shows no trace of an earlier label.
        holder.labelText.setText(label.name);
        // The anonymous listener captures this bind's label, so each tap reports the label the row
        // shows now.
        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                // With no listener registered, the tap is ignored.
                if ((!PatchProxy.proxy(new Object[]{v2}, this, changeQuickRedirect, false, 9600, new Class[]{View.class}, Void.TYPE).isSupported) && SuperStarLabelRemoveAdapter.this.labelRemoveListener != null) {
                    SuperStarLabelRemoveAdapter.this.labelRemoveListener.onLabelRemoved(label);
                }
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9599, new Class[0], Integer.TYPE);
        // The row count is the size of the current label list.
        return result.isSupported ? ((Integer) result.result).intValue() : this.labels.size();
    }

    public void setLabelRemoveListener(OnLabelRemoveListener removeListener) {
        this.labelRemoveListener = removeListener;
    }

    /**
     * Holds one row's label text and remove icon.
     */
    public static class LabelRemoveViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected TextView labelText;
        protected ImageView removeIcon;

        public LabelRemoveViewHolder(@NonNull View view) {
            super(view);
            this.labelText = (TextView) view.findViewById(R.id.tv_label_text);
            // The views are looked up once per holder and reused on every rebind.
            this.removeIcon = (ImageView) view.findViewById(R.id.iv_remove);
        }

        public static LabelRemoveViewHolder create(@NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 9601, new Class[]{ViewGroup.class}, LabelRemoveViewHolder.class);
            // attachToRoot is false because RecyclerView attaches the inflated row itself.
            return result.isSupported ? (LabelRemoveViewHolder) result.result : new LabelRemoveViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493269, parent, false));
        }
    }
}
