/*
 * A set of map points with a colour, held in two coordinate types, one per map library.
 */
package com.ixratia.ucar.models.entry;

import com.amap.api.maps.model.LatLng;
import com.ixratia.core.base.BaseEntry;

import java.util.List;

public class DensitityOrderEntry extends BaseEntry {


    /**
     * 数据类(高德地图/百度地图)
     */
    public List<LatLng> latLng;
    /**
     * The same shape as latLng, in the second map library's LatLng type.
     */
    public List<com.baidu.mapapi.model.LatLng> latLngBd;

    public int color;

    private static final long serialVersionUID = 1L;

}
