/*
 * QR scanning screen built on CaptureActivity that decides where a decoded string goes.
 * handleResult takes a driverteam query parameter from http URLs on the matched host and opens
 * that team's page, finishing on success and restarting the camera preview on error. Every other
 * string goes to ScanResultActivity under the "scan_result" extra. The other overrides adapt the
 * capture base to this app: a styled back icon and viewfinder, toast-based errors, a loading
 * overlay, and a notification popup attached on resume. Each method body runs only when
 * PatchProxy.proxy reports the call as not supported.
 */
package com.ixratia.ucar.team.scan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import android.view.ViewGroup;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.qrscan.CaptureActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.LogHelper;
import unnamed.DynamicKeyManager;
import unnamed.NotifiPopupManager;
import unnamed.VersionUpdateOperater;
import unnamed.TeamNavigator;
import unnamed.StatusBarUtils;

/**
 * 扫一扫Activity
 *
 */

public class ScanActivity extends CaptureActivity {
    /**
     * Shared by every PatchProxy.proxy call in this class; each call also passes its arguments, a
     * fixed per-method integer and the parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10218, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            LogHelper.logDebug("", "P_Scan_View", "");
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10219, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Attaches the singleton popup manager to this activity on each resume, after the base
            // resume has run.
            NotifiPopupManager.getInstance().attachToActivity(this);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10220, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
        }
    }

    @Override
    public void showErrorMessage(String message, int duration) {
        if (!PatchProxy.proxy(new Object[]{message, new Integer(duration)}, this, changeQuickRedirect, false, 10221, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The duration is handed straight to the async toast helper; since this overrides the
            // base method, the capture base's error reports also end up as toasts.
            DialogUtils.showToastAsync(message, duration);
        }
    }

    public void showToast(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10222, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Every toast shown through this helper uses duration 0.
            showErrorMessage(message, 0);
        }
    }

    @Override
    public void handleRequest(BaseRequest result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10225, new Class[]{BaseRequest.class}, Void.TYPE).isSupported) {
            // The request argument is not used; each call starts a VersionUpdateOperater for this
            // activity with flag true and no data callback.
            new VersionUpdateOperater(this, true).execute((BaseOperater.DataCallback) null);
        }
    }

    @Override
    public void loadContent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10226, new Class[0], Void.TYPE).isSupported) {
            // The key is refreshed only when the configured encryption mode is dynamic; the
            // account logout with flag false runs in every case.
            if (ZCConfig.getEncrypt() == ZCConfig.Encrypt.dynamic) {
                DynamicKeyManager.refreshKey();
            }
            Account.get().logout(this, false);
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10227, new Class[0], Void.TYPE).isSupported) {
            // The base view setup runs first; the back icon, the viewfinder corner color and the
            // transparent status bar are then applied on top of it.
            super.initView();
            this.backButton.setImageResource(R.drawable.selector_title_return_white);
            this.viewfinder.setAngleColor(getResources().getColor(R.color.base_blue));
            StatusBarUtils.setFitsSystemWindows(this, true);
            StatusBarUtils.setTransparentStatusBar(this);
        }
    }

    @Override
    public void handleResult(String s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10228, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Logs the raw decoded text with code 527 before any parsing.
            LogHelper.logDebugCode("", 527, "扫码结果" + s);
            String teamId = null;
            // Only text beginning with http, which includes https, is parsed as a URI; for any
            // other text teamId stays null.
            if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                Uri uri = Uri.parse(s);
                String host = uri.getHost();
                // A team id comes only from the driverteam query parameter of a URL whose host
                // contains the fixed domain; an https link on that host ending in ?driverteam=42
                // gives teamId "42", and a missing parameter gives null.
                if (!TextUtils.isEmpty(host) && host.contains("company.example")) {
                    teamId = Uri.parse(s).getQueryParameter("driverteam");
                }
            }
            // An empty or null teamId covers non-URL text, other hosts and a missing parameter;
            // all of these fall back to the plain result screen.
            if (TextUtils.isEmpty(teamId)) {
                openScanResult(s);
            } else {
                TeamNavigator.openTeamPage(this, teamId, new TeamNavigator.TeamPageCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10233, new Class[0], Void.TYPE).isSupported) {
                            // The team page opened, so the scanner closes.
                            ScanActivity.this.finish();
                        }
                    }

                    @Override
                    public void error() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10234, new Class[0], Void.TYPE).isSupported) {
                            // On failure the scanner stays open and the camera preview restarts,
                            // so another code can be scanned.
                            ScanActivity.this.restartPreview();
                        }
                    }
                });
            }
        }
    }

    private void openScanResult(String result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10229, new Class[]{String.class}, Void.TYPE).isSupported) {
            // ScanResultActivity reads the text back from the "scan_result" extra; the scanner
            // finishes right after starting it, so going back from the result skips the scanner.
            Intent intent = new Intent(this, ScanResultActivity.class);
            intent.putExtra("scan_result", result);
            startActivity(intent);
            finish();
        }
    }

    // 显示页面加载loading
    @Override
    public void showLoading(boolean flag) {
        if (!PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10230, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // addOverlayLayout runs before the null check; if overlayLayout is still null
            // afterwards, nothing is shown.
            addOverlayLayout();
            if (overlayLayout != null) {
                // Clearing first means flag false only hides the loading view, and flag true never
                // stacks two loading views.
                overlayLayout.removeAllViews();
                if (flag) {
                    try {
                        // The loading view fills the overlay; an inflation failure is only
                        // printed and the overlay stays empty.
                        overlayLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void showToastFlagged(String s, boolean... flag) {
        if (!PatchProxy.proxy(new Object[]{s, flag}, this, changeQuickRedirect, false, 10231, new Class[]{String.class, boolean[].class}, Void.TYPE).isSupported) {
            // The flag values are ignored.
            showToast(s);
        }
    }
}
