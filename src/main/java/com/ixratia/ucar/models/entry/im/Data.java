package com.ixratia.ucar.models.entry.im;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.common.data.Account;

/**
 * Field initialisers run before the constructor body, so every new instance reads the device id
 * from SmAntiFraud.
 */
public class Data extends BaseEntry {

    //消息来源，值为1（mobile）
    public String msgSource = "1";

    //来源端类型，值为1（app）
    public String fromUserType = "1";

    //来源平台
    public String operationType;

    //设备号，移动端必传
    public String deviceId = SmAntiFraud.getDeviceId();

    //业务消息类型
    /*—外臂端
        —01：留言
        —02：问题卡片
        —03：评论
    内部属性
    —11：更新卡片状态，用作内部使用，不提供给对端
            —97：点赞，用作内部使用，不提供给对端
            —98：评论回复，用作内部使用，不提供给对端
    内部属性无需从消息体获取，文档记录内容保持和计划一致*/
    public String businessMsgType;

    /*—订单消息类型
    01：订单消息；
    02：车辆消息
    上述两个值只是用来区分订单消息还是车辆消息*/
    public String orderType;

    //订单id
    public String orderId;

    //会员手机号码
    public String memberMobile = "";
    //留言类型编码
    //一级分类01:司机问题反馈；02:门店问题反馈；03:设备故障；04:投诉；05：意见反馈；
    //二级分类            A：17/18车辆品牌；B：车辆问题，C：车辆保养，D：后备箱，E：车辆卫生；
    //三级分类            a：车辆受损，b：车辆异常耗电/电量显示不准；c：顶棚破损/内饰安装松动；d：灯光/雨刮/空调故障；e：发动机故障；f：故障灯；
    public String leaveMsgType = "";

    /**
     * With no account, memberMobile keeps its default empty string; otherwise it takes
     * account.tel.
     */
    public Data() {
        Account account = Account.get();
        if (account != null) {
            memberMobile = account.tel;
        }
    }

    /**
     * Being transient, showTime is left out of Java serialization.
     */
    public transient String showTime;
}
