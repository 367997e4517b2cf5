/*
 * Supplies list rows for PeccancyCheckItem records, each showing a formatted time, a title, a text
 * body and a strip of image attachments. getView inflates the row layout only when no recycled
 * view is passed and keeps the child views in a ViewHolder stored as the view's tag. It then
 * rebinds every part on each call and hides the parts that have no data. Tapping an attachment
 * starts ZoomImageActivity with all of the record's image URLs and the tapped index.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.activity.common.ZoomImageActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.violation.entry.PeccancyCheckItem;
import com.ixratia.ucar.view.complaint.AddAttachmentView;
import com.ixratia.ucar.view.complaint.AttachmentView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PeccancyCheckAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getCount tolerates null and reports 0, but getItem and getView index the list directly.
     */
    private ArrayList<PeccancyCheckItem> peccancyList;
    private Context context;

    public PeccancyCheckAdapter(Context context, ArrayList<PeccancyCheckItem> peccancyList) {
        this.context = context;
        this.peccancyList = peccancyList;
    }

    @Override
    public int getCount() {
        // When the patch proxy handles the call, its boxed Integer replaces the count. The other
        // guarded methods follow the same pattern with their own result types.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11535, new Class[0], Integer.TYPE);
        if(patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int size = 0;
        if (peccancyList != null) {
            size = peccancyList.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11536, new Class[]{Integer.TYPE}, Object.class);
        if(patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        return peccancyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 11537, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if(patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its children in
        // a holder set as the tag. Otherwise reuse the holder. Either way, every view below is
        // reset on each call so a recycled row does not keep an earlier record's data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.peccancy_check_item, null);
            holder.dateTxt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.status_txt);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout);
            holder.line = convertView.findViewById(R.id.line);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.content_txt);
            holder.attachmentView = (AddAttachmentView) convertView.findViewById(R.id.att_img_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PeccancyCheckItem item = peccancyList.get(position);
        holder.dateTxt.setText(formatDate(item.date));
        holder.statusTxt.setText(item.title);
        // The header and the line under it are hidden only when both the formatted date and the
        // title are empty; a zero date formats to an empty string.
        if (TextUtils.isEmpty(formatDate(item.date)) && TextUtils.isEmpty(item.title)) {
            holder.titleLayout.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.content)) {
            holder.contentTxt.setVisibility(View.GONE);
        } else {
            holder.contentTxt.setVisibility(View.VISIBLE);
            holder.contentTxt.setText(item.content);
        }

        if (item.imageUrl == null || item.imageUrl.size() == 0) {
            holder.attachmentView.setVisibility(View.GONE);
        } else {
            holder.attachmentView.setVisibility(View.VISIBLE);
        }

        // Cleared on every bind, even when hidden, so a recycled row never keeps another record's
        // images.
        holder.attachmentView.clearAll();
        if (item.imageUrl != null && item.imageUrl.size() > 0) {
            // The click listener captures this call's item, so a tap passes that record's URLs and
            // the tapped position.
            holder.attachmentView.addImages(item.imageUrl, new AttachmentView.OnItemClickListener() {
                @Override
                public void onItemClick(Uri uri, String name, int position) {
                    if(PatchProxy.proxy(new Object[]{uri, name, new Integer(position)}, this, changeQuickRedirect, false, 11539, new Class[]{Uri.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    // Sends the whole URL list as a String array plus the tapped index, so the
                    // zoom screen gets every image and knows which one was chosen.
                    intent.putExtra("intent_url", item.imageUrl.toArray(new String[item.imageUrl.size()]));
                    intent.putExtra("intent_index", position);
                    context.startActivity(intent);
                }
            }, new AttachmentView.OnDeleteListener() {
                // Deleting an attachment does nothing in this list.
                @Override
                public void onDelete(Uri uri, String name, int position) {

                }
            });
        }

        return convertView;
    }

    private String formatDate(long date) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(date)}, this, changeQuickRedirect, false, 11538, new Class[]{Long.TYPE}, String.class);
        if(patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone and treats date as epoch milliseconds.
        // A zero date means no date and formats as an empty string.
        if (date == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    public static class ViewHolder {
        public TextView dateTxt;
        public TextView statusTxt;
        public TextView contentTxt;
        public AddAttachmentView attachmentView;
        public LinearLayout titleLayout;
        public View line;
    }
}
