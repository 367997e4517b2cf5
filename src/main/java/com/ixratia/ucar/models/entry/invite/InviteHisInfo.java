/*
 * Invite history for a driver: the reward total as text, the number of friends invited, a row for
 * each invite and a list of share rewards. Every collection is reachable both as a public field
 * and through a getter/setter pair. A history row is a flat public-field record with no behavior.
 */
package com.ixratia.ucar.models.entry.invite;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class InviteHisInfo extends BaseEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 已获取的奖励
     */
    public String rewardAmount;
    /**
     * 邀请好友的个数
     */
    public int invitationNum;
    /**
     * 邀请好友的细节
     */
    public List<DriverInvitationHistory> historylList = new ArrayList<>();

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getInvitationNum() {
        return invitationNum;
    }

    public void setInvitationNum(int invitationNum) {
        this.invitationNum = invitationNum;
    }

    public List<DriverInvitationHistory> getHistorylList() {
        return historylList;
    }

    /**
     * The list is replaced outright, so passing null undoes the empty-list default and
     * getHistorylList then returns null.
     */
    public void setHistorylList(List<DriverInvitationHistory> historylList) {
        this.historylList = historylList;
    }

    /**
     * Unlike the history list this field has no initializer and starts null, so readers must check
     * it before iterating.
     */
    public List<ShareRewardVO> shareRewardList;

    public List<ShareRewardVO> getShareRewardList() {
        return shareRewardList;
    }

    public void setShareRewardList(List<ShareRewardVO> shareRewardList) {
        this.shareRewardList = shareRewardList;
    }

    /**
     * 单个详细邀请
     */
    public static class DriverInvitationHistory {
        /**
         * 邀请人名称
         */
        public String driverName;
        /**
         * 邀请时间
         */
        public String rewardCreateTime;
        /**
         * 单次邀请奖励
         */
        public String inviteRewardAmount;
        /**
         * 邀请文字说明
         */
        public String rewardTypeDes;
        /**
         * 邀请单号
         */
        public String invitationRewardId;
        /**
         * 邀请结果属申请接受，申请成功，申请失败，申请待签约，申请拒绝
         */
        public String signingStatus;
        /**
         * 签约时间
         */
        public String signingTime;
        /**
         * These three fields have no defaults: the two strings start null and validBtn starts at
         * 0.
         */
        public String btnReferenceText;
        public int validBtn;
        public String effectiveText;
    }
}
