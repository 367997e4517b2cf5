/*
 * One personal-data entry: an identifier, its description and its value.
 */
package com.ixratia.ucar.team.personalInfo.mapi;

import java.io.Serializable;

public class TeamPersonalInfoItem implements Serializable {
    //	个人数据列表
    public String type;//	个人数据标识
    public String typeDesc;//	个人数据标识说明
    public String value;//	个人数据值
}
