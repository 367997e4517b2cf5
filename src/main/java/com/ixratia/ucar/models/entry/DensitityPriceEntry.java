/*
 * A priced heat area: point lists and centres for two map libraries, a name and a heat factor.
 * Unlike the performance entry, these coordinate fields are not transient, so they take part in
 * serialization.
 */
package com.ixratia.ucar.models.entry;

import com.amap.api.maps.model.LatLng;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class DensitityPriceEntry extends BaseEntry {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 数据类(高德地图)
	 */
	public List<LatLng> latLng;

	/**
	 * 数据类(百度地图)
	 */
	public List<com.baidu.mapapi.model.LatLng> latLngBD;
	/**
	 * 中心点(高德地图)
	 */
	public LatLng midLatLng;

	/**
	 * 中心点(百度地图)
	 */
	public com.baidu.mapapi.model.LatLng  midLatLngBD;

	/**
	 * 名称
	 */
	public String areaName;

	/**
	 * 1—超高热力区；2-高热力区；3-中热力区
	 */
	public double dyFactor;

	/**
	 * Fixed serialization id of 1L.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Patch id 8388; a supported result is returned as is.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8388,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The area name and factor are left out of the printed text.
		return "DensitityPriceEntry [latLng=" + latLng + ", midLatLng=" + midLatLng + "]";
	}

}
