/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.model;

/** The smallest box holding the included points. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public boolean contains(LatLng p) {
        return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng p) {
            if (p != null) {
                south = Math.min(south, p.latitude);
                north = Math.max(north, p.latitude);
                west = Math.min(west, p.longitude);
                east = Math.max(east, p.longitude);
            }
            return this;
        }

        /** Null when no point was included. */
        public LatLngBounds build() {
            return south > north ? null : new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
