/*
 * Builds the URLs of the driver app's H5 pages. Each public getter pairs a page path such as
 * /ucardwapkpi/index.html with a hash route and hands both to buildH5Url. That method prefixes the
 * base address from ZCConfig.getDwapUrl() and inserts a fresh _t timestamp and the current
 * account's driverType as the query. Every method first calls PatchProxy.proxy, and when the
 * returned result is marked isSupported it returns that result instead of building the string. No
 * state is kept between calls, so each call yields a new URL with its own timestamp.
 */
package unnamed;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class H5UrlProvider {
    /**
     * Handed to every PatchProxy.proxy call in this class. Each method runs its own body only when
     * the returned result has isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 常见问题
     */
    public static String getFaqUrl() {
        // When isSupported is set, the proxy's result is cast to String and returned, and no URL
        // is built. Static getters pass a null receiver and true. Getters without arguments pass
        // empty Object and Class arrays.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6590, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // With base B and driverType 1 this yields
        // B/ucardwapkpi/index.html?_t=<millis>&driverType=1#/include/faq. The route follows the
        // query as a fragment.
        return buildH5Url("/ucardwapkpi/index.html", "#/include/faq");
    }

    /**
     * 司机协议
     */
    public static String getDriverCodeAgreementUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6591, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Uses the same page path as the FAQ getter, so the two URLs differ only in the text after
        // #.
        return buildH5Url("/ucardwapkpi/index.html", "#/include/agreement/driver_code");
    }

    /**
     * 隐私政策
     */
    public static String getPrivacyPolicyUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6592, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html", "#/c2c/privacyPolicy");
    }

    /**
     * 应答率明细
     */
    public static String getResponseRatioUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6593, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // This getter and the next two differ only in the last segment under #/c2c/kpi/ on the
        // same kpi index page.
        return buildH5Url("/ucardwapkpi/index.html", "#/c2c/kpi/responseRatio");
    }

    /**
     * 服务评分明细
     */
    public static String getServiceScoreUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6594, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html", "#/c2c/kpi/serviceScore");
    }

    /**
     * 单量达成明细
     */
    public static String getOrderQuantityUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6595, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html", "#/c2c/kpi/orderQuantity");
    }

    /**
     * 结果详情调查
     */
    public static String getResultDetailSurveyUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6596, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html", "#/c2c/resultDetailSurvey");
    }

    /**
     * 代充值
     */
    public static String getSubstituteRechargeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6597, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Shares the #/c2c/kpi/ prefix with the KPI detail getters above but points at the
        // substituteRecharge route.
        return buildH5Url("/ucardwapkpi/index.html", "#/c2c/kpi/substituteRecharge");
    }

    /**
     * 支付协议
     */
    public static String getPayAgreementUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6598, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html", "#/c2c/agreement/payAgreement");
    }

    /**
     * 取消使用规范
     */
    public static String getCancelCaveatUrl(int type) {
        // The int type is the only input, and it is passed to PatchProxy boxed in the Object
        // array, with int.class as its declared class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 6599, new Class[]{int.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // type is appended inside the fragment, so type 2 gives
        // ...&driverType=1#/cancelCaveat?type=2. It therefore reaches the page as part of the hash
        // route, not in the real query that holds _t and driverType.
        return buildH5Url("/ucardwapkpi/index.html", "#/cancelCaveat?type=" + type);
    }

    /**
     * 考试home页
     */
    public static String getExamHomeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6600, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Switches to the exam.html page. This and the next two getters use routes on that page
        // rather than on index.html.
        return buildH5Url("/ucardwapkpi/exam.html", "#/home");
    }

    /**
     * 课程说明
     */
    public static String getExamLessonUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6601, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/exam.html", "#/lesson");
    }

    /**
     * 考试评价
     */
    public static String getCommentUrl(long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 6602, new Class[]{long.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The long id is printed in decimal inside the fragment, so 42 gives #/comment?id=42.
        return buildH5Url("/ucardwapkpi/exam.html", "#/comment?id=" + id);
    }

    /**
     * 运管综小程序 - 订单列表页
     */
    public static String getOpsHomeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6603, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // First of the getters on /ucardwapops/ops.html. Only this one uses the #/ops/b/ prefix;
        // the rest use #/ops/a/.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/b/home");
    }

    /**
     * 运管综小程序 - 取消订单结果页
     */
    public static String getOrderCancelResultUrl(String reportNO, String enumCarReportRouter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO, enumCarReportRouter}, null, changeQuickRedirect, true, 6605, new Class[]{String.class, String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // result is appended after buildH5Url returns, so it lands after the fragment too.
        // reportNO R1 and router X give ...#/ops/a/order-cancel/R1?result=X. A null String
        // argument is concatenated as the text null.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/order-cancel/" + reportNO) + "?result=" + enumCarReportRouter;
    }

    /**
     * 运管综小程序 - 无法联系页
     */
    public static String getUnableContactUrl(String reportNO) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO}, null, changeQuickRedirect, true, 6606, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // reportNO becomes the last path segment of the route, with no extra query added.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/unable-contact/" + reportNO);
    }

    /**
     * 运管综小程序 - 订单派单结果页
     */
    public static String getOrderDispatchResultUrl(String reportNO, String enumCarReportRouter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO, enumCarReportRouter}, null, changeQuickRedirect, true, 6607, new Class[]{String.class, String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Built like the order-cancel URL: the route carries reportNO, and ?result= is appended to
        // the finished string.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/order-dispatch/" + reportNO) + "?result=" + enumCarReportRouter;
    }

    /**
     * 运管综小程序 - 代充值失败页
     */
    public static String getInsteadRechargeErrorUrl(String reportNO) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO}, null, changeQuickRedirect, true, 6608, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Same shape as the unable-contact URL, with reportNO as the final segment of the
        // instead-recharge-error route.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/instead-recharge-error/" + reportNO);
    }

    /**
     * 运管综小程序 - 订单修改页
     */
    public static String getOrderAdjustUrl(String reportNO, int status) {
        // The int status is boxed into the proxy's argument array next to reportNO, in declared
        // order String then int.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO, status}, null, changeQuickRedirect, true, 6609, new Class[]{String.class, int.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // status follows the finished URL, so reportNO R2 and status 3 give
        // ...#/ops/a/order-adjust/R2?status=3.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/order-adjust/" + reportNO) + "?status=" + status;
    }

    /**
     * 运管综小程序 - 订单上报结果页
     */
    public static String getOrderReportUrl(String reportNO, int status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO, status}, null, changeQuickRedirect, true, 6610, new Class[]{String.class, int.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Same construction as the order-adjust URL but with the order-report route.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/order-report/" + reportNO) + "?status=" + status;
    }

    /**
     * 运管综小程序 - 归还物品页
     */
    public static String getReturnItemUrl(String reportNO) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO}, null, changeQuickRedirect, true, 6611, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/return-item/" + reportNO);
    }

    /**
     * 运管综小程序 - 工单记录列表页
     */
    public static String getWorkorderListUrl(String reportNO) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportNO}, null, changeQuickRedirect, true, 6612, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Last of the ops.html getters. reportNO ends the workorder-list route.
        return buildH5Url("/ucardwapops/ops.html", "#/ops/a/workorder-list/" + reportNO);
    }

    /**
     * 司机每日积分页
     */
    public static String getDailyScoreUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6613, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // First of the getters on /ucardwappoints/credits.html. They all share the #/score/ route
        // prefix.
        return buildH5Url("/ucardwappoints/credits.html", "#/score/daily");
    }

    /**
     * 司机每周积分页
     */
    public static String getWeeklyScoreUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6614, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwappoints/credits.html", "#/score/weekly");
    }

    /**
     * 司机活动页
     */
    public static String getActivityScoreUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6615, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwappoints/credits.html", "#/score/activity");
    }

    /**
     * 司机勋章
     */
    public static String getMedalScoreUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6616, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwappoints/credits.html", "#/score/medal");
    }

    /**
     * 司机积分商城
     */
    public static String getMallIndexUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6617, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The mall index route. The product detail getter below extends the same #/score/ prefix
        // with a product id.
        return buildH5Url("/ucardwappoints/credits.html", "#/score/mallIndex");
    }

    /**
     * 司机积分商城商品详情页
     */
    public static String getProductDetailUrl(Long productId) {
        // productId is a boxed Long, so Long.class is declared to the proxy and a null argument is
        // accepted.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productId}, null, changeQuickRedirect, true, 6618, new Class[]{Long.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // A productId of 5 gives #/score/productDetail/5. A null Long is concatenated as the text
        // null.
        return buildH5Url("/ucardwappoints/credits.html", "#/score/productDetail/" + productId);
    }

    /**
     * 推荐有奖
     */
    public static String getRecruitUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6619, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Uses the recruit.html page, and no other getter here uses it.
        return buildH5Url("/ucardwapmain/recruit.html",  "#/recommend");
    }

    /**
     * @Description : 换车记录列表
     */
    public static String getSwapRecordUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6620, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // First of the getters on /ucardwapzuche/newModel.html. Their routes vary between
        // #/newModel/... and shorter ones such as #/vehicle-record.
        return buildH5Url("/ucardwapzuche/newModel.html", "#/newModel/driver/swapRecord");
    }

    /**
     * @Description 车辆记录
     */
    public static String getVehicleRecordUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6621, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapzuche/newModel.html", "#/vehicle-record");
    }

    /**
     * @Description 车辆信息
     */
    public static String getVehicleInfoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6622, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapzuche/newModel.html", "#/vehicle-info");
    }

    /**
     * @Description 账户认证
     */
    public static String getAccountAuthUrl(String orderDetailResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderDetailResult}, null, changeQuickRedirect, true, 6623, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // q is appended after the fragment exactly as given, so orderDetailResult abc gives
        // ...#/newModel/account/auth?q=abc.
        return buildH5Url("/ucardwapzuche/newModel.html", "#/newModel/account/auth") + "?q=" + orderDetailResult;
    }


    /**
     * @Description 租车主页
     */
    public static String getZucheHomeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6624, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapzuche/newModel.html", "#/newModel/zuche/home");
    }

    /**
     * @Description 租赁记录
     */
    public static String getLeaseRecordUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6625, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapzuche/newModel.html", "#/newModel/order/leaseRecord");
    }

    /**
     * @Description 车队规则页面
     */
    public static String getTeamRulesUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6626, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The only getter on the /ucardwapteam/index.html page.
        return buildH5Url("/ucardwapteam/index.html", "#/teamRules");
    }

    /**
     * 计价规则
     */
    public static String getPricingRuleUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6627, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Back on the kpi index page, under the #/driver/ route prefix that the following KPI
        // getters also use.
        return buildH5Url("/ucardwapkpi/index.html", "#/driver/pricingRule");
    }
    /**
     * 资讯页
     */
    public static String getDetailUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6628, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The only getter on /ucardwapnews/index.html.
        return buildH5Url("/ucardwapnews/index.html", "#/c2c/index");
    }
    /**
     * 调查问卷
     */
    public static String getQuestionnaireUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6629, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html",  "#/driver/questionnaire");
    }
    /**
     * 在线时长
     */
    public static String getOnlineTimeUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6630, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html",  "#/driver/kpi/onlineTime");
    }
    /**
     * 月度值班
     */
    public static String getMonthDutyUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6631, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html",  "#/driver/monthDuty");
    }
    /**
     * 业务量
     */
    public static String getBusinessVolumeUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6632, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The onlineTime, businessVolume and oilOffset getters share #/driver/kpi/ and differ only
        // in the last segment.
        return buildH5Url("/ucardwapkpi/index.html",  "#/driver/kpi/businessVolume");
    }
    /**
     * 油费抵扣
     */
    public static String getOilOffsetUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6633, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html",  "#/driver/kpi/oilOffset");
    }
    /**
     * 排行榜（类型02）
     */
    public static String getRankListOfType02Url(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6634, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The type is fixed text in the route, so the leading zero in 02 is kept exactly as
        // written.
        return buildH5Url("/ucardwapkpi/index.html",  "#/driver/rankList?type=02");
    }
    /**
     * 排行榜（类型03）
     */
    public static String getRankListOfType03Url(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6635, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Identical to the type 02 URL except for the literal type value.
        return buildH5Url("/ucardwapkpi/index.html",  "#/driver/rankList?type=03");
    }
    /**
     * 外观检查记录
     */
    public static String getAppearanceResultUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6636, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return buildH5Url("/ucardwapkpi/index.html",  "#/queryAppearanceResult");
    }
    /**
     * 历史接单
     */
    public static String getHistoryOrderUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6637, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The last page getter. Like the appearance-result route, it sits directly under # with no
        // prefix.
        return buildH5Url("/ucardwapkpi/index.html",  "#/historyOrder");
    }

    /**
     * Returns the same base address that buildH5Url uses. buildH5Url reads ZCConfig directly,
     * though, so a result substituted here through PatchProxy does not change the built URLs.
     */
    public static String getBaseUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6638, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        return ZCConfig.getDwapUrl();
    }

    /**
     * version is the page path, and params is the hash route plus any in-fragment query. The
     * result is base + version + ? + _t=... + &driverType=... + params. The callers here always
     * pass params starting with #, which makes the route a fragment.
     */
    public static String buildH5Url(String version, String params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{version,params}, null, changeQuickRedirect, true, 6640, new Class[]{String.class,String.class}, String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // The logged string leaves out the driverType segment. It also calls getTimestampParam
        // separately, so its _t value may differ from the returned URL's.
        FileLogger.info("h5 web  =",ZCConfig.getDwapUrl() + version + "?" + getTimestampParam() + params);
        // Account.get() is read on every call, so driverType reflects the account at the moment
        // the URL is built.
        return ZCConfig.getDwapUrl() + version + "?" + getTimestampParam() + "&driverType=" + Account.get().driverType + params;
    }
    public static String getTimestampParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6641, new Class[0], String.class);
        if(proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        // Uses wall-clock milliseconds, for example _t=1234. Each call gives a new value, so
        // otherwise identical URLs are distinct strings.
        return "_t=" + System.currentTimeMillis();
    }
}
