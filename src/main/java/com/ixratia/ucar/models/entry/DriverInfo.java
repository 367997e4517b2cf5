package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class DriverInfo extends BaseEntry {

    /**
     * Changing this value stops previously serialized driver data from being read back.
     */
    private static final long serialVersionUID = -3421388689240612035L;
	
	/**
	 * 司机认证状态
	 * 1、司机信息团队成绩有问题，先不显示,2、显示
	 */
	public int authDriver = 1;

    /**
     * 司机姓名
     */
    public String driverName = "";

    /**
     * 手机号
     */
    public String mobilePhone = "";

    /**
     * 车牌号
     */
    public String vehicleNo = "";

    /**
     * 车型
     */
    public String vehicleModel = "";

    /**
     * 个人手机
     */
    public String personalMobile = "";

    /**
     * 当前收藏用户数
     */
    public int collectCount = 0;

    /**
     * 昨日结账bp值
     */
    public String totalBp;

    /**
     * 昨日得分
     */
    public String scoreValue;

    /**
     * 邀请码
     */
    public String codeUrl = "";

    /**
     * 裙子二维码分享地址 0为没有
     */
    public String praise;

    /**
     * 紧急联系人
     */
    public String emergencyContact = "";

    /**
     * 紧急联系人手机号
     */
    public String emergencyContactTel = "";

    /**
     * 车辆颜色
     */
    public String vehicleColor;

    /**
     * 驾照到期时间
     */
    public String licenseValidityDate;

    /**
     * 专车 true
     * 舒适 false
     */
    public int isUcarComfort;


    /**
     * Starts as an empty list, so callers can iterate it without a null check.
     */
    public List<String> todayClass = new ArrayList<>();

    /**
     * 车ID 作为埋点参数用
     */
    public String vehicleId = "";

    /**
     * Created eagerly so its counters read 0 instead of throwing when the response has no team
     * data.
     */
    public MyTeamNoticeTip myTeamNoticeTip = new MyTeamNoticeTip();


    /**
     * 我的 - 团队消息需要的3个字段 *************************
     */
    public static class MyTeamNoticeTip extends BaseEntry {
        /**
         * 是否是队长
         */
        public int ifCaptain;
        /**
         * 申请入团数
         */
        public int applyEntryCnt;
        /**
         * 达成成就数
         */
        public int teamAchieveCnt;
        /**
         * 分享拦截用
         */
        public String teamId;
    }
    // ***************************************

    public boolean licenseIsComplete; // 驾照是否完整 true 完整/false 不完整
    public int showMyTeam; //显示我的团队
    public int classification; //	司机级别：超级司机=0，专兼职司机=1，停运司机=2，兼职司机=3
    public String companyName;//	公司名称
    /**
     * -1 means the server gave no value, distinct from 1 and 2.
     */
    public int isLabourDriver = -1;//1劳务 2非劳务

    //标识：整合状态司机=0，超级司机车辆=1，超级司机乘客=2，舒适司机车辆=3，舒适司机乘客=4，早起可用车=5
    public int identityFlag;

    //--------------------------超级司机新页面需要的字段start--------------------------
    public boolean superStarCertifyFlag;//超级明星司机认证状态"true"-认证 "false"-认证失败
    public String starDes;//超级明星司机称号
    /**
     * Valid values are 1 to 5. A 0 means the field was absent.
     */
    public int starValue;//	整数,范围0~5，不包含0
    public String auditSuggest;//审核不通过原因
    public int driverType;//司机类型 0超级司机 10001司机建议 10002平台建议 10003超级明星司机 10004超级巡航司机
    public int auditStatus; //审核状态"1"待审核 "2"审核通过 "3"审核不通过
    /**
     * No initializer, so this is null when the response omits it.
     */
    public List<SuperStarLabel> superStarLabels;//超级明星司机标签
    //--------------------------超级司机新页面需要的字段end--------------------------
    public int hasCanBindVehicle;

    public static class SuperStarLabel extends BaseEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int id;//	编号
        public String name;//标签名称
        public boolean selected;//是否选中
        public int userDisplayStatus; //用户是否展示(1-是，0-否)
        public String driverIntroduce; //详细介绍

        /**
         * Only exactly 1 counts as displayed. Any other value, including a missing 0, hides the
         * label.
         */
        public boolean isUserDisplay() {
            return userDisplayStatus == 1;
        }
    }

    //家/公司/交车点的地址数据
    public CommonAddress homeAddress;//家
    public CommonAddress handoverAddress;//交车地址

    public ApplyAddress applyHomeAddress;//申请家的的数据
    public ApplyAddress applyHandoverAddress;//申请交车的数据
    /**
     * Transient, so it is not kept when the object is serialized and reads null afterwards.
     */
    public transient ArrayList<Achievement> achievedTitles; //已经达成的勋章


}
