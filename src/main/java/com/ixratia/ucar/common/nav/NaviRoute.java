package com.ixratia.ucar.common.nav;

import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Objects;

/**
 * Navigation point with a title and optional poiid; refresh changes its coordinates in place.
 */
public class NaviRoute extends BaseEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8549421282669594387L;
    private double lat;
    private double lon;
    private String poiid;
    private String title;

    public NaviRoute(double lat, double lon, String title) {
        this.lat = lat;
        this.lon = lon;
        this.title = title;
    }

    public NaviRoute(double lat, double lon, String title, String poiid) {
        this.lat = lat;
        this.lon = lon;
        this.title = title;
        this.poiid = poiid;
    }

    public double getLatitude() {
        return this.lat;
    }

    public double getLongitude() {
        return this.lon;
    }

    public String getTitle() {
        return this.title;
    }

    public String getPoiid() {
        return this.poiid;
    }

    /**
     * lat and lon do not feed hashCode, so refreshing an instance held in a hash-based collection
     * keeps it under its hash.
     */
    public void refresh(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override // java.lang.Object
    public NaviRoute clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6511, new Class[0], NaviRoute.class);
        if (proxy.isSupported) {
            return (NaviRoute) proxy.result;
        }
        // Copies through the constructor rather than Object.clone.
        return new NaviRoute(this.lat, this.lon, this.title, this.poiid);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6512, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            NaviRoute naviRoute = (NaviRoute) obj;
            // Equal when titles match and either both coordinates match exactly or the poiids
            // match and are non-null. Same title at (1,2) and (3,4) with poiid "a" on both counts as equal.
            // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0.
            return Objects.equals(this.title, naviRoute.title) && ((Double.compare(naviRoute.lat, this.lat) == 0 && Double.compare(naviRoute.lon, this.lon) == 0) || (this.poiid != null && this.poiid.equals(naviRoute.getPoiid())));
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6513, new Class[0], Integer.TYPE);
        // Uses title only, since equal routes may differ in coordinates or poiid.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Objects.hash(this.title);
    }

    public boolean isValidLatAndLon() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6514, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // 标题非空且经纬度落在固定的经纬度范围内
        if (!TextUtils.isEmpty(this.title) && !(this.lon < 73.4d) && !(this.lon > 135.2d) && !(this.lat < 3.5d) && !(this.lat > 53.3d)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6515, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "NaviRoute{lat=" + this.lat + ", lon=" + this.lon + ", title='" + this.title + "', poiid='" + this.poiid + "'}";
    }
}
