/*
 * Plain data holder for one team's summary: counts, a captain flag, id and name, labeled statistic
 * entries, member records, and date-range and selection fields. The nested TeamData holds one
 * statistic as a type code, a description and a string value.
 */
package com.ixratia.ucar.team.myteam.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;

import java.util.ArrayList;
import java.util.List;

public class MyTeamInfo extends BaseEntry {
    public int applyEntryCnt; // 待入队申请人数
    public int ifCaptain; // 是否是队长
    public String teamId; // 车队id
    public String teamName; // 车队名称
    public int teamSize; // 车队当前人数
    /**
     * Both lists start empty rather than null, so callers can iterate them without a null check.
     */
    public List<TeamData> teamData = new ArrayList<>();
    public List<MemberItemInfo> teamMembers = new ArrayList<>();
    public String dateSelectBegin,dateSelectEnd;

    public int teamAchieveCnt;
    public String dataStatText;

    /**
     * The selection defaults to 1, and start and end default to empty strings rather than null.
     */
    public int selected = 1;
    public String start = "";
    public String end = "";

    public static class TeamData extends BaseEntry{
        public int type;
        public String typeDesc;
        public String value;
    }
}
