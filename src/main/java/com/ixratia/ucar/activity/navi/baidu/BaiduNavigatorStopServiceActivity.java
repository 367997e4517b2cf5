/*
 * Stop-service variant of the pickup guidance screen. It keeps the parent's order handler,
 * receiver registration and back button, but shows a StopServiceNavigatorBottomView given only the
 * handler's order id. Its router switch goes to BaiduRouterStopServerActivity with the current
 * intent.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.navi.StopServiceNavigatorBottomView;

public class BaiduNavigatorStopServiceActivity extends BaiduNavigatorPickupActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createBottomView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4507, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        StopServiceNavigatorBottomView view = new StopServiceNavigatorBottomView(this);
        // Unlike the pickup panel, this panel is given no order detail.
        view.setDataSource(this.routeHelper.getOrderId());
        return view;
    }

    @Override
    public void launchRouterActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4508, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, BaiduRouterStopServerActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
