/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.map;

import java.util.List;

/** Something drawn on the map; remove() takes it off the map's list. */
public abstract class Overlay {
    List<Overlay> owner;
    int zIndex;
    boolean visible = true;

    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }

    public boolean isRemoved() {
        return owner == null;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
