/*
 * Holds one check item: its title, whether it passed, and the title, hint and settings text used
 * when it is abnormal, plus a status label and a delay flag. The constructor sets the five display
 * fields at once. The status label and delay flag keep their preset values until their setters are
 * called. Every getter and setter reads or writes its field directly, with no checks.
 */
package com.ixratia.core.common.checkabnormal.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * 检测项实体
 */
public class CheckItem extends BaseEntry {

    /**
     * 检测项项目名称
     */
    private String title;

    /**
     * 默认状态
     */
    private String statusDefault = "待检测";

    /**
     * 是否有延迟
     */
    private boolean delay = false;

    /**
     * 是否正常
     */
    private boolean isNormal;

    /**
     * 异常标题
     */
    private String abnormalTitle;

    /**
     * Goes with abnormalTitle. It is set through the constructor or setAbnormalHint and stored as
     * given, so it may be null.
     */
    private String abnormalHint;

    /**
     * 异常设置项文案
     */
    private String abnormalSettingTxt;

    /**
     * False unless setDelay is called, since the constructor leaves this field alone.
     */
    public boolean isDelay() {
        return delay;
    }
    public void setDelay(boolean delay) {
        this.delay = delay;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getStatusDefault() {
        return statusDefault;
    }
    public void setStatusDefault(String statusDefault) {
        this.statusDefault = statusDefault;
    }
    public boolean isNormal() {
        return isNormal;
    }
    /**
     * The parameter name differs from the field isNormal, so no this qualifier is needed.
     */
    public void setNormal(boolean normal) {
        isNormal = normal;
    }
    public String getAbnormalTitle() {
        return abnormalTitle;
    }
    public void setAbnormalTitle(String abnormalTitle) {
        this.abnormalTitle = abnormalTitle;
    }
    public String getAbnormalHint() {
        return abnormalHint;
    }

    public void setAbnormalHint(String abnormalHint) {
        this.abnormalHint = abnormalHint;
    }
    public String getAbnormalSettingTxt() {
        return abnormalSettingTxt;
    }
    public void setAbnormalSettingTxt(String abnormalSettingTxt) {
        this.abnormalSettingTxt = abnormalSettingTxt;
    }
    /**
     * Strings are stored as passed, including null, and no check links isNormal to whether the
     * abnormal texts are present.
     */
    public CheckItem(String title, boolean isNormal, String abnormalTitle, String abnormalHint, String abnormalSettingTxt) {
        super();
        this.title = title;
        this.isNormal = isNormal;
        this.abnormalTitle = abnormalTitle;
        this.abnormalHint = abnormalHint;
        this.abnormalSettingTxt = abnormalSettingTxt;
    }


}
