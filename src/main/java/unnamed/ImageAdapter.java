package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.common.imagepicker.ImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * Grid of the media chooser. With the camera shown, position 0 is the camera cell and file
 * positions are shifted by one; a cell's tap asks for a preview, its check box for a selection.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_MEDIA = 1;

    private final Context context;
    private final List<ImageItem> images;
    private OnImageClickListener listener;

    public ImageAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private boolean showCamera() {
        return ImageConfig.getInstance().isShowCamera();
    }

    /**
     * The file at an adapter position; null for the camera cell or a position past the end.
     */
    public ImageItem getItem(int position) {
        int index = showCamera() ? position - 1 : position;
        return index >= 0 && index < images.size() ? images.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return showCamera() ? images.size() + 1 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera() && position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CAMERA ? R.layout.item_image_grid_camera : R.layout.item_image_grid;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreview(v, holder.getAdapterPosition());
                }
            }
        });
        ImageItem item = getItem(position);
        if (item == null) {
            return;
        }
        holder.check.setChecked(SelectManager.getInstance().isSelected(item.getPath()));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(v, holder.getAdapterPosition());
                }
            }
        });
        boolean timed = MediaTypeUtils.isVideo(item.getPath()) || MediaTypeUtils.isAudio(item.getPath());
        holder.duration.setVisibility(timed ? View.VISIBLE : View.GONE);
        if (timed) {
            long seconds = item.getDuration() / 1000;
            holder.duration.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        }
        ImageLoader loader = ImageConfig.getInstance().getImageLoader();
        if (loader != null && context instanceof Activity && !MediaTypeUtils.isAudio(item.getPath())) {
            int size = context.getResources().getDisplayMetrics().widthPixels / 4;
            loader.displayImage((Activity) context, item.getPath(), holder.image, size, size);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;
        final TextView duration;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_thumb);
            check = (CheckBox) itemView.findViewById(R.id.cb_check);
            duration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    public interface OnImageClickListener {
        void onPreview(View view, int position);

        void onSelect(View view, int position);
    }
}
