/*
 * Base for the vehicle task stage screens. It takes the order from the launching Intent, either as
 * a full VehicleTaskEntry or as an id and type. On the first onResume it either shows that entry
 * through onSuccess or fetches it with loadTaskEntry. A fetched entry whose type, subtype and
 * status differ from what the subclass expects is sent on to goRightStatus, and this screen
 * finishes. A cancel receiver is registered in onCreate and unregistered in onDestroy; it closes
 * the screen, and the navigation screens, when the cancelled id equals taskId.
 */
package com.ixratia.ucar.todotask.repair.vehicle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.AmapNavigatorVehicleActivity;
import com.ixratia.ucar.activity.navi.AmapRouterVehicleActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ActivityStack;
import unnamed.RepairTaskDetail;

/**
 * BaseVehicleActivity
 *
 */
public abstract class BaseVehicleActivity extends BaseActivity {

    /**
     * initViews and initListeners use this title bar without a null check, so the layout must
     * contain the view it is bound to.
     */
    @ViewInject("titlebar")
    protected TitleBar mTitleBar;

    /**
     * Set by handleIntent when the Intent carries a full entry, otherwise by a successful
     * loadTaskEntry; until then it may be null.
     */
    protected VehicleTaskEntry taskEntry;

    protected long taskId;

    protected int taskType;

    /**
     * Stays true only when the Intent had no entry, which tells onResume to fetch instead of
     * calling onSuccess.
     */
    private boolean firstLoad = true;

    /**
     * True until the first onResume, so only that first resume loads or shows the order; later
     * resumes do nothing.
     */
    private boolean resumed = true;

    /**
     * Extra keys that VehicleTaskEntry.goRightStatus uses when it builds the Intent for these
     * screens.
     */
    public static final String VEHICLE_ENTRY = "vehicle_entry";

    public static final String VEHICLE_TASKID = "vehicle_taskid";

    public static final String VEHICLE_TASKTYPE = "vehicle_tasktype";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy
                .proxy(new Object[] { savedInstanceState },
                        this,
                        changeQuickRedirect,
                        false,
                        11161, new Class[] { Bundle.class }, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerCancelReceiver();
    }

    private void registerCancelReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 注册维修任务取消广播
        IntentFilter intentFilter = new IntentFilter("com.ixratia.ucar.driver.REPAIR_TASK_CANCEL");
        // Listens for the repair-cancel action on the app's local receiver through DriverApp.
        DriverApp.getInstance2().registerLocalReceiver(cancelReceiver, intentFilter);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 11163, new Class[] { Intent.class }, Void.TYPE)
                .isSupported) {
            return;
        }
        super.handleIntent(intent);
        // The extra must be a VehicleTaskEntry or absent; when it is absent, the id and type come
        // from separate extras that default to 0.
        taskEntry = (VehicleTaskEntry) intent.getSerializableExtra(VEHICLE_ENTRY);
        if (taskEntry != null) {
            firstLoad = false;
            taskId = taskEntry.taskId;
            taskType = taskEntry.taskType;
        } else {
            taskId = intent.getLongExtra(VEHICLE_TASKID, 0);
            taskType = intent.getIntExtra(VEHICLE_TASKTYPE, 0);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Trace: opened by goRightStatus with a full entry, firstLoad is false and onSuccess runs
        // at once; opened with a BottomEntry, loadTaskEntry runs. Either way resumed becomes
        // false, so this happens once.
        if (resumed) {
            resumed = false;
            if (firstLoad) {
                // 首次加载
                loadTaskEntry();
                // Cleared right after the request starts, not when the result arrives; a second
                // resume still does nothing because resumed is already false.
                firstLoad = false;
            } else {
                // 恢复加载
                onSuccess();
            }
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The title bar's left button closes the screen.
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 11172,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // The title text comes from the subclass through getTitleText.
        mTitleBar.setTitle(getTitleText());
    }

    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[] { context, intent }, this, changeQuickRedirect, false, 11171,
                    new Class[] { Context.class, Intent.class }, Void.TYPE).isSupported) {
                return;
            }
            // A missing id reads as 0, and the taskId > 0 check means such a broadcast never
            // closes anything; a screen whose own taskId is 0 is never closed by this receiver.
            long taskId = intent.getLongExtra("repair_task_id", 0);
            if (taskId > 0 && taskId == BaseVehicleActivity.this.taskId) {
                // 关闭导航页面
                ActivityStack.getInstance().finishActivityByName(AmapNavigatorVehicleActivity.class.getName());
                ActivityStack.getInstance().finishActivityByName(AmapRouterVehicleActivity.class.getName());
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with the registration in registerCancelReceiver.
        DriverApp.getInstance2().unregisterLocalReceiver(cancelReceiver);
        super.onDestroy();
    }

    /**
     * 加载任务详情
     */
    public void loadTaskEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final RepairTaskDetail repairTaskDetail = new RepairTaskDetail(this, taskId, taskType);
        repairTaskDetail.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object result) {
                // This uses the negated form of the isSupported check: the body runs only when
                // PatchProxy.proxy does not report isSupported.
                if (!PatchProxy.proxy(new Object[] { new Byte(success ? (byte) 1 : (byte) 0), result }, this, changeQuickRedirect, false, 11173,
                        new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported) {
                    if (success) {
                        if (repairTaskDetail.getTaskEntry() != null) {
                            // The field is replaced before the status check, so even a mismatched
                            // entry stays in taskEntry until finish.
                            taskEntry = repairTaskDetail.getTaskEntry();
                            // On a mismatch the order is sent to its correct screen and this one
                            // closes. For example, a screen expecting repair TYPEONE ALREADYGO (2)
                            // that receives ARRIVED (3) opens CommitIdleRepairActivity.
                            if (isExpectedStatus(taskEntry)) {
                                onSuccess();
                            } else {
                                VehicleTaskEntry.goRightStatus(BaseVehicleActivity.this, taskEntry, false, null);
                                finish();
                            }
                        } else {
                            // A successful call with no entry is treated the same as a failed
                            // call.
                            onError();
                        }
                    } else {
                        onError();
                    }
                }
            }
        });
    }

    public boolean isExpectedStatus(VehicleTaskEntry taskEntry) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { taskEntry }, this, changeQuickRedirect, false, 11169,
                new Class[] { VehicleTaskEntry.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // All three values must match; status is compared as a raw int because its meaning depends
        // on the task type.
        if (taskEntry.taskType == getTaskTypeEnum().getValue() && taskEntry.takeType == getTakeTypeEnum().getValue()
                && taskEntry.status == getExpectedStatus()) {
            return true;
        }
        return false;
    }

    /**
     * 重新加载
     */
    public void reloadTaskEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetches again regardless of firstLoad and resumed, so the mismatch redirect can still
        // happen on a reload.
        loadTaskEntry();
    }

    /**
     * These three methods define which entries this screen accepts through isExpectedStatus.
     */
    public abstract VehicleTaskEntry.TaskType getTaskTypeEnum();

    public abstract VehicleTaskEntry.TakeType getTakeTypeEnum();

    public abstract int getExpectedStatus();

    public abstract String getTitleText();

    /**
     * The next status and the two texts are read when a subclass builds a BottomEntry, as
     * BaseVehicleCommitActivity.onSuccess does.
     */
    public abstract int getNextStatus();

    public abstract String getButtonTxt();

    public abstract String getDialogTxt();

    /**
     * Called after a matching entry loads, or on the first resume when the Intent carried an
     * entry; taskEntry is non-null in both cases.
     */
    public abstract void onSuccess();

    public abstract void onError();

}
