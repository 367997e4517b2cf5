/*
 * A driver's position on the map in two coordinate types, with an icon URL and the car id.
 */
package com.ixratia.ucar.models.entry;

import com.amap.api.maps.model.LatLng;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class DriverLocationEntry extends BaseEntry {

	/**
	 * Hook object used by toString with patch id 8390.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 高德地图
	 */
	public LatLng latLng;
	/**
	 * 百度地图
	 */
	public com.baidu.mapapi.model.LatLng latLngBD;
	/**
	 * Address of the icon drawn for this driver.
	 */
	public String iconUrl;
	/**
	 * 司机id
	 */
	public long carId;

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// A supported patch result replaces the default string.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8390,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Prints only the first library's position and carId.
		return "DriverLocationEntry [latLng=" + latLng + ", carId=" + carId + "]";
	}

}
