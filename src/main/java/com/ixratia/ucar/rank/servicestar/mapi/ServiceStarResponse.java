package com.ixratia.ucar.rank.servicestar.mapi;

import java.io.Serializable;

/**
 * 服务星级 返回消息
 */
public class ServiceStarResponse implements Serializable {
    /**
     * Public fields with no accessors. Because the class is Serializable, renaming a field changes
     * the serialized form.
     */
    public int starSource; // 1；非规则 2：规则  3：积分
    public int starVaule;  // 星级
    public String scoreValue;  // 分数
    public String updateTime;  // 更新时间
    public String faqUrl;      // 服务提成指标 规则链接
    public String longDes;     // 评价星级

    /**
     * These values are strings and must be parsed before any arithmetic.
     */
    public String baseValue;   // 基础提成值
    public String addedValue;  // 叠加提成值
    public String otherValue;  // 其他提成值
    public String starThree;   // 三星级别标准
    public String starFour;    // 四星级别标准
    public String starFive;    // 五星级别标准

    public String nextEvaluateTime; // 下次评估的日期
}
