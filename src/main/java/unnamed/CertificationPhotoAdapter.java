/*
 * Backs an adapter view of certification photos, turning each CertificationPhotoEntry into a cell
 * with an image, a caption, a delete button and a red tip. setData swaps the whole list and
 * redraws. getView takes the image from a local uri first, then from an asynchronous network load,
 * then from a placeholder. Taps on the photo or its delete button go to the PhotoActionListener
 * along with the cell position. Recycled cells carry a PhotoViewHolder whose boundEntry lets late
 * image callbacks tell whether the cell still shows the entry they were started for.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.models.api.CertificationPhotoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

public class CertificationPhotoAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 需要显示的图片集合
     */
    private ArrayList<CertificationPhotoEntry> entries = new ArrayList<CertificationPhotoEntry>();

    private Context mContext;

    /**
     * 监听器
     */
    PhotoActionListener listener;
    /**
     * Only the values 10 and 40 let getView show the red tip view; any other value, including the
     * default 0, keeps it hidden.
     */
    private int photoType;

    public CertificationPhotoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7918, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            this.entries = data;
            notifyDataSetChanged();
        }
    }

    /**
     * @see BaseAdapter#getCount()
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7919, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return entries.size();
    }

    /**
     * @see BaseAdapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * 取指定位置的照片项
     */
    public CertificationPhotoEntry getEntry(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7920, new Class[]{Integer.TYPE}, CertificationPhotoEntry.class);
        if (result.isSupported) {
            return (CertificationPhotoEntry) result.result;
        }
        return entries.get(position);
    }

    /**
     * @see BaseAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @see BaseAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 7921, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final CertificationPhotoEntry photoEntry = getEntry(position);

        PhotoViewHolder holder;
        // Child views are inflated and looked up only for a new cell; a recycled view already
        // carries its holder as its tag.
        if (view == null) {
            holder = new PhotoViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_certification_photo, null);
            holder.photoView = (ImageView) view.findViewById(R.id.photo_imageview);
            holder.deleteButton = (ImageView) view.findViewById(R.id.photo_delete_button);
            holder.labelView = (TextView) view.findViewById(R.id.title_textview);
            holder.tipView = (TextView) view.findViewById(R.id.red_tips_tv);

            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }
        // Records which entry this cell now shows, so an image load started for an earlier
        // position can see that the cell was recycled and drop its result.
        holder.boundEntry = photoEntry;

        int pictureSrcId = R.drawable.bg_photo; // 默认图片
        // A positive explainPictureSrcId becomes the placeholder; zero or a negative value keeps
        // bg_photo.
        if (photoEntry.explainPictureSrcId > 0) {
            pictureSrcId = photoEntry.explainPictureSrcId;
        }

        holder.labelView.setText(photoEntry.text); // 设置底部图片的描述

        if (photoEntry.uri != null) {// 有本地图片直接显示，否则从服务器异步加载
            holder.photoView.setImageURI(photoEntry.uri);
        } else if (photoEntry.isLoadFromNet() && !TextUtils.isEmpty(photoEntry.photoUrl)) {
            final PhotoViewHolder viewHolder = holder;
            final int srcId = pictureSrcId;
            final Uri uri = Uri.parse(photoEntry.photoUrl);
            RequestFactory.fromUri(uri).roundedCorners(8).into(mContext, new ImageLoadCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadStarted() {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The identity check on boundEntry skips the update if the cell was reused for
                    // another entry before the bitmap arrived; a loaded network photo also shows
                    // the delete button.
                    if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7922, new Class[]{Bitmap.class}, Void.TYPE).isSupported && viewHolder.boundEntry == photoEntry) {
                        viewHolder.deleteButton.setVisibility(View.VISIBLE);
                        viewHolder.photoView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7923, new Class[0], Void.TYPE).isSupported && viewHolder.boundEntry == photoEntry) {
                        // On failure the cell falls back to the placeholder chosen above and hides
                        // the delete button.
                        viewHolder.photoView.setImageResource(srcId);
                        viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else if (photoEntry.uri == null) {
            holder.photoView.setImageResource(pictureSrcId);
        }

        // Visibility here depends only on the local uri, so for a network entry the button starts
        // hidden and becomes visible later in onBitmapLoaded.
        holder.deleteButton.setVisibility(photoEntry.uri == null ? View.INVISIBLE : View.VISIBLE);   // 设置删除按钮的显示或者隐藏

        // 设置图片上的“重要”提示
        if (photoEntry.uri == null && photoEntry.explainPictureSrcId > 0
                && (photoType == 10 || photoType == 40)) {
            // The tip shows only for an entry with no local photo, a positive explanation picture
            // and photoType 10 or 40; for example, photoType 20 always hides it.
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            holder.tipView.setVisibility(View.GONE);
        }


        // Listeners are set again on every bind, so a recycled cell reports its current position
        // rather than the one it was created for.
        holder.photoView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7924, new Class[]{View.class}, Void.TYPE).isSupported) {
                    listener.onPhotoClick(v, position);
                }
            }
        });

        // 删除照片
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    listener.onDeleteClick(v, position);
                }
            }
        });

        return view;
    }

    /**
     * Per-cell view references, stored as the cell's tag; boundEntry is the entry most recently
     * bound to the cell.
     */
    public class PhotoViewHolder {
        ImageView photoView;
        ImageView deleteButton;
        TextView labelView;
        TextView tipView;   // 图片下面的“重要”提示
        CertificationPhotoEntry boundEntry;

        PhotoViewHolder() {
        }
    }

    public interface PhotoActionListener {

        /**
         * 照片点击
         */
        void onPhotoClick(View view, int position);

        /**
         * 删除按钮点击
         */
        void onDeleteClick(View view, int position);
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    public void setPhotoType(int type) {
        this.photoType = type;
    }
}
