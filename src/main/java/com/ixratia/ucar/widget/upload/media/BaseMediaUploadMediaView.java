/*
 * Manages one media item in an upload grid: it inflates the item layout, shows a thumbnail with a
 * status icon and text, and tracks progress in the integer state field. A subclass supplies the
 * thumbnail and performs the transfer and cancellation, then reports back through
 * onAttachmentUploaded, onUploadFailed or onCompressFailed. Those callbacks update the UI and the
 * shared attachments list. bindMedia has to run before an upload starts, because it sets
 * localMedia, orderId and the attachments list that later methods read. Tapping the status icon
 * retries a failed upload or, once uploaded, forwards the tap to the media click listener; tapping
 * close cancels work, removes the attachment and detaches the view.
 */
package com.ixratia.ucar.widget.upload.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.abnormalorder.entry.LocalMedia;
import com.ixratia.core.abnormalorder.view.GridLayout;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.widget.upload.media.CircleProgressBar;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

import unnamed.LogUtils;
import unnamed.MediaTypeUtils;
import unnamed.VideoMetadata;
import unnamed.ViewCallbacks;

public abstract class BaseMediaUploadMediaView extends RelativeLayout {

    /**
     * Passed to the PatchProxy.proxy call at the top of this class's methods; when that call
     * reports isSupported, the method returns at once (with the proxy's result, if it has one) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int state = 0; //状态: 0=静止,1=待上传,2=压缩中,3=压缩失败,4=上传中,5=上传失败,6=上传完成

    /**
     * Set in bindMedia; ensureMediaSet throws while it is still null, and onAttachmentUploaded and
     * deleteCompressedFile read its originPath.
     */
    protected LocalMedia localMedia;

    /**
     * Invoked from the status icon tap only when state is 6.
     */
    ViewCallbacks.ClickListener mediaViewClickListener;

    protected ImageView imageClose;
    protected ImageView statusIcon;
    protected TextView statusText;

    protected LinearLayout thumbnailContainer;
    protected TextView subtitleText;
    protected CircleProgressBar progressBar;

    protected Context mContext;

    /**
     * Server attachment for this item, set by onAttachmentUploaded and removed from attachments
     * when the close button is tapped.
     */
    protected Attachment attachment;

    /**
     * List handed in by bindMedia and shared with the caller; this view adds its attachment on
     * success unless closed, and removes it on close.
     */
    protected List<Attachment> attachments;

    protected String orderId;
    /**
     * Path of the compressed copy, set by the subclass; deleteCompressedFile removes that file
     * unless the path equals the original.
     */
    protected String compressedPath;

    /**
     * closed makes showUploadProgress return early and stops onAttachmentUploaded from adding to
     * attachments; uploadBusy blocks a second showUploadProgress until onUploadFailed clears it.
     */
    protected boolean closed = false;
    protected boolean uploadBusy = false;

    /**
     * Handed by VideoUploadView to the compressor along with the source and target paths.
     */
    protected VideoMetadata compressState = new VideoMetadata();
    // 缩略图
    Bitmap thumbnail = null;
    /**
     * Told about this view before the close handler does its own cleanup.
     */
    ViewCallbacks.UploadViewCallback closeClickListener;
    public String videoFid;


    public BaseMediaUploadMediaView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public BaseMediaUploadMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public BaseMediaUploadMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Every constructor calls this, so the child views exist before any bind or state method
     * touches them.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14763, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its children.
        View view = LayoutInflater.from(context).inflate(R.layout.jg_upload_media_layout, this, true);
        imageClose = view.findViewById(R.id.image_close);
        statusIcon = view.findViewById(R.id.status_icon);
        statusText = view.findViewById(R.id.status_text);

        thumbnailContainer = view.findViewById(R.id.thumbnail_container);
        subtitleText = view.findViewById(R.id.subtitle_text);
        progressBar = view.findViewById(R.id.progress_bar);

        imageClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14775, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener runs first, while the view is still attached and its attachment is
                // still in the list.
                if (closeClickListener != null) {
                    closeClickListener.onMediaChanged(BaseMediaUploadMediaView.this);
                }
                // Set before cancelUpload so a late onAttachmentUploaded no longer adds to the
                // list and showUploadProgress no longer starts.
                closed = true;
                // 停止任何进行中的压缩和上传任务
                cancelUpload();
                // 从附件列表中移除（删除已上传或待上传的附件）
                if (attachment != null && attachments.contains(attachment)) {
                    attachments.remove(attachment);
                }
                // Only a GridLayout parent detaches the view; under any other parent it stays in
                // place.
                if (BaseMediaUploadMediaView.this.getParent() instanceof GridLayout) {
                    ((GridLayout) BaseMediaUploadMediaView.this.getParent()).removeView(BaseMediaUploadMediaView.this);
                }
                // The broadcast goes out after the list and layout changes, so receivers see the
                // removal.
                notifyViewChanged();
                // 释放缩略图
                if (thumbnail != null) {
                    thumbnail.recycle();
                }
            }
        });

        // 点击状态图标以后
        statusIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14776, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 上传失败又重新开始上传
                if (state == 5) {
                    // showUploadProgress returns early when closed or already busy; otherwise it
                    // moves state to 4.
                    showUploadProgress();
                }
                // 如果已经上传完毕，会执行播放事件（如果有设置）
                if (state == 6 && mediaViewClickListener != null) {
                    mediaViewClickListener.onClick(v);
                }
            }
        });
    }

    public void setCloseClickListener(final ViewCallbacks.UploadViewCallback closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    /**
     * 设置媒体查看点击事件，所有文件显示界面
     **/
    public void setMediaViewClickListener(ViewCallbacks.ClickListener mediaViewClickListener) {
        this.mediaViewClickListener = mediaViewClickListener;
    }

    /**
     * True from bindMedia until compression, upload or a compression failure moves state on.
     */
    public boolean isPendingUpload() {
        return state == 1;
    }

    /**
     * 将媒体与视图绑定
     *
     * @param file 文件对象
     */
    public void bindMedia(final LocalMedia file, String uploadOrderIdObj, List<Attachment> attachmentsObj) {
        if (PatchProxy.proxy(new Object[]{file, uploadOrderIdObj, attachmentsObj}, this, changeQuickRedirect, false, 14764, new Class[]{LocalMedia.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.attachments = attachmentsObj;
        this.orderId = uploadOrderIdObj;
        this.localMedia = file;
        // Throws here when file is null, after the fields are stored but before any UI change.
        ensureMediaSet();
        //展示关闭按钮
        imageClose.setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.jg_upload_waiting_icon);
        statusText.setVisibility(VISIBLE);
        statusText.setText("等待上传");
        // Kept in the thumbnail field so the close handler can recycle it.
        thumbnail = createThumbnail();
        thumbnailContainer.setBackground(new BitmapDrawable(mContext.getResources(), thumbnail));
        // State 1 marks the item as ready to be compressed or uploaded.
        state = 1;
    }


    /**
     * 创建缩略图
     *
     */
    public abstract Bitmap createThumbnail();


    /**
     * 开始上传
     **/
    public void showUploadProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closed views never start, and a call made while an upload runs is ignored; uploadBusy
        // stays set until onUploadFailed.
        if (closed || uploadBusy) {
            return;
        }
        uploadBusy = true;
        state = 4;
        statusIcon.setVisibility(GONE);
        statusText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // The subclass performs the transfer; in VideoUploadView it ends in onAttachmentUploaded
        // or onUploadFailed.
        startUpload(progressBar);
    }

    public abstract void startUpload(CircleProgressBar currentProgressBar);


    public void notifyViewChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The intent carries no extras, so receivers only learn that some upload view changed.
        Intent intent = new Intent("com.ixratia.ucar.VIEW_NOTIFY");
        HostApplication.getInstance().sendLocalBroadcast(intent);
    }

    /**
     * attachment已上传完毕
     *
     * @param attachment 附件
     */
    public void onAttachmentUploaded(final Attachment attachment) {
        if (PatchProxy.proxy(new Object[]{attachment}, this, changeQuickRedirect, false, 14767, new Class[]{Attachment.class}, Void.TYPE).isSupported) {
            return;
        }
        // 删除压缩文件
        deleteCompressedFile();
        // 如果已经关闭，则不向已上传附件列表中添加元素
        if (!closed) {
            attachments.add(attachment);
        }
        this.attachment = attachment;
        notifyViewChanged();
        // State 6 makes a status icon tap call mediaViewClickListener.
        state = 6;
        statusText.setVisibility(GONE);
        progressBar.setVisibility(GONE);

        // 可播放的媒体显示播放图标
        if (MediaTypeUtils.isVideoPath(localMedia.originPath) || MediaTypeUtils.isAudioPath(localMedia.originPath)) {
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setImageResource(R.drawable.jg_play_icon);
        }
    }


    /**
     * 删除压缩文件
     **/
    public void deleteCompressedFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The catch ignores every exception, so a failed delete never reaches the caller.
        try {
            // Skips an empty path and the case where compressedPath equals the original path, so
            // the source file at that same path is not deleted.
            if (!TextUtils.isEmpty(compressedPath) && !compressedPath.equals(localMedia.originPath)) {
                File compressedFile = new File(compressedPath);
                if (compressedFile.exists()) {
                    compressedFile.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    public void onUploadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing uploadBusy lets a tap on the warning icon (state 5) call showUploadProgress
        // again.
        uploadBusy = false;
        notifyViewChanged();
        state = 5;
        statusIcon.setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.jg_upload_warn_icon);
        statusText.setVisibility(VISIBLE);
        statusText.setText("重新上传");
        progressBar.setVisibility(GONE);
    }

    /**
     * 压缩失败时调用
     **/
    public void onCompressFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        deleteCompressedFile();
        notifyViewChanged();
        statusIcon.setImageResource(R.drawable.jg_compress_failed_icon);
        statusText.setVisibility(VISIBLE);
        statusText.setText("压缩失败");
        progressBar.setVisibility(GONE);
        // The status icon tap acts only on states 5 and 6, so state 3 leaves the item without a
        // retry by tap.
        state = 3;
    }

    /**
     * Throws a RuntimeException instead of returning, so callers stop before they read localMedia.
     */
    public void ensureMediaSet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (localMedia == null) {
            throw new RuntimeException("media file is null");
        }
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    /**
     * 对服务器返回的结果进行解密
     *
     * @param response
     * @return
     */
    public String getDecodeResponse(final String response) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14772, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Null or empty responses come back unchanged without parsing.
        if (TextUtils.isEmpty(response)) {
            return response;
        }
        // Only the content field is decrypted; the other fields stay as parsed.
        JSONObject jsonObject = JSON.parseObject(response);
        final String connectContent = jsonObject.getString("content");
        String decrypt = "";
        // A missing content or the literal text null, in any letter case, skips decryption, and
        // the object is reserialised as parsed.
        if (connectContent != null && !"null".equalsIgnoreCase(connectContent)) {
            try {
                decrypt = HostApplication.getInstance().getAppConfig().getCipher().decrypt(connectContent);
                LogUtils.info("decrypted content length=" + (decrypt == null ? 0 : decrypt.length()));
                // Decrypted text that starts with { or [ is stored as nested JSON, so content
                // decrypting to {"a":1} becomes an object rather than a string; any other text is
                // stored as a string.
                if (isJson(decrypt)) {
                    jsonObject.put("content", JSON.parse(decrypt));
                } else {
                    jsonObject.put("content", decrypt);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                // Decrypted text that starts like JSON but fails to parse is stored as a plain
                // string instead.
                e.printStackTrace();
                jsonObject.put("content", decrypt);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Tests only the first character: "{x" returns true, and getDecodeResponse catches the
     * JSONException that follows.
     */
    public boolean isJson(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14773, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(data) && (data.startsWith("{") || data.startsWith("["))) {
            return true;
        }
        return false;
    }

    /**
     * Called from the close handler after closed is set; VideoUploadView stops its current
     * requests and any pending status poll here.
     */
    public abstract void cancelUpload();
}
