/*
 * A single upload tile that shows one local media item as it moves through waiting, compressing or
 * uploading, failure and finished states. bindMedia must run first: it stores the media, order id
 * and shared attachment list and draws the waiting UI, and every later call relies on those
 * fields. Subclasses supply the thumbnail, the compression work, the progress display and cleanup
 * on removal. The status icon retries after an upload failure or forwards clicks once finished.
 * The close icon takes the tile out of its GridLayout parent and the shared list. Each state
 * change broadcasts a local notify intent. getDecodeResponse decrypts the content field of a
 * server JSON reply.
 */
package com.ixratia.core.widget.upload.media;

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

import java.io.File;
import java.util.Formatter;
import java.util.List;

import unnamed.LogUtils;
import unnamed.ResourceIds;
import unnamed.MediaTypeUtils;
import unnamed.VideoMetadata;
import unnamed.MediaUploadCallbacks;

public abstract class BaseMediaUploadMediaView extends RelativeLayout {

    protected Context mContext;
    protected LinearLayout backgroundLayout;
    /**
     * Told about this tile before any removal work starts on a close tap.
     */
    MediaUploadCallbacks.OnMediaViewListener closeClickListener;
    MediaUploadCallbacks.OnMediaClickListener mediaViewClickListener;
    protected ImageView imageClose;
    protected ImageView statusImage;
    protected TextView statusText;
    protected TextView durationText;
    protected CircleProgressBar progressBar;
    protected VideoMetadata mediaInfo = new VideoMetadata();
    /**
     * Built by createThumbnail in bindMedia, drawn as the tile background, and recycled only after
     * the tile leaves its parent on close.
     */
    Bitmap thumbnail = null;
    /**
     * deleteTempFile removes this file only when it differs from localMedia.originPath, so the
     * source file is never deleted.
     */
    protected String tempFilePath;
    // 0 init, 1 waiting, 3 compress failed, 4 compressing, 5 upload failed, 6 finished
    protected int state = 0;
    /**
     * Set once on close; afterwards onUploaded no longer adds to the shared list and
     * showCompressing does nothing.
     */
    protected boolean removed = false;
    /**
     * Guards showCompressing so progress starts once; showReupload clears it so a retry tap can
     * start again.
     */
    protected boolean progressStarted = false;

    protected LocalMedia localMedia;
    protected String orderId;
    protected Attachment attachment;

    /**
     * Shared list from bindMedia: onUploaded adds this tile's attachment and the close tap removes
     * it.
     */
    protected List<Attachment> attachments;

    public String extraInfo;

    /**
     * Called by bindMedia; the bitmap becomes the tile background and is recycled when the tile is
     * closed.
     */
    public abstract Bitmap createThumbnail();

    public abstract void startCompress();

    /**
     * Called by showCompressing at most once per start, with the tile's own progress bar already
     * made visible.
     */
    public abstract void showProgress(CircleProgressBar progressBar);

    /**
     * Called on close after removed is set, so a subclass can see the flag, and before the tile
     * leaves the list and its parent.
     */
    public abstract void onMediaRemoving();

