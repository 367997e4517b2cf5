/*
 * Shows one message in a web view and links that page to native features. loadIntent takes the
 * MessageItem from the intent, and initListeners then loads the URL built by buildDetailUrl, marks
 * the message read on the server and creates the share popup. The JsCallback registered in
 * initViews lets the page start sharing, open comments, jump to native team pages through
 * openNativePage, or close the screen. For request code 104, onActivityResult sends an image to a
 * JavaScript function on the page as Base64, and it forwards any other result to the web view.
 * Most method bodies are wrapped in a PatchProxy.proxy guard and run only when that guard does not
 * report the call as supported.
 */
package com.ixratia.ucar.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.formteam.FormTeamActivity;
import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.myteam.api.MyTeamInfoRequest;
import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;
import com.ixratia.ucar.team.personhonor.activity.TeamPersonalHonorActivity;
import com.ixratia.ucar.team.qrcode.activity.TeamQrCodeActivity;
import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;
import com.ixratia.ucar.team.qrcode.api.TeamQrCodeInfo;
import com.ixratia.ucar.team.qrcode.api.TeamQrCodeRequest;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.message.MessageDetailView;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.SensitiveCryptoUtils;
import unnamed.DemoCallback;
import unnamed.FileLogger;
import unnamed.H5UrlProvider;
import unnamed.ImageUtils;
import unnamed.MyTeamInfoModel;
import unnamed.NoticeReadUpdate;
import unnamed.RequestDispatcher;
import unnamed.ShareManager;
import unnamed.SimpleRequestCallback;

