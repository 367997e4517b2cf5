package com.ixratia.ucar.team;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import unnamed.AdLinkHandler;

public class InvokeTransferActivity extends BaseActivity {
    /**
     * Every method passes this to PatchProxy.proxy first; when the result reports isSupported, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9919, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            handleDeepLinkIntent();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9920, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            handleDeepLinkIntent();
        }
    }

    private void handleDeepLinkIntent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9921, new Class[0], Void.TYPE).isSupported) {
            // With no intent there is nothing to route, so the activity closes at once.
            if (getIntent() == null) {
                finish();
                return;
            }
            // Any exception while reading or routing the URI is printed and swallowed, so it never
            // propagates out of onCreate or onNewIntent.
            try {
                if (getIntent() != null) {
                    Uri uri = getIntent().getData();
                    if (uri != null && !TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith("ucardriver://")) {
                        routeUri(uri);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void routeUri(Uri uri) {
        if (!PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 9922, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            // TextUtils.equals also accepts a null host, which then matches neither branch and
            // goes straight to finish().
            if (TextUtils.equals(uri.getHost(), "sjfd")) {
                if (!TextUtils.isEmpty(uri.getPath()) && "/teamInfo".equals(uri.getPath())) {
                    // Rebuild the team link in the in-app "host" link format
                    String linkUrl = "ucardriver://host/?{\"p\":\"teamInfo\",\"pa\":{\"teamId\":" + uri.getQueryParameter("teamID") + "}}";
                    AdvertiseInfo.AdDetail adDetail = new AdvertiseInfo.AdDetail();
                    adDetail.linkUrl = linkUrl;
                    // MainActivity is launched before the link is handled only for a logged-in
                    // account; otherwise only the link handler runs.
                    if (Account.get().isLogin()) {
                        MainActivity.launchMainActivity();
                    }
                    AdLinkHandler.handleAdClick(adDetail);
                }
            } else if (TextUtils.equals(uri.getHost(), "host")) {
                AdvertiseInfo.AdDetail adDetail2 = new AdvertiseInfo.AdDetail();
                adDetail2.linkUrl = uri.toString();
                AdLinkHandler.handleAdClick(adDetail2);
            }
            // Reached after either branch and also for unmatched hosts or paths, so a routed link
            // always closes this screen.
            finish();
        }
    }
}