    public BaseMediaUploadMediaView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public BaseMediaUploadMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public BaseMediaUploadMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and are found
        // through the returned root.
        View rootView = LayoutInflater.from(context).inflate(ResourceIds.ResLayout.view_upload_media, this, true);
        imageClose = rootView.findViewById(ResourceIds.ResId.iv_close);
        statusImage = rootView.findViewById(ResourceIds.ResId.iv_status);
        statusText = rootView.findViewById(ResourceIds.ResId.tv_status);
        backgroundLayout = rootView.findViewById(ResourceIds.ResId.ll_bg);
        durationText = rootView.findViewById(ResourceIds.ResId.tv_duration);
        progressBar = (CircleProgressBar) rootView.findViewById(ResourceIds.ResId.circleProgressBar);
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs while the tile is still attached and its attachment is still
                // in the list.
                if (closeClickListener != null) {
                    closeClickListener.onMediaView(BaseMediaUploadMediaView.this);
                }
                BaseMediaUploadMediaView.this.removed = true;
                onMediaRemoving();
                if (attachment != null) {
                    if (attachments.contains(attachment)) {
                        attachments.remove(attachment);
                    }
                }
                ((GridLayout) BaseMediaUploadMediaView.this.getParent()).removeView(BaseMediaUploadMediaView.this);
                notifyViewChanged();
                // Recycling comes after the tile is removed, so the bitmap is no longer drawn as
                // the background.
                if (thumbnail != null) {
                    thumbnail.recycle();
                }
            }
        });
        statusImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an upload failure (state 5) retries on tap; a compress failure (state 3)
                // ignores taps.
                if (state == 5) {
                    showCompressing();
                }
                if (state == 6 && mediaViewClickListener != null) {
                    mediaViewClickListener.onClick(view);
                }
            }
        });
    }

    public void setCloseClickListener(MediaUploadCallbacks.OnMediaViewListener onViewListener) {
        this.closeClickListener = onViewListener;
    }

    public void setMediaViewClickListener(MediaUploadCallbacks.OnMediaClickListener mediaViewClickListener) {
        this.mediaViewClickListener = mediaViewClickListener;
    }

    /**
     * Whether in waiting process
     */
    public boolean isWaiting() {
        return state == 1;
    }

    /**
     * init media file ui state
     */
    public void bindMedia(LocalMedia file, String orderId, List<Attachment> attachments) {
        this.attachments = attachments;
        this.orderId = orderId;
        this.localMedia = file;
        // Throws before any UI changes when the file is null.
        checkMediaNotNull();
        imageClose.setVisibility(View.VISIBLE);
        statusImage.setImageResource(ResourceIds.ResDrawable.icon_media_waiting);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("等待上传");
        thumbnail = createThumbnail();
        backgroundLayout.setBackground(new BitmapDrawable(mContext.getResources(), thumbnail));
        state = 1;
        // Only non-picture tiles read the duration, in milliseconds, from the original file; it is
        // shown only when positive.
        if (!(this instanceof PictureUploadView)) {
            //更新视频时长
            VideoMetadata mediaInfo = VideoMetadata.fromPath(this.localMedia.originPath);
            if (mediaInfo != null && mediaInfo.duration > 0) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(formatDuration(mediaInfo.duration));
            }
        }
    }


    /**
     * show progress from waiting or error state
     */
    public void showCompressing() {
        // A second tap during a run, or a call after close, does nothing.
        if (!removed && !progressStarted) {
            progressStarted = true;
            state = 4;
            statusImage.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            showProgress(progressBar);
        }
    }

    /**
     * notify viewChanged
     */
    public void notifyViewChanged() {
        // Sent after close, upload finish, upload failure and compress failure, so listeners can
        // re-read the tiles' states.
        Intent intent = new Intent("com.ixratia.ucar.VIEW_NOTIFY");
        HostApplication.getInstance().sendLocalBroadcast(intent);
    }

    /**
     * uploading finished
     */
    public void onUploaded(Attachment attachment) {
        // The temp file is deleted even when the tile was closed during the upload.
        deleteTempFile();
        // A closed tile keeps its attachment in the field but never enters the shared list.
        if (!removed) {
            attachments.add(attachment);
        }
        this.attachment = attachment;
        notifyViewChanged();
        state = 6;
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(GONE);
        // Only video and audio get the play icon; for pictures the status image keeps the
        // visibility showCompressing gave it.
        if (MediaTypeUtils.isVideo(localMedia.originPath) || MediaTypeUtils.isAudio(localMedia.originPath)) {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(ResourceIds.ResDrawable.icon_media_play);
        }
    }

    /**
     * delete temp file if it differs from the original file
     */
    public void deleteTempFile() {
        // Any failure while deleting is swallowed, so callers keep on with their UI update.
        try {
            if (!TextUtils.isEmpty(tempFilePath) && !tempFilePath.equals(localMedia.originPath)) {
                File file = new File(tempFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * show reupload ui when post error
     */
    public void showReupload() {
        // Clearing the flag lets the state-5 tap call showCompressing again.
        progressStarted = false;
        notifyViewChanged();
        state = 5;
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(ResourceIds.ResDrawable.icon_media_reupload);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("重新上传");
        progressBar.setVisibility(GONE);
    }


    /**
     * show compress error ui
     */
    public void showCompressError() {
        // The temp file is deleted, and since taps are ignored in state 3 this tile offers no
        // retry.
        deleteTempFile();
        notifyViewChanged();
        state = 3;
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(ResourceIds.ResDrawable.icon_media_compress_error);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("压缩失败");
        progressBar.setVisibility(GONE);
    }

    /**
     * 检查媒体文件不为空
     */
    public void checkMediaNotNull() {
        if (localMedia == null) {
            throw new RuntimeException("media file is null");
        }
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    /**
     * 获取解码content的服务器返回值
     */
    public String getDecodeResponse(String resultStr) {
        // Null or empty input comes back unchanged. Otherwise the reply is always re-serialized,
        // even when it has no content field or its content is the literal text null.
        if (!TextUtils.isEmpty(resultStr)) {
            JSONObject jsonObj = JSON.parseObject(resultStr);
            String content = jsonObj.getString("content");
            String decryptContent = "";
            if (content != null && !"null".equalsIgnoreCase(content)) {
                try {
                    // Decrypts with the app cipher. If the result looks like JSON, it replaces
                    // content as a nested structure; if not, it goes in as a plain string.
                    decryptContent = HostApplication.getInstance().getAppConfig().getCipher().decrypt(content);
                    LogUtils.info("decrypted content length=" + (decryptContent == null ? 0 : decryptContent.length()));
                    if (isJson(decryptContent)) {
                        jsonObj.put("content", JSON.parse(decryptContent));
                    } else {
                        jsonObj.put("content", decryptContent);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // If parsing the decrypted text fails, it is stored as a plain string instead.
                    jsonObj.put("content", decryptContent);
                }
            }
            resultStr = jsonObj.toString();
        }
        return resultStr;
    }

    public boolean isJson(String source) {
        boolean isJson = false;
        if (!TextUtils.isEmpty(source)) {
            // Checks only the first character: "{abc" counts as JSON, " {}" with a leading space
            // does not.
            if (source.startsWith("{") || source.startsWith("[")) {
                isJson = true;
            } else {
                isJson = false;
            }
        }
        return isJson;
    }

    /**
     * Takes milliseconds. For example, 3725000 gives 3725 s, so hour 1, min 2, sec 5 and
     * "1:02:05"; 65000 has no hours and gives "01:05".
     */
    public String formatDuration(int duration) {
        Formatter formatter = new Formatter();
        int sec = (duration / 1000) % 60;
        int min = ((duration / 1000) / 60) % 60;
        int hour = (duration / 1000) / 3600;
        if (hour > 0)
            return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
        else
            return formatter.format("%02d:%02d", min, sec).toString();
    }


}
