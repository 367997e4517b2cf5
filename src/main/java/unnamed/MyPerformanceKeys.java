/*
 * Holds the page keys that ad links use for the performance pages; AdLinkHandler.openShortcut
 * compares an ad's page value with them, ignoring case, to choose the H5 page or native list to
 * open.
 */
package unnamed;

public class MyPerformanceKeys {
    /**
     * workDurationKey and workDaysKey open the same online-time page and differ only in their
     * tracking events.
     */
    public static String workDurationKey = "myPerformanceAverageWorkHours";    // 平均工作时长
    public static String workDaysKey = "myPerformanceWorkDays";                // 出勤
    public static String serviceScoreKey = "myPerformanceServiceScore";         // 服务分
    public static String satisfactionRateKey = "myPerformanceSatisfactionRate"; // 满意度
    public static String responseRatioKey = "myPerformanceResponseRatio";       // 响应率
    public static String orderQuantityKey = "myPerformanceOrderQuantity";       // 订单量
    public static String substituteRechargeKey = "myPerformanceSubstituteRecharge"; // 代充
    public static String driverRevenueKey = "myPerformanceDriverRevenue";       // 车主营收
    public static String oilMileageKey = "myPerformanceOilMileage";             // 油耗里程
    public static String complainsCountKey = "myPerformanceComplainsCount";     // 客诉数
    public static String punishmentListKey = "myPerformancePunishmentList";     // 处罚单
    public static String breakRulesKey = "myPerformanceBreakRules";             // 违章

}
