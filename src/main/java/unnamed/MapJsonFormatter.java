/*
 * Turns a map of strings into one flat JSON object in which every value is written as a string.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Map;

/**
 * Map自定义格式化工具类
 * <p>
 */

public class MapJsonFormatter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null or empty map gives "". Double quotes are removed from keys and values rather than
     * escaped, so a"b is written as ab, and a null value becomes "". Fields follow the map's
     * iteration order. If anything throws, such as a null key, the result is "" instead of a
     * partial object.
     */
    public static String toJsonString(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 7108, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("{");
            for (String str : map.keySet()) {
                sb.append("\"").append(str.replaceAll("\"", "")).append("\":\"");
                if (map.get(str) == null) {
                    sb.append("");
                } else {
                    sb.append(map.get(str).replaceAll("\"", ""));
                }
                sb.append("\",");
            }
            // Removes the comma after the last field, turning {"k":"v", into {"k":"v"}.
            sb.setLength(sb.length() - 1);
            sb.append("}");
        } catch (Exception e) {
            e.printStackTrace();
            sb.setLength(0);
        }
        return sb.toString();
    }
}
