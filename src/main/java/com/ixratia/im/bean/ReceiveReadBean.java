/*
 * Carries a read receipt whose content is a JSON object, and getRowKeys turns that object's
 * comma-separated rowKeys string into a list of row keys.
 */
package com.ixratia.im.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReceiveReadBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String fromUser;
    public String fromUserName;
    public String toUser;
    public String toUserName;
    /**
     * Defaults to empty so getRowKeys returns an empty list when no content is set.
     */
    public String content = "";

    public String msgType;

    public List<String> getRowKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2840, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }

        // A fresh list on each call, so callers can change it without touching the bean.
        List<String> rowKeys = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            Content contentObj = JSON.parseObject(content, Content.class);

            if (contentObj != null && !TextUtils.isEmpty(contentObj.rowKeys)) {
                // String.split drops trailing empty entries: "a,b," gives [a, b], while ",a" gives
                // an empty first key followed by a.
                rowKeys.addAll(Arrays.asList(contentObj.rowKeys.split(",")));
            }
        }

        return rowKeys;
    }

    public static class Content implements Serializable {

        /**
         * 逗号分隔的 rowKey 列表
         */
        public String rowKeys;

        private Content() {}
    }
}
