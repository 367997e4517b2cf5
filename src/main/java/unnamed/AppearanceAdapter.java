package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixratia.ucar.R;
import com.ixratia.ucar.todotask.appearance.entry.AppearanceTaskEntry;

import java.util.ArrayList;

/**
 * Grid of the exterior photos of an appearance task: one cell per item, showing its description
 * and the photo taken for it, or the small sample picture while it has none. A tap on a cell goes
 * to the {@link OnItemClickListener} with the cell's position.
 */
public class AppearanceAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private ArrayList<AppearanceTaskEntry.Item> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AppearanceAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given items; null shows an empty grid. */
    public void setData(ArrayList<AppearanceTaskEntry.Item> list) {
        items = list == null ? new ArrayList<AppearanceTaskEntry.Item>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppearanceTaskEntry.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_appearance_grid, parent, false);
        }
        AppearanceTaskEntry.Item item = getItem(position);
        ImageView image = view.findViewById(R.id.iv_appearance);
        TextView desc = view.findViewById(R.id.tv_appearance_desc);
        TextView state = view.findViewById(R.id.tv_appearance_state);

        desc.setText(item.appearanceTypeDesc);
        boolean taken = !TextUtils.isEmpty(item.url);
        state.setText(taken ? "已拍摄" : "未拍摄");
        String picture = taken ? item.url : item.sampleImageUrlSmall;
        if (!TextUtils.isEmpty(picture)) {
            Glide.with(context).load(picture).into(image);
        } else {
            image.setImageDrawable(null);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
}
