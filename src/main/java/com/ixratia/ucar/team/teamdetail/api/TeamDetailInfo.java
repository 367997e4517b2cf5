/*
 * Holds a team's base information: member count, member and team achievement totals, identity,
 * level, full flag, current captain, creation data and status. It also holds per-member entries
 * reused from the my-team model.
 */
package com.ixratia.ucar.team.teamdetail.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailInfo extends BaseEntry {
    /**
     * Both captain fields default to empty strings, so a captain whose fields are never set still
     * yields non-null text; the currentCaptain field itself starts as null.
     */
    public static class CurrentCaptain{
            public String headPicUrl="";
            public String driverName="";
    }

    public int teamSize; // 当前队员数
    public List<MyTeamInfo.TeamData> teamData = new ArrayList<>();
    public int memberAchieveCnt; // 队员达成总数
    public int teamAchieveCnt; // 团队达成总数
    public int teamId; // 车队ID
    public String teamName; // 车队名称
    public int teamLevel; // 车队等级
    public int ifFull; // 是否队伍已满
    public CurrentCaptain currentCaptain;// 当前队长
    public String createDate; // 创建日期
    public int calcDays; // 创建天数
    public int inTeamId;
    public String teamNo; //  车队编号
    public int status;  // 车队状态
}
