/*
 * Binds the process to a core service class loaded by name and, once connected, points that
 * service at the interact, monitor and push servers read from ZCConfig. bind stores a tag in a
 * static field, and the connection callback later passes it to all three connect calls, so the tag
 * from the latest bind is the one used. The connected service is kept in a static field that
 * getCoreService returns, and it is null until onServiceConnected has run. unbind releases the
 * connection only when bind has set the bound flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.framework.push.CoreService;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class CoreServiceBinder {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CoreServiceBinder instance;
    /**
     * Tag passed to connectInteract, connectMonitor and connectPush; bind sets it before
     * requesting the binding, so it is in place when the connection callback runs.
     */
    private static String bindTag;
    /**
     * Set in onServiceConnected and cleared neither on disconnect nor on unbind.
     */
    private static CoreService coreService;
    /**
     * True once bindService has been requested; unbind checks it so it does not release a
     * connection that was never requested.
     */
    private boolean bound;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One connection object serves both bind and unbind, because unbindService must receive the
     * same object that was given to bindService.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 1498, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                return;
            }
            FileLogger.d("ServiceHandler", "onServiceConnected name: " + componentName);
            String interactHost = ZCConfig.getInteractHost();
            int interactPort = ZCConfig.getInteractPort();
            String monitorHost = ZCConfig.getMonitorHost();
            int monitorPort = ZCConfig.getMonitorPort();
            // The push URL is the URL prefix and the net manager host joined with no separator.
            String pushUrl = ZCConfig.getUrlPrefix() + ZCConfig.getNetManagerHost();
            // The binder is cast to CoreService.CoreBinder; a binder of any other type throws
            // ClassCastException here.
            CoreServiceBinder.coreService = ((CoreService.CoreBinder) iBinder).getService();
            // All three connections carry the tag given to the most recent bind call.
            CoreServiceBinder.coreService.connectInteract(CoreServiceBinder.bindTag, interactHost, interactPort);
            CoreServiceBinder.coreService.connectMonitor(CoreServiceBinder.bindTag, monitorHost, monitorPort);
            CoreServiceBinder.coreService.connectPush(CoreServiceBinder.bindTag, pushUrl);
            StringBuilder sb = new StringBuilder();
            // Builds a log line of the form
            // interactUrl:[host:port];monitorUrl:[host:port];pushUrl:[url]; from the values used
            // just above.
            sb.append("interactUrl:[").append(interactHost).append(":").append(interactPort).append("];monitorUrl:[").append(monitorHost).append(":").append(monitorPort).append("];pushUrl:[").append(pushUrl).append("];");
            LogHelper.logDebugCode("", 901, sb.toString());
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            if (PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 1499, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
                return;
            }
            FileLogger.d("ServiceHandler", "onServiceDisconnected name: " + componentName);
        }

        @Override // android.content.ServiceConnection
        public void onBindingDied(ComponentName componentName) {
            if (PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 1500, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only logs; a dead binding is not rebound here.
            FileLogger.d("ServiceHandler", "ComponentName name: " + componentName);
        }
    };

    private CoreServiceBinder() {
    }

    public static CoreServiceBinder getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1495, new Class[0], CoreServiceBinder.class);
        if (proxy.isSupported) {
            return (CoreServiceBinder) proxy.result;
        }
        if (instance == null) {
            instance = new CoreServiceBinder();
        }
        return instance;
    }

    public void bind(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 1496, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the class cannot be loaded, Class.forName throws, the catch below logs it, and
            // bound stays false.
            Class<?> cls = Class.forName("com.ixratia.ucar.service.CoreService");
            // Assigned before bindService so the connection callback reads this tag.
            bindTag = tag;
            if (cls != null) {
                // BIND_AUTO_CREATE creates the service if it is not
                // running.
                HostApplication.getInstance().bindService(new Intent(HostApplication.getInstance(), cls), this.serviceConnection, Context.BIND_AUTO_CREATE);
                // Set once bindService has been called, whatever that call returns.
                bound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.e("ServiceHandler", "startBind error");
        }
    }

    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Until bind has been called, unbind does nothing.
            if (bound) {
                // Cleared before unbindService, so the flag is already false if that call throws,
                // and a second unbind call does nothing.
                bound = false;
                HostApplication.getInstance().unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CoreService getCoreService() {
        // Null until onServiceConnected has run.
        return coreService;
    }
}
