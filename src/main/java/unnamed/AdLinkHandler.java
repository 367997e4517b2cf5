package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.alarm.MyAlarmActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.complaint.ComplaintListActivity;
import com.ixratia.ucar.activity.czb.CZBWebActivity;
import com.ixratia.ucar.activity.navi.DriverDensityActivity;
import com.ixratia.ucar.activity.order.OrderListActivity;
import com.ixratia.ucar.activity.order.QrCodeOrderActivity;
import com.ixratia.ucar.activity.order.hall.OrderGrabHallListActivity;
import com.ixratia.ucar.activity.user.MyPerformanceActivity;
import com.ixratia.ucar.appcheck.activity.CheckAbnormalActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.LoginActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.newPattern.recruit.IdModifyActivity;
import com.ixratia.ucar.newPattern.selectcar.activity.SelectCarActivity;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.personal.api.QueryDailyAppearanceTaskRequest;
import com.ixratia.ucar.personal.api.QueryDailyAppearanceTaskResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.team.formteam.FormTeamActivity;
import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;
import com.ixratia.ucar.todotask.appearance.AppearanceTaskActivity;
import com.ixratia.ucar.usercenter.punishment.PunishmentListActivity;
import com.ixratia.ucar.usercenter.violation.PeccancyListActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广告点击跳转处理
 */
public class AdLinkHandler {

    /**
     * 待点击广告信息,用于登录后接着处理
     */
    private static AdvertiseInfo.AdDetail adDetail;

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 等待登录标志
     */
    private static boolean isWaitingForLogin = false;

