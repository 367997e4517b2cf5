package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * One earned medal; DriverInfo.achievedTitles holds a list of these. Both fields read 0 or null
 * when the response omits them.
 */
public class Achievement extends BaseEntry {
    /**
     * 1、日成就
     * 2、周成就
     * 3、精彩一月
     * 4、标兵三月
     * 5、猛进半年
     */
    public int type;
    /**
     * 1、一天5单专车订单
     * 2、一天10单订单
     * 3、一天单日毛收入500
     * 4、一天单日毛收入1000
     * 5、一天单日毛收入1500
     * 6、一天单日毛收入2000
     * 7、一周完成3天10单专车订单
     * 8、一周完成5天20单订单
     * 9、一周单日毛收入500
     * 10、一周单日毛收入1000
     * 11、一周单日毛收入1500
     * 12、一周单日毛收入2000
     * 13、一月完成10天100单
     * 14、单月毛收入10000元
     * 15、标兵三月优秀司机三个月达成次数
     * 16、标兵三月卓越司机三个月达成次数
     * 17、猛进半年司机
     */
    public String name;
}
