package com.ixratia.ucar.activity.navi;

import android.os.Bundle;
import android.view.View;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.density.DriverDensityBaiduView;
import com.ixratia.ucar.view.density.DriverDensityView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.DensityHost;
import unnamed.MapTypeConfig;

/**
 * The driver-distribution screen (home link DL:p=driverDistribute): the heat map of drivers and
 * orders on the map that {@link MapTypeConfig} chooses, with the screen's lifecycle handed on to it;
 * the map loads its data once created, and again on a tap on its error view.
 */
public class DriverDensityActivity extends BaseActivity {

    private DensityHost densityView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = MapTypeConfig.getInstance().isBdMap()
                ? new DriverDensityBaiduView(this) : new DriverDensityView(this);
        densityView = (DensityHost) view;
        setContentView(view);
        densityView.onCreate(savedInstanceState);
        final RelativeLayout content = (RelativeLayout) view;
        // A tap on the error view loads the map's data again.
        content.setOnLoadingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.loadData();
            }
        });
        content.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        densityView.onResume();
    }

    @Override
    public void onPause() {
        densityView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        densityView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        densityView.onDestroy();
        super.onDestroy();
    }
}
