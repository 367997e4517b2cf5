package com.ixratia.ucar.team.personalInfo.mapi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人信息
 */
public class TeamPersonalInfo implements Serializable {

    public String driverId;//	司机id
    public String driverName;//	司机姓名
    public String headPicUrl;//	头像
    /**
     * Above zero shows the day line. Zero or less hides it unless no apply id was passed.
     */
    public int hireDays;//	入职的天数
    public int calcDays;//	入职的计算天数
    public String vehicleNo;//	车牌号
    public ArrayList<TeamPersonalInfoItem> personalData;//	个人数据
    public int authStatus;//	认证状态
    /**
     * As a String it reaches setText as text, not as a resource id.
     */
    public String personalAchieveCnt;//	获奖数
}
