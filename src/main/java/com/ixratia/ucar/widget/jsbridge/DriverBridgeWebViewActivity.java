/*
 * Hosts a bridge WebView for a url passed by intent, and passes the results of screens opened for
 * the page back to the page through named protocol handlers. handleIntent stores the intent
 * extras. initListeners reads the stored url and title, so it relies on handleIntent having run
 * first. It then sets up the title bar, progress bar and optional share popup, and loads the page.
 * onActivityResult switches on the request code, looks up the matching handler in
 * ProtocolHandlerRegistry and calls onClose with JSON, plain text, an empty string or null.
 * routerEnabled ties H5Router.init in handleIntent to H5Router.destroy in onDestroy. The back key
 * either sends a goBack protocol to the page or walks the WebView history.
 */
package com.ixratia.ucar.widget.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.jsbridge.DriverBridgeWebView;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.message.SharePopupWindow;
import com.ixratia.ucar.activity.message.SharePopupWindow.CHANNEL;
import com.ixratia.ucar.activity.message.SharePopupWindow.OnChannelSelectedListener;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.view.WebTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.ProtocolHandlerRegistry;
import unnamed.ResponseCallback;
import unnamed.ShareManager.ShareContent;
import unnamed.H5Router;
import unnamed.FileUploadOperater;
import unnamed.ImageUploadOperater;
import unnamed.RecruitHelper;
import unnamed.AlbumBridgeHandler;
import unnamed.CameraBridgeHandler;
import unnamed.UploadPicHandler;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Activity state is filled from intent extras in handleIntent, then read by the view and listener
 * setup and by the back-key and result handling below.
 */
@Instrumented
public class DriverBridgeWebViewActivity extends BaseActivity {
    /**
     * Starts this activity for the given url.
     */
    public static void open(Context pContext, String pUrl,boolean pRouterEnable) {
        // Only web_url and router_enable are set here, so handleIntent falls back to defaults for
        // the rest: no title, which hides the title bar and progress bar, no share info, and
        // needGoBack true.
        Intent intent = new Intent(pContext, DriverBridgeWebViewActivity.class);
        intent.putExtra("web_url", pUrl);
        intent.putExtra("router_enable",pRouterEnable);
        pContext.startActivity(intent);
    }

    /**
     * Holds the camera photo only between decoding it for base64 and recycling it; the upload path
     * recycles it inside the upload callback, the plain path right after encoding.
     */
    private Bitmap cachedBitmap;
    private String url;
    private String title;
    /**
     * 判断是否有返回键的参数变量
     */
    public boolean needGoBack = true;

