/*
 * Stop-service variant of the pickup navigator: it inherits the handler wiring and back handling,
 * shows a StopServiceNavigatorBottomView and returns to AMapRouterStopServerActivity instead.
 */
package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.navi.StopServiceNavigatorBottomView;

public class AMapNavigatorStopServiceActivity extends AMapNavigatorPickupActivity {
  /**
   * This hides the parent's static field, so patches for these overrides are looked up apart from
   * the pickup class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public View createBottomView() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4266, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    } else {
      StopServiceNavigatorBottomView stopServiceNavigatorBottomView = new StopServiceNavigatorBottomView(this);
      // Only the order id is passed; unlike the pickup panel, no order detail is set.
      stopServiceNavigatorBottomView.setDataSource(navigatorPresenter.getOrderId());
      return stopServiceNavigatorBottomView;
    }
  }

  @Override
  public void switchToRouter() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4267, new Class[0], Void.TYPE).isSupported) {
      Intent intent = getIntent();
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      intent.setClass(this, AMapRouterStopServerActivity.class);
      intent.putExtra("navi_needroute", false);
      startActivity(intent);
      finish();
    }
  }
}
