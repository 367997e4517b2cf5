/*
 * Shows one point of interest's details and lets the user navigate to it or vote on it.
 * handleIntent reads a PoiDetailItem parcel. initListeners fills the views from either its poiItem
 * or its poiInfo, chosen by MapTypeConfig's Google-map flag, and onClick dispatches back, close,
 * navigate, approve and disapprove taps. The vote methods change the item's counters and
 * operateType in place, refresh both vote buttons and send the change through submitOperation,
 * which sets recommendChanged. On back, the changed item is returned to the caller as the result
 * only when that flag is set.
 */
package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.baidu.mapapi.model.LatLng;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.density.recommend.RecommendDetailBtnView;

import java.text.MessageFormat;

import unnamed.ExternalNaviLauncher;
import unnamed.BaiduNavManager;
import unnamed.AmapNaviManager;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.MarkPositionOperater;

public class PoiDetailActivity extends BaseActivity {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method skips its own body, and onKeyDown returns the proxied result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Item being shown, read from the "poidetail" extra; approve and disapprove mutate this object
     * in place, and onBackPressed sends this same object back.
     */
    private PoiDetailItem poiDetail;
    /**
     * Set by submitOperation on any vote tap, whatever the request's outcome, and decides whether
     * onBackPressed returns RESULT_OK with the item or RESULT_CANCELED.
     */
    private boolean recommendChanged;
    @ViewInject("titlebar_lefticon")
    private ImageView imgBack;
    @ViewInject("titlebar_close")
    private ImageView imgClose;
    @ViewInject("txt_poi_name")
    private TextView txtName;
    @ViewInject("txt_park_style")
    private TextView txtParkStyle;
    @ViewInject("txt_poi_detail")
    private TextView txtPoiDetail;
    @ViewInject("txt_distance")
    private TextView txtDistance;
    @ViewInject("btn_recommend")
    private RecommendDetailBtnView btnRecommend;
    @ViewInject("btn_unrecommend")
    private RecommendDetailBtnView btnUnrecommend;
    @ViewInject("btn_nav")
    private Button btnNav;
    @ViewInject("v_line2")
    private View vLine2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4474, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131493027);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4475, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            // The launching intent must carry extras with a "poidetail" PoiDetailItem, since
            // getExtras() is used directly and initListeners and onClick dereference poiDetail
            // without a null check.
            this.poiDetail = (PoiDetailItem) intent.getExtras().getParcelable("poidetail");
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4476, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // Google-map mode reads everything from poiItem and shows distance and parking type;
            // the branch below reads poiInfo and hides both views.
            if (MapTypeConfig.getInstance().isGoogleMap()) {
                String remark = this.poiDetail.poiItem.getSnippet();
                String stopService = this.poiDetail.poiItem.getParkingType();
                this.txtName.setText(this.poiDetail.poiItem.getTitle());
                // The distance integer is passed as argument 0 of the string resource's
                // MessageFormat pattern.
                this.txtDistance.setText(MessageFormat.format(getString(2131690884), new Object[]{Integer.valueOf(this.poiDetail.poiItem.getDistance())}));
                // If either the snippet or the parking type is empty, the parking type is shown
                // plain, possibly as empty text; only when both are present is a separator
                // appended.
                if (TextUtils.isEmpty(remark) || TextUtils.isEmpty(stopService)) {
                    this.txtParkStyle.setVisibility(View.VISIBLE);
                    this.txtParkStyle.setText(stopService);
                } else {
                    this.txtParkStyle.setVisibility(View.VISIBLE);
                    // For a parking type "Free" (length 4), the text becomes "Free ·" (length 6)
                    // and the span covers indices 4 to 6, so only the appended " ·" takes the
                    // resource colour.
                    StringBuilder temp = new StringBuilder(stopService).append(" ·");
                    SpannableString sp = new SpannableString(temp);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(2131099741)), stopService.length(), sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.txtParkStyle.setText(sp);
                }
                // Both vote buttons get the same item, so they render the same counts and
                // operateType.
                this.btnRecommend.setDataSource(this.poiDetail);
                this.btnUnrecommend.setDataSource(this.poiDetail);
                // The detail line and its divider are hidden only when both texts are empty; if
                // only the parking type is set, they stay visible with the empty snippet as text.
                if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(stopService)) {
                    this.txtPoiDetail.setVisibility(View.GONE);
                    this.vLine2.setVisibility(View.GONE);
                    return;
                }
                this.txtPoiDetail.setVisibility(View.VISIBLE);
                this.vLine2.setVisibility(View.VISIBLE);
                this.txtPoiDetail.setText(remark);
                return;
            }
            // In this mode the address becomes the detail text, and the distance and parking-type
            // views are hidden.
            String addressDetail = this.poiDetail.poiInfo.address;
            this.txtName.setText(this.poiDetail.poiInfo.name);
            this.txtDistance.setVisibility(View.GONE);
            this.txtParkStyle.setVisibility(View.GONE);
            this.btnRecommend.setDataSource(this.poiDetail);
            this.btnUnrecommend.setDataSource(this.poiDetail);
            if (TextUtils.isEmpty(addressDetail)) {
                this.txtPoiDetail.setVisibility(View.GONE);
                this.vLine2.setVisibility(View.GONE);
                return;
            }
            this.txtPoiDetail.setVisibility(View.VISIBLE);
            this.vLine2.setVisibility(View.VISIBLE);
            this.txtPoiDetail.setText(addressDetail);
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4477, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.onClick(view);
            // Taps that FastClickGuard reports as too quick are dropped entirely, including back
            // and close.
            if (!FastClickGuard.isFastClick()) {
                if (view.getId() == R.id.titlebar_lefticon) {
                    onBackPressed();
                } else if (view.getId() == R.id.titlebar_close) {
                    Intent intent = new Intent();
                    // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and removes
                    // the activities above it, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    launchWithIntent(MainActivity.class, intent);
                } else if (view.getId() == R.id.btn_nav) {
                    LogHelper.logClick(getClass(), "POIXQ_3");
                    // The destination is taken from poiItem or poiInfo by the same map-mode test
                    // as in initListeners, so it matches the place the screen shows.
                    NaviRoute route = null;
                    if (MapTypeConfig.getInstance().isGoogleMap()) {
                        LatLonPoint point = this.poiDetail.poiItem.getLatLonPoint();
                        route = new NaviRoute(point.getLatitude(), point.getLongitude(), this.poiDetail.poiItem.getTitle());
                    } else {
                        LatLng location = this.poiDetail.poiInfo.location;
                        route = new NaviRoute(location.latitude, location.longitude, this.poiDetail.poiInfo.name);
                    }
                    // Navigation backends are tried in a fixed order: an available external
                    // navigator, then BaiduNavManager's external-nav path, then, by map mode,
                    // AmapNaviManager's route navigation or BaiduNavManager's own navigator.
                    if (ExternalNaviLauncher.isExternalNaviAvailable()) {
                        ExternalNaviLauncher.launchExternalNavi(this, route);
                    } else if (BaiduNavManager.isExternalNavEnabled()) {
                        BaiduNavManager.openBaiduMapNaviDefault(this, route);
                    } else if (MapTypeConfig.getInstance().isGoogleMap()) {
                        AmapNaviManager.getInstance().startRouteNaviWithCallback("", "", 3, route, null);
                    } else {
                        BaiduNavManager.startNavi(this, route);
                    }
                } else if (view.getId() == R.id.btn_recommend) {
                    approve(this.poiDetail);
                } else if (view.getId() == R.id.btn_unrecommend) {
                    disapprove(this.poiDetail);
                }
            }
        }
    }

    /**
     * Applies an approve tap as a transition on operateType and submits the matching operation
     * code. From 0 it moves to 4 with approvalNum down by one and operation 2. From 1 it moves to
     * 0 with approvalNum up, disapprovalNum down and operation 0. From 4 it moves to 0 with
     * approvalNum up and operation 0. Any other operateType leaves the counts unchanged but still
     * refreshes the buttons and submits operation 0.
     */
    private void approve(PoiDetailItem mdata) {
        if (!PatchProxy.proxy(new Object[]{mdata}, this, changeQuickRedirect, false, 4478, new Class[]{PoiDetailItem.class}, Void.TYPE).isSupported) {
            LogHelper.logClick(getClass(), "POIXQ_1");
            int operation = 0;
            if (mdata.operateType == 0) {
                mdata.approvalNum--;
                mdata.operateType = 4;
                operation = 2;
            } else if (mdata.operateType == 1) {
                mdata.approvalNum++;
                mdata.disapprovalNum--;
                mdata.operateType = 0;
            } else if (mdata.operateType == 4) {
                mdata.approvalNum++;
                mdata.operateType = 0;
            }
            this.btnRecommend.setDataSource(mdata);
            this.btnUnrecommend.setDataSource(mdata);
            submitOperation(mdata, operation);
        }
    }

    /**
     * Applies a disapprove tap. From 0 it moves to 1 with approvalNum down, disapprovalNum up and
     * operation 1, so an item at 0 with 5 approvals and 2 disapprovals ends at 1 with 4 and 3.
     * From 1 it moves to 4 with disapprovalNum down and operation 3. From 4 it moves to 1 with
     * disapprovalNum up and operation 1. Other values submit 0 with the counts unchanged.
     */
    private void disapprove(PoiDetailItem mdata) {
        if (!PatchProxy.proxy(new Object[]{mdata}, this, changeQuickRedirect, false, 4479, new Class[]{PoiDetailItem.class}, Void.TYPE).isSupported) {
            LogHelper.logClick(getClass(), "POIXQ_2");
            int operation = 0;
            if (mdata.operateType == 0) {
                mdata.approvalNum--;
                mdata.disapprovalNum++;
                mdata.operateType = 1;
                operation = 1;
            } else if (mdata.operateType == 1) {
                mdata.disapprovalNum--;
                mdata.operateType = 4;
                operation = 3;
            } else if (mdata.operateType == 4) {
                mdata.disapprovalNum++;
                mdata.operateType = 1;
                operation = 1;
            }
            this.btnRecommend.setDataSource(mdata);
            this.btnUnrecommend.setDataSource(mdata);
            submitOperation(mdata, operation);
        }
    }

    /**
     * Sets the changed flag before the request runs and sends a MarkPositionOperater request
     * without a loading indicator. The callback ignores the outcome, so the counts already set by
     * approve or disapprove stay on screen and are returned to the caller even if the request
     * fails.
     */
    private void submitOperation(PoiDetailItem mdata, int operation) {
        if (!PatchProxy.proxy(new Object[]{mdata, new Integer(operation)}, this, changeQuickRedirect, false, 4480, new Class[]{PoiDetailItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.recommendChanged = true;
            MarkPositionOperater request = new MarkPositionOperater(this);
            request.fillParams(mdata, Integer.valueOf(operation));
            request.setShowLoading(false);
            request.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean isSuccess, Object data) {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4481, new Class[0], Void.TYPE).isSupported) {
            // The caller receives the mutated item under the same "poidetail" key it used to
            // launch this screen.
            if (this.recommendChanged) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("poidetail", this.poiDetail);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4482, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Routing Back through onBackPressed keeps the result set and consumes
        // the event.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }
}
