/*
 * Team-member details: personal info plus mobile, entry date and captain flag.
 */
package com.ixratia.ucar.team.personalInfo.mapi;

public class TeamMemberInfo extends TeamPersonalInfo {
    public String mobile;
    public String entryDate;
    public int ifCaptain;
}
