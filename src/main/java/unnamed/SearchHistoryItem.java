/*
 * Shows one saved team-search keyword and lets the user delete it. bind keeps the keyword in a
 * field. A later tap on the delete icon, handled in onClick, then removes that same string from
 * saved settings and from the adapter's data before refreshing the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 搜索历史
 */
public class SearchHistoryItem extends BaseViewHolder<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "tv_data", isClick = false)
    private TextView tvData;
    @ViewInject("iv_delete")
    private ImageView ivDelete;

    private String keyword;

    public SearchHistoryItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bind(BaseViewHolder<String> holder, String s, int position) {
        if (PatchProxy.proxy(new Object[]{holder, s, position}, this, changeQuickRedirect, false, 10468,
                new Class[]{BaseViewHolder.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        // Kept for onClick, which has no other way to know which keyword this row shows.
        keyword = s;
        tvData.setText(keyword);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10469, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        super.onClick(v);
        // Stored history is updated first, then the adapter's data, and then the adapter is told
        // to redraw everything.
        if (v.getId() == R.id.iv_delete) {
            SettingEntry.delTeamSearchHistory(keyword);
            getData().remove(keyword);
            getAdapter().notifyDataSetChanged();
        }
    }
}
