/*
 * Binds a list of appeal records to list rows. Each row shows the time, the status description, an
 * optional reason with its separator line, an appeal button and a strip of image and audio
 * attachments. Rows are recycled through a holder stored as the view's tag, so each bind sets
 * every text, visibility and listener again. The button opens the appeal screen for a result,
 * passing the adapter's complaint id and the entry's status, reason and attachment lists.
 * getCount, getItem, getView and hasNoAttachments first pass their arguments to PatchProxy and
 * return its result instead of running their body whenever it reports isSupported.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.ZoomImageActivity;
import com.ixratia.ucar.activity.complaint.AddAppealActivity;
import com.ixratia.ucar.models.entry.complaint.AppealItemEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.complaint.AddAttachmentView;
import com.ixratia.ucar.view.complaint.AttachmentView;

import java.util.ArrayList;

/***********************************************************************
 * Module:      AppealItemAdapter
 *
 * Description: 申诉界面管理器
 ************************************************************************/
public class AppealItemAdapter extends BaseAdapter {
    /**
     * 热修复补丁重定向
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上下文引用
     */
    private Context context;
    /**
     * 申诉记录项列表
     */
    private ArrayList<AppealItemEntry> appealItems;
    /**
     * 投诉Id号
     */
    private String complaintId = "";
    /**
     * 投诉申诉状态
     */
    private int appealMode;

    /***********************************************************************
     * Module:          AppealItemAdapter
     *
     *                  创建申诉界面管理器
     * @param context   上下文引用
     * @param complaintId  投诉ID号
     * @param appealItems  申诉项列表
     * @param appealMode   申诉状态
     ************************************************************************/
    public AppealItemAdapter(Context context, String complaintId, ArrayList<AppealItemEntry> appealItems, int appealMode) {
        // The list is kept by reference rather than copied, so later changes the caller makes to
        // it appear after the adapter is refreshed.
        this.context = context;
        this.appealItems = appealItems;
        this.complaintId = complaintId;
        // isAppealable compares this value with 1, and only that value lets any row show its
        // appeal button.
        this.appealMode = appealMode;
    }

    /***********************************************************************
     * Module:          getCount
     *
     *                  获取数据项个数
     * return           数据项个数
     ************************************************************************/
    @Override
    public int getCount() {
        int ret = 0;

        // When the proxy reports isSupported, its boxed result is returned and the counting below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7836,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null list counts as zero rows, so the list shows nothing instead of failing.
        if (null != appealItems) {
            ret = appealItems.size();
        }
        return ret;
    }

