/*
 * A full-screen chooser offering two call targets: the passenger and the person who reserved the
 * order. parseIntent reads a dialable number and a display string for each target from the intent.
 * findViews binds the two platform button ids, initData labels the buttons with the display
 * strings, and setListeners routes both buttons to onClick. A click that is not rejected as a fast
 * click logs, posts the call to a Handler and finishes the activity. A touch that reaches the
 * activity outside the buttons also finishes it.
 */
package com.ixratia.ucar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.FastClickGuard;
import unnamed.IntentUtils;
import unnamed.LogHelper;

public class PhoneCallChooserActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The number actually dialed for the passenger; the matching display field is only ever shown
     * on the button, never dialed.
     */
    private String passengerPhone;
    private String passengerPhoneDisplay;
    private String reserverPhone;
    private String reserverPhoneDisplay;
    protected Button passengerPhoneButton;
    protected Button reserverPhoneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4676, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);

            setContentView(getLayoutId());
            // Makes the window fill the screen in both directions, so taps away from the buttons
            // still land in this window and reach onTouchEvent.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * Layout used by onCreate; public and non-final, so a subclass may supply another layout,
     * which must still contain android.R.id.button1 and button2 for findViews.
     */
    public int getLayoutId() {
        return R.layout.dialog_phone_call_chooseer;
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4677, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(intent);
            // Each extra is null when absent; the plain phone values are dialed, while the _dis
            // variants are only displayed.
            passengerPhone = intent.getStringExtra("order_passenger_phone");
            passengerPhoneDisplay = intent.getStringExtra("order_passenger_phone_dis");
            reserverPhone = intent.getStringExtra("order_reserver_phone");
            reserverPhoneDisplay = intent.getStringExtra("order_reserver_phone_dis");
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4678, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // Formats each display string into its button label; a missing display extra is
            // formatted as the text "null" by the string formatter.
            passengerPhoneButton.setText(getString(R.string.button_passenger_phone, passengerPhoneDisplay));
            reserverPhoneButton.setText(getString(R.string.button_reserver_phone, reserverPhoneDisplay));
        }
    }

    @Override
    public void findViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4679, new Class[0], Void.TYPE).isSupported) {
            super.findViews();
            // Passenger is the platform id button1 and reserver is button2; onClick switches on
            // these same two ids.
            passengerPhoneButton = (Button) findViewById(android.R.id.button1);
            reserverPhoneButton = (Button) findViewById(android.R.id.button2);
        }
    }

    @Override
    public void setListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4680, new Class[0], Void.TYPE).isSupported) {
            super.setListeners();
            // The null checks let a layout without either button get through listener setup
            // without a crash.
            if (passengerPhoneButton != null) {
                passengerPhoneButton.setOnClickListener(this);
            }

            if (reserverPhoneButton != null) {
                reserverPhoneButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4681, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case android.R.id.button1:// phone to passenger
                    // A tap that FastClickGuard reports as a fast click is ignored, so repeated
                    // taps do not start repeated calls.
                    if (!FastClickGuard.isFastClick()) {
                        callPassenger();
                    }
                    break;
                case android.R.id.button2:// phone to reserver
                    if (!FastClickGuard.isFastClick()) {
                        callReserver();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void callPassenger() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4682, new Class[0], Void.TYPE).isSupported) {
            // Both call paths log the same click tag.
            LogHelper.logClick(getClass(), "DDFW_9");

            // call passenger phone here
            new Handler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4685, new Class[0], Void.TYPE).isSupported) {
                        IntentUtils.callPhone(passengerPhone);
                    }
                }
            });
            // finish() is requested right after posting, so the call runs later from this thread's
            // looper, after the click handling returns; the Runnable still reads passengerPhone
            // from this activity.
            finish();
        }
    }

    public void callReserver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4683, new Class[0], Void.TYPE).isSupported) {
            LogHelper.logClick(getClass(), "DDFW_9");
            new Handler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4686, new Class[0], Void.TYPE).isSupported) {
                        // Dials reserverPhone through the same post-then-finish sequence as
                        // callPassenger.
                        IntentUtils.callPhone(reserverPhone);
                    }
                }
            });
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4684, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap outside the
        // two buttons dismisses the chooser; returning true marks the event handled.
        finish();
        return true;
    }
}
