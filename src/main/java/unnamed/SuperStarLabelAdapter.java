/*
 * Shows a list of SuperStarLabel items as single-text rows in a RecyclerView. The list given to
 * the constructor or to setLabels is read directly by getItemCount and onBindViewHolder. setLabels
 * redraws every row after swapping in the new list. Each row's text color and background depend on
 * whether the label's isUserDisplay returns true.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * <p>
 *     超级明星司机标签适配器
 * </p>
 */

public class SuperStarLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, so changes made to it outside setLabels only appear after a notify call
     * on this adapter.
     */
    private List<DriverInfo.SuperStarLabel> labels;

    public SuperStarLabelAdapter(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        this.labels = labels;
    }

    public void setLabels(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 9492, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        this.labels = labels;
        // Every row is redrawn, because the new list may differ from the old one in both length
        // and content.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 9493, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        // Every view type gets a LabelHolder, since this adapter does not override
        // getItemViewType.
        return result.isSupported ? (RecyclerView.ViewHolder) result.result : LabelHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9494,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            // The cast holds because onCreateViewHolder only ever creates LabelHolder instances.
            bindLabel((LabelHolder) holder, labels.get(position));
        }
    }

    private void bindLabel(LabelHolder holder, DriverInfo.SuperStarLabel label) {
        if (!PatchProxy.proxy(new Object[]{holder, label}, this, changeQuickRedirect, false, 9495,
                new Class[]{LabelHolder.class, DriverInfo.SuperStarLabel.class}, void.class).isSupported) {
            TextView labelView = holder.labelView;
            labelView.setText(label.name);

            // The same isUserDisplay check picks both the text color and the background, so the
            // two always change together.
            int textColor = label.isUserDisplay() ? 2131099817 : 2131099777;
            // The color id is resolved with the label view's own context.
            labelView.setTextColor(ContextCompat.getColor(labelView.getContext(), textColor));
            labelView.setBackgroundResource(label.isUserDisplay() ? 2131230987 : 2131230985);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9496, new Class[0],
                int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return labels.size();
        }
    }

    public static class LabelHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected TextView labelView;

        public LabelHolder(@NonNull View itemView) {
            super(itemView);

            // The holder's only view is the label text, found by id in the inflated row.
            labelView = itemView.findViewById(R.id.tv_label);
        }

        public static LabelHolder create(@NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 9497,
                    new Class[]{ViewGroup.class}, LabelHolder.class);
            if (result.isSupported) {
                return (LabelHolder) result.result;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131493267, parent, false);

                return new LabelHolder(view);
            }
        }
    }
}
