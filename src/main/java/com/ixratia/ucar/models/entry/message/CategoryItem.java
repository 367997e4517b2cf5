/*
 * One category in the personal message center, with display text, an unread count and a delete
 * flag. getCategory turns the name into a short label for the category icon: at most two
 * characters, or two lines of two for a few special cases. Before that it lets PatchProxy.proxy
 * take over the call when the proxy reports isSupported.
 */
package com.ixratia.ucar.models.entry.message;

import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 个人中心消息类型分类
 */
public class CategoryItem extends BaseEntry {

    private static final long serialVersionUID = -5811387202214217663L;

    public String id = "";
    public String name = "";
    public String title = "";
    public String message = "";
    public String time = "";
    public String typeIconUrl;// 导航图标

    public int newmsg = 0;
    public int canDelete = 0;

    public String getCategory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8425,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The name is trimmed first, and an empty result gives "". A trimmed name of two
        // characters or fewer is returned as is, e.g. " 活动 " gives "活动". Longer names are checked
        // next: "我的收藏" and "重要通知" (compared untrimmed) and id "258" map to fixed two-line labels.
        // Any other long name is cut to its first two characters, e.g. "系统消息" gives "系统".
        return !TextUtils.isEmpty(name.trim()) ? (name.trim().length() > 2 ? "我的收藏".equals(name) ? "我的\n收藏" : "重要通知".equals(name) ? "重要\n通知" : "258".equals(id) ? "评论\n回复": name.trim().substring(0, 2) : name.trim()) : "";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
