package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;

import com.amap.api.navi.AmapRoutePage;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.todotask.emptydispatch.view.bottom.StatusBottomView;
import com.ixratia.ucar.todotask.repair.view.VehicleBottomView;
import com.ixratia.ucar.todotask.repair.view.VehicleView;
import com.ixratia.ucar.view.navi.NavigatorBottomView;
import com.ixratia.ucar.view.navi.PickUpNavigatorBottomView;
import com.ixratia.ucar.view.navi.StopServiceNavigatorBottomView;

import unnamed.AmapNaviManager;
import unnamed.CacheManager;
import unnamed.ScreenCapture;
import unnamed.ScreenShotUploader;

/**
 * The map SDK's navigation page as the app opens it (AmapNaviManager), one of the app's screens
 * (its business views act on their BaseActivity), the SDK's page work done by AmapRoutePage:
 * under the guidance it shows
 * the business view of the navigation's source (pick-up, stop-service, vehicle task, empty
 * dispatch, or the plain one). getView() hands that view to the page callback, which leaves to
 * the source's router screen through it. The abnormal-report button takes a screenshot of the
 * page, after the user's consent, and uploads it for the servicing order.
 */
public class AmapNaviActivity extends BaseActivity {
    private static final int REQUEST_SCREEN_CAPTURE = 1001;

    private final AmapRoutePage page = new AmapRoutePage(this);

    /** The business view of the open navigation page; null when none is open. */
    private static View view;

    public static View getView() {
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        view = createBottomView();
        super.onCreate(savedInstanceState);
        page.onCreate();
    }

    /** The business view for AmapNaviManager's source: 1 pick-up, 2 stop service, 4 vehicle, 5 empty dispatch. */
    public View createBottomView() {
        AmapNaviManager manager = AmapNaviManager.getInstance();
        switch (manager.getSource()) {
            case 1: {
                PickUpNavigatorBottomView pickUp = new PickUpNavigatorBottomView(this);
                pickUp.setDataSource(manager.getOrderId());
                pickUp.setDetail(manager.getOrderDetail());
                return pickUp;
            }
            case 2: {
                StopServiceNavigatorBottomView stopService = new StopServiceNavigatorBottomView(this);
                stopService.setDataSource(manager.getOrderId());
                return stopService;
            }
            case 4: {
                VehicleView.BottomEntry entry = (VehicleView.BottomEntry) CacheManager.getInstance().get("navivehicle");
                if (entry != null) {
                    VehicleBottomView vehicle = new VehicleBottomView(this);
                    vehicle.setDataSource(entry);
                    vehicle.setLastActivityName((String) CacheManager.getInstance().get("navivehiclename"));
                    return vehicle;
                }
                break;
            }
            case 5: {
                TaskStatusView.TaskBottomEntry entry = (TaskStatusView.TaskBottomEntry) CacheManager.getInstance().get("navidispatch");
                if (entry != null) {
                    StatusBottomView status = new StatusBottomView(this);
                    status.setDataSource(entry);
                    status.setLastActivityName((String) CacheManager.getInstance().get("navidispatchname"));
                    return status;
                }
                break;
            }
            default:
                break;
        }
        return new NavigatorBottomView(this);
    }

    /** Asks the user to allow one screen capture; the capture follows in onActivityResult. */
    public void requestScreenCapture() {
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        if (projectionManager != null) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
        }
    }

    @Override
    public void onBackPressed() {
        page.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREEN_CAPTURE && resultCode == RESULT_OK && data != null) {
            new ScreenCapture(this, resultCode, data, new ScreenCapture.ScreenshotCallback() {
                @Override
                public void onCaptured(android.graphics.Bitmap bitmap) {
                    ScreenShotUploader.uploadScreenShot(bitmap);
                }
            }).startCapture();
        }
    }

    @Override
    public void onDestroy() {
        if (view != null && view.getContext() == this) {
            view = null;
        }
        page.onDestroy();
        super.onDestroy();
    }
}
