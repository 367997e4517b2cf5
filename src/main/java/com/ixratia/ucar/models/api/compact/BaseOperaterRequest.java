/*
 * Wraps a BaseOperater as a compact HTTP request. The constructor copies the operater's parameters
 * once. The token and URL action are read from the operater on each call, unless PatchProxy
 * supplies them.
 */
package com.ixratia.ucar.models.api.compact;

import com.ixratia.core.http.BaseCompactRequest;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.ApiClient;
import unnamed.DemoCallback;

public class BaseOperaterRequest extends BaseCompactRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * transient keeps the operater out of Java serialization of this request.
     */
    private transient BaseOperater compactOperater;

    public BaseOperaterRequest(ApiClient apiClient, DemoCallback callBack, BaseOperater operater) {
        super(apiClient, callBack);
        compactOperater = operater;
        // A null operater fails here; parameters changed on the operater after this copy do not
        // reach the request.
        params.putAll(compactOperater.getParams());
    }

    @Override
    public String getToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8202, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            return compactOperater.getAuthToken();
        }
    }

    @Override
    public String getUrlAction() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8203, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            return compactOperater.getUrl();
        }
    }
}
