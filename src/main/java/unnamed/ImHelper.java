/*
 * Builds IM address keys for the driver and partners, formats incoming message previews, and keeps
 * the IM socket connected by refreshing its token. checkTokenRefresh is the entry point: when
 * logged in and disconnected it calls refreshToken. refreshToken either requests a new token or,
 * while another attempt is pending, schedules message 1 on refreshHandler ten seconds later. The
 * static flag is the gate shared by these paths; it is cleared when a request starts and set again
 * after a failed callback or ten seconds after a connect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.im.ImRefreshTokenRequest;
import com.ixratia.ucar.models.api.im.ImRefreshTokenResponse;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;

public class ImHelper {

        public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the static block with Handler's no-argument constructor, so it is bound to the
     * Looper of the thread that first initialises ImHelper, and that thread must have one.
     */
    private static ImRefreshHandler refreshHandler;
    /** true：可以发起 token 刷新 **/
    private static boolean flag = true;

    /**
     * Receives the delayed retries posted by refreshToken; message 1 retries only while the socket
     * is still disconnected, and the private constructor leaves the static block as its only
     * creator here.
     */
    public static class ImRefreshHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImRefreshHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12447, new Class[]{Message.class}, Void.TYPE).isSupported) {
                switch (msg.what) {
                    case 1: {
                        if(!ImSocketClient.getInstance().isConnected()){
                            refreshToken(false);
                        }
                    }
                    break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    static {
        refreshHandler = new ImRefreshHandler();
        flag = true;
    }

    public static String getDriverPKey(long partnerId){
        PatchProxyResult patchProxyResult;
        patchProxyResult = PatchProxy.proxy(new Object[]{new Long(partnerId)}, null, changeQuickRedirect, true, 12435, new Class[]{Long.TYPE}, String.class);
        if(patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        } else {
            // Returns "p<partnerId>|d<driverId>|", so partner 12 and driver 7 give "p12|d7|". With
            // no account, or a partnerId of zero or less, it returns an empty string.
            Account account = Account.get();
            return (account != null && partnerId > 0) ? "p"+String.valueOf(partnerId)+"|d"+
                    String.valueOf(account.driverId)+"|" : "";
        }
    }
    public static String getDriverQKey(long partnerId){
        PatchProxyResult patchProxyResult;
        patchProxyResult = PatchProxy.proxy(new Object[]{new Long(partnerId)}, null, changeQuickRedirect, true, 12436, new Class[]{Long.TYPE}, String.class);
        if(patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        } else {
            // Same layout as getDriverPKey with a "q" prefix, e.g. "q12|d7|".
            Account account = Account.get();
            return (account != null && partnerId > 0) ? "q"+String.valueOf(partnerId)+"|d"+
                    String.valueOf(account.driverId)+"|" : "";
        }
    }
    public static String getPKey(long partnerId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(partnerId)}, null, changeQuickRedirect, true, 12437, new Class[]{Long.TYPE}, String.class);
        // Unlike the driver variants this has no account or range check, so partner 0 still gives
        // "p0".
        return patchProxyResult.isSupported ? (String)patchProxyResult.result : "p"+String.valueOf(partnerId);
    }
    public static String getQKey(long partnerId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(partnerId)}, null, changeQuickRedirect, true, 12438, new Class[]{Long.TYPE}, String.class);
        return patchProxyResult.isSupported ? (String)patchProxyResult.result : "q"+String.valueOf(partnerId);
    }
    public static String getDriverKey(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12439, new Class[0], String.class);
        // Used as the fromUser value when connecting; driver 7 gives "d7".
        return patchProxyResult.isSupported ? (String)patchProxyResult.result : "d" + String.valueOf(Account.get().driverId);
    }

    /**
     * 获取 MessageBean 前缀
     */
    public static String getMessagePrefix(MessageBean<Data> bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 12440, new Class[]{MessageBean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // The prefix starts with the sender name and the member's mobile as passed through
        // SpanTextUtils.maskSensitive.
        String prefix = bean.fromUserName + " " + SpanTextUtils.maskSensitive(bean.data.memberMobile);

        // Only msgSource "2" gets an action phrase. leaveMsgType "2" says the message was
        // modified, "3" that it was withdrawn (with no trailing colon), and any other value that
        // it was added.
        if (TextUtils.equals(bean.data.msgSource, "2")) {
            switch (bean.data.leaveMsgType) {
                case "2":
                    prefix += " 修改了留言：";
                    break;
                case "3":
                    prefix += " 撤销了留言";
                    break;
                default:
                    prefix += " 添加了留言：";
                    break;
            }
        } else {
            // Every other source just ends with a full-width colon before the content.
            prefix += "：";
        }

        return prefix;
    }

    public static String getMessageText(MessageBean<Data> bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 12441, new Class[]{MessageBean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        String prefix = getMessagePrefix(bean);
        // Content is skipped for leaveMsgType "3" whatever the msgSource is, matching the
        // withdrawn prefix that has no colon.
        if (!TextUtils.equals(bean.data.leaveMsgType, "3")) {
            prefix += bean.content;
        }
        return prefix;
    }

    private static void refreshToken(boolean isDelay){
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(isDelay ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 12443, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(Account.get().isLogin()){
            // A delayed call, or a call while a request is in flight, sends nothing. It queues
            // message 1 for ten seconds later, and handleMessage re-enters here with isDelay
            // false.
            if(isDelay || !flag){
                refreshHandler.sendEmptyMessageDelayed(1, 10000);
            }else{
                // Clearing the flag before sending blocks overlapping requests until the callback
                // or the delayed runnable sets it back.
                flag = false;
                ImRefreshTokenRequest request = new ImRefreshTokenRequest(DriverApp.getInstance(), new DemoCallback<ImRefreshTokenResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(boolean isSuccess, final ImRefreshTokenResponse response) {
                        if(!PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte)1 : (byte)0), response}, this, changeQuickRedirect, false, 12445, new Class[]{Boolean.TYPE, ImRefreshTokenResponse.class}, Void.TYPE).isSupported) {
                            // Connects only when the refresh succeeded with a non-empty token, the
                            // user is still logged in, and no socket is already connected.
                            boolean isSocketConnect = isSuccess && response != null && !TextUtils.isEmpty(response.imToken) && Account.get().isLogin() && !ImSocketClient.getInstance().isConnected();
                            if (isSocketConnect) {
                                ImSocketClient.getInstance().connect(new HashMap<String, String>() {
                                    {
                                        put("url", "https://" + ZCConfig.getImMessageUrl());
                                        put("appId", "dpim");
                                        put("fromUser", getDriverKey());
                                        put("token", response.imToken);
                                    }
                                });

                                // The flag stays false for ten seconds after connecting, so calls
                                // in that window become delayed retries rather than new requests.
                                refreshHandler.postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12446, new Class[0], Void.TYPE).isSupported) {
                                            flag = true;
                                        }
                                    }
                                }, 10000);
                            }else{
                                // On failure the gate reopens at once. If still disconnected,
                                // refreshToken(true) schedules the next try, giving a retry every
                                // ten seconds until a connect succeeds or the user logs out.
                                if(ImSocketClient.getInstance().isConnected()){
                                    flag = true;
                                }else {
                                    flag = true;
                                    refreshToken(true);
                                }
                            }
                        }
                    }
                });
                RequestDispatcher.sendRequest(request);
            }
        }
    }

    public static void checkTokenRefresh() {
        if(!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12444, new Class[0], Void.TYPE).isSupported) {
            if(Account.get().isLogin()) {
                if(!ImSocketClient.getInstance().isConnected()) {
                    refreshToken(false);
                }
            } else {
                // A logged-out user has the socket closed instead of refreshed.
                ImSocketClient.getInstance().disconnect();
            }
        }
    }
}
