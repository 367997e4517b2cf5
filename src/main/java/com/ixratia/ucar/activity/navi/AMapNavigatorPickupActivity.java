/*
 * Runs the turn-by-turn navigation screen for a pickup and hands order state to an
 * OrderChangeHandler that is built with this activity as its view. The handler reads the launch
 * intent, registers its receiver when listeners are set up, and is torn down in onDestroy. Each of
 * these hooks calls super first and then the handler. A back press goes to the handler first. The
 * bottom panel is built from the handler's order id and detail, and switchToRouter passes the same
 * intent to AMapRouterPickupActivity and closes this screen.
 */
package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.navi.PickUpNavigatorBottomView;

import unnamed.NaviView;
import unnamed.OrderChangeHandler;

public class AMapNavigatorPickupActivity extends AMapNavigatorActivity implements NaviView {
  /**
   * Hook checked by PatchProxy.proxy at the top of each patchable method; when the returned result
   * isSupported, a patch has handled the call and the normal body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared through this protected field, so the stop-service subclass uses the same handler for
   * its order id.
   */
  protected OrderChangeHandler navigatorPresenter = new OrderChangeHandler(this);

  @Override
  public void handleIntent(Intent intent) {
    if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4260, new Class[]{Intent.class}, Void.TYPE).isSupported) {
      super.handleIntent(intent);
      navigatorPresenter.readIntent(intent);
    }
  }

  @Override
  public void initListeners() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4261, new Class[0], Void.TYPE).isSupported) {
      super.initListeners();
      navigatorPresenter.registerReceiver();
    }
  }

  @Override
  public void onDestroy() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4262, new Class[0], Void.TYPE).isSupported) {
      super.onDestroy();
      navigatorPresenter.onDestroy();
    }
  }

  @Override
  public void onBackPressed() {
    // Super runs only when no patch takes the call and consumePendingRequest returns false; a true
    // result means the handler used the press and the screen stays open.
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4263, new Class[0], Void.TYPE).isSupported && !navigatorPresenter.consumePendingRequest()) {
      super.onBackPressed();
    }
  }

  @Override
  public View createBottomView() {
    // When a patch handles the call, its result is cast and returned as the bottom view instead of
    // building one.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4264, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    } else {
      PickUpNavigatorBottomView view = new PickUpNavigatorBottomView(this);
      view.setDataSource(navigatorPresenter.getOrderId());
      view.setDetail(navigatorPresenter.orderDetail);
      return view;
    }
  }

  @Override
  public void switchToRouter() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4265, new Class[0], Void.TYPE).isSupported) {
      Intent intent = getIntent();
      // REORDER_TO_FRONT brings an existing router instance
      // forward instead of stacking a new one.
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      // The launch intent is reused, so all its extras go on to the router, with navi_needroute
      // overwritten to false.
      intent.putExtra("navi_needroute", false);
      intent.setClass(this, AMapRouterPickupActivity.class);
      startActivity(intent);
      // Finishing after the start leaves only the router screen in front.
      finish();
    }
  }

  @Override
  public void showOrderRoute(OrderDetail detail, NaviRoute route, int index) {
  }

  @Override
  public boolean hasBackButton() {
    return true;
  }
}
