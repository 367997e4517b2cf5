/*
 * A process-wide string key-value store reached through a single, eagerly created instance.
 * putParam writes and returns the instance so calls can be chained, and getParam reads.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public final class ParamStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ParamStore instance = new ParamStore();
    /**
     * Static, so every caller sees the same entries. HashMap also accepts a null key or a null
     * value.
     */
    private static Map<String, String> params = new HashMap();

    private ParamStore() {
    }

    public static ParamStore getInstance() {
        return instance;
    }

    public ParamStore putParam(String key, String value) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3946, new Class[]{String.class, String.class}, ParamStore.class);
        if (patchProxyResult1.isSupported) {
            return (ParamStore) patchProxyResult1.result;
        }
        params.put(key, value);
        return this;
    }

    public String getParam(String key) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3947, new Class[]{String.class}, String.class);
        if (patchProxyResult1.isSupported) {
            return (String) patchProxyResult1.result;
        }
        String value = params.get(key);
        // A missing key and a key stored with a null value both read as the empty string.
        return value == null ? "" : value;
    }
}
