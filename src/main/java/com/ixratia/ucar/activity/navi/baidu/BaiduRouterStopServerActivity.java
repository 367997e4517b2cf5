/*
 * Stop-service version of the pickup router that inherits all of its order-change handling. It
 * changes only the destination marker and the navigator it opens. That navigator is started for a
 * result with this screen's own intent, so extras carry over and this router stays on the stack.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class BaiduRouterStopServerActivity extends BaiduRouterPickupActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bitmap getDestIconBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4565, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Decoded on each call and stored in the inherited destIconBitmap, replacing the pickup
        // marker.
        this.destIconBitmap = BitmapFactory.decodeResource(getResources(), 2131231836);
        return this.destIconBitmap;
    }

    @Override
    public void openNavigator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        intent.setClass(this, BaiduNavigatorStopServiceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Started for a result and not finished, so the router screen is still there when the
        // navigator returns.
        startActivityForResult(intent, 0);
    }
}
