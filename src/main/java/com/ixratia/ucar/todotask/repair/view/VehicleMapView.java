/*
 * Hosts a map inside the injected container and forwards data and lifecycle calls to it.
 * initMapView picks one of two implementations through MapTypeConfig, adds it to fill the
 * container and refreshes its data. Every other method delegates to that instance, so initMapView
 * must run first or they hit a null mapView. The owner has to relay onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy from its own lifecycle.
 */
package com.ixratia.ucar.todotask.repair.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;

import unnamed.MapTypeConfig;
import unnamed.VehicleViewLifecycle;

public class VehicleMapView extends MRelativeLayout<VehicleView.MapParams>{
    @ViewInject("map")
    private RelativeLayout mMapViewContent;

    private VehicleViewLifecycle mapView;

    public VehicleMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VehicleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleMapView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vehicle_map_layout;
    }

    @Override
    public void updateView() {
        // Hands the MapParams data source directly to the map implementation as its bottom entry.
        mapView.setBottomEntry(dataSource);
    }

    public void setMapVisible(boolean isvisible){
        // Forwards the flag to the implementation's showProgress.
        mapView.showProgress(isvisible);
    }

    public void initMapView(){
        if(MapTypeConfig.getInstance().isGoogleMap())
        {
            // Both branches add the instance at match_parent size; the cast requires each
            // implementation to be a View.
            mapView = new AmapVehicleMapView(getContext());
            mMapViewContent.addView((View) mapView, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            mapView = new BaiduVehicleMapView(getContext());
            mMapViewContent.addView((View) mapView, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }
        // Data loading starts as soon as the map is attached to the container.
        mapView.refreshData();
    }

    public void onCreate(Bundle savedInstanceState){
        mapView.onCreate(savedInstanceState);
    }

    public void onResume(){
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy(){
        mapView.onDestroy();
    }
}
