/*
 * Shows a list of ExtendInfo items in a RecyclerView, with each row either an editable field or a
 * read-only, clickable value. getItemViewType takes each item's own type. onCreateViewHolder turns
 * type 1 into an EditHolder and any other type into a TextHolder, and onBindViewHolder sends each
 * holder to the matching bind method. Text typed into an EditHolder is written straight back into
 * the bound item's value, so the caller's list always holds the current input. Taps on a
 * TextHolder value are passed, together with the item, to the listener set through
 * setOnItemClickListener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.ucar.models.api.CertificateInfoOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * <p>
 *     证件信息列表适配器
 * </p>
 */

public class CertificateInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to each PatchProxy.proxy call of this class; the anonymous watcher and click listener
     * declare their own field of the same name and use that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given rather than copied; bound edit rows write into these items, so the caller
     * sees every edit in its own list.
     */
    private List<CertificateInfoOperater.ExtendInfo> items;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps on value views do
     * nothing.
     */
    private OnItemClickListener listener;

    public CertificateInfoAdapter(@NonNull List<CertificateInfoOperater.ExtendInfo> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When PatchProxy.proxy reports isSupported, its result is returned in place of the normal
        // body; the bind, count and create methods below open with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 9367, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        RecyclerView.ViewHolder holder;
        // Type 1 comes from an item whose type field is 1; any other value, including the default
        // 0 reported for a null item, gets a read-only row.
        switch (viewType) {
            case 1:
                holder = EditHolder.create(parent);
                break;
            default:
                holder = TextHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9368,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        final CertificateInfoOperater.ExtendInfo info = items.get(position);
        // Choosing the bind method by holder class matches the choice already made by viewType in
        // onCreateViewHolder.
        if (holder instanceof EditHolder) {
            bindEditHolder((EditHolder) holder, info);
        } else if (holder instanceof TextHolder) {
            bindTextHolder((TextHolder) holder, info);
        }
    }

    private void bindEditHolder(EditHolder holder, final CertificateInfoOperater.ExtendInfo info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false, 9369,
                new Class[]{EditHolder.class, CertificateInfoOperater.ExtendInfo.class}, void.class).isSupported) {
            return;
        }
        holder.titleView.setText(info.text);
        // A recycled EditText still carries the watcher of the item it showed before, stored under
        // the edt_item_value tag. Removing it first stops the setText below from overwriting that
        // earlier item's value, and stops watchers from piling up on one view.
        Object oldWatcher = holder.valueEdit.getTag(R.id.edt_item_value);
        if (oldWatcher instanceof TextWatcher) {
            holder.valueEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The value is loaded before the new watcher is attached, so loading it does not fire
        // afterTextChanged for this item.
        holder.valueEdit.setText(info.value);

        TextWatcher watcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9373,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // Each change replaces the bound item's value with the whole current text of the
                // field.
                info.value = s.toString();
            }
        };
        holder.valueEdit.addTextChangedListener(watcher);
        // The watcher is kept on the view so that the next bind of this holder can find and remove
        // it.
        holder.valueEdit.setTag(R.id.edt_item_value, watcher);
    }

    private void bindTextHolder(TextHolder holder, final CertificateInfoOperater.ExtendInfo info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false, 9370,
                new Class[]{TextHolder.class, CertificateInfoOperater.ExtendInfo.class}, void.class).isSupported) {
            return;
        }
        holder.titleView.setText(info.text);
        holder.valueView.setText(info.value);

        // A new listener is set on each bind and replaces the one from the holder's previous item,
        // so a tap reports the item now on screen.
        holder.valueView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9374,
                        new Class[]{View.class}, void.class).isSupported && listener != null) {
                    // The cast holds because this listener is only attached to valueView, which is
                    // a TextView.
                    listener.onItemClick((TextView) v, info);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                9371, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The item's own type decides its row kind; a null item falls back to
        // RecyclerView.Adapter's default type of 0.
        final CertificateInfoOperater.ExtendInfo info = items.get(position);
        if (info != null) {
            return info.type;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9372, new Class[0],
                int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TextView view, CertificateInfoOperater.ExtendInfo info);
    }

    /**
     * Read-only row whose title and value text views are found by id in the inflated layout.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected TextView titleView;
        protected TextView valueView;

        public TextHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_item_title);
            valueView = itemView.findViewById(R.id.tv_item_value);
        }

        public static TextHolder create(@NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 9375,
                    new Class[]{ViewGroup.class}, TextHolder.class);
            if (result.isSupported) {
                return (TextHolder) result.result;
            } else {
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is still passed so the row's layout params are built for it.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131493235, parent, false);

                return new TextHolder(view);
            }
        }
    }

    /**
     * Row with a title and an EditText for the value, used for items of type 1.
     */
    public static class EditHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected TextView titleView;
        protected EditText valueEdit;

        public EditHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_item_title);
            valueEdit = itemView.findViewById(R.id.edt_item_value);
        }

        public static EditHolder create(@NonNull ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 9376,
                    new Class[]{ViewGroup.class}, EditHolder.class);
            if (result.isSupported) {
                return (EditHolder) result.result;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131493236, parent, false);

                return new EditHolder(view);
            }
        }
    }
}
