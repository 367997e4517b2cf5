/*
 * Order-status screen that supplies a StartServiceOrderBottomView and the title_serving prefix to
 * its base class. A main-looper handler is created here, given to the bottom view, and emptied in
 * onDestroy. After the base class handles onOrderStarted, a one-time fixed-price tip dialog may be
 * shown. The dialog's body and title are styled with TextAppearanceSpans.
 */
package com.ixratia.ucar.activity.order.status;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import android.view.Gravity;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.order.BaseOrderStatusBottomView;
import com.ixratia.ucar.view.order.StartServiceOrderBottomView;

import unnamed.LocalConfigStore;
import unnamed.LogHelper;
import unnamed.TimeUtils;

public class StartServiceOrderActivity extends BaseOrderStatusActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so its work runs on the UI thread whichever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        LocationManager.getInstance().setIdle(true);
    }

    @Override
    public BaseOrderStatusBottomView createBottomView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4899, new Class[0], BaseOrderStatusBottomView.class);
        // The same mainHandler instance is passed to each bottom view built here.
        return proxy.isSupported ? (BaseOrderStatusBottomView) proxy.result : new StartServiceOrderBottomView(this, this.mainHandler);
    }

    @Override
    public void onOrderStarted(BaseOrderActivity.OrderChangedCallback orderChangedCallback) {
        if (PatchProxy.proxy(new Object[]{orderChangedCallback}, this, changeQuickRedirect, false, 4900, new Class[]{BaseOrderActivity.OrderChangedCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onOrderStarted(orderChangedCallback);
        showFixedPriceDialog();
    }

    @Override
    public String getTitlePrefix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4901, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getString(R.string.title_serving);
    }

    public void showFixedPriceDialog() {
        // Shown only for orders with isFixedPriceOrder == 1 and only while LocalConfigStore
        // reports the tip as not yet shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4902, new Class[0], Void.TYPE).isSupported || this.orderDetail.isFixedPriceOrder != 1 || LocalConfigStore.isFixedPriceOrderTipShown()) {
            return;
        }
        LogHelper.logClick(getClass(), "FIXED_PRICE");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // estimateTerm is truncated by the int cast, so 12.8 becomes 12 minutes, and the distance
        // is formatted with Double.toString, so 5 becomes "5.0".
        String formatMinutesText = TimeUtils.formatMinutesText((int) this.orderDetail.estimateTerm);
        spannableStringBuilder.append(getResources().getString(R.string.dialog_fixed_price_order_tip, Double.toString(this.orderDetail.estimateDistance), formatMinutesText));
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at a span edge does not take that
        // style.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(this, R.style.TextStyle_333_17), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two later spans cover only the first three characters, so the formatted tip must be
        // at least three characters long or setSpan throws.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(this, R.style.Txt_777777_15), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(this, R.style.TextStyle_333_15), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        spannableStringBuilder2.append(getResources().getString(R.string.dialog_fixed_price_order_tip_title));
        // The title is styled over its full length, so the whole title takes one text appearance.
        spannableStringBuilder2.setSpan(new TextAppearanceSpan(this, R.style.Txt_333333_19), 0, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showConfirmDialogWithGravity(this, spannableStringBuilder, Gravity.CENTER, 0, spannableStringBuilder2, Gravity.CENTER, getString(R.string.know), 5000, null);
        // The shown flag is set right after the dialog is requested, regardless of how the user
        // responds.
        LocalConfigStore.setFixedPriceOrderTipShown(true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy and removes every pending callback and message on
        // mainHandler, including any posted by the bottom view that holds it.
        this.mainHandler.removeCallbacksAndMessages(null);
    }
}
