/*
 * Router screen for the empty-dispatch flow. It supplies its own destination marker image. When
 * navigation starts, it hands its own intent to the matching navigator screen and closes itself.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class BaiduRouterEmptyDispatchActivity extends BaiduRouterActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Bitmap getDestIconBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4557, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The resource is decoded again on every call, and the result is also stored in the
        // inherited destIconBitmap field.
        this.destIconBitmap = BitmapFactory.decodeResource(getResources(), 2131231330);
        return this.destIconBitmap;
    }

    @Override
    public void openNavigator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwarding the same intent keeps the extras, and finishing means back does not return
        // here.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, BaiduNavigatorEmptyDispatchActivity.class);
        startActivity(intent);
        finish();
    }
}
