/*
 * Builds a share-card image from QrCodeInfo. It inflates a layout and fills in the name, team
 * name, team number, slogan and a generated QR code. It then measures the card at screen width
 * minus padding and captures it to a Bitmap. When a header URL is present, an asynchronous load
 * sets the avatar and triggers a second capture through the callback. Callers get an avatar-less
 * card at once and possibly a fuller one later.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;
import com.ixratia.ucar.widget.imageview.CircleImageView;

/**
 * 生成车队二维码名片图片的工具类
 */
public class QrCodeCardFactory {
    /**
     * Returns null when info is null. Otherwise returns the card layout captured as a bitmap at
     * its measured size; once an avatar loads, the card is captured again with it and handed to
     * cardCallback's onBitmapLoaded.
     */
    public static Bitmap createQrCodeBitmap(Context context, QrCodeInfo info, final ImageLoadCallback cardCallback) {
        // Inflated with no parent and never attached here; the card exists only to be measured and
        // drawn off-screen.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.widget_card_1, null);

        final CircleImageView avatar = rootView.findViewById(R.id.img_card_avatar);

        final TextView tvName = rootView.findViewById(R.id.tvUserName);
        final TextView tvLeadName = rootView.findViewById(R.id.tvTeamLead);
        final TextView tvTeamCode = rootView.findViewById(R.id.tvTeamCode);
        final TextView tvSlogan = rootView.findViewById(R.id.tvSlogan);
        final ImageView qrBitmap = rootView.findViewById(R.id.img_card_qr);

        if (info == null) {
            return null;
        }
        final int screenWidth = ScreenSize.screenWidth;
        final int padding = (int) context.getResources().getDimension(R.dimen.wh_20);
        final int availableWidth = screenWidth - padding;
        tvName.setText(info.name);
        tvName.setMaxWidth(availableWidth - (int) context.getResources().getDimension(R.dimen.wh_156));
        tvLeadName.setText(info.teamName);
        tvTeamCode.setText(String.format("车队编号：%s", info.teamNo));
        // TextUtils.isEmpty covers null too, so a formatted "null" team number is hidden rather
        // than shown.
        tvTeamCode.setVisibility(TextUtils.isEmpty(info.teamNo) ? View.GONE : View.VISIBLE);
        tvSlogan.setText(info.slogan);
        // The QR code is rendered as a square, wh_140 on each side.
        qrBitmap.setImageBitmap(ImageUtils.createCroppedQrCode(info.qrCode, (int) context.getResources().getDimension(R.dimen.wh_140), (int) context.getResources().getDimension(R.dimen.wh_140)));

        // 测量一下rootView
        final int withSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED is the spec with size 0, so the card takes whatever height its content
        // needs, while the width stays exact.
        final int heightSpec = View.MeasureSpec.UNSPECIFIED;
        // The avatar mostly loads after the card is captured below; the card is then measured, laid
        // out and captured again with it.
        if (!TextUtils.isEmpty(info.headerUrl)) {
            RequestFactory.load(info.headerUrl).into(context, new ImageLoadCallback() {
                @Override
                public void onLoadStarted() {
                }

                @Override
                public void onBitmapLoaded(Bitmap resource) {
                    avatar.setImageBitmap(resource);
                    // cardCallback is called without a null check, so it must be non-null whenever
                    // headerUrl is non-empty.
                    rootView.measure(withSpec, heightSpec);
                    rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
                    cardCallback.onBitmapLoaded(ViewShotUtils.captureView(rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight()));
                }

                @Override
                public void onLoadFailed() {
                }
            });
        }
        // The first capture is taken synchronously, without waiting for the avatar.
        rootView.measure(withSpec, heightSpec);
        Bitmap bg = ViewShotUtils.captureView(rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        return bg;
    }
}
