/*
 * Drives a settings screen: a keep-live toggle, a version line with an update check, a
 * device-manager row shown by remote configuration, links to web pages and other screens, and
 * logout. initListeners starts two asynchronous requests whose callbacks change row visibility and
 * the checkStatus field. checkStatus is shared by updateVersionInfo, which renders it, and
 * onCheckUpdateClick, which decides what a tap on the update row does. onClick passes every row
 * tap through a fast-click guard and logs a tag before acting. Each method first offers the call
 * to PatchProxy and skips its body when the call is reported handled.
 */
package com.ixratia.ucar.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.amap.AMapDownloader;
import com.ixratia.ucar.activity.amap.OfflineMapActivity;
import com.ixratia.ucar.activity.authdevice.ManagerDeviceActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.user.ModifyPassWordActiity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.UpdateInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.HashMap;

import unnamed.AuthDeviceConfig;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.H5UrlProvider;
import unnamed.KeepLiveStore;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.PackageUtils;
import unnamed.PasswordPrecheck;
import unnamed.UpdateDialogHelper;
import unnamed.VersionUpdateOperater;

public class SettingsActivity extends BaseActivity {

    /**
     * Shared by the PatchProxy calls of this class; each anonymous callback declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("ll_check_update")
    private View llCheckUpdate;
    @ViewInject("ll_modify_pass")
    private View llModifyPass;
    @ViewInject("ll_modify_wallet_pass")
    private View llModifyWalletPass;
    @ViewInject("ll_use_guide")
    private View llUseGuide;
    @ViewInject("ll_driver_rule")
    private View llDriverRule;
    @ViewInject("ll_offline_map")
    private View llOfflineMap;
    @ViewInject("ll_keep_live")
    private LinearLayout llKeepLive;
    @ViewInject(autoInject = false, value = "line_keep_live")
    private View lineKeepLive;
    @ViewInject("tb_keep_live")
    private ToggleButton tbKeepLive;
    @ViewInject("ll_device_manager")
    private View llDeviceManager;
    @ViewInject(autoInject = false, value = "view_line_device_manager")
    private View deviceManagerLine;
    /**
     * Day count forwarded to the device manager screen. It stays 7 until a successful config fetch
     * with switchCheck set replaces it.
     */
    public int deviceManagerIntervalDays = 7;
    @ViewInject("btn_logout")
    private Button btnLogout;
    @ViewInject("ll_feedback")
    private View llFeedback;
    @ViewInject("ll_icp_no")
    private LinearLayout llIcpNo;
    @ViewInject("txt_version")
    private TextView txtVersion;
    @ViewInject(autoInject = false, value = "txt_tip")
    private TextView txtTip;
    @ViewInject(autoInject = false, value = "img_arrow_right")
    private ImageView imgArrow;
    @ViewInject(autoInject = false, value = "titlebar")
    TitleBar titleBar;

    /**
     * 更新信息
     */
    private UpdateInfo updateInfo;

