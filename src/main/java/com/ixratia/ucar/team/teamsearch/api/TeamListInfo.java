/*
 * Holds one page of team search results: a list of per-team entries with ids, display text, a
 * level and an apply flag, plus a match number.
 */
package com.ixratia.ucar.team.teamsearch.api;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;
import java.util.List;

public class TeamListInfo extends BaseEntry{
	public List<TeamInfo> teamList = new ArrayList<>();
	public int matchTeamNo;
	
	public static class TeamInfo extends BaseEntry {
		public String teamId;
		public String teamName;
		public String teamSize;
		public String text;
		public int teamLevel;//车队等级
		public int applyStatus;//申请车队标识
	}
}
