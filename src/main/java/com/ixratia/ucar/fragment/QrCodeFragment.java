/*
 * Screen that shows a QR code built from Account.get().driverInfo.codeUrl, with a close button
 * that finishes the fragment. The bitmap is created once in loadData, cached in qrBitmap and
 * recycled in onDestroy.
 */
package com.ixratia.ucar.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.common.data.Account;

import unnamed.ImageUtils;

public class QrCodeFragment extends BaseFragment {

    @ViewInject("img_qr_code")
    private ImageView imgQrCode;
    @ViewInject("iv_close")
    private ImageView ibClose;

    private Bitmap qrBitmap;

    @Override
    public int getContentResId() {
        return 2131493184;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeFragment.this.finish();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The value is null when there is no driverInfo and is passed on as is.
        String code = Account.get().driverInfo != null ? Account.get().driverInfo.codeUrl : null;
        showQrCode(code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null) {
            if (imgQrCode != null) {
                // The view is detached before recycling so it never draws a recycled bitmap.
                imgQrCode.setImageBitmap(null);
            }
            if (!qrBitmap.isRecycled()) {
                qrBitmap.recycle();
            }
            // Cleared so a later showQrCode builds a fresh bitmap.
            qrBitmap = null;
        }
    }

    private void showQrCode(String qrCode) {
        if (qrBitmap == null) {
            // At loadData the view may not be laid out yet, so its size reads 0. The fallback
            // dimension then sets each side.
            int width = imgQrCode.getWidth();
            int height = imgQrCode.getHeight();
            qrBitmap = ImageUtils.createQrCode(qrCode, width > 0 ? width : (int) getResources().getDimension(2131166492), height > 0 ? height : (int) getResources().getDimension(2131166492));
        }
        // Covers createQrCode returning no bitmap as well as a cached bitmap that has already been
        // recycled.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            imgQrCode.setImageBitmap(qrBitmap);
        }
    }
}