    /***********************************************************************
     * Module:          getItem
     *
     *                  获取数据项
     * @param position  数据项位置
     * return           数据项
     ************************************************************************/
    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7837,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Positions come from the list view and lie between 0 and getCount() minus 1.
        return appealItems.get(position);
    }

    /***********************************************************************
     * Module:          getItemId
     *
     *                  获取数据项ID
     * @param position  数据项位置
     * return           数据项ID
     ************************************************************************/
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when entries are inserted or removed.
        return position;
    }

    /***********************************************************************
     * Module:          getView
     *
     *                  获取申诉项视图
     * @param position  数据项位置
     * @param convertView   可复用的视图
     * @param parent    父视图
     * return           申诉项视图
     ************************************************************************/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                changeQuickRedirect, false, 7838, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        AppealItemHolder holder = null;

        // Only a fresh row is inflated and searched for its child views; a recycled row gets the
        // same holder back from its tag.
        if (null == convertView) {
            holder = new AppealItemHolder();
            convertView = View.inflate(context, R.layout.listitem_appeal_item, null);

            holder.appealTimeTxt = convertView.findViewById(R.id.txt_appeal_time);
            holder.statusTxt = convertView.findViewById(R.id.txt_appeal_status);
            holder.line = convertView.findViewById(R.id.line);
            holder.reasonTxt = convertView.findViewById(R.id.txt_appeal_reason);
            holder.appealButton = convertView.findViewById(R.id.btn_appeal);
            holder.attachmentView = convertView.findViewById(R.id.attachment_view);

            convertView.setTag(holder);
        } else {
            holder = (AppealItemHolder) convertView.getTag();
        }

        // 数据更新
        final AppealItemEntry entry = appealItems.get(position);

        // A recycled row still holds the previous entry's values, so every field below is set on
        // both branches of each condition.
        holder.appealTimeTxt.setText(entry.appealTime);
        holder.statusTxt.setText(entry.appealStatusDesc);

        // A null or empty reason hides the reason text and the separator line together, so no
        // stray line is left under the status.
        if (TextUtils.isEmpty(entry.appealReason)) {
            holder.reasonTxt.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.reasonTxt.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.reasonTxt.setText(entry.appealReason);
        }

        // The button is shown only when both the entry status and the adapter's mode equal 1.
        if (isAppealable(entry)) {
            holder.appealButton.setVisibility(View.VISIBLE);
        } else {
            holder.appealButton.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so that it captures this position's entry and not
        // the one a recycled row showed before.
        holder.appealButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7840,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                // The context is cast to BaseActivity to start the screen for a result with
                // request code 0, so the adapter must be built with such an activity.
                Intent intent = new Intent(context, AddAppealActivity.class);

                intent.putExtra("appeal_status", entry.appealStatus);
                intent.putExtra("complaint_id", complaintId);
                intent.putExtra("appeal_cause", entry.appealReason);
                intent.putExtra("appeal_image_urls", entry.imageUrl);
                intent.putExtra("appeal_audio_urls", entry.audioUrl);

                ((BaseActivity) context).startActivityForResult(intent, 0);
            }
        });

        // The strip is hidden only when both the image list and the audio list are null or empty.
        if (hasNoAttachments(entry)) {
            holder.attachmentView.setVisibility(View.GONE);
        } else {
            holder.attachmentView.setVisibility(View.VISIBLE);
        }
        // Called on every bind, even for a hidden strip, before this entry's images and audio are
        // added.
        holder.attachmentView.clearAll();

        if ((null != entry.imageUrl) && (0 < entry.imageUrl.size())) {
            // Inside this listener, position is the index of the tapped image in the strip, not
            // the row position given to getView.
            holder.attachmentView.addImages(entry.imageUrl, new AttachmentView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(Uri imageUri, String fileKey, int position) {
                    if (PatchProxy.proxy(new Object[]{imageUri, fileKey, position}, this, changeQuickRedirect, false,
                            7841, new Class[]{Uri.class, String.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    // The viewer gets every image of the entry plus the tapped index; with three
                    // URLs and a tap on the second one, intent_url holds three strings and
                    // intent_index is 1.
                    intent.putExtra("intent_url", entry.imageUrl.toArray(new String[entry.imageUrl.size()]));
                    intent.putExtra("intent_index", position);
                    context.startActivity(intent);
                }
            }, new AttachmentView.OnDeleteListener() {
                @Override
                public void onDelete(Uri imageUri, String url, int position) {

                }
            });
        }

        if ((null != entry.audioUrl) && (0 < entry.audioUrl.size())) {
            holder.attachmentView.addAudios(entry.audioUrl, new AttachmentView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(Uri audioUri, String fileKey, int position) {
                    if (PatchProxy.proxy(new Object[]{audioUri, fileKey, position}, this, changeQuickRedirect, false,
                            7842, new Class[]{Uri.class, String.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    // When no Uri is supplied, the file key is parsed as a Uri so the viewer still
                    // has data to open.
                    if (null == audioUri) {
                        audioUri = Uri.parse(fileKey);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(audioUri, "audio/*");
                    context.startActivity(intent);
                }
            }, new AttachmentView.OnDeleteListener() {
                @Override
                public void onDelete(Uri audioUri, String url, int position) {

                }
            });
        }

        // The same view object is returned whether it was inflated here or recycled.
        return convertView;
    }

    /***********************************************************************
     * Module:          hasNoAttachments
     *
     *                  判断是否没有附件
     * @param entry     申诉项
     * return           没有附件--TRUE，否则--FALSE
     ************************************************************************/
    private boolean hasNoAttachments(final AppealItemEntry entry) {
        boolean ret = false;

        PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 7839,
                new Class[]{AppealItemEntry.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // For example, a null image list with an empty audio list gives true, while a single image
        // URL gives false.
        if (((null == entry.imageUrl) || (0 == entry.imageUrl.size()))
                && ((null == entry.audioUrl) || (0 == entry.audioUrl.size()))) {
            ret = true;
        }

        return ret;
    }

    /***********************************************************************
     * Module:          isAppealable
     *
     *                  判断是否可申诉
     * @param entry     申诉项
     * return           可申诉--TRUE, 否则--FALSE
     ************************************************************************/
    private boolean isAppealable(final AppealItemEntry entry) {
        boolean ret = false;

        // Both values must be exactly 1; status 1 with mode 0, or status 0 with mode 1, gives
        // false.
        if ((entry.appealStatus == 1) && (appealMode == 1)) {
            ret = true;
        }

        return ret;
    }

    /***********************************************************************
     **********************    AppealItemHolder                **********
     ***********************************************************************
     * Library:     appeal item holder
     */
    public static class AppealItemHolder {
        /**
         * These references are filled once, when getView inflates a row, and reused for every
         * later bind of that row.
         */
        private TextView appealTimeTxt;
        private TextView statusTxt;
        private View line;
        private TextView reasonTxt;
        private Button appealButton;
        private AddAttachmentView attachmentView;
    }
}