    /**
     * 是否检查过更新 0 未开始 1 已经检查最新版本 2已经有新版本
     */
    private int checkStatus = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4162, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Records a page-view event when the screen is created.
        LogHelper.logDebug("", "P_Setting_View", "");
        setContentView(2131493053);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4181, new Class[]{View.class}, Void.TYPE).isSupported) {
                    SettingsActivity.this.finish();
                }
            }
        });
        // The row and its divider follow the same SettingEntry flag, so they appear or hide
        // together.
        this.llKeepLive.setVisibility(SettingEntry.isKeepLive() ? View.VISIBLE : View.GONE);
        this.lineKeepLive.setVisibility(SettingEntry.isKeepLive() ? View.VISIBLE : View.GONE);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // neither writes back to KeepLiveStore nor shows the toast.
        this.tbKeepLive.setChecked(KeepLiveStore.isKeepLiveUser());
        this.tbKeepLive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4182, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    // The new value is stored at once but takes effect only after a restart, as
                    // the toast tells the user.
                    KeepLiveStore.setKeepLiveUser(b);
                    showToastMessageFlagged("请重启App生效", new boolean[0]);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Both requests are asynchronous. updateVersionInfo renders the status-0 state right away
        // and runs again from the update callback, and checkUpdate(false) checks without showing a
        // dialog or toast.
        checkDeviceManagerVisibility();
        updateVersionInfo();
        checkUpdate(false);
    }

    private void updateVersionInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4165, new Class[0], Void.TYPE).isSupported) {
            // Example: version name 3.1.0, code 310 and buildVersion 7 give V3.1.0_310_7, shown in
            // parentheses after a string resource.
            String versionText = "V" + PackageUtils.getVersionName(this) + "_" + PackageUtils.getVersionCode(this) + "_" + ZCConfig.buildVersion;
            this.txtVersion.setText(getString(2131690560) + "(" + versionText + ")");
            // Status 0 (not yet checked, or no info returned) and status 2 (new version) keep the
            // row tappable with an arrow. Status 1 (already latest) hides the arrow and makes the
            // row unclickable, so taps stop reaching onCheckUpdateClick. Any other value leaves
            // the views unchanged.
            switch (this.checkStatus) {
                case 0:
                    this.txtTip.setText("");
                    this.imgArrow.setVisibility(View.VISIBLE);
                    this.llCheckUpdate.setClickable(true);
                    return;
                case 1:
                    this.txtTip.setText(getText(2131691129));
                    this.imgArrow.setVisibility(View.GONE);
                    this.llCheckUpdate.setClickable(false);
                    return;
                case 2:
                    this.txtTip.setText(getText(2131691120));
                    this.imgArrow.setVisibility(View.VISIBLE);
                    this.llCheckUpdate.setClickable(true);
                    return;
                default:
                    return;
            }
        }
    }

    private void openModifyPassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4166, new Class[0], Void.TYPE).isSupported) {
            startActivity(new Intent(this, ModifyPassWordActiity.class));
        }
    }

    private void onModifyPasswordClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4167, new Class[0], Void.TYPE).isSupported) {
            // Forwards to openModifyPassword, which runs its own PatchProxy check as well.
            openModifyPassword();
        }
    }

    private void onModifyWalletPasswordClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4168, new Class[0], Void.TYPE).isSupported) {
            final PasswordPrecheck passwordPrecheck = new PasswordPrecheck(this);
            passwordPrecheck.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4183, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && isSuccess) {
                        // onPrecheckResult runs only when the precheck succeeds; on failure
                        // nothing more happens here.
                        passwordPrecheck.onPrecheckResult();
                    }
                }
            });
        }
    }

    private void openWebPageWithParams(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4169, new Class[]{String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(this, ActivityWeb.class);
            // An empty map with initial capacity 16 is passed, so buildUrlWithParams gets no extra
            // entries from this screen.
            intent.putExtra("web_url", ActivityWeb.buildUrlWithParams(url, new HashMap<String, String>(16)));
            startActivity(intent);
        }
    }

    private void openWebUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4170, new Class[]{String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(this, ActivityWeb.class);
            // Unlike openWebPageWithParams, the url is passed through unchanged.
            intent.putExtra("web_url", url);
            startActivity(intent);
        }
    }

    private void onOfflineMapClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4171, new Class[0], Void.TYPE).isSupported) {
            // The map type setting picks the offline-map screen: OfflineMapActivity when isBdMap
            // is true, otherwise AMapDownloader.
            if (MapTypeConfig.getInstance().isBdMap()) {
                startActivity(new Intent(this, OfflineMapActivity.class));
            } else {
                startActivity(new Intent(this, AMapDownloader.class));
            }
        }
    }

    private void openIcpPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4172, new Class[0], Void.TYPE).isSupported) {
            // Opens a fixed address with a fixed title in the web activity, without the url
            // helpers above.
            Intent intent = new Intent(this, ActivityWeb.class);
            intent.putExtra("web_url", "https://beian.miit.gov.cn/");
            intent.putExtra("web_title", "ICP/IP地址/域名信息备案管理系统");
            startActivity(intent);
        }
    }

    private void openFeedback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4173, new Class[0], Void.TYPE).isSupported) {
            launchActivity(FeedbackActivity.class);
        }
    }

    private void onCheckUpdateClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4174, new Class[0], Void.TYPE).isSupported) {
            // Status 0 starts a check that reports its outcome, and status 2 reuses the stored
            // updateInfo to show the dialog. Status 1 does nothing.
            switch (this.checkStatus) {
                case 0:
                    checkUpdate(true);
                    return;
                case 2:
                    showUpgradeDialog();
                    return;
                default:
                    return;
            }
        }
    }

    private void onLogoutClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4175, new Class[0], Void.TYPE).isSupported) {
            // Logout is asked for through a cancel-or-confirm dialog whose message is a string
            // resource.
            DialogUtils.showCancelConfirmDialog(this, getText(2131690479),
                    new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object result) {
                            // The dialog result is cast to Boolean; only true logs out, and cancel
                            // or dismiss leaves the session as it is.
                            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4184, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                                Account.get().logout(SettingsActivity.this);
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        }
    }

    private void checkUpdate(final boolean showResult) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4176, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // A new operator is made for each check and captured by the callback, which reads its
            // UpdateInfo.
            final VersionUpdateOperater versionUpdater = new VersionUpdateOperater(this);
            versionUpdater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4185, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // isSuccess is not consulted; the outcome rests only on getUpdateInfo.
                        // upgrade true gives status 2 and, when showResult is set, the upgrade
                        // dialog. upgrade false gives status 1 and, when showResult is set, a
                        // toast. null gives status 0, which leaves the row tappable for another
                        // try.
                        SettingsActivity.this.updateInfo = versionUpdater.getUpdateInfo();
                        if (SettingsActivity.this.updateInfo != null) {
                            if (versionUpdater.getUpdateInfo().upgrade) {
                                SettingsActivity.this.checkStatus = 2;
                                if (showResult) {
                                    SettingsActivity.this.showUpgradeDialog();
                                }
                            } else {
                                SettingsActivity.this.checkStatus = 1;
                                if (showResult) {
                                    SettingsActivity.this.showToastRes(2131690561);
                                }
                            }
                        } else {
                            SettingsActivity.this.checkStatus = 0;
                        }
                        // The version row is redrawn after every result, so tip text, arrow and
                        // clickability match the new status.
                        SettingsActivity.this.updateVersionInfo();
                    }
                }
            });
        }
    }

    private void checkDeviceManagerVisibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0], Void.TYPE).isSupported) {
            final AuthDeviceConfig authDeviceConfig = new AuthDeviceConfig(this);
            authDeviceConfig.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4186, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // The row and its divider are shown, and the interval copied, only when
                        // the request succeeds with switchCheck set. A failure or a false
                        // switchCheck hides both.
                        if (isSuccess && authDeviceConfig.switchCheck) {
                            SettingsActivity.this.deviceManagerIntervalDays = authDeviceConfig.replaceDateInterval;
                            SettingsActivity.this.llDeviceManager.setVisibility(View.VISIBLE);
                            SettingsActivity.this.deviceManagerLine.setVisibility(View.VISIBLE);
                            return;
                        }
                        SettingsActivity.this.llDeviceManager.setVisibility(View.GONE);
                        SettingsActivity.this.deviceManagerLine.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void openDeviceManager() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4178, new Class[0], Void.TYPE).isSupported) {
            Intent intent = new Intent(this, ManagerDeviceActivity.class);
            // Passes the interval from the config fetch, or 7 if no successful fetch has set one.
            intent.putExtra("auth_device_replace_date_interval", this.deviceManagerIntervalDays);
            startActivity(intent);
        }
    }

    /**
     * 显示更新
     */
    private void showUpgradeDialog() {
        // Shows nothing while updateInfo is null. On confirm, the same updateInfo goes to
        // UpdateDialogHelper with false.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4179, new Class[0], Void.TYPE).isSupported && updateInfo != null) {
            DialogUtils.showCancelConfirmDialog(this, getText(2131691148),
                    new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object result) {
                            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4187, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                                UpdateDialogHelper.showUpdate(SettingsActivity.this, SettingsActivity.this.updateInfo, false);
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before super.onClick and any logging. Each branch logs
        // its click tag and then acts, except the ll_icp_no row, which logs nothing.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4180, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.ll_modify_pass) {
                LogHelper.logClick(getClass(), "SZ_1");
                onModifyPasswordClick();
            } else if (id == R.id.ll_modify_wallet_pass) {
                LogHelper.logClick(getClass(), "SZ_7");
                onModifyWalletPasswordClick();
            } else if (id == R.id.ll_use_guide) {
                LogHelper.logClick(getClass(), "SZ_4");
                // The guide page goes through openWebPageWithParams, while the driver rule page
                // below opens its url unchanged.
                openWebPageWithParams(H5UrlProvider.getFaqUrl());
            } else if (id == R.id.ll_offline_map) {
                LogHelper.logClick(getClass(), "SZ_2");
                onOfflineMapClick();
            } else if (id == R.id.ll_feedback) {
                LogHelper.logClick(getClass(), "SZ_3");
                openFeedback();
            } else if (id == R.id.ll_check_update) {
                LogHelper.logClick(getClass(), "SZ_5");
                onCheckUpdateClick();
            } else if (id == R.id.btn_logout) {
                LogHelper.logClick(getClass(), "SZ_6");
                onLogoutClick();
            } else if (id == R.id.ll_driver_rule) {
                LogHelper.logClick(getClass(), "SZ_8");
                openWebUrl(H5UrlProvider.getDriverCodeAgreementUrl());
            } else if (id == R.id.ll_device_manager) {
                LogHelper.logClick(getClass(), "SZ_9");
                openDeviceManager();
            } else if (id == R.id.ll_icp_no) {
                openIcpPage();
            }
        }
    }
}
