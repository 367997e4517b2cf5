/*
 * Shows a dialing panel for an order's passenger and for the person who booked it, built from the
 * fragment's argument bundle. initData copies the names, raw numbers, display numbers and flags
 * into fields. loadData then draws the title, button icons and display numbers, and initListeners
 * wires the buttons. Either call button goes through the static showCallDialog, which picks the
 * dialog hint, icon and right-hand button text from the airport and confirmation flags, and dials
 * the raw number only after the user confirms. Tapping the background outside the content closes
 * the screen.
 */
package com.ixratia.ucar.fragment.order;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.FastClickGuard;
import unnamed.ConfirmCallback;
import unnamed.LogHelper;
import unnamed.IntentUtils;
import unnamed.SpanTextUtils;

/**
 * 订单拨号Fragment
 */
public class OrderCallFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "fragment_bg")
    private View mBackground;
    @ViewInject(value = "tv_top_call_title")
    private TextView mCallTitle;

    @ViewInject(value = "passenger_call")
    private TextView mPassenger;
    @ViewInject(value = "btn_call_passenger")
    private ImageButton mPassengerCall;

    @ViewInject(value = "reserver_call")
    private TextView mReserver;
    @ViewInject(value = "btn_call_reserver")
    private ImageButton mReserverCall;

    @ViewInject(value = "fragment_content_ll")
    private View fragment_content_ll;

    /**
     * The plain number fields are what gets dialed; the fields ending in Dis are only the text
     * shown beside the buttons.
     */
    private String passengerName;
    private String passengerNumber;
    private String passengerNumberDis;
    private String reserverName;
    private String reserverNumber;
    private String reserverNumberDis;
    /**
     * Only two values matter: airportPickUp == 1 marks an airport order, and phoneConfirmation ==
     * 0 selects the confirmation hint. Any other value gets the standard dialog and icon.
     */
    private int airportPickUp;
    private int phoneConfirmation;

    private final String hintText = "...";        //提示文字

    /**
     * Chooses between the hint title and the normal title in loadData.
     */
    private boolean isShowHint = false;

    @Override
    public int getContentResId() {
        return R.layout.order_call_fragment;
    }

    @Override
    public void initData() {
        // When PatchProxy reports the call as supported, the method returns at once and its body
        // is skipped. Every method in these classes opens with this guard.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6898, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        passengerName = getArguments().getString("order_call_passenger_name");
        passengerNumber = getArguments().getString("order_call_passenger_number");
        passengerNumberDis = getArguments().getString("order_call_passenger_number_dis");
        reserverName = getArguments().getString("order_call_reserver_name");
        reserverNumber = getArguments().getString("order_call_reserver_number");
        reserverNumberDis = getArguments().getString("order_call_reserver_number_dis");
        airportPickUp = getArguments().getInt("order_call_airport_pickup");
        // A missing key makes phoneConfirmation 1, which behaves like the standard case, while a
        // missing airportPickUp reads as 0 and a missing hint flag as false.
        phoneConfirmation = getArguments().getInt("order_call_affirm", 1);
        isShowHint = getArguments().getBoolean("order_call_is_show_hint", false);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6899, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();

        // Any tap that reaches the full-screen background closes the fragment.
        mBackground.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6902, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        // A clickable view consumes its touches even when disabled, so taps inside the content
        // area do not fall through to the background and close the screen.
        fragment_content_ll.setEnabled(false);
        fragment_content_ll.setClickable(true);

        mPassengerCall.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6903, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Repeated taps rejected by FastClickGuard.isFastClick are dropped before logging or
                // dialing. This prevents stacking several dialogs.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(OrderCallFragment.this.getClass(), "DDFW_9");
                // The raw number is passed, not the display text, so the display and dialed values
                // may differ.
                showCallDialog(getActivity(), passengerNumber, airportPickUp, phoneConfirmation);
            }
        });
        mReserverCall.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6904, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(OrderCallFragment.this.getClass(), "DDFW_9");
                showCallDialog(getActivity(), reserverNumber, airportPickUp, phoneConfirmation);
            }
        });
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6900, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With isShowHint true (for example, set by the caller's bundle), the title shows the
        // phone hint instead of the plain call title.
        mCallTitle.setText(isShowHint ? getString(R.string.order_call_phone_hint) : getString(R.string.order_call_title));
        // This line and the next test the same condition written two ways, so both buttons always
        // carry the same icon. With airportPickUp 1 or phoneConfirmation 0 they get icon_call_kf,
        // otherwise icon_call; these are the same cases in which showCallDialog switches to the
        // hotline text.
        mPassengerCall.setImageResource((airportPickUp == 1 || phoneConfirmation == 0) ? R.drawable.icon_call_kf : R.drawable.icon_call);
        mReserverCall.setImageResource((airportPickUp != 1 && phoneConfirmation != 0) ? R.drawable.icon_call : R.drawable.icon_call_kf);
        // The two leading spaces separate the number from the label; a null display number prints
        // as "  null".
        mPassenger.setText("  " + passengerNumberDis);
        mReserver.setText("  " + reserverNumberDis);
    }

    public static void showCallDialog(final Context context, final String phoneNumber, int airportPickUp, int affirm){
        if (PatchProxy.proxy(new Object[]{context, phoneNumber, airportPickUp, affirm}, null, changeQuickRedirect, true, 6897, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The size span runs from the first "(" to the end of the hint. For a hint "Dial (x)",
        // startIndex is 5 and endIndex is 8, so only "(x)" gets the public_content_font3 size.
        int startIndex = context.getString(R.string.call_dialog_hint).indexOf("(");
        int endIndex = context.getString(R.string.call_dialog_hint).length();
        int textSize = (int) context.getResources().getDimension(R.dimen.public_content_font3);
        SpannableStringBuilder spanText = SpanTextUtils.sizeSpan(startIndex, endIndex, textSize, context.getString(R.string.call_dialog_hint));
        CharSequence hintText = spanText;
        // These are the standard-case values; -1 stands for no drawable and is replaced only in
        // the two special branches below.
        int drawableId = -1;
        String rightText = context.getString(R.string.call_dialog_right_text);
        // An airport order takes precedence over affirm == 0. Both branches use the same icon and
        // hotline text and differ only in the hint, which is then a plain string without the size
        // span.
        if (airportPickUp == 1) {       //机场单，显示提示信息
            hintText = context.getString(R.string.call_dialog_airport_hint);
            drawableId = R.drawable.icon_call_airport_order;
            rightText = context.getString(R.string.call_hot_line);
        } else if (affirm == 0) {   //显示提示信息
            hintText = context.getString(R.string.call_dialog_affirm_hint);
            drawableId = R.drawable.icon_call_airport_order;
            rightText = context.getString(R.string.call_hot_line);
        }

        // The context is cast to BaseActivity, so a caller passing any other Context gets a
        // ClassCastException here.
        DialogUtils.showConfirmDialogWithColor((BaseActivity) context, hintText, drawableId, rightText, new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6901, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a Boolean true result dials and records the call in SettingEntry; false,
                // null or any other object leaves everything unchanged.
                if (obj instanceof Boolean) {
                    if ((boolean) obj) {
                        IntentUtils.dial(context, phoneNumber);
                        SettingEntry.setIsCallPhone(true);
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
