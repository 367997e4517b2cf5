/*
 * Shows the startup ad image inside a given container and runs its whole lifetime through one
 * Handler. The constructor posts a 3000 ms timeout. loadAd asks SplashAdManager for the detail to
 * show and loads its imgUrl through RequestFactory. A loaded bitmap replaces the timeout with a
 * once-a-second countdown. Outcomes reach the AdCallback as follows: a missing URL or a failed
 * load calls onAdShown, a shown bitmap calls onAdDismissed, a timeout, the countdown ending or a
 * skip tap calls onAdSkipped, and an image tap calls onAdLoaded. Call setAdListener before
 * anything fires, and call loadAd within the timeout.
 */
package com.ixratia.ucar.splash.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import unnamed.AdCallback;
import unnamed.ImageLoadCallback;
import unnamed.RequestFactory;
import unnamed.SplashAdManager;

/**
 * 开机广告 View
 */
public class SplashView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ImageView adImage;
    private final TextView skipText;
    /**
     * This may stay null. Every notification checks it first, so any event before setAdListener is
     * dropped.
     */
    private AdCallback adCallback;
    /**
     * These are the message codes on handler. For countdownWhat, arg1 carries the seconds left;
     * timeoutWhat carries nothing.
     */
    private final int countdownWhat = 1, timeoutWhat = 2;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9904, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case countdownWhat:
                    // At zero, anything still pending is cleared and the ad ends. Trace with a
                    // timer of 3: 跳过 3 shows at once, 2 after 1 s and 1 after 2 s, and at 3 s arg1
                    // is 0, so onAdSkipped fires. A timer of 0 or less skips on the first tick.
                    if (msg.arg1 <= 0) {
                        handler.removeCallbacksAndMessages(null);
                        if (adCallback != null) {
                            adCallback.onAdSkipped();
                        }
                    } else {
                        skipText.setVisibility(VISIBLE);
                        skipText.setText("跳过 " + msg.arg1);

                        // A new Message is built for each tick because the one being handled still
                        // belongs to the Looper until handleMessage returns.
                        Message m = Message.obtain();
                        m.arg1 = msg.arg1 - 1;
                        m.what = msg.what;
                        sendMessageDelayed(m, 1000);
                    }
                    break;
                // This fires only if no bitmap arrived within 3000 ms of construction, because
                // onBitmapLoaded removes the timeout message.
                case timeoutWhat:
                    handler.removeCallbacksAndMessages(null);
                    if (adCallback != null) {
                        adCallback.onAdSkipped();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Becomes true only once a bitmap is on screen; image taps are ignored until then.
     */
    private boolean adReady = false;

    public SplashView(Context context, ViewGroup container) {
        super(context);
        // The view copies the container's own LayoutParams and adds itself to the container before
        // inflating the layout into itself.
        setLayoutParams(container.getLayoutParams());
        container.addView(this);
        LayoutInflater.from(context)
                .inflate(R.layout.layout_splash_ad, this);
        adImage = ((ImageView) findViewById(R.id.iv_ad));
        skipText = findViewById(R.id.tv_skip);
        adImage.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9905, new Class[]{View.class},
                        Void.TYPE).isSupported || !adReady || adCallback == null) {
                    return;
                }
                // onBitmapLoaded sets the tag to the AdDetail being shown, so a tap hands that
                // detail to onAdLoaded.
                Object tag = adImage.getTag();
                if (tag instanceof AdvertiseInfo.AdDetail) {
                    adCallback.onAdLoaded(((AdvertiseInfo.AdDetail) tag));
                }
            }
        });
        skipText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9906, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Clearing first stops a later timeout or countdown tick from calling onAdSkipped
                // a second time.
                handler.removeCallbacksAndMessages(null);
                if (adCallback != null) {
                    adCallback.onAdSkipped();
                }
            }
        });

        // The timeout starts here rather than in loadAd, so the 3000 ms also covers the wait until
        // loadAd is called.
        handler.sendEmptyMessageDelayed(timeoutWhat, 3000);
    }

    public void setAdListener(AdCallback adListener) {
        this.adCallback = adListener;
    }

    public void loadAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9902, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // getAdDetailToShow may return null. Both null and an empty imgUrl end the ad at once,
        // with no image request.
        final AdvertiseInfo.AdDetail adDetail = SplashAdManager.getInstance()
                .getAdDetailToShow();

        if (adDetail == null) {
            System.out.println("imgUrl: null");
        } else {
            System.out.println("imgUrl: " + adDetail.imgUrl);
        }

        if (adDetail == null || TextUtils.isEmpty(adDetail.imgUrl)) {
            // Removing the timeout here keeps it from calling onAdSkipped after onAdShown.
            handler.removeCallbacksAndMessages(null);
            if (adCallback != null) {
                adCallback.onAdShown();
            }
            return;
        }

        RequestFactory.load(adDetail.imgUrl)
                .into(getContext(), new ImageLoadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadStarted() {

                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 9907,
                                new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With no timeout pending, the ad has already ended or been cancelled.
                        if (!handler.hasMessages(timeoutWhat)) {
                            return;
                        }
                        // Removing the timeout hands the ad's end over to the countdown.
                        handler.removeMessages(timeoutWhat);
                        adReady = true;
                        adImage.setImageBitmap(bitmap);
                        adImage.setTag(adDetail);
                        if (adCallback != null) {
                            adCallback.onAdDismissed();
                        }

                        Message msg = Message.obtain();
                        msg.what = countdownWhat;
                        // The countdown length in seconds comes from
                        // SettingEntry.getSplashAdTimer(). The first tick is sent with no delay,
                        // so the skip text appears together with the image.
                        msg.arg1 = SettingEntry.getSplashAdTimer();
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onLoadFailed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9908, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // Clearing the timeout here keeps onAdSkipped from following onAdShown.
                        handler.removeCallbacksAndMessages(null);
                        if (adCallback != null) {
                            adCallback.onAdShown();
                        }
                    }
                });
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9903, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Drops the timeout and any countdown tick without calling the listener. A bitmap that
        // arrives later is then ignored, because no timeout message is pending.
        handler.removeCallbacksAndMessages(null);
    }
}
