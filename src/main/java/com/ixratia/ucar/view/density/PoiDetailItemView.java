/*
 * Binds one nearby place entry to a row and wires up its actions. updateView picks either the
 * poiItem or the poiInfo half of the data, based on MapTypeConfig. It fills the name, detail,
 * distance and parking text, tags the view with that entry's id, attaches four click listeners and
 * then calls getRecommend. getRecommend fetches vote counts once per entry and writes them into
 * the shared dataSource. approve and disapprove change those counts locally, redraw both vote
 * buttons and send an operation code to the server.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.baidu.mapapi.model.LatLng;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.NearByActivity;
import com.ixratia.ucar.activity.navi.PoiDetailActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.density.recommend.RecommendItemBtnView;

import java.text.MessageFormat;

import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.FastClickGuard;
import unnamed.AmapNaviManager;
import unnamed.BaiduNavManager;
import unnamed.ExternalNaviLauncher;
import unnamed.DriverRecommendOperater;
import unnamed.MarkPositionOperater;

public class PoiDetailItemView extends MRelativeLayout<PoiDetailItem> {

    /**
     * Passed to the PatchProxy.proxy calls that open most methods here; when a call reports
     * isSupported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("rl_poi_detail")
    private View rlPoiDetail;
    @ViewInject("txt_poi_name")
    private TextView txtPoiName;
    @ViewInject("txt_poi_detail")
    private TextView txtDetail;
    /**
     * Both vote buttons get the same dataSource object, so a count changed through one is seen by
     * the other on the next refreshButtons.
     */
    @ViewInject("btn_recommend")
    private RecommendItemBtnView btnRecommend;
    @ViewInject("btn_unrecommend")
    private RecommendItemBtnView btnUnrecommend;
    @ViewInject("btn_nav")
    private Button btnNav;
    @ViewInject("txt_poi_distance")
    private TextView txtDistance;
    @ViewInject("txt_park_style")
    private TextView txtParkStyle;

    public PoiDetailItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_poi_detail_item;
    }

    @Override
    public void updateView() {
        // Every later step dereferences dataSource, so a null entry leaves the row as it was.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12308, new Class[0], Void.TYPE).isSupported || this.dataSource == null) {
            return;
        }
        // The parking line is shown only for entries of type 3 in Google-map mode; in all other
        // cases it is hidden and only the detail text stays visible.
        if (this.dataSource.type == 3 && MapTypeConfig.getInstance().isGoogleMap()) {
            this.txtDetail.setVisibility(View.VISIBLE);
            this.txtParkStyle.setVisibility(View.VISIBLE);
            // When both texts are present, a separator is appended and only that separator is
            // coloured. For example, parking type "Street" gives "Street ·", with the span
            // covering indices 6 to 8. If either text is empty, the bare parking type is shown,
            // which may itself be empty.
            if (TextUtils.isEmpty(this.dataSource.poiItem.getParkingType()) || TextUtils.isEmpty(this.dataSource.poiItem.getSnippet())) {
                this.txtParkStyle.setText(this.dataSource.poiItem.getParkingType());
            } else {
                SpannableString spannableStr = new SpannableString(new StringBuilder().append(this.dataSource.poiItem.getParkingType()).append(" \u00b7"));
                spannableStr.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.txt_detail_content)),
                        this.dataSource.poiItem.getParkingType().length(),
                        spannableStr.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.txtParkStyle.setText(spannableStr);
            }
        } else {
            this.txtDetail.setVisibility(View.VISIBLE);
            this.txtParkStyle.setVisibility(View.GONE);
        }
        this.btnRecommend.setDataSource(this.dataSource);
        this.btnUnrecommend.setDataSource(this.dataSource);
        // The same mode check decides the source in the click listeners and in getRecommend, so
        // the id, name and location always come from one half of the data. Only poiItem supplies a
        // distance, so the distance view is hidden otherwise.
        if (MapTypeConfig.getInstance().isGoogleMap()) {
            // getRecommend's callback compares this tag with the response's positionId, so it must
            // be set before that request starts.
            setTag(this.dataSource.poiItem.getPoiId());
            // Rows are numbered from one: pos 0 with title "Cafe" shows "1.Cafe".
            this.txtPoiName.setText(new StringBuilder().append(this.dataSource.pos + 1).append(".").append(this.dataSource.poiItem.getTitle()));
            this.txtDetail.setText(this.dataSource.poiItem.getSnippet());
            this.txtDistance.setVisibility(View.VISIBLE);
            // The integer distance is formatted into the str_distance2 pattern through
            // MessageFormat.
            this.txtDistance.setText(MessageFormat.format(DriverApp.getInstance2().getString(R.string.str_distance2), Integer.valueOf(this.dataSource.poiItem.getDistance())));
        } else {
            setTag(this.dataSource.poiInfo.uid);
            this.txtPoiName.setText(new StringBuilder().append(this.dataSource.pos + 1).append(".").append(this.dataSource.poiInfo.name));
            this.txtDetail.setText(this.dataSource.poiInfo.address);
            this.txtDistance.setVisibility(View.GONE);
        }
        // Listeners are created again on every updateView, replacing the previous ones. Each
        // listener ignores taps that FastClickGuard reports as too fast.
        this.rlPoiDetail.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12314, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // The host context must be a NearByActivity, or the cast below throws. The entry
                // itself is passed as a Parcelable, and the result returns to that activity with
                // request code 10190.
                Intent intent = new Intent(PoiDetailItemView.this.getContext(), PoiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("poidetail", (Parcelable) PoiDetailItemView.this.dataSource);
                intent.putExtras(bundle);
                ((NearByActivity) PoiDetailItemView.this.getContext()).startActivityForResult(intent, 10190);
            }
        });
        this.btnRecommend.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12315, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                PoiDetailItemView.this.approve();
            }
        });
        this.btnUnrecommend.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12316, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                PoiDetailItemView.this.disapprove();
            }
        });
        this.btnNav.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12317, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // The route mirrors the displayed source. In Google-map mode it carries the poi id
                // as well; otherwise it carries only coordinates and name.
                LogHelper.logClick(PoiDetailItemView.this.getClass(), "POITM_3");
                NaviRoute naviRoute = null;
                if (MapTypeConfig.getInstance().isGoogleMap()) {
                    LatLonPoint point = PoiDetailItemView.this.dataSource.poiItem.getLatLonPoint();
                    naviRoute = new NaviRoute(point.getLatitude(), point.getLongitude(), PoiDetailItemView.this.dataSource.poiItem.getTitle(), PoiDetailItemView.this.dataSource.poiItem.getPoiId());
                } else {
                    LatLng mBaseLatLng = PoiDetailItemView.this.dataSource.poiInfo.location;
                    naviRoute = new NaviRoute(mBaseLatLng.latitude, mBaseLatLng.longitude, PoiDetailItemView.this.dataSource.poiInfo.name);
                }
                // The first available navigator wins, in this order: the external launcher,
                // Baidu's external navigation, the Amap manager in Google-map mode, and finally
                // Baidu's built-in navigation. Both Baidu paths need the context to be a
                // BaseActivity.
                if (ExternalNaviLauncher.isExternalNaviAvailable()) {
                    ExternalNaviLauncher.launchExternalNavi(PoiDetailItemView.this.getContext(), naviRoute);
                } else if (BaiduNavManager.isExternalNavEnabled()) {
                    BaiduNavManager.openBaiduMapNaviDefault((BaseActivity) PoiDetailItemView.this.getContext(), naviRoute);
                } else if (MapTypeConfig.getInstance().isGoogleMap()) {
                    AmapNaviManager.getInstance().startRouteNaviWithCallback("", "", 3, naviRoute, null);
                } else {
                    BaiduNavManager.startNavi((BaseActivity) PoiDetailItemView.this.getContext(), naviRoute);
                }
            }
        });
        // Runs last so that the tag and both buttons' data are already set when counts arrive or
        // are redrawn.
        getRecommend();
    }

    /**
     * Trace of state changes: operateType 0 becomes 4, approvalNum drops by one and code 2 is
     * sent. From 1, approvalNum rises, disapprovalNum falls, the state becomes 0 and code 0 is
     * sent. From 4, approvalNum rises, the state becomes 0 and code 0 is sent. Any other state
     * changes nothing but still sends 0.
     */
    private void approve() {
        int operationType = 0;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12309, new Class[0], Void.TYPE).isSupported) {
            LogHelper.logClick(getClass(), "POITM_1");
            if (this.dataSource.operateType == 0) {
                this.dataSource.approvalNum--;
                this.dataSource.operateType = 4;
                operationType = 2;
            } else if (this.dataSource.operateType == 1) {
                this.dataSource.approvalNum++;
                this.dataSource.disapprovalNum--;
                this.dataSource.operateType = 0;
            } else if (this.dataSource.operateType == 4) {
                this.dataSource.approvalNum++;
                this.dataSource.operateType = 0;
            }
            // The buttons are redrawn from the locally changed counts before the request is sent.
            refreshButtons();
            submitOperation(operationType);
        }
    }

    /**
     * Trace of state changes: from 0, approvalNum falls, disapprovalNum rises, the state becomes 1
     * and code 1 is sent. From 1, disapprovalNum falls, the state becomes 4 and code 3 is sent.
     * From 4, disapprovalNum rises, the state becomes 1 and code 1 is sent. Any other state sends
     * 0.
     */
    private void disapprove() {
        int operationType = 0;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12310, new Class[0], Void.TYPE).isSupported) {
            LogHelper.logClick(getClass(), "POITM_2");
            if (this.dataSource.operateType == 0) {
                this.dataSource.approvalNum--;
                this.dataSource.disapprovalNum++;
                this.dataSource.operateType = 1;
                operationType = 1;
            } else if (this.dataSource.operateType == 1) {
                this.dataSource.disapprovalNum--;
                this.dataSource.operateType = 4;
                operationType = 3;
            } else if (this.dataSource.operateType == 4) {
                this.dataSource.disapprovalNum++;
                this.dataSource.operateType = 1;
                operationType = 1;
            }
            refreshButtons();
            submitOperation(operationType);
        }
    }

    /**
     * The callback is empty, so the local counts set by approve or disapprove stay as they are
     * whatever the server returns.
     */
    private void submitOperation(int operationType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(operationType)}, this, changeQuickRedirect, false, 12311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            MarkPositionOperater markPositionOperater = new MarkPositionOperater(getContext());
            markPositionOperater.fillParams(this.dataSource, Integer.valueOf(operationType));
            markPositionOperater.setShowLoading(false);
            markPositionOperater.execute(new BaseOperater.DataCallback() {
                public void onDataResult(boolean b, Object o) {
                }
            });
        }
    }

    private void getRecommend() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12312, new Class[0], Void.TYPE).isSupported) {
            // flag is set only after a matching response has been applied. Once it is set, later
            // binds of the same entry redraw from the stored counts instead of asking again.
            if (this.dataSource.flag) {
                refreshButtons();
                return;
            }
            final DriverRecommendOperater request = new DriverRecommendOperater(getContext());
            // The request id is chosen the same way as the tag set in updateView, so a reply can
            // be matched to it.
            if (MapTypeConfig.getInstance().isGoogleMap()) {
                request.setparams(this.dataSource.poiItem.getPoiId());
            } else {
                request.setparams(this.dataSource.poiInfo.uid);
            }
            request.setShowLoading(false);
            request.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onDataResult(boolean b, Object o) {
                    // A failed request (b false) leaves the entry and the buttons untouched.
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : 0), o}, this, changeQuickRedirect, false, 12318, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && b) {
                        PoiDetailItem data = request.getPoiDetailItem();
                        // updateView may have rebound this view to another entry before the reply
                        // arrives. The tag comparison drops a reply whose positionId no longer
                        // matches, so the counts are not written into the wrong entry.
                        if (PoiDetailItemView.this.getTag().equals(data.positionId)) {
                            PoiDetailItemView.this.dataSource.approvalNum = data.approvalNum;
                            PoiDetailItemView.this.dataSource.disapprovalNum = data.disapprovalNum;
                            PoiDetailItemView.this.dataSource.isNeeddetailInfo = data.isNeeddetailInfo;
                            PoiDetailItemView.this.dataSource.operateType = data.operateType;
                            PoiDetailItemView.this.dataSource.flag = true;
                            PoiDetailItemView.this.refreshButtons();
                        }
                    }
                }
            });
        }
    }

    /**
     * Hands the current dataSource to both buttons again so they redraw from its counts and
     * operateType.
     */
    private void refreshButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12313, new Class[0], Void.TYPE).isSupported) {
            this.btnRecommend.setDataSource(this.dataSource);
            this.btnUnrecommend.setDataSource(this.dataSource);
        }
    }
}
