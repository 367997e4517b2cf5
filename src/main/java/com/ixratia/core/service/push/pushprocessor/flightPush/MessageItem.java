/*
 * Holds one pushed notice's fields as a serializable entry and tells a list which of two row
 * layouts to use: titleType 2 picks the image layout, and any other value picks the text layout.
 * getDescription follows that same choice, returning the summary for image rows and the message
 * otherwise, while the pop helpers test popType against 1, 2 and 3.
 */
package com.ixratia.core.service.push.pushprocessor.flightPush;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.ItemViewTypeProvider;

public class MessageItem extends BaseEntry implements ItemViewTypeProvider {
    public String noticeSendId = "";
    public String title = "";
    public String message = "";
    public String summary = "";
    public long timeL = 0;
    public String time = "";
    public String url = "";
    public String pic = "";
    public String category = "";
    public String shareSummary = "";
    public int noticeType = 1;
    public int canDelete = 0;
    public boolean isSelected = false;

    public boolean isShowSelectBtn = false;
    private static final long serialVersionUID = -1502321356235276966L;
    /**
     * These are the values getItemViewType returns; VIEWTYPE_COUNT counts the two types above, so
     * it tracks how many layouts rows can take.
     */
    public static final int VIEWTYPE_TEXT = 0;
    public static final int VIEWTYPE_IMAGE = 1;
    public static final int VIEWTYPE_COUNT = 2;

    public Long id;
    public boolean hasread;
    public String commentContent;
    public String replyTime;
    public String replyContent;
    public long detailId;
    public int titleType = 0;
    public int collect;
    public int stick;
    public int stickIcon;

    //是否是活动弹窗
    public boolean isSpecialPop() {
        return popType == 1;
    }

    public boolean isTrainPop() {
        return popType == 2;
    }

    public boolean isAbnormalPop() {
        return popType == 3;
    }

    public int popType; //1：活动，2：培训，3：异常，0:默认

    @Override
    public int getItemViewType() {
        // Only titleType 2 maps to the image layout; 0, 1 or any other value falls through to
        // text.
        if (titleType == 2) {
            return VIEWTYPE_IMAGE;
        }
        return VIEWTYPE_TEXT;
    }

    public String getDescription() {
        // When the patch proxy reports the call as supported, its result is returned in place of
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: titleType 2 returns summary and titleType 0 returns message; the final return
        // is reached only if getItemViewType yields something other than the two constants.
        if (getItemViewType() == VIEWTYPE_IMAGE) {
            return summary;
        } else if (getItemViewType() == VIEWTYPE_TEXT) {
            return message;
        }
        return message;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
