/*
 * Answers share. It reads title, content, url, imgUrl and shareType from the JSON request, turns
 * away rapid repeats and empty urls, and passes the fields to shareContent. shareContent picks the
 * share call by shareType and replies success. When imgUrl is given, a ThumbnailOperater loads the
 * image first and shareContent runs from its callback; otherwise shareContent runs at once without
 * a bitmap. The callback is kept in a field because shareContent replies through it, possibly
 * after handle has returned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 分享
 */
public class ShareHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback of the latest handle call. A new share request overwrites it, so a thumbnail that
     * finishes later replies to the newer caller.
     */
    private ResponseCallback callback;

    @Override
    public String getName() {
        return "share";
    }

    @Override
    public void handle(final Context context, String data, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14248, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before any checks, so the deferred shareContent path can reply through the field.
        this.callback = callback;
        if (TextUtils.isEmpty(data)) {
            callback.onResponse(ResponseEncoder.encode(false,null));
        } else {
            JSONObject params = JSON.parseObject(data);
            if (params == null) {
                callback.onResponse(ResponseEncoder.encode(false,null));
            } else {
                //避免快速重复点击
                if (FastClickGuard.isFastClick()) {
                    // A repeat caught by FastClickGuard is answered as a failure at once, not
                    // queued.
                    callback.onResponse(ResponseEncoder.encode(false,null));
                    return;
                }

                final String title = params.getString("title");
                final String content = params.getString("content");
                final String url = params.getString("url");
                final String imgUrl = params.getString("imgUrl");
                final String shareType = params.getString("shareType");
                // Only url is required; title, content and shareType may be null and are passed on
                // as they are.
                if(TextUtils.isEmpty(url)){
                    callback.onResponse(ResponseEncoder.encode(false,null));
                }else if(TextUtils.isEmpty(imgUrl)){
                    shareContent(context,title,content,url,shareType,null);
                }else{
                    // The thumbnail loads without a loading indicator, and the reply waits until
                    // onImageResult runs.
                    ThumbnailOperater thumbnailOperater = new ThumbnailOperater(context);
                    thumbnailOperater.setShowLoading(false);
                    thumbnailOperater.loadThumbnail(imgUrl, new BaseOperater.ImageCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onImageResult(boolean b, Bitmap bitmap) {
                            // The success flag b is not checked. A failed load still shares, and a
                            // null bitmap falls back to the bundled image in shareContent.
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), bitmap}, this, changeQuickRedirect, false, 14250, new Class[]{Boolean.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shareContent(context,title,content,url,shareType,bitmap);
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onClose(String data) {
    }

    /**
     * 分享
     * @param shareType 1.微信，2.朋友圈，3.qq
     */
    private void shareContent(Context context,String title,String content,String url,String shareType,Bitmap bitmap){
        if (PatchProxy.proxy(new Object[]{context, title, content, url, shareType, bitmap}, this, changeQuickRedirect, false, 14249, new Class[]{Context.class, String.class, String.class, String.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap shareBitmap = bitmap;
        if(shareBitmap == null){
            // With no bitmap, a fixed drawable resource of the app is decoded as the share image.
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231236);
        }
        // A null shareType is switched as an empty string, because switching on a null String
        // throws. "1" calls shareWebpageToWechat with 0, "2" calls it with 1, "3" calls
        // shareImageToQQ, and any other value shares nothing.
        switch (shareType == null ? "" : shareType){
            case "1":
                ShareManager.getInstance().shareWebpageToWechat(context,0,url,title,content,shareBitmap);
                break;
            case "2":
                ShareManager.getInstance().shareWebpageToWechat(context,1,url,title,content,shareBitmap);
                break;
            case "3":
                ShareManager.getInstance().shareImageToQQ(url,title,content,shareBitmap);
                break;
        }
        // Success is replied for every shareType, including one that matches no case, and no
        // result of the share call is checked.
        callback.onResponse(ResponseEncoder.encode(true,null));
    }

}
