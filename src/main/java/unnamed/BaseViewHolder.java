/*
 * Base RecyclerView holder that inflates its own item layout from a context and layout id, then
 * runs ViewInjector over itself once mContext is set. Drawing an item is left to the subclass's
 * bind. MultiTypeAdapter hands each new holder the shared item list and the owning adapter, then
 * calls bind with the holder itself, the item and its position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private MultiTypeAdapter adapter;
    private List<T> data;
    public Context mContext;

    public abstract void bind(BaseViewHolder<T> baseViewHolder, T t, int i);

    public BaseViewHolder(Context context, int itemLayoutId) {
        super(LayoutInflater.from(context).inflate(itemLayoutId, null));
        mContext = context;
        ViewInjector.injectViews(this);
    }

    public View getItemView() {
        return this.itemView;
    }

    @Override
    public void onClick(View v) {
    }

    public void setData(List<T> data2) {
        this.data = data2;
    }

    public List<T> getData() {
        return this.data;
    }

    public MultiTypeAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(MultiTypeAdapter<T> adapter2) {
        this.adapter = adapter2;
    }
}
