/*
 * Shows a team QR code card and lets the user share it or save it as a JPEG in the DCIM folder.
 * parseIntent reads a QrCodeInfo extra and closes the screen when it is missing. initData builds
 * the share popup and caps the name width, and initListeners fills the card, drawing the QR bitmap
 * from qrCodeInfo.qrCode. The same card view, shareView, is captured to a bitmap both when a share
 * channel is chosen and when saving. Saving runs only after the storage permissions are granted.
 */
package com.ixratia.ucar.team.qrcode.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.message.SharePopupWindow;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.IoUtils;
import unnamed.LogHelper;
import unnamed.PermissionGrantListener;
import unnamed.PermissionRequester;
import unnamed.RequestFactory;
import unnamed.ScreenSize;
import unnamed.ViewShotUtils;

/**
 * 车队二维码
 *
 */
public class TeamQrCodeActivity extends BaseActivity {
    /**
     * Each method here passes this to PatchProxy.proxy and skips its own body when the result
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "titlebar", AI = false)
    private TitleBar titlebar;
    @ViewInject(value = "ll_save")
    private LinearLayout llSave;
    @ViewInject(value = "ll_share")
    private LinearLayout llShare;
    @ViewInject(value = "civ_header", AI = false)
    private CircleImageView civHeader;
    @ViewInject(value = "iv_qrcode", AI = false)
    private ImageView ivQrcode;
    @ViewInject(value = "tv_name", AI = false)
    private TextView tvName;
    @ViewInject(value = "tv_team_name", AI = false)
    private TextView tvTeamName;
    @ViewInject(value = "tv_slogan", AI = false)
    private TextView tvSlogan;
    @ViewInject(value = "ll_content", AI = false)
    private LinearLayout llContent;

    // 信息
    private QrCodeInfo qrCodeInfo;
    @ViewInject(value = "tv_team_number", AI = false)
    private TextView tvTeamNumber;
    /**
     * The card region captured as the image that is shared and saved.
     */
    @ViewInject(value = "share_view", AI = false)
    private LinearLayout shareView;

