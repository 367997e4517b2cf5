/*
 * Hosts turn-by-turn guidance from BNRouteGuideManager inside this activity and serves as the base
 * for task-specific variants. onCreate registers the activity in BaiduNavManager.openActivities
 * and adds the guidance view plus an optional bottom panel from the createBottomView hook. Each
 * lifecycle callback is forwarded to the guide manager. Closing takes two steps: the first finish
 * leaves guidance and pauses speech, and only a later finish or the guide-end callback closes the
 * activity. Subclasses change the bottom panel, the back button and the router activity that
 * launchRouterActivity switches to, passing along the current intent's extras.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.navi.NavigatorBottomView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.BaiduNavManager;
import unnamed.FastClickGuard;
import unnamed.VoiceManager;

public class BaiduNavigatorActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("content")
    protected RelativeLayout mContentView;
    protected boolean guideEnabled = true;
    private String logTag = "BDNav";
    @ViewInject("titlebar")
    protected android.widget.RelativeLayout titlebar;
    @ViewInject("back_btn")
    android.widget.RelativeLayout rlBack;
    /**
     * Destination read from the "navi_point" extra; showRoute replaces it with a clone and writes
     * it back into the intent.
     */
    protected NaviRoute route;
    @ViewInject("righttext")
    TextView tvRight;
    private String routeTag = null;
    /**
     * Guards the two-step finish; once it is true, the next finish call closes the activity.
     */
    private boolean finishing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4483, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Paired with the removal in onDestroy, so the manager's list holds this activity only
            // between these two callbacks.
            BaiduNavManager.openActivities.add(this);
            setContentView(2131492917);
            View view = BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNaviGuideEnd() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4497, new Class[0], Void.TYPE).isSupported) {
                        // Calls the superclass finish directly, skipping this class's two-step
                        // override, so the end of guidance closes the activity at once.
                        BaiduNavigatorActivity.super.finish();
                    }
                }

                @Override
                public void notifyOtherAction(int actionType, int arg1, int arg2, Object arg3) {
                }
            });
            // Subclasses build this panel from fields set in handleIntent; a null return leaves
            // the guidance view without a panel below it.
            View bottomView = createBottomView();
            if (bottomView != null) {
                android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
                // A fixed id is needed so the guidance view can be placed ABOVE the panel with a
                // RelativeLayout rule.
                bottomView.setId(1);
                this.mContentView.addView(bottomView, layoutParams);
            }
            if (view != null) {
                android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (bottomView != null) {
                    layoutParams2.addRule(android.widget.RelativeLayout.ABOVE, bottomView.getId());
                }
                this.mContentView.addView(view, layoutParams2);
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4484, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            this.route = (NaviRoute) intent.getSerializableExtra("navi_point");
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4485, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            if (showBackButton()) {
                this.rlBack.setVisibility(View.VISIBLE);
            } else {
                this.rlBack.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4486, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            // The first id closes through the two-step finish; the second opens the router
            // activity unless FastClickGuard flags a repeat tap.
            if (id == 2131297916) {
                finish();
            } else if (id == 2131296364 && !FastClickGuard.isFastClick()) {
                launchRouterActivity();
            }
        }
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4487, new Class[0], Void.TYPE).isSupported) {
            // the first call only leaves the route guidance
            if (!this.finishing) {
                this.finishing = true;
                // Two back presses are sent to the guide manager and speech is paused, while the
                // activity itself stays open.
                BNRouteGuideManager.getInstance().onBackPressed(false);
                BNRouteGuideManager.getInstance().onBackPressed(false);
                VoiceManager.getInstance().pauseSpeech();
                return;
            }
            super.finish();
        }
    }

    /**
     * Hook read by initListeners; the base class hides the back button, and the pickup variant
     * shows it.
     */
    public boolean showBackButton() {
        return false;
    }

    public View createBottomView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4488, new Class[0], View.class);
        return proxyResult.isSupported ? (View) proxyResult.result : new NavigatorBottomView(this);
    }

    /**
     * From here to onDestroy, each lifecycle callback calls the superclass first and then forwards
     * to the guide manager.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4489, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            BNRouteGuideManager.getInstance().onResume();
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4490, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            BNRouteGuideManager.getInstance().onStart();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4491, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            BNRouteGuideManager.getInstance().onStop();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4492, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            BNRouteGuideManager.getInstance().onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4493, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            BNRouteGuideManager.getInstance().onDestroy();
            BaiduNavManager.openActivities.remove(this);
        }
    }

    /**
     * Reuses the current intent, so its extras, including any route written by showRoute, reach
     * the router screen; REORDER_TO_FRONT brings an existing router instance forward instead of
     * creating another. The finish call on a first use only leaves guidance.
     */
    public void launchRouterActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4494, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, BaiduRouterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void showRoute(NaviRoute route2) {
        if (!PatchProxy.proxy(new Object[]{route2}, this, changeQuickRedirect, false, 4495, new Class[]{NaviRoute.class}, Void.TYPE).isSupported) {
            // Stores a clone rather than the passed object, and writes it into the intent so a
            // later launchRouterActivity carries the new destination.
            this.route = route2.clone();
            getIntent().putExtra("navi_point", this.route);
            // The new end node takes longitude before latitude and is given in BD09LL coordinates.
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(new BNRoutePlanNode(this.route.getLongitude(), this.route.getLatitude(), "", null, BNRoutePlanNode.CoordinateType.BD09LL));
        }
    }

    /**
     * Passing true shows the content view's loading overlay, and passing false hides it.
     */
    public void setNightMode2(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4496, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (enabled) {
                this.mContentView.showLoading();
            } else {
                this.mContentView.hideLoading();
            }
        }
    }
}
