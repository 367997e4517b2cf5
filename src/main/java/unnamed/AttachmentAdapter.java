/*
 * Backs a list or grid of order attachments. A row shows a loaded thumbnail for an image, the
 * first frame under a mask for a video, or a fixed icon for audio. The status and duration views
 * appear only for video and audio. The item id is the position, and getView inflates every row
 * anew from view_order_appeal_attachment.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sz.ucar.framework.image.DiskCacheTactic;
import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.widget.SquareImageView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class AttachmentAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * Kept as passed and read again on every getCount, getItem and getView call.
     */
    private List<Attachment> attachments;

    public AttachmentAdapter(Context context, List<Attachment> attachments) {

        this.attachments = attachments;

        mContext = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 590, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 591, new Class[]{int.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }

        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 592, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        // convertView is replaced by a fresh inflation on every call, so no visibility, mask or
        // image from an earlier row carries over.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_order_appeal_attachment, null);
        ImageView ivStatus = convertView.findViewById(R.id.iv_status);
        TextView tvDuration = convertView.findViewById(R.id.tv_duration);
        SquareImageView ivPhoto = convertView.findViewById(R.id.iv_bg);
        int height = convertView.getHeight();
        Attachment attachment = attachments.get(position);
        // Video is tested before audio, so a URL that MediaTypeUtils counts as both is shown as
        // video.
        if (MediaTypeUtils.isVideo(attachment.attachmentUrl)) {
            ivStatus.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            ivPhoto.setDrawMask(true);
            // Without a first-frame URL, the default icon is set directly and no load is started.
            if (!TextUtils.isEmpty(attachment.firstFramePicUrl)) {
                // The same default icon serves as placeholder while loading and on error.
                RequestFactory.load(attachment.firstFramePicUrl).size(height, height).
                        errorPlaceHolder(R.drawable.icon_attachment_default).
                        placeHolder(R.drawable.icon_attachment_default).
                        diskCacheStrategy(DiskCacheTactic.ALL).into(mContext, ivPhoto);
            } else {
                ivPhoto.setImageResource(R.drawable.icon_attachment_default);
            }
        } else if (MediaTypeUtils.isAudio(attachment.attachmentUrl)) {
            ivStatus.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            // Audio gets a fixed icon and no mask, and no image load is made.
            ivPhoto.setImageResource(R.drawable.icon_media_audio);
        } else {
            // Any other URL is treated as an image and loaded itself as the thumbnail.
            ivStatus.setVisibility(View.GONE);
            tvDuration.setVisibility(View.GONE);
            RequestFactory.load(attachment.attachmentUrl).size(height, height).
                    errorPlaceHolder(R.drawable.icon_attachment_default).
                    placeHolder(R.drawable.icon_attachment_default).
                    diskCacheStrategy(DiskCacheTactic.ALL).into(mContext, ivPhoto);
        }
        return convertView;
    }
}
