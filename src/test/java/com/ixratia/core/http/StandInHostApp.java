package com.ixratia.core.http;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import unnamed.ForegroundServiceConfig;
import unnamed.UserSession;

/**
 * The application's request core (HostApplication) pointed at the backend stand-in, for tests that
 * run while the driver app's own Application class is not yet in the build. The session answers
 * the key type and the crypto; everything else is empty.
 */
public class StandInHostApp extends HostApplication {
    private final UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
            new Class[]{UserSession.class}, (proxy, method, args) -> {
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                Class<?> type = method.getReturnType();
                return "getKeyType".equals(method.getName()) ? "900_1"
                        : type == boolean.class ? Boolean.FALSE
                        : type == long.class ? 0L
                        : type == String.class ? "" : null;
            });

    @Override
    public void onCreate() {
        Backend.pointAppAt(this);
        super.onCreate();
    }

    @Override
    public String getAppId() {
        return ZCConfig.getAppId();
    }

    @Override
    public UserSession getAppConfig() {
        return session;
    }

    @Override
    public ForegroundServiceConfig getForegroundServiceConfig() {
        return null;
    }
}
