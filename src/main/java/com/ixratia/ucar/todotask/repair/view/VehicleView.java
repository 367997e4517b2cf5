/*
 * A loading layout that holds three injected child views, a header, a map and a bottom panel, and
 * acts as their single entry point. bindData hands each child its own data holder, and these
 * holders are declared below as nested classes. The host's lifecycle calls are forwarded only to
 * the map child, and onCreate initialises the map view before it forwards the call. A retry from
 * the loading state is passed to the hosting activity, which must be a BaseVehicleActivity for the
 * cast in onRetry to succeed.
 */
package com.ixratia.ucar.todotask.repair.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleActivity;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.io.Serializable;

public class VehicleView extends LoadingRelativeLayout {

    @ViewInject("headView")
    private VehicleHeadView mVehicleHeadView;

    @ViewInject("vehicleMapView")
    private VehicleMapView mVehicleMapView;

    @ViewInject("vehicleBottomView")
    protected VehicleBottomView mVehicleBottomView;

    public VehicleView(Context context) {
        super(context);
    }

    public VehicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493539;
    }

    @Override
    public void onRetry() {
        // The base retry runs first, and then the task detail is reloaded through the host
        // activity. A host of any other type makes the cast throw ClassCastException.
        super.onRetry();
        // 重新加载任务详情
        BaseVehicleActivity activity = (BaseVehicleActivity) mContext;
        activity.reloadTaskEntry();
    }

    /**
     * 绑定数据
     *
     * @param headInfo VehicleHeadView所需数据
     * @param params   VehicleMapView所需数据
     * @param entry    VehicleBottomView所需数据
     */
    public void bindData(HeadInfo headInfo,
                         MapParams params, BottomEntry entry, boolean isDeliver) {
        mVehicleHeadView.setDataSource(headInfo);
        mVehicleMapView.setDataSource(params);
        mVehicleBottomView.setDataSource(entry);

        // fitBounds is read only when isDeliver is true. When both are true, the map is hidden
        // after its data is set; otherwise its visibility is left unchanged.
        if (isDeliver && params.fitBounds) {
            mVehicleMapView.setMapVisible(false);
        }
    }

    /**
     * 系统创建通知
     */
    public void onCreate(Bundle savedInstanceState) {
        // The map view is initialised before it receives the saved state, and this is the only
        // place that calls initMapView.
        mVehicleMapView.initMapView();
        mVehicleMapView.onCreate(savedInstanceState);
    }

    /**
     * 系统恢复通知
     */
    public void onResume() {
        mVehicleMapView.onResume();
    }

    /**
     * 系统暂停通知
     */
    public void onPause() {
        mVehicleMapView.onPause();
    }

    /**
     * 系统保存实例通知
     *
     * @param outState 要保存的Bundle
     */
    public void onSaveInstanceState(Bundle outState) {
        mVehicleMapView.onSaveInstanceState(outState);
    }

    /**
     * 系统销毁通知
     */
    public void onDestroy() {
        mVehicleMapView.onDestroy();
    }


    //头部视图数据
    public static class HeadInfo {
        public String title;
        public String subtitle;
        public boolean visible;
    }

    //地图视图数据
    public static class MapParams {
        public boolean enabled;
        public boolean fitBounds;
        public NaviRoute route;
    }

    //底部视图数据
    public static class BottomEntry extends BaseEntry implements Serializable {

        private static final long serialVersionUID = 1910972101842022308L;
        public long taskId;

        public int taskType;
        public int nextStatus;
        public int status;
        public int takeType;
        public boolean isCommit;

        public String recordListUrl;
        public String recordListUploadTime;

        public String oidMeterUrl;
        public String oidMeterUploadTime;

        public double odometerKm;
        public String odometerKmUrl;
        public String odometerKmUploadTime;

        public int tankOddRate;

        // 语音播报
        public String voiceTxt;

        // 弹窗信息
        public String dialogTxt;

        // 底部按钮显示
        public String buttonTxt;
    }
}
