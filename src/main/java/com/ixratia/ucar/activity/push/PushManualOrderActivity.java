/*
 * Adapts the parent push-order screen for manual orders. The countdown starts at displayTime,
 * dispatch and auto-accept are turned off, OrderManualFragment supplies the content, and accepting
 * only closes the screen.
 */
package com.ixratia.ucar.activity.push;

import com.ixratia.ucar.fragment.push.OrderAutoFragment;
import com.ixratia.ucar.fragment.push.OrderManualFragment;

public class PushManualOrderActivity extends PushAutoOrderActivity {

    @Override
    public void initCountDown() {
        countDownSeconds = pushMessageInfo.displayTime;
    }

    @Override
    public boolean shouldDispatch() {
        return false;
    }

    @Override public Class<? extends OrderAutoFragment> getFragmentClass() {
        return OrderManualFragment.class;
    }

    /**
     * Each update resets the accept label and writes the current seconds into the format string.
     */
    @Override
    public void updateCountDownText() {
        accpetText.setText(getString(2131690906));
        String text = String.format(getString(2131690914),
                String.valueOf(countDownSeconds));
        countDown.setText(text);
    }

    @Override public boolean isAutoAccept() {
        return false;
    }

    @Override public void startAutoAccept() {
    }

    /**
     * The success flag is ignored; every accept closes the screen.
     */
    @Override public void accept(final boolean success) {
        finish();
    }
}
