/*
 * Plain data holder for one team; TeamInfoPresenter reads it from the team-info loader and copies
 * its name, number, slogan, QR code and current-driver fields into a QrCodeInfo.
 */
package com.ixratia.ucar.team.teaminfo.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;

import java.util.ArrayList;

/**
 * 车队信息
 */

public class TeamInfo extends BaseEntry {
    //车队id
    public String teamId = "";
    //车队名
    public String teamName = "";
    public String teamLevel = "";
    public String teamNo = "";
    public String slogan = "";
    public int teamAchieveCnt = 0;
    public int memberAchieveCnt = 0;
    //是否是车队长
    public int ifCaptain = 0;
    public int ifFull = 0;
    //车队状态
    public int status = 0;
    //二维码
    public String qrCode = "";
    //是否可以改名
    public int ifModifyName = 0;
    /**
     * Used as the QR card's name and avatar, not the matched member's own data.
     */
    public String curDriverName = "";
    public String curDriverHeadPicUrl = "";
    /**
     * Starts non-null, so the member scan in generateQrCode does not fail on a default object.
     */
    public ArrayList<MemberItemInfo> teamMembers = new ArrayList<>();

}
