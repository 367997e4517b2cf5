package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.common.imagepicker.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder list of the album picker's popup: cover, name, picture count, and a mark on the folder
 * now shown.
 */
public class FolderListAdapter extends BaseAdapter {

    private final Activity activity;
    private List<ImageFolder> folders;
    private int selectedIndex = 0;
    private final int coverSize;

    public FolderListAdapter(Activity activity, ArrayList<ImageFolder> folders) {
        this.activity = activity;
        this.folders = folders != null ? folders : new ArrayList<ImageFolder>();
        this.coverSize = activity.getResources().getDisplayMetrics().widthPixels / 6;
    }

    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders != null ? folders : new ArrayList<ImageFolder>();
        notifyDataSetChanged();
    }

    public void setSelectedFolder(int index) {
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    public int getSelectedFolderIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_folder, parent, false);
        }
        ImageFolder folder = getItem(position);
        int count = folder.images != null ? folder.images.size() : 0;
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(folder.name);
        ((TextView) convertView.findViewById(R.id.tv_image_count)).setText(
                activity.getString(R.string.folder_image_count_platform, count));
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_cover);
        if (count > 0) {
            ImageSelectConfig.getInstance().getImageLoader()
                    .displayImage(activity, folder.images.get(0).path, cover, coverSize, coverSize);
        } else {
            cover.setImageDrawable(null);
        }
        convertView.findViewById(R.id.iv_folder_check)
                .setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
