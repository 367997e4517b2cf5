/*
 * Data for the full performance view, adding display metrics to PerformanceEntry's rule flags.
 * Each metric defaults to an empty string, so an unset metric reads as empty text rather than
 * null. promptContent and itemData stay null until they are assigned.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.ucar.newPattern.carperformance.VehicleAchievementInfo;

import java.util.ArrayList;

/**
 * Des: 业绩 全部 数据
 */
public class PerformanceMain extends PerformanceEntry {
    private static final long serialVersionUID = -541866787621005433L;
    public String finishOrderCount = ""; // 完结订单
    public String turnoverAmount = ""; // 成交额
    public String respRate = ""; // 当前响应率
    public String dayTaskRatio = ""; // 日常任务完成率
    public String tempTaskCount = ""; // 今日临时任务完成数
    public String orderPersent = ""; // 订单交付率
    public String scoreValue = ""; // 车来了成交量
    public String workTime = ""; // 工作时长
    public String rechargeToday = ""; // 车来了充值
    public ArrayList<String> promptContent;
    public int action;//接口返回的action
    public int promptContentType;
    public VehicleAchievementInfo itemData;
}
