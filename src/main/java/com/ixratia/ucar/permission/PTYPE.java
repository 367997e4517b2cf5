package com.ixratia.ucar.permission;

import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**页面名称相关属性
 */
public enum PTYPE {

    /**
     * Declaration order sets ordinal(), so inserting or reordering constants shifts the ordinal of
     * every later one.
     */
    TEST,

    FINSH_ORDER_DETAIL,

    /**费用明细*/
    COST_DETAIL,

    /**订单列表子项*/
    ORDER_LIST_ITEM,
    /**加油界面*/
    OIL_SUPPLY,

    /**工作中*/
    WORK_ONLINEING,
    /** 回家 */
    WORK_BACK_HOME,
    /** 临时停单 */
    WORK_TEMP_END,
    /** 首页司机数据 */
    HOME_DRIVER_DATA,
    SHOW_PAYROLL,
    /** 人员管理 */
    PERSON_MANAGE,

    /** 查看个人信息*/
    PERSON_INFO,
    /**额外费用限额*/
    EXTRA_FEE_LIMIT,
    OWN_TO_PAY,

    /** 我的协议*/
    AGREEMEET,
    /**订单配置*/
    ORDERSETTING,
    /** 排行榜*/
    RANKLIST,

    /**场站候区*/
    WAIT_AREA;

    public static ChangeQuickRedirect changeQuickRedirect;

}
