/*
 * Shows the driver's currently bound vehicle and a paged list of vehicles that can be bound, and
 * sends bind, unbind, share-driver and driver-list actions to a BindCarPresenterImpl. initData
 * builds the presenter, adapter and refresh layout, and initViews wires the adapter callbacks; it
 * reads the adapter initData creates, so initData must run first. The presenter answers through
 * the BindCarView callbacks such as onBindCarListLoaded and onConfirmBindResult. Bind and unbind
 * are two steps: a confirm request whose answer opens a dialog, then a submit request once the
 * user accepts. pageNo, carList and bindedCar are shared by the list callback, the refresh and
 * load-more listeners and the unbind result. Each method runs its own body only when
 * PatchProxy.proxy does not report isSupported.
 */
package com.ixratia.ucar.newPattern.bindcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarListInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindedCarInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmUnBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.OperationalCategories;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitUnBindInfo;
import com.ixratia.ucar.newPattern.drivermanage.activity.DriverListActivity;
import com.ixratia.ucar.newPattern.recruit.IdModifyActivity;
import com.ixratia.ucar.newPattern.selectcar.activity.SelectCarActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;
import com.ixratia.ucar.widget.loading.LinearLayout;

import java.util.ArrayList;

import unnamed.BindCarContract;
import unnamed.BindCarListAdapter;
import unnamed.BindCarPresenterImpl;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;
import unnamed.ResCompat;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BindCarActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, BindCarContract.BindCarView {
    /**
     * Static field passed to every PatchProxy.proxy call in this class; each anonymous listener
     * below declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int addAction = 3;
    private final int bindAction = 1;
    private final int unbindAction = 2;
    @ViewInject("titlebar")
    TitleBar titleBar;
    @ViewInject("ll_bind_car")
    LinearLayout linearLayout;
    @ViewInject("rv_bind_car_list")
    RecyclerView recyclerView;
    @ViewInject("refresh_bind_car_list")
    SmartRefreshLayout refreshLayout;

    @ViewInject("rl_check_records")
    View rlCheckRecord;
    @ViewInject("tv_check_tip")
    TextView tvCheckRecordTip;

    @ViewInject(autoInject = false, value = "ll_bind_car_not_bind")
    android.widget.LinearLayout llNotBindCar;
    @ViewInject("ll_bind_car_had_bind")
    android.widget.LinearLayout llHadBindCar;
    @ViewInject("iv_bind_car_img")
    ImageView ivBindCar;
    @ViewInject("tv_bind_car_group")
    TextView tvBindCarGroup;
    @ViewInject("tv_bind_car_number")
    TextView tvBindCarLicense;
    @ViewInject("tv_bind_car_type")
    TextView tvBindCarType;
    @ViewInject("tv_bind_car_add_driver_state")
    TextView tvAddDriverState;
    /**
     * Built in initData with pageSize; initViews then sets its header, overlay, operate and item
     * listeners, so it must exist before initViews runs.
     */
    BindCarListAdapter adapter;
    /**
     * Rows the adapter shows. A first page replaces this list and later pages append to it; the
     * position from adapter callbacks is used directly as an index into it.
     */
    private ArrayList<BindCarInfo> carList = new ArrayList<>();
    /**
     * Null means no bound vehicle. It is set from each list response that carries bindedVehicle
     * and cleared after a successful unbind.
     */
    private BindedCarInfo bindedCar;
    /**
     * Next page to request. onResume, onRefresh, the loading click and a successful unbind reset
     * it to 1; only a full page advances it.
     */
    private int pageNo = 1;
    /**
     * Rows per request. It is also given to the adapter and decides whether a page counts as full.
     */
    private int pageSize = 15;
    BindCarPresenterImpl presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports isSupported, the whole body is skipped, including super.onCreate
        // and setContentView.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8477, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            LogHelper.logDebug("", "P_BindVehicle_View", "");
            setContentView(2131492918);
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8478, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            this.presenter = new BindCarPresenterImpl(this);
            // The view is attached right after construction, so later presenter callbacks such as
            // onBindCarListLoaded reach this activity.
            this.presenter.attachView((BindCarContract.BindCarView) this);
            this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8500, new Class[]{View.class}, Void.TYPE).isSupported) {
                        BindCarActivity.this.finish();
                    }
                }
            });
            this.adapter = new BindCarListAdapter(this, this.pageSize);
            // Orientation 1 is LinearLayoutManager's vertical value, and false keeps normal,
            // unreversed order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            // Pull-to-refresh starts off, but the refresh listener is still registered. Load-more
            // is switched on and off later by onBindCarListLoaded.
            this.refreshLayout.setEnableRefresh(false);
            this.refreshLayout.setOnRefreshListener(this);
            this.refreshLayout.setOnLoadMoreListener(this);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8479, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.adapter.headerClickListener = new BindCarListAdapter.OnHeaderClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHeaderClick(int position) {
                    // FastClickGuard drops rapid repeat taps, so a double tap on the header opens
                    // SelectCarActivity only once.
                    if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        BindCarActivity.this.startActivity(new Intent(BindCarActivity.this, SelectCarActivity.class));
                        LogHelper.logDebug("", "XQ_bdcl_qxcclick", "");
                    }
                }
            };
            this.rlCheckRecord.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8504, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        Intent intent = new Intent(BindCarActivity.this, DriverBridgeWebViewActivity.class);
                        // The audit-record page URL comes from H5UrlProvider and travels to the
                        // web view activity under the key "web_url".
                        intent.putExtra("web_url", H5UrlProvider.getVehicleRecordUrl());
                        BindCarActivity.this.startActivity(intent);
                    }
                }
            });
            this.adapter.overlayClickListener = new BindCarListAdapter.OnOverlayClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8505, new Class[0], Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        // Shows a left-aligned message dialog whose text is a fixed string
                        // resource and whose width comes from a dimension resource.
                        DialogUtils.showMessageDialog(BindCarActivity.this, "", 0, 0, BindCarActivity.this.getResources().getString(2131689717), Gravity.LEFT, "", "", 0, (int) BindCarActivity.this.getResources().getDimension(2131166391), null, true);
                    }
                }
            };
            this.adapter.operateListener = new BindCarListAdapter.OnOperateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onOperate(int position, int operate) {
                    boolean handled = false;
                    // When the proxy supplies a result, its Boolean is returned; otherwise the
                    // body below runs and the method returns false.
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(operate)}, this, changeQuickRedirect, false, 8506, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        handled = (Boolean) result.result;
                    } else {
                        BindCarInfo carInfo = BindCarActivity.this.carList.get(position);
                        // Operate code 1 starts the bind or unbind flow for the row, code 2 runs
                        // the row's operational action, and any other code does nothing.
                        if (operate == 1) {
                            BindCarActivity.this.confirmBindOrUnbind(carInfo, true);
                        } else if (operate == 2) {
                            BindCarActivity.this.handleOperationalAction(carInfo);
                        }
                    }
                    return handled;
                }
            };
            this.adapter.itemClickListener = new BindCarListAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onItemClick(int position) {
                    boolean handled = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8507, new Class[]{Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        handled = (Boolean) result.result;
                    } else {
                        // The row's vehicleId is turned into a String by concatenation.
                        // goToDriverList navigates only when the row's operational category is 1.
                        BindCarActivity.this.goToDriverList(BindCarActivity.this.carList.get(position).operationalCategories, BindCarActivity.this.carList.get(position).vehicleNo, "" + BindCarActivity.this.carList.get(position).vehicleId);
                    }
                    return handled;
                }
            };
            this.linearLayout.setOnLoadingClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8508, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Tapping the loading view starts again from the first page, so the
                        // response replaces carList instead of appending to it.
                        BindCarActivity.this.pageNo = 1;
                        BindCarActivity.this.presenter.loadBindCarList(BindCarActivity.this.pageNo, BindCarActivity.this.pageSize);
                    }
                }
            });
            // Registers the same refresh listener that initData already set.
            this.refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8480, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Each return to the foreground reloads page 1, so the list and the bound vehicle are
            // fetched again after SelectCarActivity or BindCarDetailActivity closes.
            this.pageNo = 1;
            this.presenter.loadBindCarList(this.pageNo, this.pageSize);
        }
    }

    @Override
    public void onBindCarListLoaded(BindCarListInfo data) {
        // loadMoreEnabled is passed to adapter.setData on later pages. It is true only when that
        // page is short, for example 7 rows with pageSize 15, which matches the true passed for an
        // empty first page.
        boolean loadMoreEnabled = false;
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8481, new Class[]{BindCarListInfo.class}, Void.TYPE).isSupported) {
            // Both indicators are stopped and the content view is shown before the null check, so
            // a null response still ends the spinners.
            this.refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore();
            this.linearLayout.showContentView();
            if (data == null) {
                FileLogger.debug("BindCarActivity", "拉取绑定车辆列表数据为null");
                return;
            }
            LogHelper.logDebug("", "XQ_bdcl_ymshow", "");
            LogHelper.logDebug("", "XQ_bdcl_qxcshow", "");
            ArrayList<BindCarInfo> bindList = data.canBindVehicleList;
            // The audit header is updated before the bound vehicle. A response whose bindedVehicle
            // is null leaves the previous bindedCar and its view untouched.
            updateAuditRecord(data);
            if (data.bindedVehicle != null) {
                this.bindedCar = data.bindedVehicle;
                updateBindCarView();
            }
            // setEnableLoadMore gets false on every non-null response before the paging branches. It only ends up
            // true when this response carried at least pageSize rows.
            this.refreshLayout.setEnableLoadMore(false);
            // Paging rule: pageNo only advances, and setEnableLoadMore only gets true, after a full page. With
            // pageSize 15, a first page of 15 rows moves pageNo to 2, so the next onLoadMore call asks for
            // page 2. A first page of 9 rows leaves pageNo at 1, and setEnableLoadMore stays at false.
            if (this.pageNo == 1) {
                if (bindList == null || bindList.size() == 0) {
                    // An empty first page clears carList and resets the adapter.
                    this.carList = new ArrayList<>();
                    this.adapter.setData(this.carList, true);
                    this.adapter.notifyDataSetChanged();
                } else {
                    this.carList = new ArrayList<>();
                    this.carList.addAll(bindList);
                    this.adapter.setData(this.carList, false);
                    this.adapter.notifyDataSetChanged();
                    if (bindList.size() >= this.pageSize) {
                        this.pageNo++;
                        this.refreshLayout.setEnableLoadMore(true);
                    }
                }
            } else if (bindList != null && bindList.size() != 0) {
                this.carList.addAll(bindList);
                BindCarListAdapter bindCarListAdapter = this.adapter;
                ArrayList<BindCarInfo> arrayList = this.carList;
                if (bindList.size() < this.pageSize) {
                    loadMoreEnabled = true;
                }
                bindCarListAdapter.setData(arrayList, loadMoreEnabled);
                this.adapter.notifyDataSetChanged();
                if (bindList.size() >= this.pageSize) {
                    this.pageNo++;
                    this.refreshLayout.setEnableLoadMore(true);
                }
            }
        }
    }

    /**
     * Header title and subtitle are overwritten only when the response text is non-empty, so an
     * empty value keeps the earlier one. headerExtra is always replaced, even with null or an
     * empty string.
     */
    private void updateAuditRecord(BindCarListInfo data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8482, new Class[]{BindCarListInfo.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(data.chooseVehicleText)) {
                this.adapter.headerTitle = data.chooseVehicleText;
            }
            if (!TextUtils.isEmpty(data.chooseVehicleTextSub)) {
                this.adapter.headerContent = data.chooseVehicleTextSub;
            }
            this.adapter.headerExtra = data.vehicleAuditDesc;
            if (TextUtils.isEmpty(data.vehicleAuditDesc)) {
                this.rlCheckRecord.setVisibility(View.GONE);
                return;
            }
            // Two fixed audit texts each pick a colour resource. Any other non-empty text keeps
            // the tip's current colour but is still shown.
            if ("您有正在审核中的车辆".equals(data.vehicleAuditDesc)) {
                this.tvCheckRecordTip.setTextColor(ResCompat.getColor(this, 2131099820));
            } else if ("您有审核未通过待修改的车辆".equals(data.vehicleAuditDesc)) {
                this.tvCheckRecordTip.setTextColor(ResCompat.getColor(this, 2131099809));
            }
            this.rlCheckRecord.setVisibility(View.VISIBLE);
            this.tvCheckRecordTip.setText(data.vehicleAuditDesc);
        }
    }

    /**
     * Does nothing unless isConfirm is true. A binedIdentification of 0 sends a confirmBind
     * request whose answer arrives in onConfirmBindResult. Any other value opens the unbind dialog
     * directly with a fixed string and action 0, without a confirmUnBind request.
     */
    private void confirmBindOrUnbind(BindCarInfo carInfo, boolean isConfirm) {
        if (!PatchProxy.proxy(new Object[]{carInfo, new Byte(isConfirm ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8483, new Class[]{BindCarInfo.class, Boolean.TYPE}, Void.TYPE).isSupported && isConfirm) {
            if (carInfo.binedIdentification == 0) {
                this.presenter.confirmBind("" + carInfo.vehicleId, carInfo.vehicleNo, carInfo != null ? carInfo.vehicleNo : "", carInfo.type);
                LogHelper.logDebug("", "XQ_bdcl_bdclclick", "");
                return;
            }
            showUnbindDialog(getString(2131691251), "" + carInfo.vehicleId, 0);
            LogHelper.logDebug("", "XQ_bdcl_jbclclick", "");
        }
    }

    /**
     * Categories 1 and 2 ask the presenter to prepare adding a shared driver. Category 3 sends
     * confirmUnBind with action 1, whose answer arrives in onConfirmUnBindResult. Category 4 and
     * any other value do nothing.
     */
    private void handleOperationalAction(BindCarInfo carInfo) {
        if (!PatchProxy.proxy(new Object[]{carInfo}, this, changeQuickRedirect, false, 8484, new Class[]{BindCarInfo.class}, Void.TYPE).isSupported) {
            switch (carInfo.operationalCategories.categories) {
                case 1:
                case 2:
                    this.presenter.preAddShareDriver(0, carInfo.vehicleNo, "" + carInfo.vehicleId);
                    LogHelper.logDebug("", "XQ_bdcl_tjdbclick", "");
                    return;
                case 3:
                    this.presenter.confirmUnBind("" + carInfo.vehicleId, carInfo.vehicleNo, 1);
                    LogHelper.logDebug("", "XQ_bdcl_jcdbclick", "");
                    return;
                case 4:
                default:
                    return;
            }
        }
    }

    @Override
    public void onConfirmBindResult(ConfirmBindInfo confirmBindInfo, final String vehicleId, final String vehicleNo, final int type) {
        // A null confirmBindInfo is ignored. Otherwise its hintText is shown in a confirm dialog,
        // and accepting submits the bind with the same vehicleId, vehicleNo and type captured from
        // this call.
        if (!PatchProxy.proxy(new Object[]{confirmBindInfo, vehicleId, vehicleNo, new Integer(type)}, this, changeQuickRedirect, false, 8486, new Class[]{ConfirmBindInfo.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && confirmBindInfo != null) {
            DialogUtils.showConfirmDialog((BaseActivity) this, (CharSequence) confirmBindInfo.hintText, getResources().getString(2131689523), getResources().getString(2131689518), (ConfirmCallback) new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8511, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                        BindCarActivity.this.presenter.submitBind(vehicleId, vehicleNo, type);
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public void onSubmitBindResult(SubmitBindInfo submitbindInfo, String vehicleId, String shareJson, int dialogType) {
        // busiStatus -2 opens the ID-modify dialog and -3 shows a toast. Any other value, for
        // example 0, updates the account's car group id and opens BindCarDetailActivity; a value
        // of 1 also shows a toast first.
        if (!PatchProxy.proxy(new Object[]{submitbindInfo, vehicleId, shareJson, new Integer(dialogType)}, this, changeQuickRedirect, false, 8487, new Class[]{SubmitBindInfo.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && submitbindInfo != null) {
            if (submitbindInfo.busiStatus == -2) {
                showIdModifyDialog(shareJson);
            } else if (submitbindInfo.busiStatus == -3) {
                showToastMessage(getString(2131690404));
            } else {
                if (submitbindInfo.busiStatus == 1) {
                    showToastRes(2131689836);
                }
                Account.get().updateCarGroupId(submitbindInfo.groupId);
                Intent intent = new Intent(this, BindCarDetailActivity.class);
                intent.putExtra("INTENT_CODE_BIND_RESULT", submitbindInfo.busiStatus);
                // vehicleId travels under the DEVICE_NO key and shareJson under the DEVICE_ID key,
                // with busiStatus and dialogType under their own keys.
                intent.putExtra("INTENT_CODE_BIND_RESULT_DEVICE_NO", vehicleId);
                intent.putExtra("INTENT_CODE_BIND_RESULT_DEVICE_ID", shareJson);
                intent.putExtra("INTENT_CODE_BIND_RESULT_DEVICE_TYPE", dialogType);
                startActivity(intent);
            }
        }
    }

    private void showIdModifyDialog(final String shareJson) {
        if (!PatchProxy.proxy(new Object[]{shareJson}, this, changeQuickRedirect, false, 8488, new Class[]{String.class}, Void.TYPE).isSupported) {
            DialogUtils.showConfirmDialog((BaseActivity) this, (CharSequence) getString(2131691077), getString(2131690321), getString(2131691270), (ConfirmCallback) new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    handleConfirm((Boolean) result);
                }

                public void handleConfirm(Boolean result) {
                    // Runs only when the dialog result is true. Long.parseLong throws
                    // NumberFormatException if shareJson is non-empty but not a decimal number.
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8501, new Class[]{Boolean.class}, Void.TYPE).isSupported && result.booleanValue()) {
                        if (TextUtils.isEmpty(shareJson)) {
                            Log.e("BindCarActivity", "vehicleId cannot be empty");
                        } else {
                            IdModifyActivity.start(BindCarActivity.this, Long.parseLong(shareJson));
                        }
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public void onConfirmUnBindResult(ConfirmUnBindInfo unbindInfo, String shareJson, int action) {
        if (!PatchProxy.proxy(new Object[]{unbindInfo, shareJson, new Integer(action)}, this, changeQuickRedirect, false, 8489, new Class[]{ConfirmUnBindInfo.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && unbindInfo != null) {
            // A null unbindInfo is ignored. Otherwise the server's hintText and the action from
            // confirmUnBind are handed to the same dialog the list unbind uses.
            showUnbindDialog(unbindInfo.hintText, shareJson, action);
        }
    }

    private void showUnbindDialog(String tip, final String shareJson, final int action) {
        if (!PatchProxy.proxy(new Object[]{tip, shareJson, new Integer(action)}, this, changeQuickRedirect, false, 8490, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Accepting sends submitUnBind with the captured id and action. The action is 0 from
            // the list unbind path and 1 from operational category 3.
            DialogUtils.showConfirmDialog((BaseActivity) this, (CharSequence) tip, getResources().getString(2131689523), getResources().getString(2131689518), (ConfirmCallback) new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8502, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                        BindCarActivity.this.presenter.submitUnBind(shareJson, action);
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public void onSubmitUnBindResult(SubmitUnBindInfo submitUnbind, String id) {
        if (!PatchProxy.proxy(new Object[]{submitUnbind, id}, this, changeQuickRedirect, false, 8491, new Class[]{SubmitUnBindInfo.class, String.class}, Void.TYPE).isSupported && submitUnbind != null) {
            // On busiStatus 0 the bound vehicle is cleared from the view, the account's car group
            // id is set to 0 and page 1 is reloaded. Every other status only shows a failure
            // toast.
            if (submitUnbind.busiStatus == 0) {
                showToastMessage(getResources().getString(2131689724));
                this.bindedCar = null;
                updateBindCarView();
                Account.get().updateCarGroupId(0);
                this.pageNo = 1;
                this.presenter.loadBindCarList(this.pageNo, this.pageSize);
                return;
            }
            showToastMessage(getResources().getString(2131689723));
        }
    }

    @Override
    public void onAddDriverStarted(boolean withCarSupply) {
    }

    private void updateBindCarView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8492, new Class[0], Void.TYPE).isSupported) {
            // With a bound vehicle, the not-bound block is hidden and the bound block filled; the
            // group line reads groupName, a pipe, then modelName.
            if (this.bindedCar != null) {
                this.llNotBindCar.setVisibility(View.GONE);
                this.llHadBindCar.setVisibility(View.VISIBLE);
                this.tvBindCarGroup.setText(this.bindedCar.groupName + "|" + this.bindedCar.modelName);
                this.tvBindCarLicense.setText(this.bindedCar.vehicleNo);
                this.tvBindCarType.setText(getVehicleTypeName(this.bindedCar.type));
                // The image is loaded only when vehicleUrl is non-empty. An empty URL leaves
                // whatever image the view already shows.
                if (!TextUtils.isEmpty(this.bindedCar.vehicleUrl)) {
                    Glide.with(this).load(this.bindedCar.vehicleUrl).into(this.ivBindCar);
                }
                // The operational text, colour and visibility for the bound vehicle come from its
                // operationalCategories.
                updateOperationalView(this.tvAddDriverState, this.bindedCar.operationalCategories);
                return;
            }
            this.llNotBindCar.setVisibility(View.VISIBLE);
            this.llHadBindCar.setVisibility(View.GONE);
        }
    }

    private String getVehicleTypeName(String type) {
        String typeName;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 8493, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            typeName = (String) result.result;
        } else {
            // Type strings "1" to "5" each map to their own string resource. Any other string
            // gives an empty name, so the type text is cleared.
            switch (type) {
                case "1":
                    typeName = getResources().getString(2131689781);
                    break;
                case "2":
                    typeName = getResources().getString(2131689780);
                    break;
                case "3":
                    typeName = getResources().getString(2131689777);
                    break;
                case "4":
                    typeName = getResources().getString(2131689779);
                    break;
                case "5":
                    typeName = getResources().getString(2131689778);
                    break;
                default:
                    typeName = "";
                    break;
            }
        }
        return typeName;
    }

    private void updateOperationalView(TextView op, OperationalCategories bindOperationalInfo) {
        if (!PatchProxy.proxy(new Object[]{op, bindOperationalInfo}, this, changeQuickRedirect, false, 8494, new Class[]{TextView.class, OperationalCategories.class}, Void.TYPE).isSupported) {
            op.setText(bindOperationalInfo.linkText);
            op.setVisibility(View.VISIBLE);
            ContextCompat.getColor(this, 2131100243);
            int textColorLink = ContextCompat.getColor(this, 2131099840);
            int textColorGray = ContextCompat.getColor(this, 2131099854);
            // Category 1 uses the link colour and categories 2 and 3 the gray colour. Each of
            // these three logs its own show events.
            switch (bindOperationalInfo.categories) {
                case 1:
                    op.setTextColor(textColorLink);
                    LogHelper.logDebug("", "XQ_bdcl_tjdbshow", "");
                    LogHelper.logDebug("", "XQ_bdcl_ckdbshow", "");
                    return;
                case 2:
                    op.setTextColor(textColorGray);
                    LogHelper.logDebug("", "XQ_bdcl_tjdbshow", "");
                    return;
                case 3:
                    op.setTextColor(textColorGray);
                    LogHelper.logDebug("", "XQ_bdcl_jcdbshow", "");
                    return;
                case 4:
                    // Category 4 hides the view; each call makes it visible again before the
                    // category is checked.
                    op.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8495, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            // Only one view id is handled, and it opens the driver list for bindedCar, under the
            // same category-1 rule as a list row.
            switch (view.getId()) {
                case 2131298385:
                    goToDriverList(this.bindedCar.operationalCategories, this.bindedCar.vehicleNo, "" + this.bindedCar.vehicleId);
                    return;
                default:
                    return;
            }
        }
    }

    private void goToDriverList(OperationalCategories operationalCategories, String shareJson, String id) {
        // Navigates only when the category is 1. The value passed as shareJson, which is a
        // vehicleNo at both call sites, goes under "curDriver", and the id goes under
        // "ADDDRIVER_VEHICLE_ID".
        if (!PatchProxy.proxy(new Object[]{operationalCategories, shareJson, id}, this, changeQuickRedirect, false, 8496, new Class[]{OperationalCategories.class, String.class, String.class}, Void.TYPE).isSupported && operationalCategories.categories == 1) {
            Intent intent = new Intent(this, DriverListActivity.class);
            intent.putExtra("curDriver", shareJson);
            intent.putExtra("ADDDRIVER_VEHICLE_ID", "" + id);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(boolean success, Object data) {
        // finishRefresh and finishLoadMore run for either outcome. Only a true success switches linearLayout to its
        // reload view.
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 8497, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            this.refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore();
            if (success) {
                this.linearLayout.showReloadView();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (!PatchProxy.proxy(new Object[]{refreshlayout}, this, changeQuickRedirect, false, 8498, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            // Resets to the first page so the response replaces carList instead of appending to
            // it.
            this.pageNo = 1;
            this.presenter.loadBindCarList(this.pageNo, this.pageSize);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (!PatchProxy.proxy(new Object[]{refreshlayout}, this, changeQuickRedirect, false, 8499, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            // Uses pageNo as the last full page left it, without resetting. After a first page of
            // 15 rows this requests page 2.
            this.presenter.loadBindCarList(this.pageNo, this.pageSize);
        }
    }
}
