/*
 * Shows a web page named by intent extras in a script-bridged WebView, with a title bar, a load
 * progress bar and a share popup. parseIntent fills the URL, title and back-handling flag.
 * initListeners then wires the title bar and loads the URL, or finishes when the URL is empty, and
 * initData builds the popup. Every share channel first captures the WebView as a bitmap and sends
 * it to WeChat or QQ. The one exception is image saving, which asks for storage permissions and
 * writes a JPEG into DCIM. The back key either asks the page script to go back or steps through
 * WebView history.
 */
package com.ixratia.ucar.activity.face;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.maa.android.agent.instrumentation.Instrumented;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.jsbridge.DriverBridgeWebView;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.view.WebTitleBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import unnamed.PermissionGrantListener;
import unnamed.PermissionRequester;
import unnamed.IoUtils;
import unnamed.FileUtils2;
import unnamed.ResponseCallback;
import unnamed.ViewShotUtils;

@Instrumented
public class FaceToFaceInviteWebViewActivity extends BaseActivity {
    /**
     * Page to show; each share choice reloads it after acting.
     */
    private String webUrl;
    private String title;
    private AdvertiseInfo.ShareRe shareRe;

    /**
     * 为true且网页能返回时，返回键交给网页处理（发送goBack协议）。
     */
    public boolean needGoBack = true;

    @ViewInject("titlebar")
    private WebTitleBar titleBar;
    @ViewInject("progress_bar")
    private ProgressBar mProgressBar;
    @ViewInject("web_content")
    public DriverBridgeWebView webView = null;

