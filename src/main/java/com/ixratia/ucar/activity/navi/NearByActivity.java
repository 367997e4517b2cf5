package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.view.density.NearByBaiduView;
import com.ixratia.ucar.view.density.NearByView;
import com.ixratia.ucar.view.density.NearByWrappter;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.MapTypeConfig;
import unnamed.NearByPage;

/**
 * The nearby-places screen: the places of the kind in the "poiType" extra around the driver, on
 * the map that {@link MapTypeConfig} chooses, with the screen's lifecycle handed on to it. A place
 * whose votes changed on its detail screen (request code 10190) is updated in the list.
 */
public class NearByActivity extends BaseActivity {

    public static final String EXTRA_POI_TYPE = "poiType";

    private NearByPage nearByView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = MapTypeConfig.getInstance().isBdMap()
                ? new NearByBaiduView(this) : new NearByView(this);
        nearByView = (NearByPage) view;
        nearByView.setPoiType((NearByWrappter.NEARBY) getIntent().getSerializableExtra(EXTRA_POI_TYPE));
        setContentView(view);
        nearByView.onCreate(savedInstanceState);
        final RelativeLayout content = (RelativeLayout) view;
        // A tap on the error view searches again.
        content.setOnLoadingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.loadData();
            }
        });
        content.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10190 && resultCode == RESULT_OK && data != null) {
            nearByView.updateItem((PoiDetailItem) data.getParcelableExtra("poidetail"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        nearByView.onResume();
    }

    @Override
    public void onPause() {
        nearByView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        nearByView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        nearByView.onDestroy();
        super.onDestroy();
    }
}
