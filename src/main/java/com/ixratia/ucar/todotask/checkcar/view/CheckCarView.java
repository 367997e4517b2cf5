/*
 * Shows a check-car screen built from a CheckCarExplainResponse: a head view, a map of the
 * response's location, and a bottom block that opens CheckCarSubmitMaterialActivity for the
 * response's vehicle. setData stores the response, feeds both child views and turns the lat and
 * lon strings into a NaviRoute for the map. The host passes its lifecycle calls through here.
 * onCreate is where the map is created, and it picks up the route then, so setData has to come
 * before onCreate, and onCreate has to come before the other lifecycle calls. getNaviBottomEntry
 * builds the bottom button's text and phone from the stored response.
 */
package com.ixratia.ucar.todotask.checkcar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainResponse;
import com.ixratia.ucar.todotask.checkcar.CheckCarSubmitMaterialActivity;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.io.Serializable;

public class CheckCarView extends LoadingRelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setData. Both the bottom click and getNaviBottomEntry read it, so both need setData
     * to have run first.
     */
    CheckCarExplainResponse explainResponse;
    @ViewInject("ll_bottom")
    private LinearLayout llBottom;
    @ViewInject("headView")
    private CheckCarHeadView mCheckCarHeadView;
    @ViewInject("checkCarMapView")
    private CheckCarMapView mCheckCarMapView;

    /**
     * Carries the route that setData hands to CheckCarMapView through setDataSource.
     */
    public static class CheckCarMapData {
        public NaviRoute route;
    }

    /**
     * Text for the navigation bottom entry, filled in by getNaviBottomEntry.
     */
    public static class NaviBottomText implements Serializable {
        public String buttonTxt;
        public String dialog;
        public String phone;
    }

    @Override
    public int getLayoutResId() {
        return 2131493418;
    }

    public CheckCarView(Context context) {
        super(context);
    }

    public CheckCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10745, new Class[0], Void.TYPE).isSupported) {
            super.initView();
            this.llBottom.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10753, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // vehicleId is read when the click happens, so the latest response given
                        // to setData decides which vehicle opens.
                        CheckCarSubmitMaterialActivity.launchWithVehicleId(CheckCarView.this.mContext, CheckCarView.this.explainResponse.vehicleId);
                    }
                }
            });
        }
    }

    public void setData(CheckCarExplainResponse explainResponse, boolean mapVisible) {
        if (!PatchProxy.proxy(new Object[]{explainResponse, new Byte(mapVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10746, new Class[]{CheckCarExplainResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.explainResponse = explainResponse;
            this.mCheckCarHeadView.setDataSource(explainResponse);
            CheckCarMapData checkCarMapData = new CheckCarMapData();
            // For example, lat "31.2" and lon "121.5" give a route at 31.2, 121.5 labelled with
            // the response's address. Text that is malformed or null throws from parseDouble, and
            // setData then stops before the map receives any data.
            checkCarMapData.route = new NaviRoute(Double.parseDouble(explainResponse.lat), Double.parseDouble(explainResponse.lon), explainResponse.address);
            this.mCheckCarMapView.setDataSource(checkCarMapData);
            if (mapVisible) {
                this.mCheckCarMapView.setMapVisible(false);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10747, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // initMapView has to run before the map's onCreate, because it creates the delegate
            // that onCreate calls. It also passes the map the data set by the latest setData.
            this.mCheckCarMapView.initMapView();
            this.mCheckCarMapView.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10748, new Class[0], Void.TYPE).isSupported) {
            this.mCheckCarMapView.onResume();
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10749, new Class[0], Void.TYPE).isSupported) {
            this.mCheckCarMapView.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 10750, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            this.mCheckCarMapView.onSaveInstanceState(outState);
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10751, new Class[0], Void.TYPE).isSupported) {
            this.mCheckCarMapView.onDestroy();
        }
    }

    /**
     * Each call returns a new object. On this path dialog is always empty and phone is the stored
     * response's mobile, so setData must have run first.
     */
    public NaviBottomText getNaviBottomEntry() {
        NaviBottomText bottomText;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10752, new Class[0], NaviBottomText.class);
        if (proxyResult.isSupported) {
            bottomText = (NaviBottomText) proxyResult.result;
        } else {
            bottomText = new NaviBottomText();
            bottomText.buttonTxt = this.mContext.getResources().getString(2131689807);
            bottomText.dialog = "";
            bottomText.phone = this.explainResponse.mobile;
        }
        return bottomText;
    }
}
