/*
 * Stores a list of UUID strings as one JSON array under a single preferences key, and reads it
 * back as a lazily created singleton behind UuidStore. saveUuids replaces the whole stored array,
 * and loadUuids rebuilds a list in the same order. Both go through Prefs, so they share its file
 * and its habit of swallowing errors.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class UuidListStore implements UuidStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单例锁
     */
    private static final byte[] mLock = new byte[]{};

    private UuidListStore() {
    }

    private static UuidListStore instance = null;

    public static final UuidListStore getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7097, new Class[0], UuidListStore.class);
        if (proxy.isSupported) {
            return (UuidListStore) proxy.result;
        }
        // Every call locks mLock, so concurrent first calls cannot create two instances.
        synchronized (mLock) {
            if (instance == null) {
                instance = new UuidListStore();
            }
            return instance;
        }
    }


    @Override
    public void saveUuids(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7101, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray jSONArray = new JSONArray();
        for (String str : list) {
            jSONArray.put(str);
        }
        FileLogger.info("DCarFramework", "writeUUIDListToFile : " + jSONArray.toString());
        Prefs.putString("UID_CACHE_KEY", jSONArray.toString());
    }

    @Override
    public List<String> loadUuids() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7102, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<String> linkedList = new LinkedList<>();
        try {
            // When nothing has been saved, the default "[]" produces an empty list.
            JSONArray jSONArray = new JSONArray(Prefs.getString("UID_CACHE_KEY", "[]"));
            int length = jSONArray.length();
            FileLogger.debug("DCarFramework", "jsonArray:" + jSONArray.toString());
            for (int i = 0; i < length; i++) {
                linkedList.add(jSONArray.getString(i));
            }
        } catch (Exception e) {
            // Text that does not parse, or an element getString rejects, is logged. The method
            // then returns the elements gathered so far instead of throwing.
            FileLogger.errorWithStackTrace("DCarFramework", "readUUIDListFromFile error ", e);
        }
        return linkedList;
    }
}