    /**
     * 处理广告点击事件
     */
    public static void handleAdClick(final AdvertiseInfo.AdDetail adDetail) {
        if (PatchProxy.proxy(new Object[]{adDetail}, null, changeQuickRedirect, true, 9885, new Class[]{AdvertiseInfo.AdDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the checks below, so any call replaces the detail that loginCallback would
        // replay, even one with a null detail or an empty link.
        AdLinkHandler.adDetail = adDetail;
        // Every launch in this class starts from this top activity; with no activity on the stack
        // the click is dropped.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (adDetail == null || TextUtils.isEmpty(adDetail.linkUrl) || topActivity == null) {
            return;
        }
        // Logged-in users follow the link right away; otherwise the click is parked until login,
        // and loginCallback replays it.
        if (Account.get().isLogin()) {
            // 处理点击行为
            if (adDetail.linkUrl.startsWith("ucardriver://host/?")) {
                String commandURLString = adDetail.linkUrl.substring("ucardriver://host/?".length());
                // The single-argument decode uses the platform default charset to turn the percent
                // escapes back into JSON text.
                String adMessage = URLDecoder.decode(commandURLString);
                try {
                    JSONObject adJson = new JSONObject(adMessage);
                    // optString gives an empty string for a missing key, so page is never null
                    // here; an empty or unknown page matches no branch and nothing opens.
                    openShortcut(adJson.optString("p"), adJson.optString("pa"), adDetail.source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (adDetail.linkUrl.startsWith("http")) {
                Intent bridgeIntent = new Intent(topActivity, DriverBridgeWebViewActivity.class);
                bridgeIntent.putExtra("web_url", adDetail.linkUrl);
                bridgeIntent.putExtra("web_title", adDetail.title);
                // The share payload is attached only when shareFlag is exactly 1.
                if (adDetail.shareFlag == 1) {
                    bridgeIntent.putExtra("web_share", adDetail.shareRe);
                }
                topActivity.startActivity(bridgeIntent);
            }
        } else {
            // Set before the login screen starts; loginCallback replays the stored click only
            // while this is true.
            isWaitingForLogin = true;
            Intent loginIntent = new Intent(topActivity, LoginActivity.class);
            topActivity.startActivity(loginIntent);
        }
    }

    /**
     * 按页面标识跳转对应页面
     */
    private static void openShortcut(String page, String pageParam, int source) {
        if (PatchProxy.proxy(new Object[]{page, pageParam, new Integer(source)}, null, changeQuickRedirect, true, 9886, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One intent per call, filled by whichever branch matches; it is final because the team
        // query callback fills it later.
        final Intent jumpIntent = new Intent();
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // Without a top activity there is nothing to start screens from, so the page is ignored.
        if (topActivity == null) {
            return;
        }
        // Page keys are compared ignoring case and the first match wins; a key that matches no
        // branch does nothing.
        if (page.equalsIgnoreCase("myOrder")) {//我的订单
            // A source of 1 picks the homepage tracking event; any other value picks the
            // user-centre event.
            if (source == 1) {
                LogHelper.logDebug("", "P_Homepage_MyOrderButton_Click", "");
            } else {
                LogHelper.logDebug("", "P_UserCenter_MyOrder_Click", "");
            }
            jumpIntent.setClass(topActivity, OrderListActivity.class);
            // Copies MainActivity's abnormal-order flag, as it stands at click time, into the
            // intent.
            jumpIntent.putExtra("has_abnormal_order", MainActivity.getAbnormalFlag());
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("myWallet")) {//我的钱包
            jumpIntent.setClass(topActivity, ActivityWalletParttime.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("myTeam")) {//我的车队
            LogHelper.logDebug("", "P_UserCenter_MyFleet_Click", "");
            // The request belongs to the app, so it outlives a link screen. The team list decides the target: a
            // non-empty list opens MyTeamActivity with the list as an extra, while an empty or
            // null list opens FormTeamActivity.
            new MyTeamInfoModel(DriverApp.getInstance()).queryTeams(new SimpleRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object data) {
                    // The untyped response is cast to an ArrayList and handed to onData, which
                    // chooses the screen.
                    onData((ArrayList) data);
                }

                public void onData(ArrayList<MyTeamItemInfo> items) {
                    if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 9894, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (items != null && items.size() > 0) {
                        // The whole team list goes into the intent under LEFT_OPEN_INTENT for
                        // MyTeamActivity.
                        jumpIntent.putExtra("LEFT_OPEN_INTENT", items);
                        jumpIntent.setClass(topActivity, MyTeamActivity.class);
                        topActivity.startActivity(jumpIntent);
                    } else {
                        jumpIntent.setClass(topActivity, FormTeamActivity.class);
                        topActivity.startActivity(jumpIntent);
                    }
                }
            });
        } else if (page.equalsIgnoreCase("personalManage")) {//个人信息
            // Handled by ActionDispatcher with the PERSON_MANAGE type instead of an intent built
            // here.
            ActionDispatcher.dispatch(PTYPE.PERSON_MANAGE, null);
        } else if (page.equalsIgnoreCase("selectCar")) {//选车
            LogHelper.logDebug("", "P_UserCenter_ChooseVehicleButton_Click", "");
            jumpIntent.setClass(topActivity, SelectCarActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("szSchool")) {//学院
            if (source == 1) {
                LogHelper.logDebug("", "P_Homepage_CollegeButton_Click", "");
            } else {
                LogHelper.logDebug("", "P_UserCenter_College_Click", "");
            }
            jumpIntent.setClass(topActivity, ActivityWeb.class);
            HashMap<String, String> param = new HashMap<>();
            // The driver id is passed with the exam home URL to ActivityWeb.buildUrl to make the
            // page address.
            param.put("driverId", String.valueOf(Account.get().driverId));
            jumpIntent.putExtra("web_url", ActivityWeb.buildUrl(H5UrlProvider.getExamHomeUrl(), param));
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("driverService")) {//车主服务
            LogHelper.logDebug("", "personal_driversevice_click", "");
            // pageParam and the base URL are parsed into a pair: the first value becomes the page
            // title and the second the URL.
            Pair<String, String> info = AdExt.parseTimestampUri(pageParam, H5UrlProvider.getBaseUrl());
            jumpIntent.putExtra("web_title", info.first);
            jumpIntent.putExtra("web_url", info.second);
            jumpIntent.setClass(topActivity, CZBWebActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("jdGold")) {//金融服务
            LogHelper.logDebug("", "Driverapp_jrclick", "");
            // Unlike driverService, only pageParam is parsed here, with no base URL.
            Pair<String, String> info = AdExt.parseSimpleUri(pageParam);
            jumpIntent.setClass(topActivity, CZBWebActivity.class);
            jumpIntent.putExtra("web_title", info.first);
            jumpIntent.putExtra("web_url", info.second);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("contactService")) {//联系客服
            LogHelper.logDebug("", "P_UserCenter_CS_Click", "");
            // Customer service and invite both open the bridge web view with a URL from
            // H5UrlProvider and no title extra.
            jumpIntent.setClass(topActivity, DriverBridgeWebViewActivity.class);
            jumpIntent.putExtra("web_url", H5UrlProvider.getOpsHomeUrl());
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("teamInfo")) {//车队信息
            // pageParam must be a JSON object; a missing or empty teamId opens nothing, and
            // TeamNavigator gets the application context instead of the top activity.
            String teamId = JSON.parseObject(pageParam).getString("teamId");
            if (!TextUtils.isEmpty(teamId)) {
                TeamNavigator.openTeamPage(DriverApp.getInstance(), teamId, null);
            }
        } else if (page.equalsIgnoreCase("hotSpot")) {//排队
            if (source == 1) {
                LogHelper.logDebug("", "P_Homepage_QueueButton_Click", "");
            } else {
                LogHelper.logDebug("", "P_UserCenter_Queue_Click", "");
            }
            // Logs both the debug event and a click for the top activity's class; no screen is
            // started here, and HotSpotManager does the locating and loading.
            LogHelper.logClick(topActivity.getClass(), "ZYLEFT_11");
            HotSpotManager.getInstance().locateAndLoad();
        } else if (page.equalsIgnoreCase("myPerformance")) {//我的绩效
            LogHelper.logDebug("", "P_UserCenter_MyPerformance_Click", "");
            jumpIntent.setClass(topActivity, MyPerformanceActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("driverDistribute")) {//司机分布
            if (source == 1) {
                LogHelper.logDebug("", "P_Homepage_DistributionButton_Click", "");
            } else {
                LogHelper.logDebug("", "P_UserCenter_Distribution_Click", "");
            }
            jumpIntent.setClass(topActivity, DriverDensityActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("myWarn")) {//我的告警
            LogHelper.logDebug("", "P_UserCenter_NoticeBoard_Click", "");
            jumpIntent.setClass(topActivity, MyAlarmActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("appCheck")) {//异常检查
            LogHelper.logDebug("", "P_UserCenter_Detection_Click", "");
            jumpIntent.setClass(topActivity, CheckAbnormalActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("invite")) {//邀请
            jumpIntent.setClass(topActivity, DriverBridgeWebViewActivity.class);
            jumpIntent.putExtra("web_url", H5UrlProvider.getRecruitUrl());
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("rankList")) {//排名
            // Like personalManage, ranking goes through ActionDispatcher with null as its second
            // argument.
            ActionDispatcher.dispatch(PTYPE.RANKLIST, null);
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.workDurationKey)) {//平均工作时长
            LogHelper.logDebug("", "P_MyPerformance_WorkDuration_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getOnlineTimeUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.workDaysKey)) {//出勤
            LogHelper.logDebug("", "P_MyPerformance_WorkDays_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getOnlineTimeUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.serviceScoreKey)) {//服务分
            LogHelper.logDebug("", "P_MyPerformance_SeviceRate_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getServiceScoreUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.satisfactionRateKey)) {//满意度
            LogHelper.logDebug("", "P_MyPerformance_Satisfiction_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getResultDetailSurveyUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.responseRatioKey)) {//响应率
            LogHelper.logDebug("", "P_MyPerformance_Response_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getResponseRatioUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.orderQuantityKey)) {//订单量
            LogHelper.logDebug("", "P_MyPerformance_OrderCount_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getOrderQuantityUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.substituteRechargeKey)) {//代充
            LogHelper.logDebug("", "P_MyPerformance_RechargeSum_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getSubstituteRechargeUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.driverRevenueKey)) {//车主营收
            LogHelper.logDebug("", "P_MyPerformance_Revenue_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getBusinessVolumeUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.oilMileageKey)) {//油耗里程
            LogHelper.logDebug("", "P_MyPerformance_PickUpMileage_Click", "");
            openPerformancePage(topActivity, H5UrlProvider.getOilOffsetUrl());
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.complainsCountKey)) {//客诉数
            // Complaints, punishments and violations open native list screens instead of H5 pages.
            LogHelper.logDebug("", "P_MyPerformance_Complain_Click", "");
            jumpIntent.setClass(topActivity, ComplaintListActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.punishmentListKey)) {//处罚单
            LogHelper.logDebug("", "P_MyPerformance_Punish_Click", "");
            jumpIntent.setClass(topActivity, PunishmentListActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase(MyPerformanceKeys.breakRulesKey)) {//违章
            LogHelper.logDebug("", "P_MyPerformance_Violation_Click", "");
            jumpIntent.setClass(topActivity, PeccancyListActivity.class);
            topActivity.startActivity(jumpIntent);
        } else if (page.equalsIgnoreCase("appearance")) {//外观检查
            // Example: pa "{}" parses to an empty object and goes to checkAppearanceTask, while
            // {"recordNum":"R1"} opens record R1 straight from the cache.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(pageParam);
            if (jsonObject == null || jsonObject.isEmpty()) {
                // 无效参数，从服务器获取当天任务
                checkAppearanceTask(topActivity);
            } else {
                // 根据参数打开当天任务
                openAppearanceTask(topActivity, jsonObject.getString("recordNum"));
            }
        } else if (page.equalsIgnoreCase("idModify")) {//身份变更
            // Starts the identity change screen only when FastClickGuard reports that the click is
            // not a fast one.
            if (!FastClickGuard.isFastClick()) {
                IdModifyActivity.start(topActivity);
            }
        } else if (page.equalsIgnoreCase("scanCode")) {//扫码加单
            // Whether this opens a screen or a dialog depends on work status and the stored QR
            // order timestamp.
            openScanCode(topActivity);
        } else if (page.equalsIgnoreCase("grabOrderHall")) {//抢单大厅
            jumpIntent.setClass(topActivity, OrderGrabHallListActivity.class);
            topActivity.startActivity(jumpIntent);
        }
    }

    /**
     * 根据参数打开当天任务
     */
    private static void openAppearanceTask(Context context, String recordNumber) {
        if (PatchProxy.proxy(new Object[]{context, recordNumber}, null, changeQuickRedirect, true, 9887, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache is read again in the callback. The extra comes from cache.taskData, not from
        // the callback's data argument, which is only checked for null.
        // Loaded for the app, as the day's task is: the link may come through the link screen,
        // which finishes at once (an operater drops a finished screen's answer) and has no content.
        final AppearanceCache cache = new AppearanceCache(DriverApp.getInstance());
        // The record number is the only parameter the cache load is given.
        cache.setParams(recordNumber);
        cache.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean result, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9895, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed load or null data leaves the user where they are, with no message.
                if (result && data != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, AppearanceTaskActivity.class);
                    intent.putExtra("data", cache.taskData);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 从服务器获取当天任务
     */
    private static void checkAppearanceTask(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9888, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is built first but runs only after sendRequest, so the parameters and
        // loading flag set below are in place before the request goes out.
        QueryDailyAppearanceTaskRequest appearanceRequest = new QueryDailyAppearanceTaskRequest(DriverApp.getInstance(), new DemoCallback<QueryDailyAppearanceTaskResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, QueryDailyAppearanceTaskResponse response) {
                onAppearanceResponse(result, response);
            }

            public void onAppearanceResponse(boolean result, QueryDailyAppearanceTaskResponse response) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 9896, new Class[]{Boolean.TYPE, QueryDailyAppearanceTaskResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request or a null response ends here without any feedback.
                if (result && response != null) {
                    // Example: an uploaded record opens the result page with driverId and
                    // recordNum; a record not yet uploaded goes to openAppearanceTask, which loads
                    // that record from the cache and opens the task screen.
                    if (response.isUploaded()) {
                        // 当日检查已上传则打开任务结果页面
                        HashMap<String, String> param = new HashMap<>();
                        param.put("driverId", String.valueOf(Account.get().driverId));
                        param.put("recordNum", response.recordNum);
                        openWebPage(context, H5UrlProvider.getAppearanceResultUrl(), param);
                    } else {
                        // 显示当天任务
                        openAppearanceTask(context, response.recordNum);
                    }
                }
            }
        });
        // The request carries only the driver id; the response handler reads the id from Account
        // again for the result page.
        appearanceRequest.setParams(String.valueOf(Account.get().driverId));
        // 不显示加载框
        appearanceRequest.setShowLoading(false);
        RequestDispatcher.sendRequest(appearanceRequest);
    }

    /**
     * 打开H5
     */
    private static void openPerformancePage(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 9889, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every performance page gets the same two parameters, the driver id and the service city
        // id, both read from the current account as strings.
        HashMap<String, String> param = new HashMap<>();
        Account account = Account.get();
        param.put("driverId", String.valueOf(account.driverId));
        param.put("cityId", String.valueOf(account.serviceCityId));

        openWebPage(activity, url, param);
    }

    /**
     * 打开H5
     */
    private static void openWebPage(Context context, String url, HashMap<String, String> param) {
        if (PatchProxy.proxy(new Object[]{context, url, param}, null, changeQuickRedirect, true, 9890, new Class[]{Context.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both H5 helpers end here: ActivityWeb.buildUrl receives the base URL and the map, and
        // its result is the only extra set.
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("web_url", ActivityWeb.buildUrl(url, param));
        context.startActivity(intent);
    }

    /**
     * Only an on-work driver can reach the QR order screen. It opens directly while the stored QR
     * order timestamp is in the future, and otherwise only after a timeout confirmation; an
     * off-work driver gets an alert. Both dialogs cast context to BaseActivity, so callers must
     * pass one.
     */
    private static void openScanCode(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9891, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Account.get().isOnWork()) {
            long current = AppConfigPrefs.getQrCodeOrderCurrentTimestamp();
            // Example: a stored timestamp one minute ahead of now opens the screen at once; a
            // timestamp equal to or before now, including zero, shows the timeout dialog.
            if (current > System.currentTimeMillis()) {
                QrCodeOrderActivity.start2();
            } else {
                String qrCodeOrderTimeoutTip = AppConfigPrefs.getQrCodeOrderTimeoutTip();
                String orderNo = context.getString(R.string.qr_code_order_timeout, qrCodeOrderTimeoutTip);
                SpannableString spannableStr = new SpannableString(orderNo);
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fa9616"));
                // The span covers the first place the tip text appears in the formatted message;
                // e.g. a tip of length 5 at index 11 colours characters 11 to 15, since the end
                // index is exclusive.
                int start = orderNo.indexOf(qrCodeOrderTimeoutTip);
                int end = orderNo.indexOf(qrCodeOrderTimeoutTip) + qrCodeOrderTimeoutTip.length();
                spannableStr.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                DialogUtils.showConfirmDialogWithOffsets((BaseActivity) context, "", Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, spannableStr, Gravity.LEFT, "否", "是", 0, new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9897, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The dialog reports a Boolean: false, taken as not cancelled, opens the
                        // QR order screen, and true does nothing.
                        boolean isCancel = (boolean) result;
                        if (!isCancel) {
                            QrCodeOrderActivity.start2();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });


            }
        } else {
            // The off-work dialog only informs; both of its callbacks are empty, so confirming or
            // dismissing does nothing else.
            DialogUtils.showConfirmDialogWithTitles((BaseActivity) context,
                    context.getString(R.string.qr_code_not_on_work_alert),
                    context.getString(R.string.cannot_open_qr_code_order),
                    new ConfirmCallback() {
                        @Override
                        public void onResult(Object result) {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
    }

    /**
     * 登陆结果回调
     */
    public static LoginCallback loginCallback = new LoginCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9892, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The stored click is replayed only if handleAdClick parked one; the replay runs with
            // the flag still set, and the flag is cleared afterwards.
            if (isWaitingForLogin) {
                AdLinkHandler.handleAdClick(adDetail);
                isWaitingForLogin = false;
            }
            // Ads are requested again on every successful login, whether or not a click was
            // waiting.
            SplashAdManager.getInstance().requestAdvertise();
        }

        @Override
        public void onLoginCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9893, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Cancelling drops the waiting flag but keeps the stored detail, which only the next
            // handleAdClick call replaces.
            isWaitingForLogin = false;
        }
    };

    /**
     * 登陆回调接口
     */
    public interface LoginCallback {
        /**
         * In loginCallback, onLoginSuccess replays a parked ad click and onLoginCancel only
         * forgets that one was waiting.
         */
        void onLoginSuccess();

        void onLoginCancel();
    }
}
