/*
 * Shows a driver's place in a hot-spot queue and keeps it current by polling. loadQueue sends a
 * HotSpotDriverInfoOperater request for hotFenceId. Its callback stores a non-null entry in
 * hotSpotEntry and binds it through bindQueueStatus. Whatever the outcome, the callback then calls
 * scheduleRefresh, which posts a delayed message to mHandler whose handler calls loadQueue again.
 * The autoRefresh flag, shared by loadQueue, scheduleRefresh and the handler, decides whether that
 * loop continues. Most methods first hand their arguments to PatchProxy.proxy with their own
 * number and return early, without running their body, when the result reports isSupported.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.hotspotqueue.HotSpotQueueEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.HotSpotDriverInfoOperater;

public class HotSpotQueueView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HotSpotQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * hotFenceId selects which queue loadQueue asks for; the two layout-inflation constructors
     * leave it at its default of -1, and that value is then sent as the parameter.
     */
    public HotSpotQueueView(Context context, int hotFenceId) {
        super(context);
        this.hotFenceId = hotFenceId;
    }

    public HotSpotQueueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return 2131493179;
    }

    @Override
    public View getErrorView() {
        // When the proxy does not take the call, a new ErrorView2 is built on every call rather
        // than reused.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11865, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return new ErrorView2(getContext());
    }

    @Override
    public void onRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base retry handling runs first, then refresh reloads with polling switched back on.
        super.onRetry();
        refresh();
    }

    /**
     * Always reloads with autoRefresh set to true, so calling this after onDestroy starts the
     * polling loop again.
     */
    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11867, new Class[0], Void.TYPE).isSupported) {
            loadQueue(true);
        }
    }

    /**
     * The flag is stored before the request so that scheduleRefresh in the callback sees it. If
     * the request succeeds with a null entry, it is handled like a failure. On failure the error
     * view shows and polling goes on.
     */
    private void loadQueue(boolean autoRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11868, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.autoRefresh = autoRefresh;
        // A new operater is made per request, and the callback reads the queue entry from that
        // same instance, so each result is paired with its own request.
        final HotSpotDriverInfoOperater driverInfoOperater = new HotSpotDriverInfoOperater(getContext());
        showLoadingView();
        driverInfoOperater.setParams(hotFenceId);
        driverInfoOperater.setShowLoading(false);
        driverInfoOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object status) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), status}, this, changeQuickRedirect, false, 11878, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The entry is read before the success check but used only on success; a null
                // entry leaves the previous hotSpotEntry in place, so the last good data is kept.
                HotSpotQueueEntry entry = driverInfoOperater.getQueueEntry();
                if (isSuccess) {
                    if (entry != null) {
                        showContentView();
                        // hotSpotEntry must be assigned before bindQueueStatus, which reads it
                        // without a null check.
                        hotSpotEntry = entry;
                        bindQueueStatus();
                        // Rescheduling comes after binding, so the next poll is timed from when
                        // this result arrived, not from when the request was sent.
                        scheduleRefresh();
                    } else {
                        showErrorView();
                        scheduleRefresh();
                    }
                } else {
                    showErrorView();
                    scheduleRefresh();
                }
            }
        });
    }

    private void scheduleRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The message is taken from the pool before the queue is cleared;
        // removeCallbacksAndMessages(null) drops every pending message and runnable on this
        // handler, and this is the only place that posts, so at most one refresh is pending at a
        // time.
        Message message = mHandler.obtainMessage();
        mHandler.removeCallbacksAndMessages(null);
        // With autoRefresh false nothing is posted, so the loop stops here, even though pending
        // messages were already removed above.
        if (autoRefresh) {
            message.what = 0;
            // The setting is multiplied by 1000 to give the milliseconds sendMessageDelayed
            // expects, e.g. an interval of 30 schedules the next load 30000 ms later.
            mHandler.sendMessageDelayed(message, SettingEntry.getHotSpotRefreshInterval() * 1000);
        }
    }

    private void bindQueueStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-empty tip is shown and the scroll view stops stretching its content to fill the
        // viewport; with no tip the tip view is gone and the content is stretched to fill it.
        if (!TextUtils.isEmpty(hotSpotEntry.tip)) {
            driverTipView.setVisibility(VISIBLE);
            textDriverTip.setText(hotSpotEntry.tip);
            scrollView.setFillViewport(false);
        } else {
            driverTipView.setVisibility(GONE);
            scrollView.setFillViewport(true);
        }
        // Every branch except CLOSED and default calls setHotSpotClosedView(false) first, so a
        // status that follows a closed one brings the badge, status text and content block back.
        switch (hotSpotEntry.viewStatus) {
            case WAITING_ORDER:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                hideConfirmingIcons();
                textDriverStatus.setText(2131690395);
                // showQueueOrderStatus also resets the background and swaps llDriverLine back in
                // for llDriverLineDisable, undoing what an earlier DISABLED binding changed.
                showQueueOrderStatus();
                textDriverLineMessage.setText(2131690396);
                break;
            case CONFIRMING:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                // CONFIRMING is the only status that shows the two confirming icons; every other
                // branch except CLOSED hides them.
                showConfirmingIcons();
                textDriverStatus.setText(2131690376);
                showQueueOrderStatus();
                textDriverLineMessage.setText(2131690377);
                break;
            case INSERVICING:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                hideConfirmingIcons();
                textDriverStatus.setText(2131690383);
                showQueueOrderStatus();
                textDriverLineMessage.setText(2131690384);
                break;
            case KEEP_LINE_SERVICE:
            case KEEP_LINE_OUT:
            case KEEP_LINE_OFFWORK:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                hideConfirmingIcons();
                // Without a dequeue time a fixed text is shown; otherwise the time goes into a
                // template, prefixed by the date and a space when a date is present, e.g. date d
                // and time t give "d t", while time t alone gives "t".
                if (TextUtils.isEmpty(hotSpotEntry.dequeueTime)) {
                    textDriverStatus.setText(2131690390);
                } else {
                    textDriverStatus.setText(String.format(getContext().getString(2131690385),
                            (!TextUtils.isEmpty(hotSpotEntry.dequeueDate) ? hotSpotEntry.dequeueDate+ " " : "") + hotSpotEntry.dequeueTime));
                }
                showQueueOrderStatus();
                // The three keep-line statuses share the setup above and differ only here, each
                // picking its own template and its own count field, turned into text with
                // String.valueOf.
                if (hotSpotEntry.viewStatus == HotSpotQueueEntry.HotSpotStatus.KEEP_LINE_SERVICE) {
                    // receivedDequeueRetainNo only switches between two templates; both are filled
                    // with againstOderOverTerm.
                    if (hotSpotEntry.receivedDequeueRetainNo) {
                        textDriverLineMessage.setText(String.format(getContext().getString(2131690387),
                                String.valueOf(hotSpotEntry.againstOderOverTerm)));
                    } else {
                        textDriverLineMessage.setText(String.format(getContext().getString(2131690388),
                                String.valueOf(hotSpotEntry.againstOderOverTerm)));
                    }
                } else if (hotSpotEntry.viewStatus == HotSpotQueueEntry.HotSpotStatus.KEEP_LINE_OUT) {
                    textDriverLineMessage.setText(String.format(getContext().getString(2131690389),
                            String.valueOf(hotSpotEntry.temporaryOverTerm)));
                } else if (hotSpotEntry.viewStatus == HotSpotQueueEntry.HotSpotStatus.KEEP_LINE_OFFWORK) {
                    textDriverLineMessage.setText(String.format(getContext().getString(2131690386),
                            String.valueOf(hotSpotEntry.offlineOverTerm)));
                }
                break;
            case INLINE_CONFLICT:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                hideConfirmingIcons();
                textDriverStatus.setText(2131690378);
                textDriverLineMessage.setText(2131690379);
                showQueueOrderStatus();
                break;
            case OFFLINE_NOORDER:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                hideConfirmingIcons();
                textDriverStatus.setText(2131690393);
                // The offline statuses use showQueueNoStatus, which puts queueNo in the number
                // slot where the other queue statuses show queueOrderNo.
                showQueueNoStatus();
                textDriverLineMessage.setText(2131690394);
                break;
            case INLINE_NOORDER:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                hideConfirmingIcons();
                textDriverStatus.setText(2131690381);
                showQueueOrderStatus();
                textDriverLineMessage.setText(2131690382);
                break;
            case OFFLINE:
                setHotSpotClosedView(false);
                textDriverStatus.setTextColor(getResources().getColor(2131099817));
                hideConfirmingIcons();
                textDriverStatus.setText(2131690391);
                showQueueNoStatus();
                textDriverLineMessage.setText(2131690392);
                break;
            // DISABLED sets its own color, background and line text and swaps llDriverLine for
            // llDriverLineDisable without either showQueue helper; the other queue statuses call
            // one of those helpers, which swap the two views back.
            case DISABLED:
                setHotSpotClosedView(false);
                hideConfirmingIcons();
                textDriverStatus.setText(2131690380);
                textDriverStatus.setTextColor(getResources().getColor(2131099809));
                rlDriverContent.setBackgroundResource(2131231201);
                textDriverLineStatus.setText(2131690369);
                llDriverLine.setVisibility(GONE);
                llDriverLineDisable.setVisibility(VISIBLE);
                // The date line is hidden when recoverDate is empty, while the time text is set in
                // both cases.
                if (hotSpotEntry.recoverDate != null && !TextUtils.isEmpty(hotSpotEntry.recoverDate)) {
                    textDisableDate.setText(hotSpotEntry.recoverDate);
                    textDisableDate.setVisibility(VISIBLE);
                } else {
                    textDisableDate.setVisibility(GONE);
                }
                textDisableTime.setText(hotSpotEntry.recoverTime);
                textDriverLineMessage.setText("提示：" + hotSpotEntry.stopDesc);
                break;
            case CLOSED:
                // CLOSED hides the badge, status text and content block and shows the closed image
                // and text; the confirming icons and line views keep whatever the previous binding
                // set.
                setHotSpotClosedView(true);
                break;
            default:
                // Any other status only hides the icons and leaves the rest of the previous
                // binding on screen.
                hideConfirmingIcons();
                break;
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both steps are needed: removing messages cancels a poll that is waiting, and the cleared
        // flag stops a request already in flight from posting a new one when its callback reaches
        // scheduleRefresh.
        autoRefresh = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public int getHotFenceId() {
        return hotFenceId;
    }

    @ViewInject("fl_driver_status_badge")
    private FrameLayout driverStatusBadge;
    @ViewInject("text_driver_status")
    private TextView textDriverStatus;
    @ViewInject("rl_driver_content")
    private android.widget.RelativeLayout rlDriverContent;
    @ViewInject("text_driver_line_status")
    private TextView textDriverLineStatus;
    @ViewInject("img_hot_spot_closed")
    private ImageView imHotSpotClosed;
    @ViewInject("text_hot_spot_close")
    private TextView textHotSpotClosed;
    @ViewInject("sv_driver_tip")
    private ScrollView scrollView;
    @ViewInject("fl_driver_tip")
    private android.widget.RelativeLayout driverTipView;
    @ViewInject("text_driver_tip")
    private TextView textDriverTip;
    @ViewInject("ll_driver_line")
    private View llDriverLine;
    @ViewInject("text_driver_number_front")
    private TextView textDriverNumberFront;
    @ViewInject("text_driver_number")
    private TextView textDriverNumber;
    @ViewInject("text_driver_number_end")
    private TextView textDriverNumberEnd;
    @ViewInject("ll_driver_line_disable")
    private View llDriverLineDisable;
    @ViewInject("text_disable_date")
    private TextView textDisableDate;
    @ViewInject("text_disable_time")
    private TextView textDisableTime;
    @ViewInject("text_disable_hint")
    private TextView textDisableHint;
    @ViewInject("im_driver_line_status_confirming_h")
    private ImageView imDriverLineStatusComfirmH;
    @ViewInject("im_driver_line_status_confirming_m")
    private ImageView imDriverLineStatusComfirmM;
    @ViewInject("text_driver_line_message")
    private TextView textDriverLineMessage;

    /**
     * Last non-null entry from a successful load; it is null until the first such result, and
     * bindQueueStatus runs only after it has been set.
     */
    private HotSpotQueueEntry hotSpotEntry;
    private int hotFenceId = -1;

    /**
     * Starts true; loadQueue overwrites it with its argument on every call and onDestroy clears
     * it.
     */
    private boolean autoRefresh = true;
    /**
     * A Handler made with no Looper binds to the looper of the thread that constructs this view,
     * so handleMessage and the loadQueue it calls run on that thread.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11877, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Passes the current flag, which is true whenever a message got posted, since
                    // scheduleRefresh posts only when it is true and onDestroy removes pending
                    // messages as it clears it.
                    loadQueue(autoRefresh);
                    break;
            }
        }
    };

    private void hideConfirmingIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Animations are cleared before hiding so none stays attached to a gone view;
        // showConfirmingIcons only makes the icons visible and starts none.
        imDriverLineStatusComfirmM.clearAnimation();
        imDriverLineStatusComfirmM.setVisibility(GONE);

        imDriverLineStatusComfirmH.clearAnimation();
        imDriverLineStatusComfirmH.setVisibility(GONE);
    }

    private void showConfirmingIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imDriverLineStatusComfirmM.setVisibility(VISIBLE);
        imDriverLineStatusComfirmH.setVisibility(VISIBLE);
    }

    private void showQueueOrderStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rlDriverContent.setBackgroundResource(2131231200);
        // The line-status template receives queueNo while the number slot shows queueOrderNo, e.g.
        // queueNo 3 and queueOrderNo 12 put 3 into the template and "12" into textDriverNumber.
        textDriverLineStatus.setText(String.format(getContext().getString(2131690373), Integer.toString(hotSpotEntry.queueNo)));
        llDriverLine.setVisibility(VISIBLE);
        textDriverNumberFront.setText(2131690423);
        textDriverNumber.setText(String.valueOf(hotSpotEntry.queueOrderNo));
        textDriverNumberEnd.setText(2131690422);
        llDriverLineDisable.setVisibility(GONE);
    }

    private void showQueueNoStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rlDriverContent.setBackgroundResource(2131231201);
        textDriverLineStatus.setText(2131690374);
        llDriverLine.setVisibility(VISIBLE);
        textDriverNumberFront.setText(2131690645);
        textDriverNumber.setText(String.valueOf(hotSpotEntry.queueNo));
        textDriverNumberEnd.setText(2131690648);
        llDriverLineDisable.setVisibility(GONE);
    }

    private void setHotSpotClosedView(boolean isClosed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClosed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11876, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two branches set the same five views to opposite visibilities: true leaves only the
        // closed image and text, false shows the badge, status and content block and hides the
        // closed pair.
        if (isClosed) {
            driverStatusBadge.setVisibility(GONE);
            textDriverStatus.setVisibility(GONE);
            rlDriverContent.setVisibility(GONE);
            imHotSpotClosed.setVisibility(VISIBLE);
            textHotSpotClosed.setVisibility(VISIBLE);
        } else {
            driverStatusBadge.setVisibility(VISIBLE);
            textDriverStatus.setVisibility(VISIBLE);
            rlDriverContent.setVisibility(VISIBLE);
            imHotSpotClosed.setVisibility(GONE);
            textHotSpotClosed.setVisibility(GONE);
        }
    }
}
