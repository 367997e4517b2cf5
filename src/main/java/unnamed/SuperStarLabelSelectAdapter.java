/*
 * Shows selectable super-star labels in a RecyclerView, styling each row from two flags on its
 * label. Tapping a row passes its label to the registered OnLabelSelectListener. The adapter never
 * changes a label's selected state itself. A new look appears only after the caller updates the
 * labels and calls setLabels, or otherwise triggers a rebind. The adapter keeps the caller's list
 * reference, not a copy.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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

/*
 *
 * 超星标签选择界面
 */
public class SuperStarLabelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional. It is read when a tap happens, so setting it after rows are bound still takes
     * effect.
     */
    private OnLabelSelectListener labelSelectListener;
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it directly.
     */
    private List<DriverInfo.SuperStarLabel> labels;

    public interface OnLabelSelectListener {
        void onLabelSelected(DriverInfo.SuperStarLabel label);
    }

    public SuperStarLabelSelectAdapter(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        this.labels = labels;
    }

    public void setLabels(@NonNull List<DriverInfo.SuperStarLabel> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 9588, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.labels = labels;
        // Every row is rebound, so changed selected flags show up in their colours.
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9589, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        // All rows share one holder type, so viewType is not used.
        return result.isSupported ? (RecyclerView.ViewHolder) result.result : LabelSelectViewHolder.create(parent);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9590, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position indexes the current list directly, so the list must stay in step with the last
        // notify call.
        bindLabel((LabelSelectViewHolder) holder, this.labels.get(position));
    }

    private void bindLabel(LabelSelectViewHolder holder, final DriverInfo.SuperStarLabel label) {
        if (PatchProxy.proxy(new Object[]{holder, label}, this, changeQuickRedirect, false, 9591, new Class[]{LabelSelectViewHolder.class, DriverInfo.SuperStarLabel.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = holder.labelText;
        textView.setText(label.name);
        // The text colour comes from isUserDisplay(), choosing between two colour resources.
        int textColorRes = label.isUserDisplay() ? 2131099765 : 2131099777;
        Context context = textView.getContext();
        // The resource id is resolved to a colour value through the view's context before it is
        // applied.
        textView.setTextColor(ContextCompat.getColor(context, textColorRes));
        // The background colour comes from selected. Colour and background are both set on each
        // bind, so a recycled row never keeps an earlier label's look.
        int backgroundColorRes = label.selected ? 2131099830 : 2131099813;
        Context context2 = textView.getContext();
        holder.labelLayout.setBackgroundColor(ContextCompat.getColor(context2, backgroundColorRes));
        // The whole row is clickable, not just the text. A fresh listener on each bind reports the
        // label bound to this row.
        holder.labelLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                // With no listener registered, the tap is ignored.
                if ((!PatchProxy.proxy(new Object[]{v2}, this, changeQuickRedirect, false, 9593, new Class[]{View.class}, Void.TYPE).isSupported) && SuperStarLabelSelectAdapter.this.labelSelectListener != null) {
                    SuperStarLabelSelectAdapter.this.labelSelectListener.onLabelSelected(label);
                }
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9592, new Class[0], Integer.TYPE);
        // The row count is the size of the current label list.
        return result.isSupported ? ((Integer) result.result).intValue() : this.labels.size();
    }

    public void setLabelSelectListener(OnLabelSelectListener selectListener) {
        this.labelSelectListener = selectListener;
    }

    /**
     * Holds one row's container layout, which takes the background and clicks, and its text view.
     */
    public static class LabelSelectViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected ConstraintLayout labelLayout;
        protected TextView labelText;

        public LabelSelectViewHolder(@NonNull View view) {
            super(view);
            // The views are looked up once per holder and reused on every rebind.
            this.labelLayout = (ConstraintLayout) view.findViewById(R.id.cl_label_layout);
            this.labelText = (TextView) view.findViewById(R.id.tv_label_text);
        }

        public static LabelSelectViewHolder create(@NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 9594, new Class[]{ViewGroup.class}, LabelSelectViewHolder.class);
            // attachToRoot is false because RecyclerView attaches the inflated row itself.
            return result.isSupported ? (LabelSelectViewHolder) result.result : new LabelSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493268, parent, false));
        }
    }
}
