/*
 * Partner (Pt) version of the personal-info screen, which handles two clicks: opening the
 * partner-record web page and starting the company-management flow. The management flow chains
 * server requests. TempForkRequest returns a flag that selects either ApplyPreCheckRequest, which
 * leads to ManageCompanyActivity, or GetChangeFlowRequest, which leads to TaskAffirmActivity or
 * TransferingActivity depending on operType. Each callback drops results whose success flag is
 * false or whose data is null. bindDriverInfo sets the management row's visibility from a setting
 * and fills in the company name, with a fallback.
 */
package com.ixratia.ucar.personalManager.manage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.user.managecompany.ManageCompanyActivity;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowCollection;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeProcessFlag;
import com.ixratia.ucar.activity.user.managecompany.request.ApplyPreCheckRequest;
import com.ixratia.ucar.activity.user.managecompany.request.GetChangeFlowRequest;
import com.ixratia.ucar.activity.user.managecompany.request.TempForkRequest;
import com.ixratia.ucar.activity.user.managecompany.task.activity.TaskAffirmActivity;
import com.ixratia.ucar.activity.user.managecompany.transfering.activity.TransferingActivity;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.DemoCallback;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;
import unnamed.RequestDispatcher;

/**
 * 个人信息
 */
public class PersonalManagePtActivity extends BasePersonalManageActivity {

    /**
     * Static hook read by the PatchProxy guard at the top of every method here, including the
     * callbacks; when that call reports isSupported, the guarded body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9447, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base-class handling runs first; ids not listed below fall through to the empty default
        // branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_transformCop: // 管理流程
                // Unlike the partner-record click, no log tag is written before starting the
                // management flow.
                handleChangeProcess();
                break;
            case R.id.txt_driver_record: // 搭档记录
                LogHelper.logDebug("", "P_UserInfoManage_PartnerList_Click", "");
                openPartnerList();
                break;
            default:
                break;
        }
    }

    /**
     * 打开搭档记录
     */
    private void openPartnerList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, DriverBridgeWebViewActivity.class);
        // Uses the same "web_url" extra key as the other web screens, but opens the bridge-enabled
        // web view activity.
        intent.putExtra("web_url", H5UrlProvider.getSwapRecordUrl());
        startActivity(intent);
    }

    @Override
    public void bindDriverInfo(DriverInfo driverInfo) {
        if (PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false, 9449, new Class[]{DriverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is set before the company text is filled in.
        updateAffiliationViews();
        updateCompanyName(driverInfo);
    }

    private void updateAffiliationViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the management row depends on the setting; the partner-record row is always shown.
        transformCop.setVisibility(SettingEntry.getShowPersonalAffiliationCompany() ? View.VISIBLE : View.GONE);
        txtDriverRecord.setVisibility(View.VISIBLE);
    }

    private void updateCompanyName(DriverInfo driverInfo) {
        if (PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false, 9451, new Class[]{DriverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty covers both null and "", and in either case the row shows the
        // placeholder "管理" in the d2 hint colour; a real name uses the high text colour.
        txtCompany.setText(!TextUtils.isEmpty(driverInfo.companyName) ? driverInfo.companyName : "管理");
        txtCompany.setTextColor(!TextUtils.isEmpty(driverInfo.companyName) ?
                getResources().getColor(R.color.high_text_color) : getResources().getColor(R.color.hint_color_d2));
    }

    private void handleChangeProcess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first request in the chain; its result comes back through onResult, which forwards
        // it to handleProcessFlag.
        RequestDispatcher.sendRequest(new TempForkRequest(this, new DemoCallback<ChangeProcessFlag>() {
            @Override
            public void onResult(boolean flag, ChangeProcessFlag data) {
                handleProcessFlag(flag, data);
            }

            public void handleProcessFlag(boolean flag, ChangeProcessFlag processFlag) {
                // The proxy takes its arguments as an Object array, so the boolean is passed as a
                // Byte of 1 or 0 and its type is listed as boolean.class.
                if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), processFlag}, this, changeQuickRedirect, false, 9455, new Class[]{boolean.class, ChangeProcessFlag.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request ends the flow silently; nothing is opened and no message is
                // shown.
                if (!flag) {
                    return;
                }
                // A flag of 1 goes to the pre-check request and 2 to the change-flow request; any
                // other value does nothing.
                if (processFlag.changeProcessFlag == 1) {
                    openManageCompany();
                } else if (processFlag.changeProcessFlag == 2) {
                    openChangeFlow();
                }
            }
        }));
    }

    private void openManageCompany() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Second step for flag 1; the collection it returns is passed to the management screen
        // unchanged.
        RequestDispatcher.sendRequest(new ApplyPreCheckRequest(this, new DemoCallback<ChangeFlowCollection>() {
            @Override
            public void onResult(boolean flag, ChangeFlowCollection data) {
                handleFlowCollection(flag, data);
            }

            public void handleFlowCollection(boolean flag, ChangeFlowCollection collection) {
                if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), collection}, this, changeQuickRedirect, false, 9456, new Class[]{boolean.class, ChangeFlowCollection.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!flag) {
                    return;
                }
                // A successful response that carries no collection opens nothing.
                if (collection != null) {
                    // The outer activity has to be named explicitly because `this` here is the
                    // anonymous callback.
                    Intent intent = new Intent(PersonalManagePtActivity.this, ManageCompanyActivity.class);
                    intent.putExtra("change_flow_collection", collection);
                    startActivity(intent);
                }
            }
        }));
    }

    private void openChangeFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Second step for flag 2; the returned collection decides which screen opens.
        RequestDispatcher.sendRequest(new GetChangeFlowRequest(this, new DemoCallback<ChangeFlowCollection>() {
            @Override
            public void onResult(boolean flag, ChangeFlowCollection data) {
                handleChangeFlow(flag, data);
            }

            public void handleChangeFlow(boolean flag, ChangeFlowCollection data) {
                if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9457, new Class[]{boolean.class, ChangeFlowCollection.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!flag) return;
                if (data != null) {
                    // operType 2 opens TaskAffirmActivity with the data under "task_data_key", and
                    // any other value opens TransferingActivity under "data_key". The two screens
                    // expect different extra keys, so the key must match the target.
                    if (data.operType == 2) {
                        Intent intent = new Intent(PersonalManagePtActivity.this, TaskAffirmActivity.class);
                        intent.putExtra("task_data_key", data);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PersonalManagePtActivity.this, TransferingActivity.class);
                        intent.putExtra("data_key", data);
                        startActivity(intent);
                    }
                }
            }
        }));
    }
}
