/*
 * Holds one address row for the address list: place name, detail line, coordinates as strings,
 * city, POI id and a star flag. Rows are filled field by field from a POI search result, or copied
 * from a saved NormalLocation by the second constructor.
 */
package com.ixratia.ucar.activity.addr;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.models.entry.NormalLocation;

public class FavoritesAddressItem extends BaseEntry {
    private static final long serialVersionUID = -161243798226659640L;
    public String address = "";
    public String addressDetail = "";
    public String addressId = "";
    public String cityId;
    public String cityName;
    public String cityPy;
    public boolean isStarSelected = false;
    public String lat = "";
    public String lon = "";
    public String poiId;
    public int type = 3;

    public FavoritesAddressItem() {
    }

    /**
     * The field names do not line up: name goes to address, address to addressDetail, lng to lon,
     * and city to cityName. type keeps its default of 3.
     */
    public FavoritesAddressItem(NormalLocation normalLocation) {
        this.address = normalLocation.name;
        this.addressDetail = normalLocation.address;
        this.lat = normalLocation.lat;
        this.lon = normalLocation.lng;
        this.poiId = normalLocation.poiId;
        this.isStarSelected = normalLocation.isFavorite;
        this.addressId = normalLocation.addressId;
        this.cityId = normalLocation.cityId;
        this.cityName = normalLocation.city;
        this.cityPy = normalLocation.cityPy;
    }
}
