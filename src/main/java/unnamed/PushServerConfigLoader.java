/*
 * Requests server addresses from the host and applies the reply. The anonymous callback reads the
 * "interactServerIP" and "monitorServerIP" objects and stores each as "ip:port" in HostEntry. For
 * request types other than 4, it also passes them, with "reconnectTimes", to the running
 * CoreService. Type 4 is the default sent by requestServerConfig, using setParamsType(4) instead
 * of the full parameters. Its reply only records the interact address and leaves the live
 * connections and the monitor entry unchanged. The callback reads type from the enclosing call.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.service.request.HostParamRequest;
import com.ixratia.core.utils.entry.HostEntry;
import com.ixratia.ucar.framework.push.CoreService;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class PushServerConfigLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发起请求
     */
    public static void requestServerConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses type 4 with an empty param and 0, and fetchServerConfig ignores both for this type.
        fetchServerConfig(4, "", 0);
    }

    public static void fetchServerConfig(int type, String param, int isRemoteIp) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), param, new Integer(isRemoteIp)}, null, changeQuickRedirect, true, 1674,
                new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HostParamRequest request = new HostParamRequest(HostApplication.getInstance(), new DemoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, Object result) {
                // The result is cast to fastjson's JSONObject, so any other result type throws
                // ClassCastException here.
                applyServerConfig(success, (JSONObject) result);
            }

            /**
             * 接口的响应
             * @param isSuccess 是否成功
             * @param object 服务器返回的内容
             */
            public void applyServerConfig(boolean isSuccess, JSONObject object) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect, false, 1675,
                        new Class[]{Boolean.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    JSONObject interactServerIP = object.getJSONObject("interactServerIP");
                    JSONObject pushServerIP = object.getJSONObject("pushServerIP");
                    JSONObject monitorServerIP = object.getJSONObject("monitorServerIP");
                    // fastjson's getIntValue returns 0 when the key is missing.
                    int reconnectTimes = object.getIntValue("reconnectTimes");
                    if (interactServerIP != null) {
                        try {
                            String ip = interactServerIP.getString("ip");
                            String port = interactServerIP.getString("port");
                            // Nothing changes unless both ip and port are non-empty.
                            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                                HostEntry.get().setInteract(ip + ":" + port);
                                // For type 4, only the stored address is updated, and the
                                // CoreService is not touched.
                                if (type != 4) {
                                    CoreService manager = CoreServiceBinder.getInstance().getCoreService();
                                    if (manager != null) {
                                        // A non-numeric port throws NumberFormatException, which
                                        // is caught below. By then HostEntry already holds the raw
                                        // "ip:port" string.
                                        manager.setInteractHost(ip, Integer.parseInt(port), reconnectTimes);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Each address has its own try block, so a failure on the interact entry does
                    // not stop monitor handling.
                    if (monitorServerIP != null) {
                        try {
                            String ip = monitorServerIP.getString("ip");
                            String port = monitorServerIP.getString("port");
                            // Unlike the interact branch, type 4 skips the monitor entirely,
                            // including the HostEntry update.
                            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port) && type != 4) {
                                HostEntry.get().setMonitor(ip + ":" + port);
                                CoreService manager = CoreServiceBinder.getInstance().getCoreService();
                                if (manager != null) {
                                    manager.setMonitorHost(ip, Integer.parseInt(port), reconnectTimes);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Type 4 sends only the parameter type, so param and isRemoteIp are not used for it.
        if (type == 4) {
            request.setParamsType(4);
        } else {
            request.setparams(type, param, isRemoteIp);
        }
        RequestDispatcher.sendRequest(request);
    }
}