    /**
     * Created in initData; both onClick and the channel listener use this one instance.
     */
    SharePopupWindow sharePopup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,10205,new Class[]{Bundle.class},Void.TYPE).isSupported){
            super.onCreate(savedInstanceState);
            setContentView(2131493071);

        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,10206,new Class[]{Intent.class},Void.TYPE).isSupported){
            super.parseIntent(intent);
            qrCodeInfo = (QrCodeInfo) intent.getSerializableExtra("QR_CODE_INFO");
            if (qrCodeInfo == null) {
                // finish() does not end this method, so later setup can still run; initListeners
                // checks for a null qrCodeInfo to cover that.
                finish();
            }
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10207,new Class[0],Void.TYPE).isSupported){
            super.initData();
            // Offers three channels; the chosen channel arrives in onChannelSelected below.
            sharePopup = new SharePopupWindow(this, SharePopupWindow.CHANNEL.WXF, SharePopupWindow.CHANNEL.WXFS,
                    SharePopupWindow.CHANNEL.QQ);
            sharePopup.setShareListener(new SharePopupWindow.OnChannelSelectedListener() {
                @Override
                public void onChannelSelected(SharePopupWindow.CHANNEL channel) {
                    if (!PatchProxy.proxy(new Object[]{channel},this,changeQuickRedirect,false,10212,new Class[]{SharePopupWindow.CHANNEL.class},Void.TYPE).isSupported){
                        // The card is captured afresh on each share, so the image reflects the
                        // current views; the switch after it only logs which channel was used.
                        sharePopup.shareBitmap(ViewShotUtils.captureView(shareView), channel);
                        switch (channel) {
                            case WXF:
                                LogHelper.logDebug("", "XQ_driverTeam_click_shareWechat", "分享到微信");
                                break;
                            case WXFS:
                                LogHelper.logDebug("", "XQ_driverTeam_click_shareMoment", "分享到微信朋友圈");
                                break;
                            case QQ:
                                LogHelper.logDebug("", "XQ_driverTeam_click_shareQQ", "分享到QQ");
                                break;
                        }
                    }
                }
            });
            // Caps the name width at the screen width minus a dimension resource; for example, a
            // 1080-pixel screen and a 300-pixel dimension give 780.
            int maxWifth = ScreenSize.screenWidth - (int) getResources().getDimension(2131166736);
            tvName.setMaxWidth(maxWifth);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10208,new Class[0],Void.TYPE).isSupported){
            super.initViews();
            titlebar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,10213,new Class[]{View.class},Void.TYPE).isSupported){
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10209,new Class[0],Void.TYPE).isSupported){
            super.initListeners();
            if (qrCodeInfo != null) {
                // The avatar loads only when a URL is present; otherwise the layout's default
                // image stays.
                if (!TextUtils.isEmpty(qrCodeInfo.headerUrl)) {
                    RequestFactory.load(qrCodeInfo.headerUrl).into(this, civHeader);
                }
                tvName.setText(qrCodeInfo.name);
                tvTeamName.setText(qrCodeInfo.teamName);
                tvTeamNumber.setText(String.format("车队编号：%s", qrCodeInfo.teamNo));
                // The number line is filled first and then hidden when teamNo is empty.
                tvTeamNumber.setVisibility(TextUtils.isEmpty(qrCodeInfo.teamNo) ? View.GONE : View.VISIBLE);
                tvSlogan.setText(qrCodeInfo.slogan);
                // Width and height come from the same dimension resource, so the QR bitmap is
                // square.
                Bitmap bitmap = ImageUtils.createCroppedQrCode(qrCodeInfo.qrCode,
                        (int) getResources().getDimension(2131166469),
                        (int) getResources().getDimension(2131166469));
                ivQrcode.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,10210,new Class[]{View.class},Void.TYPE).isSupported){
            super.onClick(view);
            switch (view.getId()) {
                case 2131297513: //分享
                    // The share button toggles the popup, so a second tap closes it instead of
                    // opening it again.
                    if (sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    } else {
                        sharePopup.showAtLocation(llContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;

                case 2131297504:// 保存到手机
                    LogHelper.logDebug("", "XQ_driverTeam_click_saveQrcode", "二维码保存到手机点击");
                    // Both storage permissions are requested on each tap; the save itself happens
                    // in the callback, not here.
                    new PermissionRequester().requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionGrantListener() {
                        @Override
                        public void onGranted(boolean grantd) {
                            if (!PatchProxy.proxy(new Object[]{new Byte(grantd ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,10214,new Class[]{boolean.class},Void.TYPE).isSupported){
                                LogHelper.logDebugCode("", 528, "保存二维码权限" + grantd);
                                // When the grant is refused, the result is only logged; nothing is
                                // saved and no message is shown.
                                if (grantd) {
                                    saveQrCodeImage();
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存二维码图片到本地
     */
    private void saveQrCodeImage() {
        // Declared before the try so the outer finally can close it on every path.
        ByteArrayOutputStream out = null;
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10211,new Class[0],Void.TYPE).isSupported){
            try {
                Bitmap bitmap = ViewShotUtils.captureView(shareView);
                out = new ByteArrayOutputStream();
                // JPEG at quality 100, matching the .jpg name used below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                byte[] bytes = out.toByteArray();
                String targetDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM";
                // If storage is not writable or the DCIM directory cannot be ensured, nothing is
                // written and no toast appears, though the bitmap is still recycled.
                if (FileUtils2.isExternalStorageWritable()
                        && FileUtils2.ensureDirectoryPath(targetDirPath)) {
                    // A millisecond timestamp name gives each save its own file, unless two saves
                    // land in the same millisecond.
                    File targetFile = new File(targetDirPath + File.separator + System.currentTimeMillis() + ".jpg");
                    FileOutputStream os = null;
                    try {
                        targetFile.createNewFile();
                        os = new FileOutputStream(targetFile);
                        os.write(bytes);
                        os.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap.recycle();
                        // On a write failure the bitmap is recycled and the method returns before
                        // the gallery steps; the inner finally still closes os, and the outer
                        // finally closes out.
                        return;
                    } finally {
                        IoUtils.closeQuietly(os);
                    }

                    //最后通知图库更新
                    try {
                        // Also inserts the saved file into the MediaStore images. A
                        // FileNotFoundException here is only logged, and the scan broadcast still
                        // follows.
                        MediaStore.Images.Media.insertImage(DriverApp.getInstance().getContentResolver(),
                                targetFile.getAbsolutePath(), "", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The file is exposed through the app's FileProvider authority, so the scan
                    // broadcast carries a content URI instead of a file path.
                    Uri contentUri = FileProvider.getUriForFile(DriverApp.getAppContext(),
                            DriverApp.getInstance().getFileProviderAuthority(), targetFile);
                    DriverApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                    // The success toast appears only on this path, after the file was written.
                    showToastMessage("保存成功");
                }
                bitmap.recycle();
            } catch (Exception e) {
                // Any other exception, such as one from capturing the view or resolving the URI,
                // is logged and goes no further.
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(out);
            }
        }
    }
}
