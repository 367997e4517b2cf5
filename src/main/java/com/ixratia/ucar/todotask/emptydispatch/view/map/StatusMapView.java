/*
 * Hosts a task map chosen at runtime and passes data and lifecycle calls through to it. initMap
 * creates an AMapTaskMapView when MapTypeConfig reports isGoogleMap, otherwise a BaiduTaskMapView,
 * and fills the "map" container with it. initMap must run before every other method here, because
 * each of them calls mapView, which stays null until then.
 */
package com.ixratia.ucar.todotask.emptydispatch.view.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

import unnamed.EmptyDispatchTaskView;
import unnamed.MapTypeConfig;

public class StatusMapView extends MRelativeLayout<TaskStatusView.MapInfo> {

    @ViewInject("map") private RelativeLayout mMapViewContent;

    /**
     * Both implementations are used only through EmptyDispatchTaskView, so the rest of the screen
     * never depends on which map is shown.
     */
    private EmptyDispatchTaskView mapView;

    public StatusMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatusMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusMapView(Context context) {
        super(context);
    }

    @Override public void onDataChanged() {
        super.onDataChanged();
    }

    @Override public int getLayoutResId() {
        return R.layout.widget_empty_dispatch_map;
    }

    /**
     * Passes the bound data to the map, which records the route point and sets the navigation
     * button's visibility.
     */
    @Override public void updateView() {
        mapView.setStatusListener(dataSource);
    }

    /**
     * In the Baidu map the flag is ignored and navigation starts whenever a route exists.
     */
    public void startNavigation(boolean isStart) {
        mapView.setLoadingVisible(isStart);
    }


    public void initMap(){
        if (MapTypeConfig.getInstance().isGoogleMap()){
            mapView = new AMapTaskMapView(getContext());
            mMapViewContent.addView((View)mapView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            mapView = new BaiduTaskMapView(getContext());
            mMapViewContent.addView((View)mapView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // initView runs right after the map is added, so it attaches the load callback and route
        // search before onCreate is forwarded.
        mapView.initView();
    }

    /**
     * Each lifecycle method here must be called from the matching activity callback so the
     * underlying map view follows the activity.
     */
    public void onCreate(Bundle bundle) {
        mapView.onCreate(bundle);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onSaveInstanceState(Bundle bundle) {
        mapView.onSaveInstanceState(bundle);
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
