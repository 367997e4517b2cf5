/*
 * Router screen for the vehicle flow. On navigation it forwards its own intent to the vehicle
 * navigator and finishes. That navigator's launchRouterActivity switches back here the same way,
 * so the two screens hand the same extras back and forth.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class BaiduRouterVehicleActivity extends BaiduRouterActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bitmap getDestIconBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4567, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Uses the same marker resource as the empty-dispatch router and stores it in the
        // inherited destIconBitmap.
        this.destIconBitmap = BitmapFactory.decodeResource(getResources(), 2131231330);
        return this.destIconBitmap;
    }

    @Override
    public void openNavigator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // REORDER_TO_FRONT reuses an existing navigator instance, and finish() keeps only one of
        // the pair on the stack.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, BaiduNavigatorVehicleActivity.class);
        startActivity(intent);
        finish();
    }
}
