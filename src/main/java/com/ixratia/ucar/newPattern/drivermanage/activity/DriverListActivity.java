/*
 * Shows the share drivers of one vehicle and lets the user remove one or start adding another.
 * onCreate reads the current driver name and the vehicle id from the launching Intent and ties a
 * ShareDriverPresenter to this view. onResume asks the presenter to load the list, and the results
 * come back through showDriverList or onComplete, which switches to a failed state with
 * tap-to-retry. onIndexChanged removes a driver after two confirmations, and a successful removal
 * reloads the list. The add entry calls presenter.preAddShareDriver, and showPreAddResult opens
 * AddDriverActivity.
 */
package com.ixratia.ucar.newPattern.drivermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.newPattern.bindcar.mapi.PreAddShareDriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverListInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.LinearLayout;

import java.util.ArrayList;

import unnamed.ConfirmCallback;
import unnamed.DriverListAdapter;
import unnamed.FastClickGuard;
import unnamed.IndexListener;
import unnamed.LogHelper;
import unnamed.ShareDriverContract;
import unnamed.ShareDriverPresenter;

/**
 * Implements IndexListener for row selections and ShareDriverContract.View2 so the presenter can
 * push list, removal and pre-add results back to this screen.
 */
public class DriverListActivity extends BaseActivity implements IndexListener, ShareDriverContract.View2 {
    /**
     * Each method here first calls PatchProxy.proxy with this field. When the result reports
     * isSupported, the method returns at once and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标题栏
     */
    @ViewInject("titlebar")
    private TitleBar titlebar;

    /**
     * 添加司机提示
     */
    @ViewInject("tv_add_other_driver")
    private TextView tvAddOtherDriver;

    /**
     * 添加司机副提示
     */
    @ViewInject("tv_add_driver_tips")
    private TextView tvAddDriverTips;

    /**
     * 司机数量上限提示
     */
    @ViewInject("tv_driver_limit")
    private TextView tvDriverLimit;

    /**
     * 添加司机金刚位
     */
    @ViewInject("rl_add_driver")
    private RelativeLayout rlAddDriver;

    /**
     * 去添加按钮
     */
    @ViewInject("tv_go_add")
    private TextView tvGoAdd;

    /**
     * loading
     */
    @ViewInject("ll_loading")
    private LinearLayout llLoading;

    /**
     * 司机列表
     */
    @ViewInject("lv_driver")
    private RecyclerView lvDriver;

    /**
     * 对班司机列表适配器
     */
    private DriverListAdapter adapter;

    /**
     * 车辆ID
     */
    private String vehicleId;

    /**
     * 当前司机名
     */
    private String currentDriverName;

    /**
     * presenter层
     */
    private ShareDriverPresenter presenter;

