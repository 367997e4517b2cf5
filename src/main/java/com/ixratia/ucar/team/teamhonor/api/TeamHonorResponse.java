/*
 * Carries one page of team achievements, each with a name, reward amount text and rank; the
 * activity reads only teamAchieves.
 */
package com.ixratia.ucar.team.teamhonor.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：车队成就返回数据
 */
public class TeamHonorResponse implements Serializable {
    public static class TeamHonorResponseItem implements Serializable {
        public String achieveName;
        public String rewardAmt;
        public int rank;
    }

    public ArrayList<TeamHonorResponseItem> teamAchieves;
    int authStatus;//车队认证状态
}
