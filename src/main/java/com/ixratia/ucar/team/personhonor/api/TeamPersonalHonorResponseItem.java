/*
 * A serializable entry for one achievement: its name and reward amount, both as text.
 */
package com.ixratia.ucar.team.personhonor.api;

import java.io.Serializable;

public class TeamPersonalHonorResponseItem implements Serializable {


    //成就名称
    public String achieveName;
    //奖金金额
    public String rewardAmt;

}
