/*
 * Data holder for one team member: driver id and name, a captain flag, vehicle number, a select
 * flag starting false, a picture URL starting empty, and statistic entries reusing
 * MyTeamInfo.TeamData.
 */
package com.ixratia.ucar.team.outmember.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberItemInfo extends BaseEntry {
    public String driverId; // 司机编号
    public String driverName; // 司机姓名
    public int ifCaptain; // 是否是队长
    public String vehicleNo; // 车辆编号
    public boolean select = false;
    public String headPicUrl = "";
    public List<MyTeamInfo.TeamData> memberData = new ArrayList<>();
}
