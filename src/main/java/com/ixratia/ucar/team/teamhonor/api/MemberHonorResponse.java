/*
 * Carries one page of member achievements; each item holds the driver's picture URL, name, vehicle
 * number, id, achievement name and reward amount as text.
 */
package com.ixratia.ucar.team.teamhonor.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：我的达成成就查询返回数据
 */
public class MemberHonorResponse implements Serializable {

    public static class PersonHonorResponseItem implements Serializable {
        public String headPicUrl;
        public String driverName;
        public String vehicleNo;
        public String driverId;
        public String achieveName;
        public String rewardAmt;
    }

    /**
     * The activity treats a null or empty list as no data.
     */
    public ArrayList<PersonHonorResponseItem> memberAchieves;
    public int authStatus;
}
