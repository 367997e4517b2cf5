/*
 * Navigator screen for the vehicle flow, which carries its bottom-panel data through the launching
 * intent. handleIntent lets the parent handle the intent, then keeps the bottom entry and the
 * previous activity's name. createBottomView turns these into a VehicleBottomView, so it only
 * reflects them once handleIntent has run. launchRouterActivity forwards this same intent to the
 * vehicle router screen, so all extras travel with it.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.view.VehicleBottomView;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

public class BaiduNavigatorVehicleActivity extends BaiduNavigatorActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String vehicleLastActivityName;
    private VehicleView.BottomEntry bottomEntry;

    @Override
    public void handleIntent(Intent intent) {
        // When a patch is installed in changeQuickRedirect and reports isSupported, the patch's
        // result replaces this method body; every override below starts the same way.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4509, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        // A missing extra leaves bottomEntry null, and createBottomView then falls back to the
        // parent's view; both key strings must match the sender's spelling exactly.
        this.bottomEntry = (VehicleView.BottomEntry) intent.getSerializableExtra("vehicle_bottomentry");
        this.vehicleLastActivityName = intent.getStringExtra("vehicle_last_acitivity_name");
    }

    @Override
    public View createBottomView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4510, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With no entry there is nothing to show, so the parent's default bottom view is used.
        if (this.bottomEntry == null) {
            return super.createBottomView();
        }
        VehicleBottomView bottomView = new VehicleBottomView(this);
        bottomView.setDataSource(this.bottomEntry);
        bottomView.setLastActivityName(this.vehicleLastActivityName);
        return bottomView;
    }

    @Override
    public void launchRouterActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reusing the current intent keeps every extra, including the bottom entry, for the
        // router; REORDER_TO_FRONT brings an existing router instance forward, and finish removes
        // this navigator from the stack.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, BaiduRouterVehicleActivity.class);
        startActivity(intent);
        finish();
    }
}
