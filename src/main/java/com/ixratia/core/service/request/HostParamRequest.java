/*
 * Builds a server host configuration request for a fixed action path, with ErrorTip.none as its
 * error tip type. Callers fill the params map with a request type through setParamsType.
 * Alternatively, setparams also adds the failing host and port.
 */
package com.ixratia.core.service.request;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class HostParamRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key names matching the ip and port fields of ServiceHostEntry.
     */
    public static final String TAG_IP = "ip";
    public static final String TAG_PORT = "port";

    public HostParamRequest(RequestContext logicContext, DemoCallback callback) {
        super(logicContext, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/serverConfig";
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.none;
    }

    /**
     *
     * @param type              请求类型
     * @param errorIp           错误的域名
     * @param errorPort         失败的端口
     */
    public void setparams(int type,String errorIp,int errorPort){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), errorIp, Integer.valueOf(errorPort)}, this, changeQuickRedirect, false, 1671, new Class[]{int.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Besides type, sends the failing host and port under errorIp and errorPort.
        params.put("type",type);
        params.put("errorIp",errorIp);
        params.put("errorPort",errorPort);
    }

    public void setParamsType(int type){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 1672, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes only type. errorIp and errorPort are not set here.
        params.put("type",type);
    }
}
