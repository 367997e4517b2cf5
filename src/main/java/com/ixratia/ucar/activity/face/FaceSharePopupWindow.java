/*
 * Shows a full-screen share sheet with a half-transparent backdrop, made up of only the channel
 * buttons asked for, and reports a tapped channel to the listener set through setChannelListener.
 * A tap does not share anything by itself. The caller receives the channel and then calls
 * shareBitmap or sendBitmapToWeChat with a bitmap, and those methods hand it to ShareManager. The
 * listener has to be set before any channel button is tapped, because each handler calls it
 * directly.
 */
package com.ixratia.ucar.activity.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FastClickGuard;
import unnamed.ShareManager;

public class FaceSharePopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated root; the constructor finds the buttons in it and installs it as the popup content.
     */
    private View mView;
    private OnChannelClickListener channelListener;


    /**
     * The loop below only ever sets VISIBLE, so buttons not named in channels keep the visibility
     * the layout gives them.
     */
    public FaceSharePopupWindow(Activity context, CHANNEL... channels) {
        super(context);
        //导入布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the size and background of the sheet are set on the popup at
        // the end of the constructor.
        mView = inflater.inflate(R.layout.face_share_popup_window, null);//给View赋值
        //找图标控件
        TextView wxf = (TextView) mView.findViewById(R.id.tv_wxf);
        TextView wxfs = (TextView) mView.findViewById(R.id.tv_wxfs);
        TextView qq = (TextView) mView.findViewById(R.id.tv_qq);
        TextView save = (TextView) mView.findViewById(R.id.tv_save);
        //图标控件的显隐
        if (channels == null || channels.length <= 0) {
            channels = new CHANNEL[]{CHANNEL.WXF, CHANNEL.WXFS};
        }
        // Repeated channels just set the same button visible again.
        for (CHANNEL channel : channels) {
            switch (channel) {
                case WXF:
                    wxf.setVisibility(View.VISIBLE);
                    break;
                case WXFS:
                    wxfs.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    qq.setVisibility(View.VISIBLE);
                    break;
                case SAVE_IMG:
                    save.setVisibility(View.VISIBLE);
                    break;
            }
        }
        //取消分享
        TextView btnCancel = (TextView) mView.findViewById(R.id.tv_close);
        //点击空白关闭窗口
        mView.findViewById(R.id.ll_content_show).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3860, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                FaceSharePopupWindow.this.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3861, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                FaceSharePopupWindow.this.dismiss();
            }
        });
        //分享渠道点击，忽略快速重复点击
        wxf.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3862, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When FastClickGuard.isFastClick reports the tap as too soon after an earlier
                // one, it is dropped; otherwise the channel goes to the listener, which must
                // already be set. The three handlers below work the same way for their own
                // channel.
                if (!FastClickGuard.isFastClick())
                    FaceSharePopupWindow.this.channelListener.onChannelClick(CHANNEL.WXF);
            }
        });
        wxfs.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3863, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick())
                    FaceSharePopupWindow.this.channelListener.onChannelClick(CHANNEL.WXFS);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3864, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick())
                    FaceSharePopupWindow.this.channelListener.onChannelClick(CHANNEL.QQ);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3865, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick())
                    FaceSharePopupWindow.this.channelListener.onChannelClick(CHANNEL.SAVE_IMG);
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


    }

    /**
     * Sends the image on the given channel through ShareManager, choosing the call from the
     * channel.
     */
    public void shareBitmap(Bitmap bitmap, CHANNEL channel) {
        if (PatchProxy.proxy(new Object[]{bitmap, channel}, this, changeQuickRedirect, false, 3858, new Class[]{Bitmap.class, CHANNEL.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap ends the call with nothing shared.
        if (bitmap == null) {
            return;
        }
        switch (channel) {
            case WXF:
                // The context comes from the content view installed in the constructor; WXF and
                // WXFS differ only in the last argument, 0 here and 1 below.
                ShareManager.getInstance().shareImageToWechat(getContentView().getContext(), bitmap, 0);
                break;
            case WXFS:
                ShareManager.getInstance().shareImageToWechat(getContentView().getContext(), bitmap, 1);
                break;
            case QQ:
                ShareManager.getInstance().saveBitmapToStorage(bitmap);
                break;
            case SAVE_IMG:

                break;

        }
    }

    /**
     * Same WXF/WXFS split as shareBitmap, but through shareImageWithThumbToWechat; any other
     * channel matches no case and nothing happens.
     */
    public void sendBitmapToWeChat(Bitmap bitmap, CHANNEL channel) {
        if (PatchProxy.proxy(new Object[]{bitmap, channel}, this, changeQuickRedirect, false, 3859, new Class[]{Bitmap.class, CHANNEL.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (channel) {
            case WXF:
                ShareManager.getInstance().shareImageWithThumbToWechat(getContentView().getContext(), bitmap, 0);
                break;
            case WXFS:
                ShareManager.getInstance().shareImageWithThumbToWechat(getContentView().getContext(), bitmap, 1);
                break;

        }
    }

    /**
     * Replaces any earlier listener; only one listener receives channel taps.
     */
    public void setChannelListener(OnChannelClickListener channelListener) {
        this.channelListener = channelListener;

    }

    /**
     * Decides both which button the constructor shows and which branch shareBitmap and
     * sendBitmapToWeChat take.
     */
    public enum CHANNEL {
        WXF,
        WXFS,
        QQ,
        SAVE_IMG;
        public static ChangeQuickRedirect changeQuickRedirect;

    }

    /**
     * Called with the tapped channel once the fast-click guard lets the tap through.
     */
    public interface OnChannelClickListener {
        void onChannelClick(CHANNEL channel);
    }

}
