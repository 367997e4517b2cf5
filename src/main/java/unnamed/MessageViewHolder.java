package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base of the chat rows: inflates the row layout into the list and keeps the item bound last.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    private Object data;

    public MessageViewHolder(ViewGroup root, int layoutId) {
        super(LayoutInflater.from(root.getContext()).inflate(layoutId, root, false));
    }

    /**
     * Subclasses override this to fill their views and call it to keep the bound item.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * The adapter position of the bound row at the time of the call.
     */
    public int getDataPosition() {
        return getAdapterPosition();
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
