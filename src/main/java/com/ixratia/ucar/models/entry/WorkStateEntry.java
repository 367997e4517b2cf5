/*
 * Work-state result in which code selects the follow-up prompt. Each check compares code with a
 * single value, so at most one check is true at a time. The default code 0, code 4 and any
 * unlisted value match none of them. Unlike the other entries, this class does not extend
 * BaseEntry, and fromType and avatarUrl are private behind plain accessors.
 */
package com.ixratia.ucar.models.entry;

public class WorkStateEntry {
	public int isWork = 0 ; //0 下班，1 上班
    public int code = 0 ; //服务器端控制
    public String codeMsg = "";
    private int fromType;
    private String avatarUrl;
    
    /**
     * code == -1 显示默认弹窗
     */
    public boolean showDefaultDialog() {
        return (-1 == code);
    }
    
    /**
     * code == 1
     */
    public boolean isNeedInputExchangAddr(){
        return (1 == code);
    }

    /**
     * code == 2 需要司机输入当前行驶的总里程
     */
    public boolean isNeedInputTotalKilo(){
        return (2 == code);
    }

    /**
     * code == 3 存在未完成的用车单
     */
    public boolean isExistUnFinishOrders(){
        return (3 == code);
    }

    /**
     * code == 5 draw dialog
     */
    public boolean showBandwagonTime() {
        return (5 == code);
    }

    /**
     * code == 6 draw dialog
     */
    public boolean showExchangeTakeOver() {
        return (6 == code);
    }

    /**
     * code == 7 draw dialog
     */
    public boolean showOweMoneyTips() {
        return (7 == code);
    }

    /**
     * code == 8 draw dialog
     */
    public boolean showVacationTips() {
        return (8 == code);
    }

    /**
     * code == 9 人像dialog
     */
    public boolean showFaceTips() {
        return (9 == code);
    }

    /**
     * code == 10 上传自拍照
     */
    public boolean uploadPhoto() {
        return (10 == code);
    }

    /**
     * code == 11 服务人像上传提示
     */
    public boolean uploadService() {
        return (11 == code);
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Returns the stored avatarUrl string, which is null until setAvatarUrl is called.
     */
    public String isAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
