/*
 * Saves and loads lists of CommonChatInfo in preferences as a fastjson JSON array string, under a
 * key the caller chooses. setDataList writes and getDataList reads the same key. Each method first
 * passes its arguments to PatchProxy.proxy and returns early when the proxy reports isSupported.
 */
package com.ixratia.ucar.models.entry.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefsUtil;

public class ImSaveHandler {

    public static void setDataList(String tag, List<CommonChatInfo> datalist) {
        if (PatchProxy.proxy(new Object[]{tag, datalist}, null, changeQuickRedirect, true, 8423,
                new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list returns without writing, so whatever is already stored under the tag stays.
        // An empty list is still written, as "[]".
        if (datalist == null) {//为空时不覆盖已保存的数据
            return;
        }
        PrefsUtil.putString(tag, JSON.toJSONString(datalist));
    }

    public static List<CommonChatInfo> getDataList(String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, null,
                changeQuickRedirect, true, 8424,
                new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<CommonChatInfo> list = new ArrayList<>();
        String result = PrefsUtil.getString(tag, null);

        // A missing or empty stored value yields null rather than an empty list, so callers must
        // check for null before iterating.
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            return JSON.parseArray(result, CommonChatInfo.class);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
