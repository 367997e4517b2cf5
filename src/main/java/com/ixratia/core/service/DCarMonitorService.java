/*
 * Base service for the monitor channel of the push framework. After a monitor message is sent, the
 * parent's handling runs and then PushServerConfigLoader.fetchServerConfig is called with the
 * value 2, the message and the method. Incoming monitor messages get no handling at this level,
 * and close and exception events are only matched by name.
 */
package com.ixratia.core.service;

import com.ixratia.ucar.framework.push.CoreService;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.zuche.framework.netty.dto.MessageDTO;

import unnamed.PushServerConfigLoader;

/**
 * 监控通道
 */
public abstract class DCarMonitorService extends CoreService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        // Each overridden method first offers the call to the patch redirect; the body runs only
        // when the redirect does not report it as handled.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1489, new Class[0], Void.TYPE).isSupported) {
            super.onCreate();
        }
    }

    @Override
    public void dispatchMonitorMessage(MessageDTO messageDTO) {
    }

    @Override
    public void onMonitorSent(String message, int monitorMethod) {
        if (!PatchProxy.proxy(new Object[]{message, new Integer(monitorMethod)}, this, changeQuickRedirect, false, 1491, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMonitorSent(message, monitorMethod);

            // Runs after the parent's send handling, so the inherited work finishes before the
            // config fetch starts.
            PushServerConfigLoader.fetchServerConfig(2, message, monitorMethod);
        }
    }

    @Override
    public void reportMonitorEvent(String event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1490, new Class[]{String.class}, Void.TYPE).isSupported) {
            if ("monitor_netty_close".equals(event)) {

            } else if ("monitor_netty_exception".equals(event)) {

            }

        }

    }
}
