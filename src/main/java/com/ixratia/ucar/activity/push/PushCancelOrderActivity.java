/*
 * Shows a notice for an order cancelled by push, built from the PushMessageInfo in the
 * "push_message" extra, and closes after a countdown or a tap. initListeners fills the order card:
 * type label, price-factor line, addresses, fixed-price note, remark, favourite mark and a single
 * or multi-order header. It then starts the one-second countdown and a delayed voice announcement,
 * dispatches a mileage upload and removes the order from the Order store. The overridden finish
 * unlocks the OrderPush interval and pauses speech on every close path. onDestroy stops the
 * handler, re-enables GPS, dispatches pending prompts and destroys route navigation.
 */
package com.ixratia.ucar.activity.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.view.PushMultiOrderView;

import unnamed.ActionDispatcher;
import unnamed.DelayedPromptDispatcher;
import unnamed.DriverRouteNavigator;
import unnamed.FastClickGuard;
import unnamed.GpsConfig;
import unnamed.SimpleCallback;
import unnamed.UploadMileage;
import unnamed.VoiceManager;

public class PushCancelOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts non-null and is replaced by the intent extra in handleIntent, which finishes the
     * screen when the extra is missing.
     */
    private PushMessageInfo pushMessageInfo = new PushMessageInfo();
    /**
     * Seconds shown in the countdown; set from displayTime and lowered by each message-0 tick.
     */
    private int remainSeconds;


    @ViewInject(value = "ll_order_header")
    private LinearLayout llOrderHeader;

    @ViewInject(value = "ll_order_multi")
    private RelativeLayout llOrderMulti;

    @ViewInject(value = "multi_view")
    private PushMultiOrderView multiView;

    @ViewInject(value = "uplocation_name")
    private TextView uplocationName;
    @ViewInject(value = "downlocation_name")
    private TextView downlocationName;
    @ViewInject(value = "uplocation_detail")
    private TextView uplocationDetail;
    @ViewInject(value = "downlocation_detail")
    private TextView downlocationDetail;
    @ViewInject(value = "price_factor")
    private TextView priceFactor;
    @ViewInject(value = "use_date")
    private TextView useDate;
    @ViewInject(value = "remark")
    private TextView remarkInfo;

    @ViewInject(value = "rldownlocation")
    protected View rlDownlocation;
    @ViewInject(value = "tv_count_down")
    protected TextView countDown;
    @ViewInject(value = "img_up_down_line")
    protected ImageView loacationUpDownLine;
    @ViewInject(value = "tv_order_type")
    protected TextView imgOrderType;
    @ViewInject(value = "rlfav")
    protected View vwFav;
    @ViewInject(value = "ll_price_factor")
    protected LinearLayout llpricefactor;

    @ViewInject(value = "remark_rl")
    protected RelativeLayout remarkRl;
    @ViewInject(value = "order_seriesnumber")
    protected TextView orderseriesnumber;
    @ViewInject(value = "order_head_title")
    protected TextView orderTitle;
    @ViewInject(value = "fixed_price_rl")
    protected RelativeLayout fixedPriceRl;
    @ViewInject(value = "accept_txt", autoInject = false)
    private TextView acceptTxt;

    @ViewInject(value = "vehicle_group_rl")
    protected RelativeLayout vehicleGroupRL;

    @ViewInject(value = "fixed_price_content_tv")
    protected TextView fixedPriceContentTv;

    @ViewInject(value = "vehicle_group")
    protected TextView vehicleGroup;
    @ViewInject(value = "order_type")
    protected TextView orderType;
    @ViewInject(value = "close_btn")
    private ImageView btnClose;

    @ViewInject(value = "accept_ll")
    private RelativeLayout btnAccept;

    @ViewInject(value = "first_order")
    protected TextView firstorder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null message, which handleIntent stores when the extra is missing, skips the layout
        // and the GPS switch.
        if (pushMessageInfo == null) {
            return;
        }
        setContentView(R.layout.push_cancelorder);

        GpsConfig.setGpsDisabled(true);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        pushMessageInfo = (PushMessageInfo) getIntent().getSerializableExtra("push_message");

        if (pushMessageInfo == null) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        useDate.setText(pushMessageInfo.estimateBoardTime);
        updateOrderType();

        // 临时调价
        if (TextUtils.isEmpty(pushMessageInfo.tempIncreaseTip)) {
            // 预约调价即将开始提醒，跟临时调价二选一，如有临时调价信息，临时调价优先显示
            String priceFlowFactor = pushMessageInfo.getPriceFloatFactor();
            // Without a temporary-increase tip, the line shows the text from getPriceFloatFactor
            // and is hidden when that text is empty. In the hidden case the first-order badge
            // keeps whatever visibility it already had.
            if (!TextUtils.isEmpty(priceFlowFactor)) {
                llpricefactor.setVisibility(View.VISIBLE);
                priceFactor.setText(priceFlowFactor);

                // 系列单首单标签
                if (pushMessageInfo.isSeriesOrder()) {
                    firstorder.setVisibility(View.VISIBLE);
                } else {
                    firstorder.setVisibility(View.GONE);
                }
            } else {
                llpricefactor.setVisibility(View.GONE);
            }
        } else {
            // With a tip present, the line appears only when priceFloatFactor exceeds 1, and the
            // factor itself is not shown. For example, a factor of 2 with tip "a\nb" shows "ab",
            // since newlines are removed; a factor of 1 hides the line and the tip.
            if (pushMessageInfo.priceFloatFactor > 1) {

                // 系列单首单标签
                if (pushMessageInfo.isSeriesOrder()) {
                    firstorder.setVisibility(View.VISIBLE);
                } else {
                    firstorder.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(pushMessageInfo.tempIncreaseTip)){
                    String tipContent = pushMessageInfo.tempIncreaseTip.replace("\n","");
                    priceFactor.setText(tipContent);
                }

                llpricefactor.setVisibility(View.VISIBLE);
            } else {
                llpricefactor.setVisibility(View.GONE);
            }
        }

        // The vehicle group, remark and favourite rows are only ever made visible here, never
        // hidden, so a missing value leaves them as the layout declares.
        if (!TextUtils.isEmpty(pushMessageInfo.vehicleGroupName)) {
            vehicleGroup.setText(pushMessageInfo.vehicleGroupName);
            vehicleGroupRL.setVisibility(View.VISIBLE);
        }

        uplocationName.setText(pushMessageInfo.startPoint);
        uplocationDetail.setText(pushMessageInfo.startPointDetail);

        // An empty end point hides both the destination row and the line joining it to the start.
        if (!TextUtils.isEmpty(pushMessageInfo.endPoint)) {
            downlocationName.setText(pushMessageInfo.endPoint);
            downlocationDetail.setText(pushMessageInfo.endPointDetail);
            rlDownlocation.setVisibility(View.VISIBLE);
            loacationUpDownLine.setVisibility(View.VISIBLE);
        } else {
            rlDownlocation.setVisibility(View.GONE);
            loacationUpDownLine.setVisibility(View.GONE);
        }

        // This runs after the price-factor branch, so for fixed-price orders the line is forced
        // visible and its text is overwritten with the fixed-price label, whatever the tip or
        // factor set.
        if (pushMessageInfo.isFixedPriceOrder == 1) {
            llpricefactor.setVisibility(View.VISIBLE);
            String fixedPriceTip = DriverApp.getInstance2().getString(R.string.order_type_orptb);
            priceFactor.setText(fixedPriceTip);

            // 系列单首单标签
            if (pushMessageInfo.isSeriesOrder()) {
                firstorder.setVisibility(View.VISIBLE);
            } else {
                firstorder.setVisibility(View.GONE);
            }

            fixedPriceRl.setVisibility(View.VISIBLE);
            fixedPriceContentTv.setText(pushMessageInfo.isFixedPriceOrderTip);
        }

        if (!TextUtils.isEmpty(pushMessageInfo.remarkMessage)) {
            remarkInfo.setText(pushMessageInfo.remarkMessage);
            remarkRl.setVisibility(View.VISIBLE);
        }

        if (pushMessageInfo.isCollect) {
            vwFav.setVisibility(View.VISIBLE);
        }

        // Message 1, sent after 500 ms, makes the announcement, and message 0 ticks every second.
        // For example, displayTime 5 shows 5, counts down to 0 five seconds in and then finishes.
        remainSeconds = pushMessageInfo.displayTime;
        updateCountDown();

        countDownHandler.sendEmptyMessageDelayed(0, 1000);
        countDownHandler.sendEmptyMessageDelayed(1, 500);

        // The upload runs inside the SimpleCallback handed to ActionDispatcher for the OIL_SUPPLY
        // type. It passes this order's id with the AREADY_GO and CANCELED statuses.
        ActionDispatcher.dispatch(PTYPE.OIL_SUPPLY, new SimpleCallback<Void>() {
            @Override
            public void onExecute() {
                UploadMileage.uploadWithLocation(
                        pushMessageInfo.orderId,
                        OrderStatus.AREADY_GO,
                        OrderStatus.CANCELED
                );
            }
        });

        // Drops the cancelled order from the shared Order store at once, while the notice is still
        // on screen.
        Order.get().removeOrder(pushMessageInfo.orderId);
        // A non-empty cancelTitleDesc replaces the text of both title views.
        if (!TextUtils.isEmpty(pushMessageInfo.cancelTitleDesc)) {
            orderTitle.setText(pushMessageInfo.cancelTitleDesc);
            orderType.setText(pushMessageInfo.cancelTitleDesc);
        }

        updateOrderHeader();
    }

    private void updateOrderHeader() {
        // The two header layouts are exclusive: one is made visible and the other gone.
        if (!isMultiOrder()) {
            // 老样式
            llOrderMulti.setVisibility(View.GONE);
            llOrderHeader.setVisibility(View.VISIBLE);
        } else {
            llOrderMulti.setVisibility(View.VISIBLE);
            llOrderHeader.setVisibility(View.GONE);
            // multiView receives the trip dates, and the series number is formatted into
            // btn_order_series.
            multiView.setList(pushMessageInfo.multiOrderDateNew);
            String seriesorder = String.format(getResources().getString(R.string.btn_order_series), pushMessageInfo.seriesOrder);
            orderseriesnumber.setText(seriesorder);
        }
    }

    private boolean isMultiOrder() {
        // True only for service type "15" with a non-empty series number and at least two entries
        // in multiOrderDateNew. A type-15 message with one date still uses the single header,
        // though updateOrderType gives it the multi label.
        if ("15".equals(pushMessageInfo.serviceType) && !TextUtils.isEmpty(pushMessageInfo.seriesOrder)
                && pushMessageInfo.multiOrderDateNew != null && pushMessageInfo.multiOrderDateNew.size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldShowDialog() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // FastClickGuard is checked before the view id, so a rapid second tap on either button is
        // ignored.
        if (FastClickGuard.isFastClick()) {
            return;
        }

        int i = v.getId();
        // Closing and accepting behave the same: both just finish, which also unlocks the push
        // interval.
        if (i == R.id.close_btn || i == R.id.accept_ll) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and back are consumed, so the notice closes only on timeout or through its two
        // buttons.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Messages are removed first, so a late tick cannot reach finish again during teardown.
        countDownHandler.removeCallbacksAndMessages(null);
        GpsConfig.setGpsDisabled(false);
        DelayedPromptDispatcher.getInstance().dispatchPendingPrompts();

        super.onDestroy();

        // 关闭导航
        DriverRouteNavigator.getInstance(this).destroy();
    }

    @Override
    public void finish() {
        // finish is reached from the countdown, both buttons and a missing extra, so the interval
        // unlock and speech pause below run on each of those paths.
        super.finish();

        // 解锁
        OrderPush.get().unLockInterval();

        VoiceManager.getInstance().pauseSpeech();
    }

    private void updateCountDown() {
        // Formats the remaining seconds into str_push_cancel_count_down.
        countDown.setText(String.format(getString(R.string.str_push_cancel_count_down), String.valueOf(remainSeconds)));
    }

    public void updateOrderType() {
        // Maps the serviceType code to a type label; null or any unlisted code falls through to
        // orderType_common.
        if ("5".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.orderType_supplement);
        } else if ("6".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.orderType_to_yard);
        } else if ("7".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.orderType_continuation);
        } else if ("8".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.orderType_from_yard);
        } else if ("11".equals(pushMessageInfo.serviceType)) {

            imgOrderType.setText(R.string.orderType_trans_send);
        } else if ("12".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.orderType_surcar);
        } else if ("13".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.orderType_airport);
        } else if ("15".equals(pushMessageInfo.serviceType)) {
            imgOrderType.setText(R.string.order_header_multi);
        } else {

            imgOrderType.setText(R.string.orderType_common);
        }
    }

    /**
     * Message 0 lowers the countdown and finishes at zero or below; message 1 announces voiceDesc.
     */
    @SuppressLint("HandlerLeak")
    private Handler countDownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    remainSeconds--;
                    updateCountDown();

                    if (remainSeconds <= 0) {
                        finish();
                    } else {
                        countDownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    // Speech is resumed before voiceDesc is queued; finish pauses it again when
                    // the notice closes.
                    VoiceManager.getInstance().resumeSpeech();
                    VoiceManager.getInstance().queueSpeech(pushMessageInfo.voiceDesc);
                    break;
            }
        }
    };

}
