/*
 * Base adapter that adds a loading footer row to a RecyclerView list. Subclasses report their size
 * and whether load-more is on. getItemViewType returns 3 for a position at or past getSize only
 * when footerVisible is non-zero and load-more is on, and -1 otherwise. onCreateViewHolder builds
 * the footer holder for whatever type reaches it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public abstract class FooterRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int footerVisible = 1;// 0 隐藏 1 显示。 默认显示
    public Context context;

    public FooterRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 8434, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Every type is given the footer layout here, so a subclass must create its own row types
        // before falling back to this method.
        View v = LayoutInflater.from(context).inflate(R.layout.listview_footview, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8435,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 3 is the footer view type
        if (footerVisible != 0 && position >= getSize() && isLoadMoreEnabled()) {
            return 3;
        }

        return -1;
    }

    public abstract boolean isLoadMoreEnabled();

    public abstract int getSize();


    /**
     * An inner class so it can read the adapter's context. It makes the row background transparent
     * and shows the loading text.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public FooterViewHolder(View parent) {
            super(parent);
            parent.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            footerText = (TextView) parent.findViewById(R.id.footer_text);
            footerText.setText(context.getString(R.string.listview_loading));
        }
    }


}
