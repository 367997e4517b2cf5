/*
 * Shows an order-status screen that can add a banner web view once the order has started. On the
 * first qualifying onOrderStarted, BannerUrlOperater fetches a URL for the order, and a successful
 * non-empty result adds a BannerView to mBannerLayout and loads the URL into it. onDestroy removes
 * and destroys that view. Each method first calls PatchProxy.proxy and skips its own body when the
 * result is isSupported.
 */
package com.ixratia.ucar.activity.order.status;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.BannerView;
import com.ixratia.ucar.view.order.BaseOrderStatusBottomView;
import com.ixratia.ucar.view.order.UnPickUpOrderBottomView;

import unnamed.BannerUrlOperater;

public class UnPickUpOrderActivity extends BaseOrderStatusActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a banner URL has arrived and the view has been added; onDestroy sets it back to
     * null.
     */
    private BannerView vipBannerView;
    /**
     * True only while a banner request is in flight, so repeated onOrderStarted calls cannot start
     * a second request.
     */
    private boolean vipBannerLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4917, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4918, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // Clears the call-phone setting each time listeners are set up for this screen.
            SettingEntry.setIsCallPhone(false);
        }
    }

    @Override
    public void onOrderStarted(BaseOrderActivity.OrderChangedCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4919, new Class[]{BaseOrderActivity.OrderChangedCallback.class}, Void.TYPE).isSupported) {
            super.onOrderStarted(callback);
            // A banner is requested only when none exists, none is loading and the setting allows
            // it.
            if (this.vipBannerView == null && !this.vipBannerLoading && SettingEntry.getShowVipBanner()) {
                this.vipBannerLoading = true;
                final BannerUrlOperater bannerUrlOperater = new BannerUrlOperater(this, this.orderDetail.orderID);
                bannerUrlOperater.setShowLoading(false);
                bannerUrlOperater.execute(new BaseOperater.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean success, Object data) {
                        // The flag is cleared before any other check, so a failed or empty result
                        // lets the next onOrderStarted try again.
                        UnPickUpOrderActivity.this.vipBannerLoading = false;
                        // The banner is added only if the activity is not finishing, the request
                        // succeeded and the URL is non-empty. A reply arriving after the user has
                        // left adds nothing.
                        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4924, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && !UnPickUpOrderActivity.this.isFinishing() && success && !TextUtils.isEmpty(bannerUrlOperater.getBannerUrl())) {
                            UnPickUpOrderActivity.this.vipBannerView = new BannerView(UnPickUpOrderActivity.this);
                            // The height comes from a dimension resource.
                            UnPickUpOrderActivity.this.mBannerLayout.addView(UnPickUpOrderActivity.this.vipBannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) UnPickUpOrderActivity.this.getResources().getDimension(2131167168)));
                            BannerView bannerView = UnPickUpOrderActivity.this.vipBannerView;
                            String bannerUrl = bannerUrlOperater.getBannerUrl();
                            // The URL goes through WebviewInstrumentation when the banner is a
                            // WebView; otherwise BannerView loads it directly.
                            if ((Object) bannerView instanceof WebView) {
                                WebviewInstrumentation.loadUrl((WebView) (Object) bannerView, bannerUrl);
                            } else {
                                bannerView.loadUrl(bannerUrl);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSpeechFinished(boolean success) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4920, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onSpeechFinished(success);
            // Forwards the speech result to the status view after the base class handles it.
            this.mOrderStatusView.setDetailFlag(success);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4921, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            if (this.vipBannerView != null) {
                // The view is detached from the layout before it is destroyed, and the field is
                // nulled so that onDestroy has nothing left to do on a second call.
                this.mBannerLayout.removeView(this.vipBannerView);
                this.vipBannerView.destroy();
                this.vipBannerView = null;
            }
        }
    }

    @Override
    public BaseOrderStatusBottomView createBottomView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4922, new Class[0], BaseOrderStatusBottomView.class);
        if (result.isSupported) {
            return (BaseOrderStatusBottomView) result.result;
        }
        return new UnPickUpOrderBottomView(this);
    }

    @Override
    public String getTitlePrefix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4923, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131689998);
    }
}
