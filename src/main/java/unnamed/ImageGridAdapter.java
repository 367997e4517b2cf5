package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixratia.ucar.R;
import com.ixratia.ucar.common.imagepicker.ImageItem;
import com.ixratia.ucar.common.imagepicker.SuperCheckBox;

import java.util.ArrayList;

/**
 * Grid of the album picker. With the camera shown, the first cell opens the camera and the
 * pictures follow; each picture's check box adds it to or removes it from the shared selection.
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_CAMERA = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    private final Activity activity;
    private final ImageSelectConfig imagePicker;
    private ArrayList<ImageItem> images;
    private final int imageSize;

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images != null ? images : new ArrayList<ImageItem>();
        this.imagePicker = ImageSelectConfig.getInstance();
        this.imageSize = activity.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images != null ? images : new ArrayList<ImageItem>();
        notifyDataSetChanged();
    }

    private boolean showCamera() {
        return imagePicker.isShowCamera();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera() && position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        return showCamera() ? images.size() + 1 : images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        if (showCamera()) {
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_grid_camera, parent, false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePicker.takePicture(activity, ImageSelectConfig.REQUEST_CODE_TAKE);
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_grid, parent, false);
        }
        final ImageItem item = getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_thumb);
        final SuperCheckBox checkBox = (SuperCheckBox) convertView.findViewById(R.id.cb_check);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(imagePicker.isSelect(item));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean add = checkBox.isChecked();
                if (!imagePicker.addSelectedImageItem(position, item, add)) {
                    checkBox.setChecked(false);
                    Toast.makeText(activity, activity.getString(R.string.select_limit_platform, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imagePicker.getImageLoader().displayImage(activity, item.path, imageView, imageSize, imageSize);
        return convertView;
    }
}
