/*
 * Shows one complaint attachment as a tile: either an image loaded from a local Uri or a remote
 * url, or, for any other type, a default icon with a status button and an optional duration label.
 * Callers set type, then call setAttachment, which stores the Uri, url, position and both
 * listeners in fields. The click handlers read that stored state when they fire. onDataChanged
 * wires the tile and delete button, and the image branch of setAttachment later replaces the tile
 * listener. Each method first asks PatchProxy and returns early when the call is reported as
 * handled.
 */
package com.ixratia.ucar.view.complaint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sz.ucar.framework.image.DiskCacheTactic;
import com.ixratia.core.abnormalorder.player.AudioPlayActivity;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Formatter;

import unnamed.RequestFactory;
import unnamed.VideoMetadata;

/**
 * 申诉上传图片/录音附件
 */
public class AttachmentView extends MRelativeLayout {

    /**
     * Shared by all instances and passed to each PatchProxy.proxy call here, together with a
     * per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 资源地址
     */
    private Uri uri;
    /**
     * 申诉图片地址
     */
    private String url;
    /**
     * 删除按钮
     */
    @ViewInject(value = "iv_del", autoInject = true)
    private View ivDel;
    /**
     * 图片控件
     */
    @ViewInject(value = "iv_attach", autoInject = false)
    private ImageView ivAttach;

    /**
     * Status button shown only for non-image attachments; its click either starts
     * AudioPlayActivity or forwards to the item listener.
     */
    @ViewInject("iv_status")
    private ImageView ivStatus;

    /**
     * Made visible only when a media path yields a positive duration; hidden in image mode and
     * when the path is empty.
     */
    @ViewInject("tv_duration")
    private TextView tvDuration;
    /**
     * 删除回调
     */
    private OnDeleteListener deleteListener = null;
    /**
     * 点击回调
     */
    private OnItemClickListener itemClickListener = null;

    /**
     * Caller-supplied position, echoed back in every callback so the owner can tell which tile
     * fired.
     */
    private int pos;

    /**
     * 1 image
     * 其他 media
     */
    private int type = 1;

    public AttachmentView(Context context) {
        super(context);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.attachment_layout;
    }

    @Override
    public void updateView() {

    }

    /**
     * Takes effect only through the next setAttachment call, which reads type once to choose the
     * image or media branch.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Installs the tile and delete-button handlers after the superclass update; both read uri, url
     * and pos at click time, so they report the values from the latest setAttachment.
     */
    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12038, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();

        //点击图片
        this.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12044, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(uri, url, pos);
                }
            }
        });

        //点击删除图标回调
        ivDel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12045, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no delete listener set, tapping the delete icon does nothing.
                if (deleteListener != null) {
                    deleteListener.onDelete(uri, url, pos);
                }
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(Uri uri, String url, int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(Uri uri, String url, int pos);
    }

    /**
     * 设置需要加载的图片
     */
    public void setAttachment(Uri uri, String url, OnItemClickListener itemClickListener, OnDeleteListener deleteListener, int pos,int def_Res) {
        // Delegates with an empty path, so in media mode the status button forwards to the item
        // listener instead of opening the player.
        if (PatchProxy.proxy(new Object[]{uri, url, itemClickListener, deleteListener, new Integer(pos),new Integer(def_Res)}, this, changeQuickRedirect, false, 12039, new Class[]{Uri.class, String.class, OnItemClickListener.class, OnDeleteListener.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        setAttachment(uri, url, itemClickListener, deleteListener, pos, def_Res, "");
    }

    public void setAttachment(Uri uri, String url, final OnItemClickListener itemClickListener, OnDeleteListener deleteListener, int pos, int def_Res, final String path) {
        if (PatchProxy.proxy(new Object[]{uri, url, itemClickListener, deleteListener, new Integer(pos), new Integer(def_Res), path}, this, changeQuickRedirect, false, 12040, new Class[]{Uri.class, String.class, OnItemClickListener.class, OnDeleteListener.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the state the click handlers read later, before either branch below attaches
        // listeners.
        this.uri = uri;
        this.url = url;
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
        this.pos = pos;
        // The image takes no clicks itself, so taps on it reach the tile's own listener.
        this.ivAttach.setClickable(false);

        // A type of 1 is image mode; any other value is treated as media.
        if (type == 1) {

            // A local Uri takes priority over url; only the remote load sets the placeholder and
            // error images.
            if (uri != null) {
                RequestFactory.fromUri(this.uri).diskCacheStrategy(DiskCacheTactic.ALL)
                        .into(getContext(), this.ivAttach);
            } else {
                RequestFactory.load(url).errorPlaceHolder(2131231071).placeHolder(
                        2131231071).diskCacheStrategy(DiskCacheTactic.ALL).into(getContext(), ivAttach);
            }
            ivStatus.setVisibility(View.GONE);
            tvDuration.setVisibility(View.GONE);

            this.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12046, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(uri, url, pos);
                    }
                }
            });


        } else {

            // Clearing the tile listener leaves the status button and the delete icon as the only
            // tap targets in media mode.
            this.setOnClickListener(null);

            // Shows the caller's default icon; nothing is loaded in media mode.
            this.ivAttach.setImageResource(def_Res);

            // A non-empty path makes the status button open AudioPlayActivity with the path under
            // the media_path extra.
            if (!TextUtils.isEmpty(path)) {

                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12047, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Intent intent =new Intent(getContext(), AudioPlayActivity.class);
                        intent.putExtra("media_path",path);
                        getContext().startActivity(intent);
                    }
                });

                // A null result or a non-positive duration leaves the duration label unchanged.
                VideoMetadata videoInfo2 = VideoMetadata.fromPath(path);
                if (videoInfo2 != null && videoInfo2.duration>0) {
                    tvDuration.setText(formatDuration(videoInfo2.duration));
                    tvDuration.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a path, the status button falls back to the item listener with the same
                // uri, url and pos.
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12048, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(uri, url, pos);
                        }
                    }
                });
                tvDuration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Treats duration as milliseconds, drops the remainder, and shows mm:ss below one hour and
     * h:mm:ss from one hour up, without wrapping hours. For 65000, sec is 65, giving 01:05. For
     * 3725000, sec is 3725, second is 5, minute is 62 % 60 = 2 and hour is 1, giving 1:02:05.
     */
    public String formatDuration(int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 12041, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Formatter formatter = new Formatter();
            int sec = duration / 1000;
            int second = sec % 60;
            int minute = sec / 60 % 60;
            int hour = sec / 3600;
            return hour > 0 ? formatter.format("%d:%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)).toString() : formatter.format("%02d:%02d", Integer.valueOf(minute), Integer.valueOf(second)).toString();
        }
    }

    /**
     * Only hides the delete icon; nothing in this class makes it visible again.
     */
    public void hideDeleteButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivDel.setVisibility(View.GONE);
    }
}
