/*
 * Stores short histories in preferences as JSON array strings, one array per key. addToHistory
 * appends a string under a size cap without duplicates. loadStrings reads such an array back as
 * strings, and loadLocations reads an array of objects into NormalLocation items. Parse errors are
 * printed and swallowed, so a load returns whatever it built so far and a failed add leaves the
 * stored value unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.ucar.models.entry.NormalLocation;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHistory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addToHistory(String key, String s) {
        if (PatchProxy.proxy(new Object[]{key, s}, null, changeQuickRedirect, true, 5749, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONArray array;
            String savedString = PrefsUtil.getString(key);
            if (!TextUtils.isEmpty(savedString)) {
                JSONArray oldArray = new JSONArray(savedString);
                ArrayList<String> list = new ArrayList<>();
                int len = oldArray.length();
                for (int i = 0; i < len; i++) {
                    list.add(oldArray.optString(i, ""));
                }
                // The cap is 10 for "key_navi_route_aim" and 5 for other keys, and only a list
                // exactly at the cap drops its oldest entry. With cap 5, [a,b,c,d,e] plus f gives
                // [b,c,d,e,f]. [a,b,c,d,e] plus c gives [b,c,d,e], because the oldest entry is
                // dropped before the duplicate check.
                if (len == ("key_navi_route_aim".equals(key) ? 10 : 5)) {
                    list.remove(0);
                }
                // A value already present is neither duplicated nor moved to the end.
                if (!list.contains(s)) {
                    list.add(s);
                }
                array = new JSONArray(list);
            } else {
                // An empty or missing preference starts a fresh one-element array.
                array = new JSONArray();
                array.put(s);
            }
            PrefsUtil.putString(key, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<NormalLocation> loadLocations(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 5750, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<NormalLocation> locationList = new ArrayList<>();
        try {
            String String = PrefsUtil.getString(key);
            if (!TextUtils.isEmpty(String)) {
                JSONArray jsonArray = new JSONArray(String);
                int len = jsonArray.length();
                JSONObject jo;
                for (int i = 0; i < len; i++) {
                    // An element that is not a JSON object gives null here, so the next line
                    // throws, and the catch returns the items parsed before it.
                    jo = jsonArray.optJSONObject(i);
                    NormalLocation locationItem = new NormalLocation();
                    // optString yields an empty string for a missing field, so no field of an item
                    // is left null.
                    locationItem.name = jo.optString("name");
                    locationItem.address = jo.optString("address");
                    locationItem.lat = jo.optString("lat");
                    locationItem.lng = jo.optString("lng");
                    locationItem.city = jo.optString("city");
                    locationItem.cityId = jo.optString("cityId");
                    locationItem.poiId = jo.optString("poiId");
                    locationItem.cityPy = jo.optString("cityPy");
                    locationItem.addressId = jo.optString("addressId");
                    locationList.add(locationItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationList;
    }

    public static ArrayList<String> loadStrings(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 5753, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            String string = PrefsUtil.getString(key);
            // An empty or missing preference returns an empty list, never null.
            if (!TextUtils.isEmpty(string)) {
                JSONArray jsonArray = new JSONArray(string);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    list.add(jsonArray.optString(i, ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
