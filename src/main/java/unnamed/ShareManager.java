/*
 * Builds share requests for WeChat, Yixin and QQ from a page link or a bitmap. The WeChat and
 * Yixin paths fill an SDK message with a URL or image bytes plus a thumbnail from compressBitmap.
 * Each request is tagged with a time-based transaction string from buildTransaction and sent
 * through the SDK. The QQ paths first write the bitmap as a JPEG under the external DCIM
 * directory, then pass the file path to doShareToQQ, which shares from the top activity and
 * releases its Tencent instance on each reported outcome. The manager is a lazily created
 * singleton that keeps no state between shares.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareManager {
    /**
     * When PatchProxy reports a call as supported, that method's body is skipped, and a method
     * with a return value returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] LOCK = new byte[0];
    /**
     * Passed to YixinApiFactory.createApi on each Yixin share; QQ_APPID plays the same part for
     * Tencent.createInstance.
     */
    public static String yixinAppKey = "YOUR_YIXIN_APP_KEY";//易信openAppKey
    public static String yixinAppSecret = "YOUR_YIXIN_APP_SECRET";
    public static String QQ_APPID = "YOUR_QQ_APP_ID";
    /**
     * Public and non-final; getInstance creates it under LOCK only while it is null.
     */
    public static ShareManager instance;

    private ShareManager() {

    }


    /**
     * The null check and the creation both sit inside one LOCK block, so the first caller creates
     * the instance and every later caller gets that same one.
     */
    public final static ShareManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6260, new Class[0], ShareManager.class);
        if (result.isSupported) {
            return (ShareManager) result.result;
        }
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ShareManager();
            }
            return instance;
        }
    }

    /**
     * Stops with a toast when no WeChat API is returned or WeChat is not installed. Otherwise it
     * registers the app id and wraps the URL in a webpage message. The thumbnail is capped at 32
     * KB by compressBitmap and is null when thumb is null. The request goes to the given scene,
     * and the title and description are also written to the debug log.
     */
    public void shareWebpageToWechat(Context context, int shareScene, String url, String title,
            String description, Bitmap thumb) {
        if (PatchProxy.proxy(
                new Object[]{context, new Integer(shareScene), url, title, description, thumb},
                this, changeQuickRedirect, false, 6261,
                new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class,
                        Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.debug("Share", "title:" + title + ", description:" + description);
        IWXAPI wxApi = WxApiManager.getWxApi(context);//获取微信API
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            DialogUtils.showToast("您还没有安装微信或者微信版本过低!");
            return;
        }
        wxApi.registerApp(WxApiManager.appId);
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        wxMediaMessage.thumbData = compressBitmap(thumb, 32 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = wxMediaMessage;
        req.scene = shareScene;//分享的场景
        wxApi.sendReq(req);
    }


    /**
     * Appends the current time in milliseconds to the type. For example, 'webpage' at time 1000
     * gives 'webpage1000', and a null type gives just '1000'. Calls within the same millisecond
     * produce equal strings.
     */
    private String buildTransaction(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6262,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }


    /**
     * Encodes src as JPEG and lowers the quality until the bytes fit maxSizeBytes. Each retry
     * takes 10 off while the quality is above 10, then 1 at a time. When the quality reaches 0 the
     * loop breaks without encoding again, so the quality-1 bytes are returned even if they are
     * still too large. For example, starting at 90 the steps are 80, 70 down to 10, then 9 down to
     * 1. A null src or any exception gives null.
     */
    private byte[] compressBitmap(Bitmap src, int maxSizeBytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, new Integer(maxSizeBytes)}, this,
                changeQuickRedirect, false, 6263, new Class[]{Bitmap.class, Integer.TYPE},
                byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (src == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // This is the size of the whole uncompressed pixel buffer, not of one row, and it
                // only chooses the starting quality of 100 or 90.
                int rowBytes = src.getRowBytes() * src.getHeight();
                int quality = 100;
                if (rowBytes > maxSizeBytes) {
                    quality = 90;
                }
                // 原图超过上限时从90的图像品质开始尝试
                src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                while (baos.toByteArray().length > maxSizeBytes) {
                    if (quality > 10) {
                        quality -= 10;// 每次都减少10
                    } else {
                        quality -= 1;// 品质到10以下后每次减少1
                        if (quality <= 0) {
                            break;// 品质降到0时停止
                        }
                    }
                    // The buffer is reset before each new encoding, so every pass measures one
                    // JPEG instead of appending to the last one.
                    baos.reset();
                    src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                return baos.toByteArray();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(baos);
            }
            return null;
        }
    }

    /**
     * Builds the same webpage message as the WeChat path but through the Yixin API. No check here
     * stops the share: the request is built and sent whatever isAppSupported returns.
     */
    public void shareWebpageToYixin(Context context, int shareScene, String url, String title,
            String description, Bitmap thumb) {
        if (PatchProxy.proxy(
                new Object[]{context, new Integer(shareScene), url, title, description, thumb},
                this, changeQuickRedirect, false, 6264,
                new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class,
                        Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.debug("Share", "title:" + title + ", description:" + description);
        YXApi api = YixinApiFactory.createApi(context, yixinAppKey);//初始化易信API
        api.isAppSupported();
        YXWebPageMessageData webPage = new YXWebPageMessageData();
        webPage.webPageUrl = url;
        YXMessage yxMessage = new YXMessage(webPage);
        yxMessage.title = title;
        yxMessage.description = description;
        yxMessage.thumbData = compressBitmap(thumb, 32 * 1024);//缩略图
        Messages.SendMessageRequest req = new Messages.SendMessageRequest();
        req.transaction = buildTransaction("webpage");
        req.message = yxMessage;
        req.scene = shareScene;
        api.sendRequest(req);
    }

    /**
     * 分享图片给微信
     */
    public void shareImageToWechat(Context context, Bitmap thumb, int shareScene) {
        if (PatchProxy
                .proxy(new Object[]{context, thumb, new Integer(shareScene)}, this,
                        changeQuickRedirect, false, 6265,
                        new Class[]{Context.class, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The full image is capped at 10 MB and the thumbnail at 32 KB, both made by
        // compressBitmap from the same bitmap, so the bitmap is encoded at least twice per share.
        IWXAPI wxApi = WxApiManager.getWxApi(context);
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            DialogUtils.showToast("您还没有安装微信或者微信版本过低!");
            return;
        }
        wxApi.registerApp(WxApiManager.appId);
        WXImageObject wxImageObject = new WXImageObject();
        wxImageObject.imageData = compressBitmap(thumb, 10 * 1024 * 1024);
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxImageObject);
        wxMediaMessage.thumbData = compressBitmap(thumb, 32 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene = shareScene;
        wxApi.sendReq(req);
    }

    /**
     * 分享图片给微信
     */
    public void shareImageWithThumbToWechat(Context context, Bitmap thumb, int shareScene) {
        if (PatchProxy
                .proxy(new Object[]{context, thumb, new Integer(shareScene)}, this,
                        changeQuickRedirect, false, 6266,
                        new Class[]{Context.class, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IWXAPI wxApi = WxApiManager.getWxApi(context);
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            DialogUtils.showToast("您还没有安装微信或者微信版本过低!");
            return;
        }
        wxApi.registerApp(WxApiManager.appId);
        WXImageObject wxImageObject = new WXImageObject();
        wxImageObject.imageData = compressBitmap(thumb, 10 * 1024 * 1024);
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxImageObject);
        // The thumbnail is a 200x200 PNG with no size cap. The scaled copy, when it is not thumb
        // itself, is recycled once it has been encoded.
        Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        wxMediaMessage.thumbData = toPngBytes(scaledThumb, scaledThumb != thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene = shareScene;
        wxApi.sendReq(req);
    }


    /**
     * Encodes bmp as PNG and, when recycle is true, recycles it afterwards, so a caller passing
     * true must not use bmp again. The bytes are taken from the buffer before it is closed, and a
     * failure on close is only printed.
     */
    public static byte[] toPngBytes(Bitmap bmp, boolean recycle) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{bmp, new Byte(recycle ? (byte) 1 : (byte) 0)}, null,
                        changeQuickRedirect, true, 6267,
                        new Class[]{Bitmap.class, Boolean.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, buffer);
        if (recycle) {
            bmp.recycle();
        }
        byte[] bytes = buffer.toByteArray();
        try {
            buffer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * After writing the JPEG, this also shares it to QQ as a plain image through
     * shareImageFileToQQ. A null thumb does nothing, and storage that is not writable or a
     * directory that cannot be made returns silently. The image is capped at 5 MB by
     * compressBitmap.
     */
    public void saveBitmapToStorage(Bitmap thumb) {
        if (!PatchProxy.proxy(new Object[]{thumb}, this, changeQuickRedirect, false, 6268,
                new Class[]{Bitmap.class}, Void.TYPE)
                .isSupported && thumb != null) {
            byte[] imageData = compressBitmap(thumb, 5 * 1024 * 1024);
            String storagePath =
                    Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM";
            if (!FileUtils2.isExternalStorageWritable() || !FileUtils2
                    .ensureDirectoryPath(storagePath)) {
                return;
            }
            // The file name is the current time in milliseconds plus .jpg, so saves within the
            // same millisecond use the same path.
            String targetName = storagePath + File.separator + System.currentTimeMillis() + ".jpg";
            File targetFile = new File(targetName);
            FileOutputStream fos = null;
            try {
                targetFile.createNewFile();
                fos = new FileOutputStream(targetFile);
                fos.write(imageData);
                fos.flush();
                // The share call sits inside the try, so it is skipped when creating or writing
                // the file throws.
                shareImageFileToQQ(targetFile);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
    }

    /**
     * Writes the JPEG the same way as saveBitmapToStorage, but shares with the default QQ type.
     * That type carries the title, summary and target URL along with the local image path. The
     * share runs after the finally block and depends only on the file existing.
     */
    public void shareImageToQQ(String url, String title, String description, Bitmap thumb) {
        if (!PatchProxy.proxy(new Object[]{url, title, description, thumb}, this,
                changeQuickRedirect, false, 6269,
                new Class[]{String.class, String.class, String.class, Bitmap.class}, Void.TYPE)
                .isSupported && thumb != null) {
            byte[] imageData = compressBitmap(thumb, 5 * 1024 * 1024);
            String storagePath =
                    Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM";
            if (!FileUtils2.isExternalStorageWritable() || !FileUtils2
                    .ensureDirectoryPath(storagePath)) {
                return;
            }
            String targetName = storagePath + File.separator + System.currentTimeMillis() + ".jpg";
            File targetFile = new File(targetName);
            FileOutputStream fos = null;
            try {
                targetFile.createNewFile();
                fos = new FileOutputStream(targetFile);
                fos.write(imageData);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
            if (targetFile != null && targetFile.exists()) {
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                bundle.putString("title", title);
                bundle.putString("summary", description);
                bundle.putString("targetUrl", url);
                bundle.putString("imageLocalUrl", targetFile.getPath());//图片本地地址
                doShareToQQ(bundle, null);
            }
        }
    }

    /**
     * Shares only the local image, with no text or link, and only when the file exists.
     */
    public void shareImageFileToQQ(File targetFile) {
        if (!PatchProxy
                .proxy(new Object[]{targetFile}, this, changeQuickRedirect, false, 6270,
                        new Class[]{File.class}, Void.TYPE)
                .isSupported && targetFile != null && targetFile.exists()) {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            bundle.putString("imageLocalUrl", targetFile.getPath());
            doShareToQQ(bundle, null);
        }
    }

    /**
     * A top activity is needed to launch the share; without one, error is reported to the callback
     * and nothing more happens. A new Tencent instance is created for each share and released on
     * the not-installed path and in onComplete, onError and onCancel. Both callers in this class
     * pass a null callback, so on those paths the only visible feedback is the toasts.
     */
    private void doShareToQQ(Bundle bundle, final ShareCallback callback) {
        if (!PatchProxy
                .proxy(new Object[]{bundle, callback}, this, changeQuickRedirect, false, 6271,
                        new Class[]{Bundle.class, ShareCallback.class}, Void.TYPE)
                .isSupported) {
            final Activity mainActivity = ActivityStack.getInstance().getTopActivity();
            if (mainActivity == null) {
                if (callback != null) {
                    callback.error();
                }
                return;
            }
            final Tencent tencent = Tencent.createInstance(QQ_APPID, HostApplication.getAppContext());
            if (!tencent.isQQInstalled(HostApplication.getAppContext())) {
                DialogUtils.showToast("您还没有安装QQ或者QQ版本过低!");
                tencent.releaseResource();
                return;
            }

            tencent.shareToQQ(mainActivity, bundle, new IUiListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6272,
                            new Class[]{Object.class}, Void.TYPE).isSupported) {
                        tencent.releaseResource();
                        if (callback != null) {
                            callback.onShareSuccess();
                        }
                    }
                }

                @Override
                public void onError(UiError e) {
                    if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6273,
                            new Class[]{UiError.class}, Void.TYPE).isSupported) {
                        // The details in e are not shown; the user sees only a fixed message.
                        DialogUtils.showToastAsync("分享页面数据错误", 0);
                        tencent.releaseResource();
                        if (callback != null) {
                            callback.error();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6274,
                            new Class[0], Void.TYPE).isSupported) {
                        tencent.releaseResource();
                        if (callback != null) {
                            callback.onShareCancel();
                        }
                    }
                }
            });
        }
    }

    public static class ShareContent {
        public String title;        // 分享标题
        public String summary;      // 分享描述
        public String iconUrl;      // 分享图标
        public String url;          // 分享链接
    }

    /**
     * Used by doShareToQQ. error covers both a missing top activity and an error reported by QQ,
     * and onShareCancel covers the user cancelling. None of these is called when QQ is not
     * installed.
     */
    public interface ShareCallback {
        void onShareSuccess();

        void onShareCancel();

        void error();
    }
}
