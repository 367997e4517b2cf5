/*
 * Stop-service version of the router screen: it keeps the parent's intent, receiver and location
 * handling, starts navigation with empty labels and mode 2, and reports each route the user picks
 * to the server. A selected route id first goes through the parent's onRouteSelectedId and is then
 * sent with the order id in a ChangeRouteRequest through RequestDispatcher.
 */
package com.ixratia.ucar.activity.navi;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.models.api.order.ChangeRouteRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AmapNaviManager;
import unnamed.DemoCallback;
import unnamed.RequestDispatcher;

public class AMapRouterStopServerActivity extends AMapRouterPickupActivity {
  /**
   * This hides the parent's hook, so patches for these overrides are keyed to this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void recordNaviEvent() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4360, new Class[0], Void.TYPE).isSupported) {
      AmapNaviManager.getInstance().setOrderId(orderId);
      AmapNaviManager.getInstance().setOrderDetail(routerPresenter.orderDetail);
      AmapNaviManager.getInstance().startRouteNavi("","", 2, endRoute, presenter.getStrategy());
    }
  }

  @Override
  public void onRouteSelectedId(int routeId) {
    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(routeId)}, this, changeQuickRedirect, false, 4361, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      super.onRouteSelectedId(routeId);
      // The server request is built only after super has handled the selection.
      requestRouteChange(routeId);
    }
  }

  private void requestRouteChange(int routeId) {
    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(routeId)}, this, changeQuickRedirect, false, 4362, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      // The callback passes the success flag and the returned entry from onResult straight to
      // handleResult.
      ChangeRouteRequest changeRouteRequest = new ChangeRouteRequest(this, new DemoCallback<BaseEntry>() {
        @Override
        public void onResult(boolean success, BaseEntry result) {
          handleResult(success, result);
        }

        public void handleResult(boolean success, BaseEntry entry) {
        }
      });
      // The route id is sent as its decimal string, e.g. 3 becomes "3"; orderId is whatever
      // handleIntent read, null included.
      changeRouteRequest.setParams(orderId, String.valueOf(routeId));
      RequestDispatcher.sendRequest(changeRouteRequest);
    }
  }
}
