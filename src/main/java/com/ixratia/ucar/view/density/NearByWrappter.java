/*
 * Maps each NEARBY kind to what the map page needs: a localized search keyword, a hint text, a
 * selected/normal marker icon pair and a numeric type index. Each lookup is a chain of equality
 * checks, so a kind with no branch, such as DRIVER_DENSITITY or null, keeps the variable's initial
 * value. getPoiName and getPoiHint first defer to PatchProxy, while the icon and index lookups do
 * not.
 */
package com.ixratia.ucar.view.density;

import com.ixratia.ucar.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class NearByWrappter {


    public enum NEARBY {
        DRIVER_DENSITITY, SNACK, LATRINE, GAS, PARK;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the text used as the POI search keyword and in the no-result dialog; it is read from
     * string resources through the application instance on each call.
     */
    public static String getPoiName(NEARBY type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 12208, new Class[]{NEARBY.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String poiName = "";
        if (type == NEARBY.SNACK)
            poiName = DriverApp.getInstance2().getResources().getString(R.string.nearby_poi_name_snack);
        else if (type == NEARBY.LATRINE)
            poiName = DriverApp.getInstance2().getString(R.string.nearby_poi_name_latrine);
        else if (type == NEARBY.GAS) poiName = DriverApp.getInstance2().getString(R.string.nearby_poi_name_gas);
        else if (type == NEARBY.PARK) poiName = DriverApp.getInstance2().getString(R.string.nearby_poi_name_park);
        return poiName;
    }

    /**
     * Uses the same branches as getPoiName but reads from the hint strings.
     */
    public static String getPoiHint(NEARBY type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 12209, new Class[]{NEARBY.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String poiName = "";
        if (type == NEARBY.SNACK)
            poiName = DriverApp.getInstance2().getResources().getString(R.string.nearby_poi_hint_snack);
        else if (type == NEARBY.LATRINE)
            poiName = DriverApp.getInstance2().getString(R.string.nearby_poi_hint_latrine);
        else if (type == NEARBY.GAS) poiName = DriverApp.getInstance2().getString(R.string.nearby_poi_hint_gas);
        else if (type == NEARBY.PARK) poiName = DriverApp.getInstance2().getString(R.string.nearby_poi_hint_park);
        return poiName;
    }

    /**
     * Index 0 is the selected icon and index 1 the normal one, matching how updateMarkers and
     * swapMarkerIcons use them.
     */
    public static int[] getIconResIds(NEARBY type) {
        int[] resIds = null;
        if (type == NEARBY.SNACK) resIds = new int[]{R.drawable.map_hungry_icon_selected, R.drawable.map_hungry_icon};
        else if (type == NEARBY.LATRINE)
            resIds = new int[]{R.drawable.map_len_icon_selected, R.drawable.map_len_icon};
        else if (type == NEARBY.GAS) resIds = new int[]{R.drawable.map_fuel_icon_selected, R.drawable.map_fuel_icon};
        else if (type == NEARBY.PARK) resIds = new int[]{R.drawable.map_park_icon_selected, R.drawable.map_park_icon};
        return resIds;
    }

    /**
     * SNACK and unmatched kinds both give 0; NearByView stores this value as each card's type.
     */
    public static int getTypeIndex(NEARBY type) {
        int index = 0;
        if (type == NEARBY.SNACK) index = 0;
        else if (type == NEARBY.LATRINE) index = 1;
        else if (type == NEARBY.GAS) index = 2;
        else if (type == NEARBY.PARK) index = 3;
        return index;
    }
}
