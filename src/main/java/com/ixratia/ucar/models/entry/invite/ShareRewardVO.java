/*
 * Bean for one share-reward record. Every value is a private String reached only through its
 * getter and setter, so any binding or copying must go through those accessors. Money and all the
 * times are kept as text, and any parsing or formatting is left to the code that reads them. No
 * setter validates or transforms its input.
 */
package com.ixratia.ucar.models.entry.invite;

import com.ixratia.ucar.robust.ChangeQuickRedirect;

public class ShareRewardVO {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String shareRewardId;

    /**
     * The amount is stored as given, with no numeric check, so a non-numeric string is accepted.
     */
    private String rewardMoney;

    /**
     * The start, end and grant times are raw strings; no format is enforced or compared here.
     */
    private String startTime;

    private String endTime;

    private String grantTime;

    private String shareRewardText;

    /**
     * The three text fields below are stored as given for direct display.
     */
    private String countTimeText;

    private String validBtnText;

    private String grantTimeText;

    public String getShareRewardId() {
        return shareRewardId;
    }

    public void setShareRewardId(String shareRewardId) {
        this.shareRewardId = shareRewardId;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public String getShareRewardText() {
        return shareRewardText;
    }

    public void setShareRewardText(String shareRewardText) {
        this.shareRewardText = shareRewardText;
    }

    public String getCountTimeText() {
        return countTimeText;
    }

    public void setCountTimeText(String countTimeText) {
        this.countTimeText = countTimeText;
    }

    public String getValidBtnText() {
        return validBtnText;
    }

    public void setValidBtnText(String validBtnText) {
        this.validBtnText = validBtnText;
    }

    public String getGrantTimeText() {
        return grantTimeText;
    }

    public void setGrantTimeText(String grantTimeText) {
        this.grantTimeText = grantTimeText;
    }
}
