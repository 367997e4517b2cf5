/*
 * Combines the head, map and bottom views of an unfinished task into one layout with loading
 * support. bindData hands each child its own data object and can start route navigation on the
 * map. The Bundle-based lifecycle methods only forward to the map view, and onCreate is the only
 * place that calls initMap, so the host drives the map through them in step with its own
 * lifecycle. onReload asks a BaseEmptyDispatchActivity host to refresh. The nested HeadInfo,
 * MapInfo and TaskBottomEntry classes carry the data for the three child views.
 */
package com.ixratia.ucar.todotask.emptydispatch.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.emptydispatch.BaseEmptyDispatchActivity;
import com.ixratia.ucar.todotask.emptydispatch.view.bottom.StatusBottomView;
import com.ixratia.ucar.todotask.emptydispatch.view.map.StatusMapView;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

/**
 * 未完成页合包
 */
public class TaskStatusView extends LoadingRelativeLayout {
    /**
     * Passed to every PatchProxy.proxy call here; a supported result makes the method skip its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TaskStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskStatusView(Context context) {
        super(context);
    }

    @ViewInject("taskHeadView")
    private StatusHeadView mHeadView;

    @ViewInject("taskMapView")
    private StatusMapView mMapView;

    @ViewInject("taskBottomView")
    protected StatusBottomView mBottomView;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_task_status;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A refresh is only requested when the view sits in a BaseEmptyDispatchActivity; any other
        // context leaves the page as it is.
        if (mContext == null || !(mContext instanceof BaseEmptyDispatchActivity)) {
            return;
        }
        ((BaseEmptyDispatchActivity)mContext).refresh();
    }

    public void bindData(HeadInfo headInfo, MapInfo mapInfo, TaskBottomEntry bottomEntry, boolean refreshMap) {
        if (PatchProxy.proxy(new Object[]{headInfo, mapInfo, bottomEntry, new Byte(refreshMap ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10856, new Class[]{HeadInfo.class, MapInfo.class, TaskBottomEntry.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHeadView.setDataSource(headInfo);
        mMapView.setDataSource(mapInfo);
        mBottomView.setDataSource(bottomEntry);
        // Navigation starts only when the caller asks for a map refresh and the route is to be
        // shown. Rebinding with refreshMap false updates the three views without starting
        // navigation, and in that case mapInfo is not read here.
        if (refreshMap && mapInfo.showRoute) {
            mMapView.startNavigation(false);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10857, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is initialised before its own onCreate receives the saved state.
        this.mMapView.initMap();
        this.mMapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10858, new Class[0], Void.TYPE).isSupported) {
            this.mMapView.onResume();
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10859, new Class[0], Void.TYPE).isSupported) {
            this.mMapView.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 10860, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            this.mMapView.onSaveInstanceState(outState);
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10861, new Class[0], Void.TYPE).isSupported) {
            this.mMapView.onDestroy();
        }
    }


    /**
     * Data for StatusHeadView: imageRes is a drawable resource id, and deadline is the part
     * coloured inside the deadline sentence, so it must be non-null.
     */
    public static class HeadInfo{
        public int imageRes;
        public String title;
        public String detail;
        public String deadline;
    }

    /**
     * Data for StatusMapView; showRoute also decides whether bindData starts navigation.
     */
    public static class MapInfo{
        public boolean showRoute;
        public int mapMode;
        public NaviRoute route;
    }

    /**
     * Data for the bottom views; FinishedBottomView shows buttonTxt on its button and sends taskId
     * in the finish request.
     */
    public static class TaskBottomEntry extends BaseEntry {
        private static final long serialVersionUID = 8529510229713645493L;
        public String buttonTxt;
        public String dialogTxt;
        public long taskId;
        public String deadLineTimestamp;
        public int nextStatus;
        public NaviRoute latlng;
        public String voiceTxt;//语音播报
    }
}