@Instrumented
public class DetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by loadIntent. It stays null if the intent carries neither extra, and then initListeners
     * loads nothing and creates no share popup.
     */
    private MessageItem messageItem;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    @ViewInject("webview")
    private MessageDetailView webView;

    /**
     * Created only in initListeners when a message with an id is present; the share callback and
     * the channel listener both use it.
     */
    SharePopupWindow sharePopupWindow;
    /**
     * Kept as the anchor for showAtLocation when the share popup opens.
     */
    private View mMainView;
    /**
     * A single ShareContent is reused across share calls, and each call overwrites its four fields
     * from the page's JSON.
     */
    private ShareManager.ShareContent shareInfo = new ShareManager.ShareContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4001, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);

            mMainView = LayoutInflater.from(this).inflate(R.layout.activity_message_detail, null);
            setContentView(mMainView);
        }
    }

    @Override
    public void loadIntent(Intent intent) {

        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4002, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.loadIntent(intent);

            // A push_flight_message extra takes priority, and message is read only when that extra
            // is absent. Either value is cast to MessageItem, so it must hold one.
            if (intent.hasExtra("push_flight_message")) {
                messageItem = (MessageItem) intent.getSerializableExtra("push_flight_message");

            } else if (intent.hasExtra("message")) {
                messageItem = (MessageItem) intent
                        .getSerializableExtra("message");

            }

        }
    }

    @Override
    public void initViews() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4003, new Class[0], Void.TYPE).isSupported) {
            super.initViews();

            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4012, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });

            // These callbacks let the loaded page drive native actions, and each body sits behind
            // the same kind of guard as the activity's methods.
            webView.setJsCallbackListener(new JsCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void share(String shareJson) {

                    if (!PatchProxy.proxy(new Object[]{shareJson}, this, changeQuickRedirect, false, 4013, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            FileLogger.debug("DetailActivity", "shareJson:" + shareJson);
                            // optString gives an empty string for a missing key. If the JSON does
                            // not parse, the catch does nothing, so shareInfo keeps its earlier
                            // values and the popup still opens.
                            JSONObject shareJo = new JSONObject(shareJson);
                            shareInfo.iconUrl = shareJo.optString("iconUrl");
                            shareInfo.summary = shareJo.optString("summary");
                            shareInfo.url = shareJo.optString("url");
                            shareInfo.title = shareJo.optString("title");
                        } catch (Exception e) {
                        }

                        // The listener is set again on every share call; picking a channel shares
                        // the current shareInfo and then closes the popup.
                        sharePopupWindow.setShareListener(new SharePopupWindow.OnChannelSelectedListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onChannelSelected(SharePopupWindow.CHANNEL channel) {

                                if (!PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 4017, new Class[]{SharePopupWindow.CHANNEL.class}, Void.TYPE).isSupported) {
                                    sharePopupWindow.shareWithIcon(shareInfo,
                                            channel);
                                    sharePopupWindow.dismiss();
                                }
                            }
                        });
                        // A share call made while the popup is open closes it instead of opening
                        // it again.
                        if (sharePopupWindow.isShowing()) {
                            sharePopupWindow.dismiss();
                        } else {
                            sharePopupWindow.showAtLocation(mMainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }

                @Override
                public void comment() {

                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4014, new Class[0], Void.TYPE).isSupported) {
                        // Passes the whole MessageItem under the message key, the same key
                        // loadIntent reads.
                        Intent commentIntent = new Intent(DetailActivity.this, MessageCommentActivity.class);
                        commentIntent.putExtra("message", messageItem);
                        startActivity(commentIntent);
                    }
                }

                @Override
                public void openNative(String page) {

                    if (!PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 4015, new Class[]{String.class}, Void.TYPE).isSupported) {
                        openNativePage(page);
                    }
                }

                @Override
                public void goback() {

                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4016, new Class[0], Void.TYPE).isSupported) {
                        finish();
                    }
                }

            });

        }
    }

    @Override
    public void onResume() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4004, new Class[0], Void.TYPE).isSupported) {
            super.onResume();

        }
    }

    @Override
    public void initListeners() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4005, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();

            // Depends on messageItem having been set by loadIntent. With no message or a null id,
            // nothing is loaded, nothing is marked read and no popup is created.
            if (messageItem != null && messageItem.id != null) {
                // A non-zero detailId takes precedence over id for the page URL; for example,
                // detailId 0 and id 57 give a URL with messageId=57. If both are zero no page
                // loads, but the share popup is still created.
                if (messageItem.detailId != 0) {
                    String detailUrl = buildDetailUrl(messageItem.detailId, true);
                    // The cast through Object allows the check against WebView. When the view is a
                    // WebView, the load goes through WebviewInstrumentation.loadUrl; otherwise
                    // loadUrl is called directly. The same pattern appears wherever a URL is
                    // loaded.
                    if (!((Object) webView instanceof WebView)) {
                        webView.loadUrl(detailUrl);
                    } else {
                        WebviewInstrumentation.loadUrl((WebView) (Object) webView, detailUrl);
                    }
                } else if (messageItem.id != 0) {
                    String detailUrl = buildDetailUrl(messageItem.id, true);
                    if (!((Object) webView instanceof WebView)) {
                        webView.loadUrl(detailUrl);
                    } else {
                        WebviewInstrumentation.loadUrl((WebView) (Object) webView, detailUrl);
                    }
                }

                markAsRead();

                // The popup exists only after this point, so the page's share callback depends on
                // this block having run.
                sharePopupWindow = new SharePopupWindow(this);
            }
        }
    }

    @Override
    public void onDestroy() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4006, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // destroy runs after super.onDestroy, and only when the view was bound.
            if (webView != null) {
                webView.destroy();
            }
        }
    }

    private void markAsRead() {
        //“详情”已读时，执行“阅读”接口
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4007, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sends the read update only for an unread message with a non-zero id, and shows no
        // loading indicator.
        if (messageItem != null && !messageItem.hasread && messageItem.id != 0) {
            NoticeReadUpdate noticeReadUpdate = new NoticeReadUpdate(this);
            noticeReadUpdate.setShowLoading(false);
            noticeReadUpdate.setNoticeId(messageItem.id);
            noticeReadUpdate.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object resultData) {

                    // The activity sets RESULT_OK with the message id only when the update
                    // succeeds, so the caller can tell which message was read; on failure no
                    // result is set.
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 4018, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && result) {
                        Intent intent = new Intent();
                        intent.putExtra("id", messageItem.id);
                        setResult(Activity.RESULT_OK, intent);
                    }
                }
            });
        }
    }

    private String buildDetailUrl(long messageId, boolean needLogin) {
        // When the guard reports the call as supported, its result string is returned and no URL
        // is built here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(messageId), new Byte(needLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4008, new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Starts from the base returned by H5UrlProvider.getDetailUrl(); for example, messageId 42
        // with needLogin false gives that base followed by ?messageId=42.
        StringBuffer sb = new StringBuffer(H5UrlProvider.getDetailUrl());
        sb.append("?").append("messageId=").append(messageId);
        // With needLogin set, the driver id from Account is encrypted by
        // SensitiveCryptoUtils.encrypt and appended as driverId. Both callers here pass true.
        if (needLogin) {
            sb.append("&&driverId=").append(
                    SensitiveCryptoUtils.encrypt(String.valueOf(Account.get().driverId), "ENCRYPTION_KEY_PLACEHOLDER"));
        }

        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4009, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            // Only request code 104 is handled in this branch; any other code goes to the web
            // view's own onActivityResult.
            if (requestCode == 104) {
                if (data != null) {
                    try {
                        // Only the first Uri is used. An empty list makes get(0) throw, and the
                        // catch below logs that like any other failure.
                        ArrayList<Uri> resultUris = (ArrayList<Uri>) data.getSerializableExtra("extra_result_items");
                        if (resultUris != null) {
                            Uri imageUri = resultUris.get(0);
                            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            // The bitmap is encoded at quality 80 before it is recycled, because a
                            // recycled bitmap can no longer be read.
                            String imageBase64String = ImageUtils.encodeBitmapToBase64(bmp, 80);

                            if (bmp != null && !bmp.isRecycled()) {
                                bmp.recycle();
                            }

                            // The Base64 string goes to the JavaScript function named in
                            // callbackMethod, or to albumCallback when that name is empty; for
                            // example, callbackMethod onPic yields javascript:onPic('<base64>').
                            if (!TextUtils.isEmpty(webView.callbackMethod)) {
                                String jsCallback = String.format("javascript:%s('%s')", webView.callbackMethod, imageBase64String);
                                if (!((Object) webView instanceof WebView)) {
                                    webView.loadUrl(jsCallback);
                                } else {
                                    WebviewInstrumentation.loadUrl((WebView) (Object) webView, jsCallback);
                                }
                            } else {
                                String jsCallback = "javascript:albumCallback('" + imageBase64String + "')";
                                if (!((Object) webView instanceof WebView)) {
                                    webView.loadUrl(jsCallback);
                                } else {
                                    WebviewInstrumentation.loadUrl((WebView) (Object) webView, jsCallback);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DetailActivity", "request choose pic error:" + e.getMessage());
                    }
                }
            } else {
                if (webView != null) {
                    webView.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void openNativePage(String url) {

        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4010, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Splitting on slashes leaves an empty first piece when the path starts with a slash.
            // For example, /driverTeam/home gives "", driverTeam and home, so openType is
            // driverTeam and module is home. Without the leading slash, driverTeam/home puts home
            // in openType and nothing opens.
            String[] splits = url.split("/");
            if (splits.length >= 2) {
                String openType = splits[1];
                if (!TextUtils.isEmpty(openType) && "driverTeam".equals(openType)) {
                    if (splits.length >= 3) {
                        // module is always the last piece, so /driverTeam/x/home also opens the
                        // team home. Unknown modules do nothing.
                        String module = splits[splits.length - 1];
                        if (!TextUtils.isEmpty(module) && module.equals("home")) {
                            openMyTeam();
                        } else if (!TextUtils.isEmpty(module) && module.equals("teamQrcode")) {
                            // Fetches the team QR data first. The QR screen opens only when the
                            // request succeeds with data; otherwise a toast tells the driver they
                            // are not in a team and the action is not supported.
                            TeamQrCodeRequest request = new TeamQrCodeRequest(this, new DemoCallback<TeamQrCodeInfo>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResult(boolean success, TeamQrCodeInfo data) {

                                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4019, new Class[]{Boolean.TYPE, TeamQrCodeInfo.class}, Void.TYPE).isSupported) {
                                        if (success && data != null) {
                                            // Copies the response into a QrCodeInfo, mapping
                                            // captainName to name and headPicUrl to headerUrl, and
                                            // TeamQrCodeActivity receives it under QR_CODE_INFO.
                                            QrCodeInfo codeInfo = new QrCodeInfo();
                                            codeInfo.slogan = data.slogan;
                                            codeInfo.teamNo = data.teamNo;
                                            codeInfo.teamName = data.teamName;
                                            codeInfo.qrCode = data.qrCode;
                                            codeInfo.name = data.captainName;
                                            codeInfo.headerUrl = data.headPicUrl;

                                            //个人信息 -> 二维码
                                            Intent qrCodeIntent = new Intent(DetailActivity.this, TeamQrCodeActivity.class);
                                            qrCodeIntent.putExtra("QR_CODE_INFO", codeInfo);
                                            startActivity(qrCodeIntent);
                                        } else {
                                            showToastMessage("您当前不在车队，暂不支持此操作");
                                        }
                                    }
                                }
                            });
                            // Sent through RequestDispatcher with no loading indicator.
                            request.setShowLoading(false);
                            RequestDispatcher.sendRequest(request);
                        } else if (!TextUtils.isEmpty(module) && module.equals("myHonor")) {
                            Intent honorIntent = new Intent(this, TeamPersonalHonorActivity.class);
                            // The honor page receives the current driver id as a string.
                            honorIntent.putExtra("PERSON_HONOE_DRIVER_ID", String.valueOf(Account.get().driverId));
                            startActivity(honorIntent);
                        }
                    }
                }
            }
        }
    }

    private void openMyTeam() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4011, new Class[0], Void.TYPE).isSupported) {
            // An anonymous MyTeamInfoModel supplies its own request: createRequest builds a
            // MyTeamInfoRequest from the model's config and its beginDate and endDate, with no
            // loading indicator.
            new MyTeamInfoModel(DetailActivity.this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public BaseRequest createRequest(DemoCallback callback) {

                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4020, new Class[]{DemoCallback.class}, BaseRequest.class);
                    if (proxyResult.isSupported) {
                        return (BaseRequest) proxyResult.result;
                    }

                    MyTeamInfoRequest mRequest = new MyTeamInfoRequest(this.config, callback);
                    mRequest.setDate(beginDate, endDate);
                    mRequest.setShowLoading(false);

                    return mRequest;
                }
            }.execute(new SimpleRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataLoaded(Object data) {
                    // Casts the loaded data to a list of team members and passes it on. This call
                    // has no guard of its own; onData does.
                    onData((ArrayList<MyTeamItemInfo>) data);
                }

                public void onData(ArrayList<MyTeamItemInfo> personList) {

                    if (!PatchProxy.proxy(new Object[]{personList}, this, changeQuickRedirect, false, 4021, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        // A non-empty list opens MyTeamActivity with the list under
                        // LEFT_OPEN_INTENT, and a null or empty list opens FormTeamActivity
                        // instead.
                        if (personList != null && personList.size() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("LEFT_OPEN_INTENT", personList);
                            //展示我的车队
                            launchWithIntent(MyTeamActivity.class, intent);
                        } else {
                            //组建车队
                            launchActivity(FormTeamActivity.class);
                        }
                    }
                }
            });
        }
    }

    /**
     * Callbacks the detail view receives through the listener set in initViews: share takes a JSON
     * string with iconUrl, summary, url and title, and openNative takes a path that openNativePage
     * interprets.
     */
    public interface JsCallback {
        public void share(String shareJson);

        public void comment();

        public void openNative(String url);

        public void goback();
    }
}
