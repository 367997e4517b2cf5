/*
 * Shows the route-selection screen for a pickup order and starts navigation from it. Like the
 * navigator, it owns an OrderChangeHandler that reads the intent, registers a receiver in
 * initListeners and is destroyed in onDestroy. A location request is skipped whenever the handler
 * has a pending request to consume. recordNaviEvent gives the order id and the handler's detail to
 * the AmapNaviManager singleton, then starts route navigation toward endRoute with the presenter's
 * strategy.
 */
package com.ixratia.ucar.activity.navi;

import android.content.Intent;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AmapNaviManager;
import unnamed.NaviView;
import unnamed.OrderChangeHandler;

public class AMapRouterPickupActivity extends AMapRouterActivity implements NaviView {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Read from the orderId extra in handleIntent; it stays null if the intent lacks that extra, and
   * is passed on as-is.
   */
  protected String orderId;

  protected OrderChangeHandler routerPresenter = new OrderChangeHandler(this);

  public AMapRouterPickupActivity() {
  }

  @Override
  public void handleIntent(Intent intent) {
  if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4349, new Class[]{Intent.class}, Void.TYPE).isSupported) {
    super.handleIntent(intent);
    routerPresenter.readIntent(intent);
    this.orderId = intent.getStringExtra("orderId");
  }
}

  @Override
  public void initListeners() {
  if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4350, new Class[0], Void.TYPE).isSupported) {
    super.initListeners();
    routerPresenter.registerReceiver();
  }
}

  @Override
  public void onDestroy() {
  if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4351, new Class[0], Void.TYPE).isSupported) {
    super.onDestroy();
    routerPresenter.onDestroy();
  }
}

  @Override
  public void requestLocation() {
  // If consumePendingRequest returns true, the handler has taken this turn and the parent's
  // location request is not made.
  if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4352, new Class[0], Void.TYPE).isSupported && !routerPresenter.consumePendingRequest()) {
    super.requestLocation();
  }
}

  @Override
  public void recordNaviEvent() {
  if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4353, new Class[0], Void.TYPE).isSupported) {
    // Order state goes to the shared manager first; pickup passes two string resources and mode 1,
    // while the stop-service subclass passes empty strings and mode 2.
    AmapNaviManager.getInstance().setOrderId(orderId);
    AmapNaviManager.getInstance().setOrderDetail(routerPresenter.orderDetail);
    AmapNaviManager.getInstance().startRouteNavi(getResources().getString(2131689735), getResources().getString(2131691117), 1, endRoute, presenter.getStrategy());
  }
}
}
