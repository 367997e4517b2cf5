/*
 * A performance area on the map: point lists and centre points in two map libraries, a factor, a
 * flag and a bonus. The coordinate fields are transient, so Java serialization skips them and they
 * come back null after deserializing.
 */
package com.ixratia.ucar.models.entry;

import com.amap.api.maps.model.LatLng;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class DensitityPerformanceEntry extends BaseEntry {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 数据类(高德地图)
	 */
	public transient List<LatLng> latLng;

	/**
	 * 数据类(百度地图)
	 */
	public transient List<com.baidu.mapapi.model.LatLng> latLngBD;

	/**
	 * 中心点(高德地图)
	 */
	public transient LatLng midLatLng;

	/**
	 * 中心点(百度地图)
	 */
	public transient com.baidu.mapapi.model.LatLng midLatLngBD;

	/**
	 * Numeric factor of the area; it is not printed in toString.
	 */
	public double factor;

	/**
	 * flag and bonus are plain ints with no range checks.
	 */
	public int flag;
	public int bonus;
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Patch id 8387; a supported result replaces the string below.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8387,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Only the first library's points and centre are printed.
		return "DensitityPerformanceEntry [latLng=" + latLng + ", midLatLng=" + midLatLng + "]";
	}

}
