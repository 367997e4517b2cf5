/*
 * Shows a redispatch confirmation dialog whose text comes from the busi_msg argument and whose
 * refuse button counts down. initData queues the first handler tick; each tick redraws the refuse
 * label with the remaining seconds, decrements countdown and reschedules itself a second later
 * until it reaches zero, when the dialog finishes and closeListener is told. Refuse closes the
 * same way. Agree submits the change order with the reason, order id and redispatch message; on
 * business success it opens ChangingActivity for the order, and on rejection it shows the server
 * message in a confirm dialog on the top activity.
 */
package com.ixratia.ucar.fragment.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.change.ChangingActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.ReasonItem;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ActivityStack;
import unnamed.VoiceManager;
import unnamed.TextFormatUtils;
import unnamed.ConfirmCallback;
import unnamed.ChangeOrderOperater;

/**
 * 调度信息确认对话框
 */
public class ChangConfirmFragment extends BaseDialogFragment {

    /**
     * Told on countdown expiry, on refuse, after a successful submit, or when the user answers the
     * rejection dialog.
     */
    public interface CloseListener {
        void onClose();
    }

    @ViewInject("bg_rl")
    private FrameLayout mBgRl;
    @ViewInject("tips")
    private TextView tips;
    @ViewInject("content")
    private TextView content;
    @ViewInject("refuse_btn")
    private TextView refuseBtn;
    @ViewInject("agree_btn")
    private TextView agreeBtn;

    private ReasonItem reasonItem;
    private String orderId;
    private String busiMsg;
    private String driverRedispatchMessage;
    private CloseListener closeListener;

    /**
     * With countdown starting at 20 the label shows 20 down to 1, and the tick that shows 1 drops
     * it to 0 and closes the dialog, about 19 seconds after the first tick.
     */
    private final int tickMessageId = 1;
    private int countdown = 20;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case tickMessageId:
                    // The label is formatted before decrementing, so the first tick shows the full
                    // count.
                    refuseBtn.setText(getResources().getString(R.string.refuse_order, countdown));
                    countdown--;
                    if (countdown <= 0) {
                        finish();
                        closeListener.onClose();
                    } else {
                        // Each tick schedules only the next one, keeping a single pending tick at
                        // a time.
                        handler.sendEmptyMessageDelayed(tickMessageId, 1000);
                    }

                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public int getContentResId() {
        return R.layout.dialog_change_confirm;
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // An empty listener consumes background taps so they do nothing.
        mBgRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        refuseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                closeListener.onClose();
            }
        });
        agreeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Final so the callback can query the same operator's business status once the
                // request returns.
                final ChangeOrderOperater operater = new ChangeOrderOperater(ChangConfirmFragment.this.getActivity());
                operater.submitChangeOrder(1, reasonItem, orderId, driverRedispatchMessage);
                operater.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean isResultOk, Object result) {

                        try {
                            // isResultOk is not consulted; the outcome comes from the operator's
                            // business flags, and when neither success nor rejection holds nothing
                            // happens and the countdown keeps running.
                            if (operater.isBusiOk()) {
                                DialogUtils.showToast("改派提交成功");
                                VoiceManager.getInstance().queueSpeech("改派提交成功");

                                // 跳转至改派中页面
                                Intent changingIntent = new Intent(ChangConfirmFragment.this.getActivity(),
                                        ChangingActivity.class);
                                changingIntent.putExtra("orderId", orderId);
                                // SINGLE_TOP reuses a ChangingActivity already on top instead of
                                // stacking another.
                                changingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(changingIntent);
                                ChangConfirmFragment.this.finish();
                                closeListener.onClose();
                            } else if (operater.isBusiRejected()) {
                                // The dialog closes first; closeListener is told only when the
                                // user answers the rejection dialog, not when that dialog is
                                // dismissed.
                                ChangConfirmFragment.this.finish();
                                DialogUtils.showConfirmDialog((BaseActivity) ActivityStack.getInstance().getTopActivity(),
                                        TextFormatUtils.formatHtmlText(operater.busiMsg), new ConfirmCallback() {

                                            @Override
                                            public void onResult(Object message) {
                                                closeListener.onClose();
                                            }

                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                            }
                        } catch (Exception ex) {
                            // Any exception while handling the result, including a failed cast of
                            // the top activity, is only printed.
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        reasonItem = (ReasonItem) getArguments().getSerializable("reason_item");
        this.orderId = getArguments().getString("order_id");
        busiMsg = getArguments().getString("busi_msg");
        driverRedispatchMessage = getArguments().getString("driverRedispatchMessage");
        // Delay 0 queues the first tick right away, so the countdown starts without waiting a
        // second.
        handler.sendEmptyMessageDelayed(tickMessageId, 0);

    }

    @Override
    public void loadData() {
        super.loadData();
        showMessages();

    }

    private void showMessages() {
        if (!TextUtils.isEmpty(busiMsg)) {
            // Text before the first @ becomes the content and the second piece becomes the tip:
            // "A@B" shows A and reveals tips with B. Pieces after a second @ are ignored, and with
            // no @ the tips view keeps its layout visibility.
            String[] contents = busiMsg.split("@");
            content.setText(TextFormatUtils.formatHtmlText(contents[0]));
            if (contents.length > 1) {
                tips.setVisibility(View.VISIBLE);
                tips.setText(TextFormatUtils.formatHtmlText(contents[1]));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 删除定时器
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

}
