/*
 * Single-choice text list. Each row shows one string from items, an optional icon from the
 * parallel iconResIds array, and a highlighted style when its text equals selectedItem. Tapping a
 * row makes its text the selection, redraws if the choice changed, and reports the text to the
 * OnItemSelectListener; setSelectedItem changes the selection from code. Because the selection is
 * kept by text, duplicate strings are highlighted together.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 简单ListView适配器，显示文本列表，单选，支持【左边图标】
 */
public class SelectableTextAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] items;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The selection is the item text, not its position; null means nothing is selected.
     */
    private String selectedItem;      // 选中的item
    private OnItemSelectListener selectListener;  // item选中之后回调接口
    /**
     * Indexed like items; a position past the end of the array, or an id of 0, means no icon is
     * set for that row.
     */
    private int[] iconResIds;   // 对应位置图标

    public SelectableTextAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Unlike setSelectedItem, this does not notify the view, so a list already on screen keeps its
     * old rows until something triggers a redraw.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7901, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ItemViewHolder holder = null;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.selectable_list_layout, parent, false);
            holder.view = convertView;
            holder.titleView = (TextView) convertView.findViewById(R.id.common_layout_text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.common_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final String text = items[position];
        holder.titleView.setText(text);

        // An icon is set only when the array reaches this position and its id is non-zero;
        // otherwise the icon view is left untouched.
        if (iconResIds != null) {
            if (iconResIds.length > position && iconResIds[position] != 0) {
                Drawable d = context.getResources().getDrawable(iconResIds[position]);
                holder.iconView.setBackgroundDrawable(d);
                holder.iconView.setVisibility(View.VISIBLE);
            }
        }
        // Selected rows get white bold text and the selected background. All other rows are reset
        // to deep grey, normal weight and the plain background, which also clears styling left on
        // a recycled row.
        if (selectedItem != null && text.equals(selectedItem)) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.view.setBackgroundResource(R.drawable.classify_choice_selected_bg);
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.deep_grey));
            holder.view.setBackgroundResource(R.drawable.classify_choice_bg);
            holder.titleView.setTypeface(Typeface.DEFAULT);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // isFastClick filters out rapid repeat taps. The listener still fires when the
                // tapped row was already selected, but the redraw is skipped in that case.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7903, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    if (selectedItem == null || !text.equals(selectedItem)) {
                        selectedItem = text;
                        notifyDataSetChanged();
                    }
                    if (selectListener != null) {
                        selectListener.onItemSelected(text);
                    }
                }
            }
        });
        return convertView;
    }

    public void setSelectedItem(String selected) {
        if (!PatchProxy.proxy(new Object[]{selected}, this, changeQuickRedirect, false, 7902, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Redraws only when the selection changes, with one exception: any call made while
            // nothing is selected notifies, even with null. Passing null clears a current
            // selection.
            if (selectedItem == null || !selectedItem.equals(selected)) {
                selectedItem = selected;
                notifyDataSetChanged();
            }
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    public interface OnItemSelectListener {
        public void onItemSelected(String item);
    }

    public static class ItemViewHolder {
        public View view;
        public TextView titleView;
        public ImageView iconView;
    }
}
