/*
 * Full-screen, focusable popup with a translucent backdrop that shows a QR card and share buttons.
 * The constructor makes visible only the channels passed to it, or four defaults when none are
 * given. A tap on a channel is reported to channelListener after FastClickGuard filters out rapid
 * repeats. Sharing is a separate call: shareToChannel reads back whatever bitmap qrImageView
 * currently shows. showQrCode fills that image, and it may fill it twice when the avatar loads
 * later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.activity.message.SharePopupWindow;
import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;

/**
 * 分享渠道的弹窗，传入二维码信息即可
 */
public class ShareChannelPopupWindow extends PopupWindow {

    /**
     * The only place the card bitmap is kept; shareToChannel reads the image back from here.
     */
    private final ImageView qrImageView;
    private final Activity activity;
    private View mView;
    private SharePopupWindow.OnChannelSelectedListener channelListener;


    public ShareChannelPopupWindow(final Activity ctx, SharePopupWindow.CHANNEL... channel) {
        super(ctx);
        this.activity = ctx;

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_dialog_share, null);

        qrImageView = mView.findViewById(R.id.screen_shot_iv);

        TextView wxf = mView.findViewById(R.id.share_wx_friend_tv);
        TextView wxfs = mView.findViewById(R.id.share_wx_friends_tv);
        TextView yxf = mView.findViewById(R.id.share_yx_friend_tv);
        TextView yxfs = mView.findViewById(R.id.share_yx_friends_tv);
        TextView qqChat = mView.findViewById(R.id.share_qq_tv);
        // A null or empty varargs gives WXF, WXFS, YXF and YXFS, so QQ appears only when passed
        // explicitly. Duplicate entries just set the same visibility twice.
        if (channel == null || channel.length <= 0) {
            channel = new SharePopupWindow.CHANNEL[]{SharePopupWindow.CHANNEL.WXF, SharePopupWindow.CHANNEL.WXFS, SharePopupWindow.CHANNEL.YXF, SharePopupWindow.CHANNEL.YXFS};
        }
        for (SharePopupWindow.CHANNEL c : channel) {

            switch (c) {
                case WXF:
                    wxf.setVisibility(View.VISIBLE);
                    break;
                case WXFS:
                    wxfs.setVisibility(View.VISIBLE);
                    break;
                case YXF:
                    yxf.setVisibility(View.VISIBLE);
                    break;
                case YXFS:
                    yxfs.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    qqChat.setVisibility(View.VISIBLE);
                    break;

            }
        }
        TextView cancel = mView.findViewById(R.id.cancel_tv);
        // Tapping the view1 area and tapping cancel both close the popup.
        mView.findViewById(R.id.view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        wxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An early return drops a tap that follows another too quickly, so one press
                // cannot report a channel twice.
                if (FastClickGuard.isFastClick())
                    return;
                // channelListener is used without a null check, so setChannelListener must be
                // called before any channel can be tapped.
                channelListener.onChannelSelected(SharePopupWindow.CHANNEL.WXF);
            }
        });

        wxfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickGuard.isFastClick())
                    return;
                channelListener.onChannelSelected(SharePopupWindow.CHANNEL.WXFS);
            }
        });
        yxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickGuard.isFastClick())
                    return;
                channelListener.onChannelSelected(SharePopupWindow.CHANNEL.YXF);
            }
        });
        yxfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickGuard.isFastClick())
                    return;
                channelListener.onChannelSelected(SharePopupWindow.CHANNEL.YXFS);
            }
        });

        qqChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickGuard.isFastClick())
                    return;
                channelListener.onChannelSelected(SharePopupWindow.CHANNEL.QQ);
            }
        });

        // The content covers the whole screen, and the translucent background dims what lies
        // behind it.
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable lets the popup take key input and touches ahead of the activity beneath it.
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


    }

    /**
     * Null info yields a null bitmap, which clears the image; a later shareToChannel then returns
     * without sharing.
     */
    public void showQrCode(QrCodeInfo info) {
        final Bitmap bitmap = QrCodeCardFactory.createQrCodeBitmap(activity, info, new ImageLoadCallback() {
            @Override
            public void onLoadStarted() {
            }

            // The card again, with its avatar once it has loaded.
            @Override
            public void onBitmapLoaded(Bitmap card) {
                qrImageView.setImageBitmap(card);
            }

            @Override
            public void onLoadFailed() {
            }
        });
        qrImageView.setImageBitmap(bitmap);
    }

    /**
     * 分享到某一个渠道
     *
     * @param channel 渠道
     */
    public void shareToChannel(SharePopupWindow.CHANNEL channel) {
        // setImageBitmap yields a BitmapDrawable, which the cast relies on; no image means nothing
        // to share.
        final BitmapDrawable drawable = (BitmapDrawable) qrImageView.getDrawable();
        if (drawable == null)
            return;

        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null)
            return;

        // Only WXF, WXFS and QQ act; YXF and YXFS fall through and do nothing. The last argument,
        // 0 or 1, picks the target the log labels name. QQ only saves the bitmap to storage.
        switch (channel) {
            case WXF:
                LogHelper.logDebug("", "XQ_driverTeam_click_shareWechat", "分享到微信");
                ShareManager.getInstance().shareImageToWechat(getContentView().getContext(), bitmap, 0);
                break;
            case WXFS:
                LogHelper.logDebug("", "XQ_driverTeam_click_shareMoment", "分享到微信朋友圈");
                ShareManager.getInstance().shareImageToWechat(getContentView().getContext(), bitmap, 1);
                break;
            case QQ:
                ShareManager.getInstance().saveBitmapToStorage(bitmap);
                LogHelper.logDebug("", "XQ_driverTeam_click_shareQQ", "分享到QQ");
                break;
        }
    }

    public void setChannelListener(SharePopupWindow.OnChannelSelectedListener channelListener) {
        this.channelListener = channelListener;
    }
}
