/*
 * Hosts a map delegate inside the injected container and passes the host's lifecycle calls on to
 * it. initMapView creates the delegate, adds it to the container, initializes it and hands it
 * whatever CheckCarMapData is in dataSource at that moment. setMapVisible, onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy all use the delegate without a null check, so
 * initMapView has to run before any of them. Each public method first offers the call to
 * PatchProxy and runs its own body only when the result is not supported.
 */
package com.ixratia.ucar.todotask.checkcar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.CheckCarMapDelegate;

public class CheckCarMapView extends MRelativeLayout<CheckCarView.CheckCarMapData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initMapView runs. It is cast to View wherever it is shown or hidden, so the
     * delegate must also be a View.
     */
    private CheckCarMapDelegate mapView;
    @ViewInject("map")
    private RelativeLayout mMapViewContent;

    public CheckCarMapView(Context context) {
        super(context);
    }

    public CheckCarMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckCarMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493422;
    }

    /**
     * Empty, so this class passes data to the map only once, through the setMapData call in
     * initMapView.
     */
    @Override
    public void updateView() {
    }

    public void setMapVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden map takes no room in the parent layout.
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10731, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            ((View) this.mapView).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void initMapView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10732, new Class[0], Void.TYPE).isSupported) {
            this.mapView = new AmapCheckCarMapView(getContext());
            // The map fills the container.
            this.mMapViewContent.addView((View) this.mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The steps run in order: attach to the container, then initMap, then setMapData with
            // the current dataSource. A setDataSource made after this point is not passed to the
            // delegate by this class.
            this.mapView.initMap();
            this.mapView.setMapData(this.dataSource);
        }
    }

    /**
     * The saved state is passed through unchanged, and mapView must already exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10733, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            this.mapView.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10734, new Class[0], Void.TYPE).isSupported) {
            this.mapView.onResume();
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10735, new Class[0], Void.TYPE).isSupported) {
            this.mapView.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 10736, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            this.mapView.onSaveInstanceState(outState);
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10737, new Class[0], Void.TYPE).isSupported) {
            this.mapView.onDestroy();
        }
    }
}
