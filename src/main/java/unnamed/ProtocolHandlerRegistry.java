/*
 * Process-wide registry that maps names to BridgeHandler objects and dispatches JSON protocol
 * messages to them. getInstance creates the single instance lazily with double-checked locking.
 * registerHandlers fills the map keyed by each handler's getName. handleProtocol parses a message,
 * looks up its protocol name and passes that handler the activity, the parameters as a string and
 * the caller's ResponseCallback.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * @description协议处理注册处
 */

public class ProtocolHandlerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final byte[] LOCK = new byte[0];
    /**
     * Marked volatile so an instance assigned inside the lock is fully visible to threads that
     * read it outside the lock.
     */
    private static volatile ProtocolHandlerRegistry instance = null;

    public static ProtocolHandlerRegistry getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2582, new Class[0], ProtocolHandlerRegistry.class);
        if (result.isSupported) {
            return (ProtocolHandlerRegistry) result.result;
        }
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ProtocolHandlerRegistry();
                }
            }
        }
        return instance;
    }

    private final ArrayMap<String, BridgeHandler> handlers = new ArrayMap<>();

    private ProtocolHandlerRegistry() {
    }

    /**
     * 处理协议
     */
    public void handleProtocol(BaseCompactActivity activity, String protocol, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, protocol, callback}, this, changeQuickRedirect, false, 2583, new Class[]{BaseCompactActivity.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(protocol);
            // For example {"protocol":"share","parameters":{"a":1}} goes to the handler named
            // share with the string {"a":1}; missing or non-object parameters are passed as null.
            String name = object.optString("protocol");
            JSONObject parameters = object.optJSONObject("parameters");
            // An empty or missing name does nothing, and the callback is then never called.
            if (!TextUtils.isEmpty(name)) {
                final BridgeHandler handler = handlers.get(name);
                handler.handle(activity, parameters != null ? parameters.toString() : null, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册协议
     */
    public void registerHandlers(BridgeHandler... registerHandlers) {
        if (PatchProxy.proxy(new Object[]{registerHandlers}, this, changeQuickRedirect, false, 2584, new Class[]{BridgeHandler[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (BridgeHandler handler : registerHandlers) {
            if (handler != null) {
                // A later handler with the same name replaces the earlier one, and null entries
                // are skipped.
                handlers.put(handler.getName(), handler);
            }
        }
    }

    /**
     * 清除协议
     */
    public void clearHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.clear();
    }

    /**
     * 获取处理对象
     */
    public BridgeHandler getHandler(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2586, new Class[]{String.class}, BridgeHandler.class);
        if (result.isSupported) {
            return (BridgeHandler) result.result;
        }
        return handlers.get(name);
    }
}
