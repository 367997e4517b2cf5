/*
 * Serializable wrapper that holds either a team summary or a single member. Each one-argument
 * constructor sets one field and leaves the other null.
 */
package com.ixratia.ucar.team.myteam.api;

import com.ixratia.ucar.team.outmember.api.MemberItemInfo;

import java.io.Serializable;

public class MyTeamItemInfo implements Serializable {
    public MyTeamItemInfo() {
    }

    public MyTeamItemInfo(MyTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public MyTeamItemInfo(MemberItemInfo member) {
        this.member = member;
    }

    public MyTeamInfo teamInfo;
    public MemberItemInfo member;

}
