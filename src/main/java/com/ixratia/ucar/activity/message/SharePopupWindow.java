/*
 * Full-screen popup of share channel buttons, with helpers that send a web page or an image to a
 * chosen channel through ShareManager. The constructor makes visible only the buttons for the
 * requested channels. Each channel button passes its CHANNEL to the listener from setShareListener
 * instead of sharing directly. The caller then decides what to send through shareWithIcon,
 * shareMessage or shareBitmap. These helpers take their context and resources from the popup's
 * content view, which the constructor sets.
 */
package com.ixratia.ucar.activity.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FastClickGuard;
import unnamed.ShareManager;
import unnamed.ThumbnailOperater;

public class SharePopupWindow extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View mView;
    /**
     * Must be set through setShareListener before any channel button is tapped, because the click
     * handlers call it without a null check.
     */
    private OnChannelSelectedListener shareListener;

    /**
     * With no channels given, the popup offers WXF, WXFS and QQ.
     */
    public SharePopupWindow(Activity activity) {
        this(activity, CHANNEL.WXF, CHANNEL.WXFS, CHANNEL.QQ);
    }

    public SharePopupWindow(Activity activity, CHANNEL... channels) {
        super(activity);

        mView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_popup, null);

        TextView shareWXF = (TextView) mView.findViewById(R.id.share_wxf);
        TextView shareWXFS = (TextView) mView.findViewById(R.id.share_wxfs);
        TextView shareYXF = (TextView) mView.findViewById(R.id.share_yxf);
        TextView shareYXFS = (TextView) mView.findViewById(R.id.share_yxfs);
        TextView shareQQ = (TextView) mView.findViewById(R.id.share_qq);

        // Null or empty varargs fall back to WXF, WXFS, YXF and YXFS, which leaves QQ out, unlike
        // the one-argument constructor.
        if (channels == null || channels.length <= 0) {
            channels = new CHANNEL[]{CHANNEL.WXF, CHANNEL.WXFS, CHANNEL.YXF, CHANNEL.YXFS};
        }
        // Only the listed channels are set VISIBLE, and the other buttons keep whatever visibility
        // the layout gives them. A repeated channel just sets the same button visible again.
        for (CHANNEL channel : channels) {
            switch (channel) {
                case WXF:
                    shareWXF.setVisibility(View.VISIBLE);
                    break;
                case WXFS:
                    shareWXFS.setVisibility(View.VISIBLE);
                    break;
                case YXF:
                    shareYXF.setVisibility(View.VISIBLE);
                    break;
                case YXFS:
                    shareYXFS.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    shareQQ.setVisibility(View.VISIBLE);
                    break;
            }
        }

        TextView cancle = (TextView) mView.findViewById(R.id.cancel);

        // Tapping the view with id share dismisses the popup, the same as the cancel button.
        mView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4077, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4078, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        // Each channel tap passes through FastClickGuard and then reports its channel. The popup
        // is not dismissed here, so closing it is up to the listener.
        shareWXF.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4079, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                shareListener.onChannelSelected(CHANNEL.WXF);
            }
        });

        shareWXFS.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4080, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                shareListener.onChannelSelected(CHANNEL.WXFS);
            }
        });

        shareYXF.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4081, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                shareListener.onChannelSelected(CHANNEL.YXF);
            }
        });

        shareYXFS.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4082, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                shareListener.onChannelSelected(CHANNEL.YXFS);
            }
        });

        shareQQ.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4083, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                shareListener.onChannelSelected(CHANNEL.QQ);
            }
        });

        setContentView(mView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key input such as the back key while it is shown.
        setFocusable(true);
        // Semi-transparent black backdrop
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * Shares a web page with an icon. A null or empty iconUrl (TextUtils.isEmpty is true for both)
     * shares at once with the default logo. Otherwise the thumbnail loads asynchronously and the
     * share happens in its callback.
     */
    public void shareWithIcon(final ShareManager.ShareContent shareContent, final CHANNEL channel) {
        if (PatchProxy.proxy(new Object[]{shareContent, channel}, this, changeQuickRedirect, false, 4074, new Class[]{ShareManager.ShareContent.class, CHANNEL.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(shareContent.iconUrl)) {
            shareMessage(shareContent, channel, null);
            return;
        }
        ThumbnailOperater operater = new ThumbnailOperater(getContentView().getContext());
        operater.setShowLoading(false);
        operater.loadThumbnail(shareContent.iconUrl, new BaseOperater.ImageCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onImageResult(boolean succeed, Bitmap result) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(succeed ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 4084, new Class[]{Boolean.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The succeed flag is not checked. A failed load that yields a null bitmap reaches
                // shareMessage, which falls back to the bundled logo.
                shareMessage(shareContent, channel, result);
            }
        });
    }

    public void shareMessage(final ShareManager.ShareContent shareContent, final CHANNEL channel, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{shareContent, channel, bitmap}, this, changeQuickRedirect, false, 4075, new Class[]{ShareManager.ShareContent.class, CHANNEL.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap is replaced by the bundled share logo, so every channel below receives an
        // image.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getContentView().getResources(), R.drawable.wx_share_logo);
        }
        // WXF and WXFS both call shareWebpageToWechat and differ only in passing 0 or 1; YXF and
        // YXFS do the same with shareWebpageToYixin. QQ calls shareImageToQQ with the same url,
        // title and summary but no context.
        switch (channel) {
            case WXF:
                ShareManager.getInstance().shareWebpageToWechat(getContentView().getContext(), 0, shareContent.url, shareContent.title, shareContent.summary, bitmap);
                break;
            case WXFS:
                ShareManager.getInstance().shareWebpageToWechat(getContentView().getContext(), 1, shareContent.url, shareContent.title, shareContent.summary, bitmap);
                break;
            case YXF:
                ShareManager.getInstance().shareWebpageToYixin(getContentView().getContext(), 0, shareContent.url, shareContent.title, shareContent.summary, bitmap);
                break;
            case YXFS:
                ShareManager.getInstance().shareWebpageToYixin(getContentView().getContext(), 1, shareContent.url, shareContent.title, shareContent.summary, bitmap);
                break;
            case QQ:
                ShareManager.getInstance().shareImageToQQ(shareContent.url, shareContent.title, shareContent.summary, bitmap);
                break;
        }
    }

    public void shareBitmap(Bitmap bmp, CHANNEL channel) {
        if (PatchProxy.proxy(new Object[]{bmp, channel}, this, changeQuickRedirect, false, 4076, new Class[]{Bitmap.class, CHANNEL.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap shares nothing.
        if (bmp == null) {
            return;
        }
        // Only WXF, WXFS and QQ are handled, so YXF and YXFS do nothing here. For QQ the bitmap is
        // saved to storage instead of being sent.
        switch (channel) {
            case WXF:
                ShareManager.getInstance().shareImageToWechat(getContentView().getContext(), bmp, 0);
                break;
            case WXFS:
                ShareManager.getInstance().shareImageToWechat(getContentView().getContext(), bmp, 1);
                break;
            case QQ:
                ShareManager.getInstance().saveBitmapToStorage(bmp);
                break;

        }
    }

    public void setShareListener(OnChannelSelectedListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Values the popup buttons report to the listener, and the keys the share helpers switch on.
     */
    public enum CHANNEL {
        WXF, WXFS, YXF, YXFS, QQ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(CHANNEL channel);
    }


}