    private FaceSharePopupWindow sharePopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later this makes the WebView draw the whole document, not just the visible
        // part, so a capture can include off-screen content. It has to run before any WebView
        // exists, which is why it comes before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web_view);

    }

    /**
     * 获取Intent中的参数
     *
     * @param intent 参数
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        webUrl = intent.getStringExtra("web_url");
        title = intent.getStringExtra("web_title");
        shareRe = (AdvertiseInfo.ShareRe) intent.getSerializableExtra("web_share");
        // Defaults to true when the extra is absent.
        needGoBack = intent.getBooleanExtra("web_need_go_back", true);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow steps back through web history first and closes the
                // screen only when there is no history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A null or empty URL leaves nothing to show, so the activity finishes.
        if (!TextUtils.isEmpty(webUrl)) {
            titleBar.setTitle(title);
            // 可能需要分享按钮
            titleBar.setRightText("分享");
            titleBar.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            // In this branch the left button becomes a close icon whose click finishes at once
            // rather than stepping back through history.
            titleBar.setLeftIcon(R.drawable.title_close_picture);
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            webView.setProgressChangerListener(new DriverBridgeWebView.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    // Values below 100 update and show the bar, for example 45. A value of 100
                    // hides it.
                    if (progress < 100) {
                        mProgressBar.setProgress(progress);
                        mProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // After each page load the close button shows only when there is history to go
                    // back through, since the left button is then the only way out.
                    if (webView.canGoBack()) {
                        // 如果webview能返回，应该显示titlebar关闭按钮
                        titleBar.setCloseVisibility(View.VISIBLE);
                    } else {
                        titleBar.setCloseVisibility(View.GONE);
                    }
                }
            });

            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share text toggles the popup: a second tap hides it.
                    if (sharePopupWindow.isShowing()) { // 正在显示
                        sharePopupWindow.dismiss();
                    } else {
                        sharePopupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
            webView.loadUrl(webUrl);

        } else {
            finish();
        }

    }

    @Override
    public void initData() {
        super.initData();

        // The popup offers four channels in this order.
        sharePopupWindow = new FaceSharePopupWindow(this, FaceSharePopupWindow.CHANNEL.WXF,
                FaceSharePopupWindow.CHANNEL.WXFS, FaceSharePopupWindow.CHANNEL.QQ,
                FaceSharePopupWindow.CHANNEL.SAVE_IMG);
        sharePopupWindow.setChannelListener(new FaceSharePopupWindow.OnChannelClickListener() {

            @Override
            public void onChannelClick(FaceSharePopupWindow.CHANNEL type) {
                sharePopupWindow.dismiss();

                switch (type) {
                    // Both WeChat channels share one path, and the channel type is passed on to
                    // pick the target.
                    case WXF:
                    case WXFS:
                        Bitmap bitmap = ViewShotUtils.captureView(webView);
                        sharePopupWindow.sendBitmapToWeChat(bitmap, type);
                        break;
                    case QQ:
                        Bitmap bitmap2 = ViewShotUtils.captureView(webView);
                        sharePopupWindow.shareBitmap(bitmap2, type);
                        break;
                    case SAVE_IMG:
                        // Saving writes to external storage, so both storage permissions are
                        // requested first. The page is reloaded whether or not they were granted.
                        PermissionRequester requester = new PermissionRequester();
                        requester.requestPermissions(FaceToFaceInviteWebViewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionGrantListener() {
                            @Override
                            public void onGranted(boolean isGranted) {
                                if (isGranted) {
                                    saveScreenshot();
                                }
                                webView.loadUrl(webUrl);
                            }
                        });
                        // Returning here skips the shared reload below, because the permission
                        // callback reloads the page itself.
                        return;
                    default:
                        break;
                }

                // Reloads webUrl after every channel choice. For SAVE_IMG the reload runs in the
                // permission callback instead.
                webView.loadUrl(webUrl);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the page may handle back itself, a JSON message {"protocol":"goBack"} goes to
            // the page script and the key is consumed. The reply is ignored. If building or
            // sending the message throws, control falls through to the default key handling.
            if (needGoBack && webView.canGoBack()) {
                // 有些页面需要处理上一页返回
                try {
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("protocol", "goBack");
                    webView.sendToJs(jsonRequest.toString(), new ResponseCallback() {
                        @Override
                        public void onResponse(String response) {

                        }
                    });
                    return true;
                } catch (Exception e) {
                }
            } else {
                // With needGoBack false, back still steps through web history while there is any.
                if (webView.canGoBack()) {
                    // 否则直接返回上一页
                    webView.goBack();
                    return true;
                }
            }
        }
        // Other keys, or back with no history, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // 释放webview资源，防止内存泄漏
        webView.onDestroy();
        super.onDestroy();
    }

    /**
     * Captures the WebView, encodes it as JPEG and writes it under the external storage DCIM
     * folder. It then registers the file with the media store and media scanner and shows a
     * success or failure toast.
     */
    private void saveScreenshot() {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        boolean saved = false;
        try {
            bitmap = ViewShotUtils.captureView(webView);
            baos = new ByteArrayOutputStream();
            // Encoded at quality 100 in memory before storage is checked, so the bytes are ready
            // for a single write.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] result = baos.toByteArray();
            String DIR = "{sd}" + File.separator + "DCIM";
            // The placeholder is swapped for the external storage root, giving <root>/DCIM.
            String databaseDir = DIR.replace("{sd}", Environment.getExternalStorageDirectory().getPath());
            if (FileUtils2.isExternalStorageWritable()) {
                if (FileUtils2.ensureDirectoryPath(databaseDir)) { // 确保文件夹存在
                    // 保存照片
                    final File file = new File(databaseDir + File.separator + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos = null;
                    try {
                        file.createNewFile();
                        fos = new FileOutputStream(file);
                        fos.write(result);
                        fos.flush();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        // Rethrowing sends the error to the outer catch, so the failure toast
                        // shows, and the finally block still closes the stream.
                        throw ioe;
                    } finally {
                        IoUtils.closeQuietly(fos);
                    }

                    try {
                        // A FileNotFoundException here is only logged, so the save still counts as
                        // successful because the file is already written.
                        MediaStore.Images.Media.insertImage(DriverApp.getInstance().getContentResolver(), file.getAbsolutePath(), "", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Uri uri = Uri.fromFile(file);
                    // Asks the media scanner to index the new file through its file uri.
                    DriverApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // Set only after the file is written, so unwritable storage or a directory
                    // that can't be made gives the failure toast.
                    saved = true;
                }
            }
            // The bitmap is freed once its bytes are extracted. An exception before this line
            // skips it and goes to the catch.
            bitmap.recycle();
            showToastMessage(saved ? "保存成功" : "保存失败");
        } catch (Exception e) {
            e.printStackTrace();
            showToastMessage("保存失败");
        } finally {
            IoUtils.closeQuietly(baos);
        }
    }
}
