// Replacement for EasyRecyclerView's list adapter (com.jude.easyrecyclerview, not served). The
// field aqk (the item click listener) keeps the name the app's adapter reads.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make the holders, each holder binds its
 * item in {@link BaseViewHolder#setData}.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected final Context context;
    protected final List<T> items = new ArrayList<>();
    /** The item click listener, for the holders to call. */
    protected OnItemClickListener aqk;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        aqk = listener;
    }

    public void addAll(Collection<? extends T> collection) {
        int start = items.size();
        items.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }
}