    /**
     * 对班司机列表
     */
    private ArrayList<DriverInfo> driverList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 8575,
                new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_list);
        // The presenter gets this activity both as its constructor argument and through
        // attachView. Both happen here, before onResume calls presenter.loadDriverList.
        presenter = new ShareDriverPresenter(this);
        presenter.attachView(this);

        // getStringExtra gives null for a missing extra, and that null is kept. A null driver name
        // appears as "null" in the title built in initView, and a null vehicleId is passed
        // unchanged to every presenter call.
        currentDriverName = getIntent().getStringExtra("curDriver");
        vehicleId = getIntent().getStringExtra("ADDDRIVER_VEHICLE_ID");
        // initView runs only after both extras are read, because it builds the title from
        // currentDriverName.
        initView();
    }

    /**
     * Builds the title bar and an empty vertical list; rows appear only once showDriverList hands
     * the adapter a list.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8576, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Logs a page-show debug event under this key.
        LogHelper.logDebug("", "XQ_dqdb_ymshow", "");

        // The back action only finishes this activity, with no result set.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 8586,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }

                DriverListActivity.this.finish();
            }
        });

        // The title is the driver name followed by a fixed suffix. For example, currentDriverName
        // "A" gives "A对班司机".
        titlebar.setTitle(currentDriverName + "对班司机");

        // The adapter is created, set on the RecyclerView, and then given this activity through
        // setDriverListView.
        adapter = new DriverListAdapter(this);

        lvDriver.setLayoutManager(new LinearLayoutManager(DriverListActivity.this, LinearLayoutManager.VERTICAL, false));
        lvDriver.setAdapter(adapter);

        adapter.setDriverListView(this);
    }

    /**
     * Only forwards to the base class; all view setup lives in initView.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 8578, new Class[] { View.class },
                Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every click first; only tv_add_other_driver gets extra handling
        // here.
        super.onClick(v);
        switch (v.getId()) {

        case R.id.tv_add_other_driver: // 添加其他对班司机

            onAddOtherDriverClick();

            break;
        default:
            break;
        }
    }

    /**
     * 添加其他对班司机点击事件
     */
    private void onAddOtherDriverClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8579, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // When FastClickGuard.isFastClick() is true the tap is dropped: no log entry and no
        // pre-add request.
        if (FastClickGuard.isFastClick()) {
            return;
        }

        LogHelper.logDebug("", "XQ_dqdb_qtjclick", "");

        // Passes the vehicle id read in onCreate, which may be null.
        presenter.preAddShareDriver(vehicleId);
    }

    @Override
    public void showDriverList(DriverListInfo driverListInfo) {
        if (PatchProxy.proxy(new Object[] { driverListInfo }, this, changeQuickRedirect, false, 8580,
                new Class[] { DriverListInfo.class }, Void.TYPE).isSupported) {
            return;
        }

        // loadSuccess runs before the null check, so the loading view leaves its loading state
        // even when driverListInfo is null.
        llLoading.loadSuccess();

        if (driverListInfo == null) {
            return;
        }

        // When shareDriverList is null, driverList and the adapter keep whatever they had before.
        // Otherwise driverList is replaced and handed to the adapter, so later onIndexChanged
        // positions index into this list.
        if (driverListInfo.shareDriverList != null) {
            driverList = driverListInfo.shareDriverList;
            adapter.setDrivers(driverList);
        }

        // A non-empty addDriverTips shows the add entry with both tips and hides the limit text. A
        // null or empty value does the reverse, so after each non-null response exactly one of
        // rlAddDriver and tvDriverLimit is visible.
        if (!TextUtils.isEmpty(driverListInfo.addDriverTips)) {
            LogHelper.logDebug("", "XQ_dqdb_qtjshow", "");
            rlAddDriver.setVisibility(View.VISIBLE);
            tvDriverLimit.setVisibility(View.GONE);

            tvAddOtherDriver.setText(driverListInfo.addDriverTips);
            tvAddDriverTips.setText(driverListInfo.addDriverTipsSub);
        } else {
            rlAddDriver.setVisibility(View.GONE);
            tvDriverLimit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8581, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list on every return to this
        // screen, including after AddDriverActivity closes.
        presenter.loadDriverList(vehicleId);
    }

    @Override
    public void onComplete(boolean isSuccess, Object serverErrObj) {
        if (PatchProxy.proxy(new Object[] { new Byte(isSuccess ? (byte) 1 : (byte) 0), serverErrObj }, this,
                changeQuickRedirect, false, 8582,
                new Class[] { boolean.class, Object.class }, Void.TYPE).isSupported) {
            return;
        }

        // Neither isSuccess nor serverErrObj is read. Every call shows the failed state and
        // installs a listener whose tap reloads the list with the same vehicleId.
        llLoading.loadFailed();
        llLoading.setOnLoadingClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 8587,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }

                presenter.loadDriverList(vehicleId);
            }
        });
    }

    @Override
    public void showRemoveResult(AddOrRemoveResultInfo addOrRemoveResultInfo) {
        if (PatchProxy.proxy(new Object[] { addOrRemoveResultInfo }, this, changeQuickRedirect, false, 8583,
                new Class[] { AddOrRemoveResultInfo.class }, Void.TYPE).isSupported) {
            return;
        }

        if (addOrRemoveResultInfo == null) {
            return;
        }

        // Only busiStatus 0 shows the success toast and reloads the list. Any other value,
        // including the class default of -2, shows only the failure toast and leaves the list as
        // it is.
        if (addOrRemoveResultInfo.busiStatus == 0) {// 取消成功

            showToastMessage(getString(R.string.cancel_driver_success));
            presenter.loadDriverList(vehicleId);

        } else { // 取消失败

            showToastMessage(getString(R.string.cancel_driver_failed));
        }
    }

    @Override
    public void showPreAddResult(PreAddShareDriverInfo preAddShareDriverInfo) {
        if (PatchProxy.proxy(new Object[] { preAddShareDriverInfo }, this, changeQuickRedirect, false, 8584,
                new Class[] { PreAddShareDriverInfo.class }, Void.TYPE).isSupported) {
            return;
        }

        // A null result opens nothing and shows no message.
        if (preAddShareDriverInfo == null) {
            return;
        }

        // canBindNum comes from the response. The vehicle id and driver name go out under the same
        // extra keys that onCreate reads here.
        Intent intent = new Intent(DriverListActivity.this, AddDriverActivity.class);
        intent.putExtra("canBindNum", preAddShareDriverInfo.canBindNum);
        intent.putExtra("ADDDRIVER_VEHICLE_ID", vehicleId);
        intent.putExtra("curDriver", currentDriverName);
        startActivity(intent);
    }

    /**
     * recyclerView item 点击事件
     */
    @Override
    public void onIndexChanged(final int position) {
        if (PatchProxy.proxy(new Object[] { position }, this, changeQuickRedirect, false, 8585, new Class[] { int.class },
                Void.TYPE).isSupported) {
            return;
        }

        // Logs a debug event as soon as a row is selected, before either dialog is shown.
        LogHelper.logDebug("", "XQ_dqdb_jcdbshow", "");

        // The row's DriverInfo is read once, before any dialog, and both callbacks capture it as
        // final. position must be a valid index into driverList as last set by showDriverList.
        final DriverInfo driver = driverList.get(position);

        // Removal needs two confirmations: a positive result from this first dialog opens a second
        // confirm dialog. Only a positive result from that second dialog calls
        // presenter.removeDriver.
        DialogUtils.showOneViewDialog(this, getString(R.string.cancel_driver_tips), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 8588,
                        new Class[] { Object.class }, Void.TYPE).isSupported) {
                    return;
                }

                // obj is unboxed as a Boolean. Only true goes on to the second dialog; false does
                // nothing further.
                if ((Boolean) obj) {

                    // 埋点
                    LogHelper.logDebug("", "XQ_dqdb_jcdbclick", "");

                    DialogUtils.showCancelConfirmDialog(DriverListActivity.this, getString(R.string.confirm_cancel_driver),
                            new ConfirmCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResult(Object obj) {
                                    if (PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 8589,
                                            new Class[] { Object.class }, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // Sends the captured driver's shareDriverId together with this
                                    // screen's vehicleId.
                                    if ((Boolean) obj) {
                                        // The driver was taken from driverList when the dialog
                                        // opened, so a later reload does not change it.
                                        presenter.removeDriver(driver.shareDriverId, vehicleId);
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                }
            }

            // Dismissing either dialog needs no cleanup, so both onDismiss bodies are empty.
            @Override
            public void onDismiss() {
            }
        });
    }
}
