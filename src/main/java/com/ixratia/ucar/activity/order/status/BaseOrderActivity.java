/*
 * Base for screens that show one order. It holds the order id and detail, loads the detail from
 * the server and routes the result into two subclass hooks, onOrderStarted and onOrderPending. A
 * local broadcast receiver lives from onCreate to onDestroy and reacts only to actions whose order
 * id equals mOrderId. Depending on the action it finishes the screen, reloads, or reloads with a
 * follow-up that speaks a prompt, pauses SCTXUtils or both. onResume drives the normal load, and a
 * detail passed in the launch intent lets the first resume skip the request.
 */
package com.ixratia.ucar.activity.order.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.change.OrderForceStopHelper;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ActivityStack;
import unnamed.VoiceManager;
import unnamed.RecordManager;
import unnamed.CacheManager;
import unnamed.DriverOrderDetail;

public abstract class BaseOrderActivity extends BaseActivity {
    public String mOrderId;
    public OrderDetail orderDetail;
    /**
     * Cleared on the first onResume, so the intent-supplied detail is used at most once. Later
     * resumes always go through loadOrder when auto refresh is on.
     */
    protected boolean initialResume = true;

    /**
     * Each branch first reads the order id from its own extra key and ignores the broadcast unless
     * it matches mOrderId. An empty mOrderId therefore ignores every action.
     */
    private BroadcastReceiver orderChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId;
            String action = intent.getAction();
            if ("com.ixratia.ucar.driver.ORDER_CLOSE".equals(action)) {
                orderId = intent.getStringExtra("orderId");
                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId)) {
                    finish();
                }
                return;
            }
            if ("com.ixratia.ucar.driver.REFRESH_ORDER".equals(action)) {
                orderId = intent.getStringExtra("refreshOrderId");
                // Only the screen on top of the activity stack reloads. An order screen lower in
                // the stack keeps its old detail until its own onResume loads it again.
                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId) && ActivityStack.getInstance().isTopActivity(BaseOrderActivity.this))
                    loadOrder(mOrderId, false, null);
                return;
            }
            if ("com.ixratia.ucar.driver.CHANGE_STARTPOINT".equals(action)) {
                orderId = intent.getStringExtra("change_orderId");
                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId) && ActivityStack.getInstance().isTopActivity(BaseOrderActivity.this)) {
                    // The callback runs only if a subclass hook calls onChanged. The base hooks
                    // are empty, so without that call the prompt below is never spoken.
                    loadOrder(mOrderId, false, new OrderChangedCallback() {
                        @Override
                        public void onChanged() {
                            // Reads the orderDetail field as loadOrder last left it. On the
                            // pending paths the field may still hold the earlier detail.
                            String playVoice = getString(R.string.changed_startpoint) + orderDetail.startPosition;
                            VoiceManager.getInstance().queueSpeechWithCallback(playVoice, new VoiceManager.SpeechErrorCallback() {
                                @Override
                                public void onError(SpeechError error) {
                                    // Speech may report back after the screen has started
                                    // finishing, and such late reports are dropped.
                                    if(isFinishing()){
                                        return;
                                    }
                                    // Runs onSpeechFinished directly when already on the main
                                    // thread and otherwise posts it to the main looper, so the
                                    // hook always runs on the main thread. true marks the
                                    // start-point change; the other spoken branches pass false.
                                    if (Looper.getMainLooper() == Looper.myLooper()) {
                                        onSpeechFinished(true);
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onSpeechFinished(true);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                }
                return;
            }
            if ("com.ixratia.ucar.driver.CHANGE_ENDPOINT".equals(action)) {
                orderId = intent.getStringExtra("change_orderId");
                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId) && ActivityStack.getInstance().isTopActivity(BaseOrderActivity.this))
                    loadOrder(mOrderId, false, new OrderChangedCallback() {
                        @Override
                        public void onChanged() {
                            // Unlike the start-point prompt, the new address goes in as a format
                            // argument of the string resource rather than by concatenation.
                            String playVoice = getString(R.string.changed_endpoint, orderDetail.endPosition);
                            // Navigation is paused before the prompt is queued, and
                            // onSpeechFinished(false) is left to the subclass to act on.
                            SCTXUtils.getInstance().setPaused(BaseOrderActivity.this, true);
                            VoiceManager.getInstance().queueSpeechWithCallback(playVoice, new VoiceManager.SpeechErrorCallback() {
                                @Override
                                public void onError(SpeechError error) {
                                    if(isFinishing()){
                                        return;
                                    }
                                    if (Looper.getMainLooper() == Looper.myLooper()) {
                                        onSpeechFinished(false);
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onSpeechFinished(false);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                return;
            } else if ("com.ixratia.ucar.driver.CHANGE_ORDER_HOBBY".equals(action) ||
                    "com.ixratia.ucar.driver.CHANGE_ORDER_REMARK".equals(action)) {

                orderId = intent.getStringExtra("change_orderId");
                final String playVoice = intent.getStringExtra("change_playvoice");
                // No top-of-stack check here or in the airport branch, so an order screen lower in
                // the stack also reloads. The text to speak comes from the broadcast itself and is
                // skipped when empty.
                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId))
                    loadOrder(mOrderId, false, new OrderChangedCallback() {
                        @Override
                        public void onChanged() {
                            if (!TextUtils.isEmpty(playVoice))
                                VoiceManager.getInstance().queueSpeechWithCallback(playVoice, null);
                        }
                    });
            } else if ("com.ixratia.ucar.driver.CHANGE_ORDER_AIRPORT_PICKUP_REFRESH".equals(action)) {
                orderId = intent.getStringExtra("airport_pickup_orderId");

                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId))
                    loadOrder(mOrderId, false, null);

            } else if ("com.ixratia.ucar.driver.ORDER_CHANGED".equals(action)) {
                orderId = intent.getStringExtra("change_orderId");
                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId)) {
                    // The local variable shadows the field. An existing detail is changed in
                    // place, and a blank one is created only when none was loaded. It is marked
                    // non-recording with the CHANGE status and handed to RecordManager before the
                    // screen finishes.
                    OrderDetail orderDetail = BaseOrderActivity.this.orderDetail != null ?
                            BaseOrderActivity.this.orderDetail : new OrderDetail();
                    orderDetail.openRecord = false;
                    orderDetail.status = OrderStatus.CHANGE.getValue();
                    RecordManager.getInstance().handleOrderDetail(orderDetail);
                    finish();
                }
            } else if ("com.ixratia.ucar.driver.CHANGE_WAYPOINT".equals(action)) {

                // The three waypoint actions are ignored unless the waypoint setting is on. Only
                // the first two also require this screen to be on top.
                if (SettingEntry.getOpenWayPointFunc()) {

                    orderId = intent.getStringExtra("change_orderId");
                    if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId) && ActivityStack.getInstance().isTopActivity(BaseOrderActivity.this)) {
                        loadOrder(mOrderId, false, new OrderChangedCallback() {
                            @Override
                            public void onChanged() {

                                String playVoice = getString(R.string.schedule_arrived_point);
                                SCTXUtils.getInstance().setPaused(BaseOrderActivity.this, true);
                                VoiceManager.getInstance().queueSpeechWithCallback(playVoice, new VoiceManager.SpeechErrorCallback() {
                                    @Override
                                    public void onError(SpeechError error) {
                                        if(isFinishing()){
                                            return;
                                        }
                                        if (Looper.getMainLooper() == Looper.myLooper()) {
                                            onSpeechFinished(false);
                                        } else {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onSpeechFinished(false);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                }

            } else if ("com.ixratia.ucar.driver.CHANGE_WAYPOINT_ENDPOINT".equals(action)) {
                if (SettingEntry.getOpenWayPointFunc()) {
                    orderId = intent.getStringExtra("change_orderId");
                    if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId) && ActivityStack.getInstance().isTopActivity(BaseOrderActivity.this)) {
                        loadOrder(mOrderId, false, new OrderChangedCallback() {
                            @Override
                            public void onChanged() {

                                String playVoice = getString(R.string.schedule_arrived_destination);
                                SCTXUtils.getInstance().setPaused(BaseOrderActivity.this, true);
                                VoiceManager.getInstance().queueSpeechWithCallback(playVoice, new VoiceManager.SpeechErrorCallback() {
                                    @Override
                                    public void onError(SpeechError error) {
                                        if(isFinishing()){
                                            return;
                                        }
                                        if (Looper.getMainLooper() == Looper.myLooper()) {
                                            onSpeechFinished(false);
                                        } else {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onSpeechFinished(false);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            } else if ("com.ixratia.ucar.driver.ARRIVE_WAYPOINT".equals(action)) {

                if (SettingEntry.getOpenWayPointFunc()) {

                    orderId = intent.getStringExtra("change_orderId");
                    // A waypoint arrival only reloads and pauses SCTXUtils, with no spoken prompt.
                    if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId)) {
                        loadOrder(mOrderId, false, new OrderChangedCallback() {
                            @Override
                            public void onChanged() {
                                SCTXUtils.getInstance().setPaused(BaseOrderActivity.this, true);
                            }
                        });
                    }
                }
            } else if ("com.ixratia.ucar.driver.FORCE_STOP_ORDER".equals(action)) {
                orderId = intent.getStringExtra("change_orderId");
                String content = intent.getStringExtra("change_voice_desc");
                String pushContent= intent.getStringExtra("change_push_text_desc");
                // Passes both the voice text and the push text to OrderForceStopHelper together
                // with this screen. What happens next, including whether the screen closes, is
                // left to that helper.
                if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(orderId)) {
                    OrderForceStopHelper.getInstance().requestForceStop(BaseOrderActivity.this,new OrderForceStopHelper.OrderForceStop(orderId,content,pushContent));
                }
            }
        }
    };

    /**
     * Every action handled in onReceive must also be added here, or the receiver never sees it.
     */
    private void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.ucar.driver.ORDER_CLOSE");
        filter.addAction("com.ixratia.ucar.driver.REFRESH_ORDER");
        filter.addAction("com.ixratia.ucar.driver.CHANGE_STARTPOINT");
        filter.addAction("com.ixratia.ucar.driver.CHANGE_ENDPOINT");
        filter.addAction("com.ixratia.ucar.driver.CHANGE_ORDER_HOBBY");
        filter.addAction("com.ixratia.ucar.driver.CHANGE_ORDER_REMARK");
        filter.addAction("com.ixratia.ucar.driver.CHANGE_ORDER_AIRPORT_PICKUP_REFRESH");
        filter.addAction("com.ixratia.ucar.driver.ORDER_CHANGED");
        filter.addAction("com.ixratia.ucar.driver.CHANGE_WAYPOINT");
        filter.addAction("com.ixratia.ucar.driver.CHANGE_WAYPOINT_ENDPOINT");
        filter.addAction("com.ixratia.ucar.driver.ARRIVE_WAYPOINT");
        filter.addAction("com.ixratia.ucar.driver.FORCE_STOP_ORDER");
        DriverApp.getInstance2().registerLocalReceiver(orderChangeReceiver, filter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering in onCreate and unregistering in onDestroy keeps the receiver active even
        // while the screen is paused or in the background.
        registerOrderReceiver();
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // orderDetail may arrive already filled in the launch intent. onResume then uses it once
        // instead of making a request.
        mOrderId = intent.getStringExtra("orderId");
        orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume with a supplied detail returns early. It skips both the request and the
        // cache removal below.
        if (initialResume) {
            initialResume = false;
            if (orderDetail != null) {
                onOrderStarted(null);
                return;
            }
        }
        // mOrderId may still be null or empty after this. loadOrder passes it to the request
        // unchanged.
        if (TextUtils.isEmpty(mOrderId)) {
            mOrderId = getIntent().getStringExtra("orderId");
        }
        // Passes true so the request shows its loading indicator, unlike the receiver-driven
        // reloads, which load quietly.
        if (shouldAutoRefresh())
            loadOrder(mOrderId, true, null);

        // The two recharge cache keys are cleared on every resume that gets past the early return,
        // whether or not a load was started.
        CacheManager.getInstance().remove("rechargeclass");
        CacheManager.getInstance().remove("rechargeorderid");

    }

    /**
     * Subclasses override this to return false when they don't want onResume to reload the order.
     */
    public boolean shouldAutoRefresh() {
        return true;
    }

    /**
     * Fetches the order through DriverOrderDetail. A successful result with no detail, or with
     * status 0, goes to onOrderPending, and any other successful result goes to onOrderStarted. A
     * failure goes to onOrderPending unless the business code is "-220". The callback is only
     * passed on to those hooks, so its onChanged runs only if the subclass calls it.
     */
    public void loadOrder(final String orderId, boolean showLoading, final OrderChangedCallback callback) {
        final DriverOrderDetail request = new DriverOrderDetail(this, orderId);
        request.setShowLoading(showLoading);
        request.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                // Results that arrive after the screen has started finishing are dropped, so no
                // hook runs on a closing screen.
                if(isFinishing()){
                    return;
                }
                if (success) {
                    if (request.getOrderDetail() == null) {
                        onOrderPending(callback);
                    } else {
                        // The field is replaced only here. On every other path it keeps its
                        // previous value.
                        orderDetail = request.getOrderDetail();
                        if (orderDetail.status == 0) {
                            onOrderPending(callback);
                        } else {
                            onOrderStarted(callback);
                        }
                    }
                } else {
                    String code = request.getBusiCode();
                    // "-220": the order no longer exists on the server
                    if ("-220".equals(code)) {
                        // Drops the order locally and broadcasts ORDER_CHANGED for it. This
                        // screen's own receiver matches the same id, marks the detail as CHANGE
                        // and finishes the screen. The callback is never passed on in this branch.
                        Order.get().removeOrder(orderId);
                        Intent intent = new Intent("com.ixratia.ucar.driver.ORDER_CHANGED");
                        intent.putExtra("change_orderId", orderId);
                        DriverApp.getInstance2().sendLocalBroadcast(intent);
                        final String errorMessage = getResources().getString(R.string.order_closed_message);
                        // The no-argument Handler binds to the looper of the thread running this
                        // callback. The message is read beforehand, so the runnable needs no
                        // activity state when it fires a second later to speak the text and show a
                        // toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VoiceManager.getInstance().queueSpeech(errorMessage);
                                DialogUtils.showToast(errorMessage);
                            }
                        }, 1000);
                    } else {
                        onOrderPending(callback);
                    }
                }
            }
        });
    }

    /**
     * Empty hook for a loaded order whose status is not 0, and for the intent-supplied detail on
     * the first resume, where the callback is null.
     */
    public void onOrderStarted(OrderChangedCallback callback) {

    }

    /**
     * Empty hook for a missing detail, a status of 0 or a failed request other than "-220". The
     * callback may be null.
     */
    public void onOrderPending(OrderChangedCallback callback) {

    }

    /**
     * Called on the main thread when speech reports back after a start-point change (true) or an
     * end-point or waypoint change (false).
     */
    public void onSpeechFinished(boolean isStartPoint) {

    }

    /**
     * Does nothing while mOrderId is null. An empty string still goes to loadOrder.
     */
    public void reloadOrder() {
        if (mOrderId != null) {
            loadOrder(mOrderId, true, null);
        }
    }
    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no broadcast reaches a destroyed screen.
        DriverApp.getInstance2().unregisterLocalReceiver(orderChangeReceiver);
        super.onDestroy();
    }

    /**
     * Created in the receiver and passed through loadOrder to the hooks. Nothing in this class
     * calls onChanged itself.
     */
    public interface OrderChangedCallback {
        void onChanged();
    }
}
