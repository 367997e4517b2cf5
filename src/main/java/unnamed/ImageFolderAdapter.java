package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.common.imagepicker.ImageLoader;

import java.util.List;

/**
 * Folder list of the media chooser's popup; a tap selects the folder and goes to the listener.
 */
public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.Holder> {

    private final Context context;
    private final List<ImageFolder2> folders;
    private int selected;
    private OnItemClickListener onItemClickListener;

    public ImageFolderAdapter(Context context, List<ImageFolder2> folders, int selected) {
        this.context = context;
        this.folders = folders;
        this.selected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageFolder2 folder = folders.get(position);
        holder.name.setText(folder.getName());
        holder.count.setText(context.getString(R.string.folder_image_count_platform, folder.getImages().size()));
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        ImageLoader loader = ImageConfig.getInstance().getImageLoader();
        String cover = folder.getCoverPath();
        if (loader != null && cover != null && context instanceof Activity && !MediaTypeUtils.isAudio(cover)) {
            int size = context.getResources().getDisplayMetrics().widthPixels / 6;
            loader.displayImage((Activity) context, cover, holder.cover, size, size);
        } else {
            holder.cover.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = selected;
                selected = holder.getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(selected);
                if (onItemClickListener != null) {
                    onItemClickListener.onFolderClick(v, selected);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final View check;

        Holder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            name = (TextView) itemView.findViewById(R.id.tv_folder_name);
            count = (TextView) itemView.findViewById(R.id.tv_image_count);
            check = itemView.findViewById(R.id.iv_folder_check);
        }
    }

    public interface OnItemClickListener {
        void onFolderClick(View view, int position);
    }
}