    /**
     * Views are bound by resource name through ViewInject, so these fields are null until that
     * binding has run.
     */
    @ViewInject("progress_bar")
    private ProgressBar mProgressBar;
    @ViewInject("titlebar")
    private WebTitleBar titleBar;
    @ViewInject("web_content")
    public DriverBridgeWebView webView = null;
    /**
     * Share settings from the web_share extra; the share icon appears only when this has both a
     * title and a url.
     */
    private AdvertiseInfo.ShareRe shareRe;
    /**
     * Created on the first tap of the share icon and reused after that, so the channel list is
     * computed once per activity.
     */
    private SharePopupWindow sharePopupWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_webview);
    }

    /**
     * Read in both handleIntent and onDestroy, so H5Router is destroyed only when it was
     * initialised.
     */
    private boolean routerEnabled;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing or empty web_url makes initListeners finish the activity without loading
        // anything.
        url = intent.getStringExtra("web_url");
        title = intent.getStringExtra("web_title");
        shareRe = (AdvertiseInfo.ShareRe) intent.getSerializableExtra("web_share");
        // Defaults to true, so the back key hands navigation to the page unless the caller turns
        // this off.
        needGoBack = intent.getBooleanExtra("web_need_go_back", true);
        // Defaults to false when the extra is absent, in which case H5Router is never initialised.
        routerEnabled = intent.getBooleanExtra("router_enable",false);
        if(routerEnabled){
            H5Router.init(this);
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        // The left button first walks back through web history and closes the activity only once
        // no earlier page remains.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // The close button finishes at once, whatever the history; its visibility is set in
        // onPageFinished below.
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
        // Without a url there is nothing to show, so the activity closes immediately.
        if (!TextUtils.isEmpty(url)) {
            // The progress listener and share button are installed only when a title is given;
            // without a title both bars are hidden and close-button visibility is never updated.
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
                titleBar.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                webView.setProgressChangerListener(new DriverBridgeWebView.ProgressListener() {
                    @Override
                    public void onProgress(int newProgress) {
                        // Values below 100 show the bar at that value, for example 40 shows it 40%
                        // full; 100 means loading is done and hides the bar.
                        if (newProgress < 100) {
                            mProgressBar.setProgress(newProgress);
                            mProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Shown only when there is history, since at the first page the left
                        // button already closes the activity.
                        if (webView.canGoBack()) {
                            titleBar.setCloseVisibility(View.VISIBLE);
                        } else {
                            titleBar.setCloseVisibility(View.GONE);
                        }
                    }
                });
                // Both shareTitle and shareUrl must be non-empty, because the share content below
                // needs a title and a target url.
                if (shareRe != null && !TextUtils.isEmpty(shareRe.shareTitle) && !TextUtils.isEmpty(shareRe.shareUrl)) {
                    titleBar.setRightIcon(R.drawable.sl_share_icon);
                    titleBar.setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sharePopupWindow == null) {
                                List<CHANNEL> channels = new ArrayList<>();
                                try {
                                    // shareTypes is a comma list of codes: "0" maps to WXF, "1" to
                                    // WXFS, "4" to QQ, and any other code is skipped. For example
                                    // "1,4,9" yields WXFS and QQ. If shareTypes is null, split
                                    // throws, the catch swallows it and the list stays empty.
                                    String[] channelStrings = shareRe.shareTypes.split(",");
                                    for (String channelString : channelStrings) {
                                        switch (channelString) {
                                            case "0":
                                                channels.add(CHANNEL.WXF);
                                                break;
                                            case "1":
                                                channels.add(CHANNEL.WXFS);
                                                break;
                                            case "4":
                                                channels.add(CHANNEL.QQ);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // An empty list, from no known codes or a failed split, falls back
                                // to offering all three channels.
                                if (channels.size() < 1) {
                                    channels.add(CHANNEL.WXF);
                                    channels.add(CHANNEL.WXFS);
                                    channels.add(CHANNEL.QQ);
                                }

                                sharePopupWindow = new SharePopupWindow(DriverBridgeWebViewActivity.this, channels.toArray(new CHANNEL[]{}));
                                sharePopupWindow.setShareListener(new OnChannelSelectedListener() {
                                    @Override
                                    public void onChannelSelected(CHANNEL channel) {
                                        sharePopupWindow.dismiss();
                                        // The WXFS channel replaces the summary with
                                        // shareForwardMsg; every other channel uses shareSummary.
                                        if (shareRe != null) {
                                            ShareContent shareContent = new ShareContent();
                                            shareContent.iconUrl = shareRe.shareImgUrl;
                                            shareContent.title = shareRe.shareTitle;
                                            shareContent.summary = shareRe.shareSummary;
                                            shareContent.url = shareRe.shareUrl;
                                            if (channel == CHANNEL.WXFS) {
                                                shareContent.summary = shareRe.shareForwardMsg;
                                            }
                                            sharePopupWindow.shareWithIcon(shareContent, channel);
                                        }
                                    }
                                });
                            }
                            // Tapping the icon again while the popup is open closes it instead of
                            // stacking another.
                            if (sharePopupWindow.isShowing()) {
                                sharePopupWindow.dismiss();
                            } else {
                                sharePopupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    });
                }
            } else {
                titleBar.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
            // Loading goes through the instrumentation wrapper and happens with or without a
            // title.
            WebviewInstrumentation.loadUrl(webView,url);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code belongs to one page request: 1025 is the WebView file chooser, 101
        // selectOrder, 105 receiveTransfer, 104 album, 103 camera, 102 selectDate, 10171
        // selectCity, and 100 uploadPic. Cancels and failures still call onClose with an empty
        // string or null, so the handler is closed on those paths too.
        switch (requestCode) {
            case 1025:
                webView.onFileChooserResult(requestCode, resultCode, data);
                break;

            case 101:
                 // Cancel or missing data closes selectOrder with an empty string.
                 if(data!=null&&resultCode==RESULT_OK){
                     String orderId = data.getStringExtra("bridge_order_id");
                     String orderNo = data.getStringExtra("orderNo");
                     JSONObject json = new JSONObject();
                     try {
                         // Builds {"orderId":...,"orderNo":...}; org.json drops a key whose value
                         // is null, so a missing extra leaves that key out.
                         json.put("orderId",orderId);
                         json.put("orderNo",orderNo);
                         String jsonString = json.toString();
                         ProtocolHandlerRegistry.getInstance().getHandler("selectOrder")
                                 .onClose(jsonString);
                     }catch (Exception e){
                         ProtocolHandlerRegistry.getInstance().getHandler("selectOrder").onClose("");
                     }
                 }else{
                     ProtocolHandlerRegistry.getInstance().getHandler("selectOrder").onClose("");
                 }
                break;
            // On success the extra is parsed as JSON and pushed to the page wrapped as
            // {"protocol":"receiveTransfer","parameters":...}. Cancel, missing data or a parse
            // failure sends nothing, and no handler's onClose is called here.
            case 105:
                    if(data!=null&&resultCode==RESULT_OK){
                        String params = data.getStringExtra("send_transfer_params ");
                        try {
                            JSONObject paramsJson = new JSONObject(params);
                            JSONObject json = new JSONObject();
                            json.put("protocol","receiveTransfer");
                            json.put("parameters",paramsJson);
                            String jsString = json.toString();
                            webView.sendToJs(jsString, new ResponseCallback() {
                                @Override
                                public void onResponse(String pResponseString) {

                                }
                            });
                        }catch (Exception e){
                        }
                    }
                break;
            // Each picked image is decoded, encoded to base64 at quality 80 and recycled at once.
            // Depending on the album handler's upload flag, each item either waits for its file
            // upload or goes straight into the list.
            case 104:
                try {
                    if (data != null) {
                        // A null data intent goes straight to the else branch and closes with an
                        // empty string; resultCode is not checked here.
                        ArrayList<Uri> uriList = (ArrayList<Uri>) data.getSerializableExtra("extra_result_items");
                        if (uriList != null && uriList.size() > 0) {
                            JSONArray jsonArray= new JSONArray();
                            for (int albumIndex = 0; albumIndex < uriList.size(); albumIndex++) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriList.get(albumIndex));
                                String s = ImageUtils.encodeBitmapToBase64(bitmap, 80);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                JSONObject imgJson = new JSONObject();
                                imgJson.put("base64Str",s);
                                AlbumBridgeHandler albumBridgeHandler = (AlbumBridgeHandler) ProtocolHandlerRegistry.getInstance().getHandler("album");
                                if (albumBridgeHandler.isUpload()) {
                                    FileUploadOperater uploadOperater = new FileUploadOperater(this);
                                    // java.io.File(URI) accepts only file: URIs; any other scheme
                                    // throws, and the outer catch closes the album handler with an
                                    // empty string.
                                    File file = new File(new URI(uriList.get(albumIndex).toString()));
                                    uploadOperater.setUploadFileWithParams(file, albumBridgeHandler.getUploadParams());
                                    uploadOperater.executeRequest(new BaseOperater.DataCallback() {
                                        @Override
                                        public void onDataResult(boolean pIsSuccessful, Object pData) {
                                            if (pIsSuccessful) {
                                                try {
                                                    imgJson.put("url",uploadOperater.mUrl);
                                                    jsonArray.put(imgJson);
                                                    // Uploads may finish in any order, so the list is
                                                    // sent when its length reaches the number of picks.
                                                    // For example, with 3 picks the third success sends
                                                    // {"list":[...]}, ordered by completion. Each failed
                                                    // upload calls onClose(null) separately.
                                                    if (jsonArray.length() == uriList.size()) {
                                                        JSONObject json = new JSONObject();
                                                        json.put("list",jsonArray);
                                                        String jsonString = json.toString();
                                                        ProtocolHandlerRegistry.getInstance().getHandler("album").onClose(jsonString);
                                                    }
                                                } catch (Exception e) {
                                                    ProtocolHandlerRegistry.getInstance().getHandler("album").onClose(null);
                                                }
                                            } else {
                                                ProtocolHandlerRegistry.getInstance().getHandler("album").onClose(null);
                                            }
                                        }
                                    }, true);
                                    } else {
                                    jsonArray.put(imgJson);
                                    // Without upload, items are added in selection order and the
                                    // list is sent after the last index; with 2 picks it is sent
                                    // at index 1.
                                    if (albumIndex == uriList.size() - 1) {
                                        JSONObject json = new JSONObject();
                                        json.put("list", jsonArray);
                                        String jsonString = json.toString();
                                        ProtocolHandlerRegistry.getInstance().getHandler("album").onClose(jsonString);
                                    }
                                }
                            }
                        }
                    }else{
                        ProtocolHandlerRegistry.getInstance().getHandler("album").onClose("");
                    }
                } catch (Exception e) {
                    ProtocolHandlerRegistry.getInstance().getHandler("album").onClose("");
                    e.printStackTrace();
                }
                // Leaves the method just as break would, since nothing follows the switch.
                return;
            case 103:
                // Anything other than RESULT_OK, such as a cancelled capture, closes camera with
                // null.
                if (resultCode == RESULT_OK) {
                    try {
                        JSONObject json = new JSONObject();
                        CameraBridgeHandler camera = (CameraBridgeHandler) ProtocolHandlerRegistry.getInstance().getHandler("camera");
                        // The upload path compresses the photo, copies it into the app files
                        // directory as temp.jpg, which each capture overwrites, encodes a sampled
                        // bitmap at quality 100 and uploads the file. The page receives base64Str
                        // plus url, or null on failure.
                        if (camera.isUpload()) {
                            Uri outputUri = camera.getOutputUri();
                            // Without an output uri there is no photo to read, so camera closes
                            // with null.
                            if (outputUri == null) {
                                ProtocolHandlerRegistry.getInstance().getHandler("camera")
                                        .onClose(null);
                                return;
                            }
                            Uri uri =  ImageUtils.compressImageUri(this, outputUri);
                            String fileName = getFilesDir() + File.separator + "temp.jpg";
                            FileOutputStream out = new FileOutputStream(fileName);
                            FileUtils2.copyUriToStream(this,uri,out);
                            File file = new File(fileName);
                            cachedBitmap = ImageUtils.loadSampledBitmap(fileName);
                            String s = ImageUtils.encodeBitmapToBase64(cachedBitmap, 100);
                            json.put("base64Str", s);
                            FileUploadOperater uploadOperater = new FileUploadOperater(DriverBridgeWebViewActivity.this);
                            uploadOperater.setUploadFileWithParams(file, camera.getUploadParams());
                            uploadOperater.executeRequest(new BaseOperater.DataCallback() {
                                @Override
                                public void onDataResult(boolean pIsSuccessful, Object pData) {
                                    if (pIsSuccessful) {
                                        try {
                                            json.put("url", uploadOperater.mUrl);
                                            String jsonString = json.toString();
                                            ProtocolHandlerRegistry.getInstance()
                                                    .getHandler("camera").onClose(jsonString);
                                        } catch (Exception e) {
                                            ProtocolHandlerRegistry.getInstance()
                                                    .getHandler("camera").onClose(null);
                                        }
                                    } else {
                                        ProtocolHandlerRegistry.getInstance()
                                                .getHandler("camera").onClose(null);
                                    }
                                    // Recycling happens in the callback, success or failure,
                                    // because cachedBitmap is still in use until the upload
                                    // returns.
                                    if(cachedBitmap != null){
                                        if (!cachedBitmap.isRecycled()) {
                                            cachedBitmap.recycle();
                                        }
                                        cachedBitmap = null;
                                    }
                                }
                            }, true);

                        } else {
                            // Without upload only base64Str is returned; with a null output uri
                            // the page receives "{}".
                            Uri outputUri = camera.getOutputUri();
                            if (outputUri != null) {
                                Uri uri = ImageUtils.compressImageUri(this, outputUri);
                                cachedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                                json.put("base64Str", ImageUtils.encodeBitmapToBase64(cachedBitmap, 100));
                            }
                            // The bitmap is already encoded into the JSON, so it is recycled
                            // before the result is sent.
                            if(cachedBitmap != null){
                                if (!cachedBitmap.isRecycled()) {
                                    cachedBitmap.recycle();
                                }
                                cachedBitmap = null;
                            }
                            String jsonString = json.toString();
                            ProtocolHandlerRegistry.getInstance().getHandler("camera")
                                    .onClose(jsonString);
                        }
                    } catch (Exception ex) {
                        ProtocolHandlerRegistry.getInstance().getHandler("camera")
                                .onClose(null);
                    }
                }else{
                    ProtocolHandlerRegistry.getInstance().getHandler("camera")
                            .onClose(null);
                }
                break;
            case 102:
                if(data!=null&&resultCode==RESULT_OK){
                    // The selected date string is passed to the page unchanged; cancel or no data
                    // sends an empty string.
                    String result = data.getStringExtra("bridge_select_date");
                    ProtocolHandlerRegistry.getInstance().getHandler("selectDate").onClose(result);
                }else{
                    ProtocolHandlerRegistry.getInstance().getHandler("selectDate").onClose("");
                }
                break;
            case 10171:
                if(data!=null&&resultCode==RESULT_OK){
                    // A result without city_info closes selectCity with an empty string; otherwise
                    // the page gets {"cityId":...,"cityName":...}.
                    BaseCityInfo cityInfo = (BaseCityInfo) data.getSerializableExtra("city_info");
                    if (cityInfo == null) {
                        ProtocolHandlerRegistry.getInstance().getHandler("selectCity").onClose("");
                        return;
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put("cityId", cityInfo.cityId);
                        json.put("cityName", cityInfo.showCityName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonString = json.toString();
                    ProtocolHandlerRegistry.getInstance().getHandler("selectCity").onClose(jsonString);
                }else{
                    ProtocolHandlerRegistry.getInstance().getHandler("selectCity").onClose("");
                }
                break;
            case 100:
                uploadSelectedPictures(resultCode, data);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void uploadSelectedPictures(int resultCode, Intent data) {
        //相册选择图片后处理
        List<Uri> uriList = data != null ? (ArrayList<Uri>) data.getSerializableExtra("extra_result_items") : null;
        // resultCode is not checked; only an absent or empty list counts as no selection.
        if (uriList == null || uriList.isEmpty()) {//如果没有选择图片，直接回调
            ProtocolHandlerRegistry.getInstance().getHandler("uploadPic").onClose("");
            return;
        }
        // One loading indicator covers the whole batch; each upload turns its own indicator off,
        // and both outcome branches below hide this one.
        showLoading(true);
        ArrayList<Observable> observable = new ArrayList<>();

        for (int i = 0; i < uriList.size(); i++) {
            final Uri uri = uriList.get(i);
            // One Observable per picked image. The uploadPic handler's file type, width and height
            // are read when the Observable is subscribed, not when it is built.
            observable.add(Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    final UploadPicHandler handler = (UploadPicHandler) ProtocolHandlerRegistry.getInstance().getHandler("uploadPic");
                    int uploadFileType = handler.getUploadFileType();
                    int width = handler.getWidth();
                    int height = handler.getHeight();

                    final ImageUploadOperater imageUploadOperater = new ImageUploadOperater(DriverBridgeWebViewActivity.this);
                    imageUploadOperater.setImageUploadUri(uri, uploadFileType, width, height);
                    imageUploadOperater.setShowLoading(false);
                    imageUploadOperater.executeRequest(new BaseOperater.DataCallback() {
                        @Override
                        public void onDataResult(boolean pIsSuccessful, Object pData) {
                            // Once zip has been disposed, for example after another upload failed,
                            // late callbacks must not emit, so they return here.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            if (pIsSuccessful) {
                                // Each source emits one url and completes; a failure emits an
                                // error instead.
                                emitter.onNext(imageUploadOperater.mUrl);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }, true);
                }
            }));
        }
        // zipArray waits for one value from every source and hands them over in list order, not
        // completion order. delayError false means the first error cancels the rest and goes to
        // the error consumer.
        Observable.zipArray(new Function<Object[], Object>() {

            @SuppressLint("CheckResult")
            @Override
            public Object[] apply(Object[] childTaskResults) {
                return childTaskResults;
            }
        }, false, Observable.bufferSize(), observable.toArray(new Observable[]{}))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object value) {
                if (value instanceof Object[]) {
                    // The urls are joined with commas in selection order; for example uploads
                    // returning a and b give "a,b".
                    Object[] result = (Object[]) value;// 按顺序得到上传服务器返回Url
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < result.length; i++) {
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append(result[i]);
                    }

                    ProtocolHandlerRegistry.getInstance().getHandler("uploadPic").onClose(builder.toString());
                    showLoading(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                // Any single failed upload closes uploadPic with an empty string, so no partial
                // list is ever sent.
                showLoading(false);
                ProtocolHandlerRegistry.getInstance().getHandler("uploadPic").onClose("");
            }
        });
    }

    @Override
    public boolean onKeyDown(int uKeyCode, KeyEvent uEvent) {
        boolean isOver = false;
        switch (uKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With needGoBack set and history present, the page receives a goBack protocol and
                // decides what to do; the key is consumed and the response is ignored.
                if (needGoBack && webView.canGoBack()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("protocol", "goBack");
                        webView.sendToJs(jsonObject.toString(), new ResponseCallback() {
                            @Override
                            public void onResponse(String pResponseString) {

                            }
                        });
                        isOver = true;
                    } catch (Exception e) {
                        // If the goBack message cannot be built, the key falls back to the default
                        // handling, which usually finishes the activity.
                        isOver = super.onKeyDown(uKeyCode, uEvent);
                    }
                } else {
                    // Without needGoBack, back walks the WebView history and leaves the activity
                    // only at the first page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                        isOver = true;
                    } else {
                        isOver = super.onKeyDown(uKeyCode, uEvent);
                    }
                }
                break;
            default:
                isOver = super.onKeyDown(uKeyCode, uEvent);
                break;
        }
        return isOver;
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before the base class, and H5Router is destroyed only if
        // handleIntent initialised it.
        webView.onDestroy();
        super.onDestroy();
        if(routerEnabled) {
            H5Router.destroy();
        }
    }

    @Override
    public boolean isDevToolsEnabled() {
        // Dev tools are enabled exactly when RecruitHelper.isRecruitDriver() returns true.
        return RecruitHelper.isRecruitDriver();
    }
}
