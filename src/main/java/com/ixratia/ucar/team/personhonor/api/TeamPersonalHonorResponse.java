/*
 * A serializable reply for one page of driver honours: the driver's identity, avatar URL, award
 * count and the achievements on that page.
 */
package com.ixratia.ucar.team.personhonor.api;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamPersonalHonorResponse implements Serializable {

    public String driverId;

    public String driverName;

    //司机头像url
    public String headPicUrl;

    //已获得队员奖数量
    public int memberAchieveCnt;
    public ArrayList<TeamPersonalHonorResponseItem> achieveList;

}
