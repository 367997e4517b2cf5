/*
 * Keeps track of the markers and polylines that a route puts on an AMap map, so that they can be
 * shown, hidden and removed together. A subclass sets mAMap, startPoint and endPoint. It then adds
 * items through addMarker and addPolyline, which record each created map object in markers or
 * allPolyLines. Start and end markers are kept apart in their own fields. removeFromMap takes
 * every recorded object off the map and then releases the held bitmaps. Most methods first call
 * PatchProxy.proxy with the static changeQuickRedirect, and they return that result instead of
 * running their body when it is supported.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类
 *
 */
public class BaseRouteOverlay {

    protected Marker endMarker; //Amap终点
    protected Marker startMarker;   //Amap起点
    /**
     * Holds the node markers added through addMarker. setVisible2 changes only these markers, not
     * the start and end markers.
     */
    protected List<Marker> markers = new ArrayList();
    /**
     * Holds every polyline drawn through addPolyline, so that removeFromMap can take each one off
     * the map.
     */
    protected List<Polyline> allPolyLines = new ArrayList();
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Must be set by a subclass before addStartEndMarkers, addMarker or addPolyline runs, because
     * they call it without a null check.
     */
    protected AMap mAMap;
    /**
     * Each marker added later through addMarker gets this visibility, whatever its options said.
     * setVisible2 updates it.
     */
    protected boolean visible = true; //节点是否显示
    private Context mContext;
    private Bitmap startBit;
    private Bitmap endBit;
    private Bitmap travelBit;
    private Bitmap busBit;
    private Bitmap walkBit;

    public BaseRouteOverlay(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 删除线路图标.
     */
    public void removeFromMap() {
        // When the proxy result is supported, nothing is removed and no bitmap is recycled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // Bitmaps are released only after all map objects have been taken off.
        recycleBitmaps();
    }

    /**
     * Recycles each held bitmap and sets its field to null, so a second call finds nothing and
     * does no work.
     */
    private void recycleBitmaps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (startBit != null) {
            startBit.recycle();
            startBit = null;
        }
        if (endBit != null) {
            endBit.recycle();
            endBit = null;
        }
        if (busBit != null) {
            busBit.recycle();
            busBit = null;
        }
        if (walkBit != null) {
            walkBit.recycle();
            walkBit = null;
        }
        if (travelBit != null) {
            travelBit.recycle();
            travelBit = null;
        }
    }

    /**
     * 获取起点icon.
     */
    public BitmapDescriptor getStartIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13209, new Class[0], BitmapDescriptor.class);
        if (result.isSupported) {
            return (BitmapDescriptor) result.result;
        }
        // The start icon is drawn from a fixed drawable resource id.
        return BitmapDescriptorFactory.fromResource(2131231835);
    }

    /**
     * 获取终点icon
     */
    public BitmapDescriptor getEndIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13210, new Class[0], BitmapDescriptor.class);
        if (result.isSupported) {
            return (BitmapDescriptor) result.result;
        }
        return BitmapDescriptorFactory.fromResource(2131231836);
    }

    /**
     * 获取路径节点icon
     */
    public BitmapDescriptor getPathIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13211, new Class[0], BitmapDescriptor.class);
        if (result.isSupported) {
            return (BitmapDescriptor) result.result;
        }
        // Uses the same resource id as getStartIcon, so path node markers look like the start
        // marker.
        return BitmapDescriptorFactory.fromResource(2131231835);
    }

    /**
     * 添加起终点icon
     */
    public void addStartEndMarkers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs mAMap, startPoint and endPoint to be set first. Each call adds two new markers and
        // overwrites both fields, so earlier markers stay on the map unless they are removed
        // first, as DriveRouteOverlay.addToMap does.
        startMarker = mAMap.addMarker(new MarkerOptions()
                .position(startPoint).icon(getStartIcon())
                .title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions()
                .position(endPoint).icon(getEndIcon())
                .title("终点"));
    }

    /**
     * 节点显示控制
     *
     */
    public void setVisible2(boolean isVisible) {
        // For the proxy arguments the boolean is boxed as Byte 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13215, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The flag is stored before any marker is touched, so markers added afterwards follow
            // it even if the loop below fails. An error is printed and swallowed, and markers
            // already changed stay changed.
            visible = isVisible;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = markers.get(i);
                    marker.setVisible(isVisible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加marker
     *
     */
    public void addMarker(MarkerOptions options) {

        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 13216, new Class[]{MarkerOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null options are ignored, and nothing is added or recorded.
        if (options == null) {
            return;
        }
        Marker marker = mAMap.addMarker(options);
        // Only a non-null marker returned by the map is tracked. It takes the current visible
        // flag.
        if (marker != null) {
            marker.setVisible(visible);
            markers.add(marker);
        }
    }

    /**
     * 添加路径线段
     *
     */
    public void addPolyline(PolylineOptions options) {
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 13217, new Class[]{PolylineOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        if (options == null) {
            return;
        }

        Polyline polyline = mAMap.addPolyline(options);
        // A null polyline from the map is not recorded, so removeFromMap skips it.
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * The base width is a fixed 18 with no proxy call. DriveRouteOverlay overrides it.
     */
    public float getLineWidth() {
        return 18f;
    }

    public int getLineColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13220, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The default route colour is parsed from a hex string on every call.
        return Color.parseColor("#537edc");
    }
    /**
     * Static, so one value is shared by all instances. DriveRouteOverlay declares its own field
     * with this name, and its methods pass that field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
