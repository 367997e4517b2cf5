/*
 * Texts and links for building an invite share: title, summary, forwarded message, QR image and H5
 * address, plus the descriptive copy.
 */
package com.ixratia.ucar.models.entry.invite;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;
import java.util.List;

public class InviteInitInfo extends BaseEntry {
    public String shareIco;
    public String shareSummary; // 分享消息
    public String shareTitle; // 分享标题
    public String forwardMsg; // 转发邀请码的消息
    public String qrCodeUrl; // 分享出去的图片
    public String thirdPartyUrl;// H5的分享地址

    public String mainDescribe; // 主邀请文案
    /**
     * Being transient, this list is left out of serialization and has to be filled locally after
     * the object is built.
     */
    public transient List<String> otherDescribeList = new ArrayList<>();
    public String dialogDescribe; // 领取邀请文案


}
