/*
 * Returns one named value from an object: a JSONObject is read by key, and any other non-null
 * object by reflection on a field declared in its runtime class. Null input, a missing field, an
 * access failure or a null value all yield an empty string, so the result is never null and
 * callers can safely call toString on it.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.reflect.Field;

public final class JsonFieldReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <M> Object getField(M data, String fieldName) {
        NoSuchFieldException e;
        // When the patch proxy reports isSupported, its result is returned and the lookup below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, fieldName}, null, changeQuickRedirect, true, 2767, new Class[]{Object.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Object field = null;
        if (data instanceof JSONObject) {
            field = ((JSONObject) data).get(fieldName);
        } else if (data != null) {
            try {
                // getDeclaredField sees only fields declared in the runtime class itself, so a
                // field inherited from a superclass ends in the NoSuchFieldException branch and
                // gives an empty string.
                Field field2 = data.getClass().getDeclaredField(fieldName);
                field2.setAccessible(true);
                field = field2.get(data);
            } catch (NoSuchFieldException e2) {
                e = e2;
                ImLogger.logDebug(e);
                if (field == null) {
                    field = "";
                }
                return field;
            } catch (IllegalAccessException e3) {
                IllegalAccessException e4 = e3;
                ImLogger.logDebug(e4);
                if (field == null) {
                    field = "";
                }
                return field;
            }
        }
        if (field == null) {
            field = "";
        }
        return field;
    }
}
