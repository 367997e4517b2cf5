/*
 * Fills a pushed-order card from a PushMessageInfo that callers hand over through
 * setPushMessageInfo before loadData runs. loadData first calls updateOrderType to set the type
 * label, its colour and the header lines. It then decides, in a fixed order, the price-factor row,
 * series number, vehicle group, route, fixed-price notice, remarks and redispatch message, expiry
 * notice and multi-order list. Later steps can overwrite earlier ones, so their order matters. The
 * close button logs the order and finishes the hosting activity, and setCloseEnabled lets callers
 * block it. OrderManualFragment reuses everything here and only adjusts the type label.
 */
package com.ixratia.ucar.fragment.push;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.PushMultiOrderView;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.FileLogger;

/**
 * 订单详情Fragment
 */
public class OrderAutoFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "llorder_head")
    protected View llOrderType;

    @ViewInject(value = "tv_order_type")
    protected TextView imgOrderType;

    @ViewInject(value = "order_head_title")
    protected TextView orderTitle;

    @ViewInject(value = "order_head_desc")
    protected TextView orderDesc;

    @ViewInject(value = "order_head_desc_second")
    protected TextView orderDescSecond;

    @ViewInject(value = "ll_price_factor")
    protected LinearLayout llpricefactor;

    @ViewInject(value = "price_factor")
    protected TextView priceFactor;

    @ViewInject(value = "order_seriesnumber")
    protected TextView orderseriesnumber;

    @ViewInject(value = "vehicle_group_rl")
    protected RelativeLayout vehicleGroupRL;

    @ViewInject(value = "vehicle_group")
    protected TextView vehicleGroup;

    @ViewInject(value = "first_order")
    protected TextView firstorder;

    @ViewInject(value = "downlocation_name")
    private TextView downlocationName;

    @ViewInject(value = "downlocation_detail")
    private TextView downlocationDetail;

    @ViewInject(value = "rldownlocation")
    protected View rlDownlocation;

    @ViewInject(value = "uplocation_name")
    private TextView uplocationName;

    @ViewInject(value = "uplocation_detail")
    private TextView uplocationDetail;

    @ViewInject(value = "img_up_down_line")
    protected ImageView loacationUpDownLine;

    @ViewInject(value = "fixed_price_rl")
    protected RelativeLayout fixedPriceRl;

    @ViewInject(value = "fixed_price_content_tv")
    protected TextView fixedPriceContentTv;

    @ViewInject(value = "remark_rl")
    protected RelativeLayout remarkRl;

    @ViewInject(value = "remark")
    private TextView remarkInfo;

    @ViewInject(value = "pass_message")
    protected TextView message;
    @ViewInject(value = "driver_message")
    protected TextView driverMessage;
    @ViewInject(value = "driver")
    protected TextView driver;

    @ViewInject(value = "change_outtime")
    protected TextView change_outtime;

    @ViewInject(value = "multi_view")
    private PushMultiOrderView multiView;

    @ViewInject(value = "rlfav")
    protected View vwFav;

    @ViewInject(value = "close_btn")
    protected ImageView btnClose;


    @ViewInject(value = "ll_order_head_desc")
    private LinearLayout llOrderHeadDesc;

    /**
     * Starts as an empty PushMessageInfo so loadData has an object to read if the setter is never
     * called; passing null to the setter replaces it and makes loadData fail.
     */
    protected PushMessageInfo pushMessageInfo = new PushMessageInfo();


    /**
     * Stores the given object itself. It must be set before loadData runs, because nothing redraws
     * the card when it changes later.
     */
    public void setPushMessageInfo(PushMessageInfo msginfo) {
        pushMessageInfo = msginfo;
    }

    @Override
    public int getContentResId() {
        return R.layout.push_fragment_auto_order;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6905, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // updateOrderType runs before the rest so the header is set before the detail rows.
        super.loadData();
        updateOrderType();
        // Without a temporary increase tip, the price-factor row shows the text from
        // getPriceFloatFactor and is hidden when that text is empty.
        if (TextUtils.isEmpty(pushMessageInfo.tempIncreaseTip)) {
            String factor = pushMessageInfo.getPriceFloatFactor();
            if (!TextUtils.isEmpty(factor)) {
                llpricefactor.setVisibility(View.VISIBLE);
                priceFactor.setText(factor);
                // The first-order marker follows the series flag, but only in branches that show
                // the factor row; when the row is hidden the marker keeps its previous visibility.
                if (pushMessageInfo.isSeriesOrder()) {
                    firstorder.setVisibility(View.VISIBLE);
                } else {
                    firstorder.setVisibility(View.GONE);
                }
            } else {
                llpricefactor.setVisibility(View.GONE);
            }
        } else {
            // With a tip, the row is shown only when priceFloatFactor exceeds 1, and its text is
            // the tip with line breaks removed. For example, "Peak\nfare" becomes "Peakfare"; with
            // a factor of 1 the row is hidden even though a tip exists.
            if (pushMessageInfo.priceFloatFactor > 1) {
                if (pushMessageInfo.isSeriesOrder()) {
                    firstorder.setVisibility(View.VISIBLE);
                } else {
                    firstorder.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(pushMessageInfo.tempIncreaseTip)) {
                    String preStr = pushMessageInfo.tempIncreaseTip.replace("\n", "");
                    priceFactor.setText(preStr);
                }
                llpricefactor.setVisibility(View.VISIBLE);
            } else {
                llpricefactor.setVisibility(View.GONE);
            }
        }

        if (pushMessageInfo.isSeriesOrder()) {
            orderseriesnumber.setVisibility(View.VISIBLE);
            // The order_seriesnumber template is filled with the seriesOrder value.
            String str = String.format(getResources().getString(R.string.order_seriesnumber), pushMessageInfo.seriesOrder);
            orderseriesnumber.setText(str);
        } else {
            orderseriesnumber.setVisibility(View.GONE);
        }

        // The vehicle group row is only ever made visible here; with an empty name it keeps
        // whatever visibility it already had.
        if (!TextUtils.isEmpty(pushMessageInfo.vehicleGroupName)) {
            vehicleGroup.setText(pushMessageInfo.vehicleGroupName);
            vehicleGroupRL.setVisibility(View.VISIBLE);
        }

        uplocationName.setText(pushMessageInfo.startPoint);
        uplocationDetail.setText(pushMessageInfo.startPointDetail);

        // Without an end point, the destination row and the connecting line are both hidden,
        // leaving only the start point.
        if (!TextUtils.isEmpty(pushMessageInfo.endPoint)) {
            downlocationName.setText(pushMessageInfo.endPoint);
            downlocationDetail.setText(pushMessageInfo.endPointDetail);

            rlDownlocation.setVisibility(View.VISIBLE);
            loacationUpDownLine.setVisibility(View.VISIBLE);
        } else {
            rlDownlocation.setVisibility(View.GONE);
            loacationUpDownLine.setVisibility(View.GONE);
        }

        // Runs after the price-factor logic, so a fixed-price order always shows the row with the
        // fixedprice_order text and overwrites any factor or tip set above.
        if (pushMessageInfo.isFixedPriceOrder == 1) {
            llpricefactor.setVisibility(View.VISIBLE);
            String fixedPrice = DriverApp.getInstance().getString(R.string.fixedprice_order);
            priceFactor.setText(fixedPrice);
            if (pushMessageInfo.isSeriesOrder()) {
                firstorder.setVisibility(View.VISIBLE);
            } else {
                firstorder.setVisibility(View.GONE);
            }
            fixedPriceRl.setVisibility(View.VISIBLE);
            fixedPriceContentTv.setText(pushMessageInfo.isFixedPriceOrderTip);
        }

        // The block at the next remark check decides remarkRl's final visibility, so this step
        // mainly fills remarkInfo's text early.
        if (!TextUtils.isEmpty(pushMessageInfo.remarkMessage)) {
            remarkInfo.setText(pushMessageInfo.remarkMessage);
            remarkRl.setVisibility(View.VISIBLE);
        }

        // The favourite marker is shown for collected orders and never hidden here.
        if (pushMessageInfo.isCollect) {
            vwFav.setVisibility(View.VISIBLE);
        }

        // The remark area appears when either a remark or a redispatch message exists, and each
        // half is shown only if it has text. For example, an empty remark with a redispatch
        // message shows the area with only the driver label and its message.
        if (TextUtils.isEmpty(pushMessageInfo.remarkMessage) && TextUtils.isEmpty(pushMessageInfo.driverRedispatchMessage)) {
            remarkRl.setVisibility(View.GONE);
        } else {
            remarkRl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pushMessageInfo.remarkMessage)) {
                message.setVisibility(View.VISIBLE);
                remarkInfo.setVisibility(View.VISIBLE);
                remarkInfo.setText(pushMessageInfo.remarkMessage);
            } else {
                message.setVisibility(View.GONE);
                remarkInfo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pushMessageInfo.driverRedispatchMessage)) {
                driver.setVisibility(View.VISIBLE);
                driverMessage.setVisibility(View.VISIBLE);
                driverMessage.setText(pushMessageInfo.driverRedispatchMessage);
            } else {
                driver.setVisibility(View.GONE);
                driverMessage.setVisibility(View.GONE);
            }
        }

        // The notice appears only when the order is both changed and out of date; either flag
        // alone hides it.
        if (pushMessageInfo.isChange && pushMessageInfo.isOutDate) {
            change_outtime.setVisibility(View.VISIBLE);
        } else {
            change_outtime.setVisibility(View.GONE);
        }

        // A multi-order card swaps the single description block for the list view of its dates.
        if (isMultiOrder()) {
            llOrderHeadDesc.setVisibility(View.GONE);
            multiView.setVisibility(View.VISIBLE);
            multiView.setList(pushMessageInfo.multiOrderDateNew);

        } else {
            llOrderHeadDesc.setVisibility(View.VISIBLE);
            multiView.setVisibility(View.GONE);
        }
    }

    /**
     * A card counts as multi-order only when serviceType is "15", seriesOrder is non-empty and
     * multiOrderDateNew holds more than one entry. A list with one date returns false and shows
     * the normal header.
     */
    private boolean isMultiOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6906, new Class[]{}, Boolean.TYPE);
        // When the guard handles the call, its boxed Boolean is returned instead of computing the
        // result here.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isMultiOrder = "15".equals(pushMessageInfo.serviceType)
                && !TextUtils.isEmpty(pushMessageInfo.seriesOrder) && pushMessageInfo.multiOrderDateNew != null
                && pushMessageInfo.multiOrderDateNew.size() > 1;
        return isMultiOrder;
    }

    /**
     * The first chain maps serviceType codes to label texts, and any unlisted code or a null type
     * hides the label. The switch then sets the label colour and header text by pushType and
     * dispatchFlag.
     */
    public void updateOrderType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6907, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //更新订单类型
        if ("5".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_bespeak_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else if ("6".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_create_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else if ("7".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_sharing_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else if ("8".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_book_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else if ("11".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_festival_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else if ("12".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_mg_same_vehiclegroup_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else if ("13".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_mg_across_vehiclegroup_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else if ("15".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_multi_order);
            imgOrderType.setVisibility(View.VISIBLE);
        }else if ("14".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.push_billing_order);
            imgOrderType.setVisibility(View.VISIBLE);
        } else {
            imgOrderType.setVisibility(View.GONE);
        }
        // Switching on an enum throws NullPointerException if pushType is null; an enum value with
        // no case leaves the header unchanged.
        switch (pushMessageInfo.pushType) {
            case order:
                // dispatchFlag 1 gives a title_yellow label and 2 gives blue_2. Any other flag
                // skips this block entirely, leaving colour, title and description as they were.
                if (pushMessageInfo.dispatchFlag==1) {
                    imgOrderType.setBackgroundColor(getResources().getColor(R.color.title_yellow));
                    if (pushMessageInfo.isOrderTypeNow()){
                        orderTitle.setText(pushMessageInfo.serviceTypeDesc);
                        orderDesc.setText(String.format(getString(R.string.push_order_desc_tip), pushMessageInfo.totaldistance));
                    }else {
                        // For a later order, the title shows the estimated boarding time; when
                        // that time has passed, the minutes count is dropped and only the distance
                        // is shown.
                        orderTitle.setText(pushMessageInfo.estimateBoardTime);
                        //预计上车时间<0 隐藏用时计算内容
                        if (pushMessageInfo.isOutDate){
                            orderDesc.setText(String.format(getString(R.string.push_order_desc_tip), pushMessageInfo.totaldistance));
                        }else {
                            orderDesc.setText(String.format(getString(R.string.push_order_desc_tip2), pushMessageInfo.diffUseCarMinutes,
                                    pushMessageInfo.totaldistance));
                        }
                    }
                } else if (pushMessageInfo.dispatchFlag==2) {
                    imgOrderType.setBackgroundColor(getResources().getColor(R.color.blue_2));
                    orderTitle.setText(pushMessageInfo.estimateBoardTime);
                    orderDesc.setText(String.format(getString(R.string.push_order_desc_tip_for_hint_order), pushMessageInfo.totaldistance));
                }
                break;
            case systemorder:
                // System orders always take the service description as the title and move the
                // boarding time into orderDesc, with the distance text on the second line that is
                // shown only in those cases.
                orderTitle.setText(pushMessageInfo.serviceTypeDesc);
                if (pushMessageInfo.dispatchFlag==1) {
                    imgOrderType.setBackgroundColor(getResources().getColor(R.color.title_yellow));
                    if (pushMessageInfo.isOrderTypeNow()) {
                        orderDesc.setText(String.format(getString(R.string.push_order_desc_tip), pushMessageInfo.totaldistance));
                    } else {
                        orderDesc.setText(pushMessageInfo.estimateBoardTime);
                        if (pushMessageInfo.isOutDate) {
                            orderDescSecond.setText(String.format(getString(R.string.push_order_desc_tip), pushMessageInfo.totaldistance));
                        } else {
                            orderDescSecond.setText(String.format(getString(R.string.push_order_desc_tip2), pushMessageInfo.diffUseCarMinutes,
                                    pushMessageInfo.totaldistance));
                        }
                        orderDescSecond.setVisibility(View.VISIBLE);
                    }
                } else if (pushMessageInfo.dispatchFlag==2) {
                    imgOrderType.setBackgroundColor(getResources().getColor(R.color.blue_2));
                    orderDesc.setText(pushMessageInfo.estimateBoardTime);
                    orderDescSecond.setText(String.format(getString(R.string.push_order_desc_tip_for_hint_order), pushMessageInfo.totaldistance));
                    orderDescSecond.setVisibility(View.VISIBLE);
                }
                break;
            case graborder:
                // A grab order is always blue, regardless of dispatchFlag, and its description
                // shows the minutes until use instead of the distance.
                imgOrderType.setBackgroundColor(getResources().getColor(R.color.blue_2));
                orderTitle.setText(pushMessageInfo.estimateBoardTime);
                orderDesc.setText(String.format(getString(R.string.push_order_desc_tip_for_hint_grab_order), pushMessageInfo.diffUseCarMinutes));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6908, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated fast taps are ignored, so a double tap cannot log the close twice.
        if (FastClickGuard.isFastClick())
            return;

        // Only the close button is handled; clicks on any other view that routes here do nothing.
        switch (view.getId()) {
            case R.id.close_btn:
                // Before the activity finishes, the order id and token are recorded with debug
                // code 10 and the order id is written to the DCarPushMessage file log.
                LogHelper.logDebugCode(pushMessageInfo.orderId, 10, pushMessageInfo.getToken());
                FileLogger.info("DCarPushMessage", "推送页面点击关闭按钮,订单id:" + pushMessageInfo.orderId);
                getActivity().finish();
                break;
        }
    }

    public void setCloseEnabled(boolean enabled) {
        // The boolean is passed to the guard boxed as a Byte, 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6909, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        btnClose.setEnabled(enabled);
    }
}
