/*
 * Adapts the parent push-order screen for grabbable orders. The accept button stays disabled until
 * the countdown falls to a threshold taken from displayTime minus a configured disable time. While
 * it is disabled, a second Handler steps a hint view through three strings at 250 ms intervals.
 * Grab success and failure re-enable closing on the order fragment, show a banner, speak its text
 * and post message 4 or 5 to the parent's messageHandler after one second.
 */
package com.ixratia.ucar.activity.push;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;

import unnamed.VoiceManager;

public class PushGrabOrderActivity extends PushAutoOrderActivity {
    /**
     * Computed in onCreate. For example, a displayTime of 30 and a configured disable time of 5
     * give 25: the button stays disabled at 26 and becomes enabled at 25.
     */
    private int disableGrabSeconds; // 剩余秒数不大于此值时才可抢单
    @ViewInject("disable_text_point")
    protected TextView disableTextPoint;
    @ViewInject("txt_succ")
    protected TextView tvSucc;
    @ViewInject("txt_error")
    protected TextView tvError;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这里应用配置里面的值
        disableGrabSeconds = pushMessageInfo.displayTime - SettingEntry.getDisableGrabOrderTime();
    }

    /**
     * Both branches hide the countdown. Accepting disables the accept layout, while the other
     * branch stops the fragment from being closed.
     */
    @Override public void setAcceptingState(boolean accepting) {
        if (accepting) {
            accpetText.setText(getText(2131690905));
            accpetLayout.setEnabled(false);
        } else {
            orderFragment.setCloseEnabled(false);
            accpetText.setText(2131690908);
        }
        countDown.setVisibility(View.GONE);
    }

    /**
     * Closing is allowed again, and the same string is shown in the banner and spoken.
     */
    @Override public void onGrabSuccess() {
        orderFragment.setCloseEnabled(true);
        tvSucc.setText(2131690921);
        rlSucc.setVisibility(View.VISIBLE);
        VoiceManager.getInstance().queueSpeech(getString(2131690921));
        messageHandler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * Mirrors onGrabSuccess with the error banner, and posts message 5 instead of 4.
     */
    @Override public void onGrabFailure() {
        orderFragment.setCloseEnabled(true);
        tvError.setText(2131690920);
        rlError.setVisibility(View.VISIBLE);
        VoiceManager.getInstance().queueSpeech(getString(2131690920));
        messageHandler.sendEmptyMessageDelayed(5, 1000);
    }

    @Override public void updateCountDownText() {
        // Gating applies only when dispatchFlag is 2 or pushType is graborder. Any other order is
        // enabled immediately.
        if (pushMessageInfo.dispatchFlag != 2 && pushMessageInfo.pushType != PushMessageInfo.PushType.graborder) {
            updateAcceptState(true);
        } else {
            if (countDownSeconds > disableGrabSeconds) {
                accpetLayout.setEnabled(false);
                updateAcceptState(false);
            } else {
                accpetLayout.setEnabled(true);
                updateAcceptState(true);
            }
        }
    }

    /**
     * When enabled, the countdown text is shown and the hint is hidden. When disabled, the hint is
     * cleared and its animation is restarted from step 1.
     */
    public void updateAcceptState(boolean enabled) {
        if (enabled) {
            accpetText.setText(getString(2131690907));
            disableTextPoint.setVisibility(View.GONE);
            String text = String.format(getString(2131690914),
                    String.valueOf(countDownSeconds));
            countDown.setText(text);
        } else {
            String title = getString(2131690909);
            accpetText.setText(title);
            disableTextPoint.setVisibility(View.VISIBLE);
            disableTextPoint.setText("");
            disableTextHandler.sendEmptyMessageDelayed(1, 250);
        }
    }

    /**
     * Steps run 1 to 2 to 3, 250 ms apart. Step 3 schedules nothing more, so one run ends 750 ms
     * after it starts, until the next disabled update starts it again.
     */
    @SuppressLint("HandlerLeak") private Handler disableTextHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disableTextPoint.setText(getString(2131690910));
                    disableTextHandler.sendEmptyMessageDelayed(2, 250);
                    break;
                case 2:
                    disableTextPoint.setText(getString(2131690911));
                    disableTextHandler.sendEmptyMessageDelayed(3, 250);
                    break;
                case 3:
                    disableTextPoint.setText(getString(2131690912));
                    break;
                default:
            }
        }
    };

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops any pending hint steps so they do not touch views after destruction.
        disableTextHandler.removeCallbacksAndMessages(null);
    }

}
