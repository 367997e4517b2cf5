/*
 * Holds one vehicle work order (repair or take-car) and routes it to the screen for its current
 * stage. The four enums give the numeric codes that the int fields taskType, takeType and status
 * are compared against. refreshTaskInfo fetches the order's detail through RepairTaskDetail and
 * passes the fetched entry to goRightStatus. goRightStatus reads the type, subtype and status from
 * either a VehicleTaskEntry or a VehicleView.BottomEntry, picks the matching activity class, puts
 * the entry or its id and type into the Intent under the BaseVehicleActivity keys, and starts that
 * activity.
 */
package com.ixratia.ucar.todotask.repair.entry;

import android.content.Context;
import android.content.Intent;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.idle.AlreadyGoIdleRepairActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.idle.CommitIdleRepairActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.idle.NewIdleRepairActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.operate.AlreadyGoOperateRepairActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.operate.CommitOperateRepairActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.operate.NewOperateRepairActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.repair.AlreadyGoRepairTakeCarActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.repair.CommitRepairTakeCarActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.repair.GoParkTakeCarActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.repair.NewParkTakeCarActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.repair.NewRepairTakeCarActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.work.AlreadyGoWorkTakeCarActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.work.CommitWorkTakeCarActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.work.NewWorkTakeCarActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleBottomView;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

import unnamed.RepairTaskDetail;

/**
 * 车辆任务Entry
 *
 */
public class VehicleTaskEntry extends com.ixratia.core.base.BaseEntry {

    /**
     * Fixed serialization version, because goRightStatus passes whole entries as Intent extras and
     * BaseVehicleActivity reads them back with getSerializableExtra.
     */
    private static final long serialVersionUID = 5635059180257012384L;

    /**
     * Codes for the taskType field: REPAIR is 1 and TAKECAR is 2, the same values the taskType
     * field comment lists.
     */
    public enum TaskType {
        REPAIR(1), TAKECAR(2);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value;

        TaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes for the takeType field; in goRightStatus, TYPEONE selects the idle-repair or
     * repair-take-car screens and TYPETWO selects the operate-repair or work-take-car screens.
     */
    public enum TakeType {
        TYPEONE(1), TYPETWO(2);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value;

        TakeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Status codes for repair orders; goRightStatus has a screen only for NEW, ALREADYGO and
     * ARRIVED, so REPAIRED, FINISHED and DELETE start nothing.
     */
    public enum RepairStatus {
        NEW(1), ALREADYGO(2), ARRIVED(3), REPAIRED(4), FINISHED(5), DELETE(6);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value;

        RepairStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Take-car codes are numbered differently from RepairStatus, so the same int means a different
     * stage depending on taskType: status 3 is ARRIVED for a repair order but ALREADYGO for a
     * take-car order. Always compare status against the enum that matches the type.
     */
    public enum TakeCarStatus {
        NEW(1), DELETE(2), ALREADYGO(3), ARRIVED(4), TAKECAR(5), ALREADYGOPARK(6), ARRIVEDPARK(
                7), FINISHED(8);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value;

        TakeCarStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 工单ID
     */
    public long taskId;

    /**
     * 工单类型,1:维修工单；2：接车工单
     */
    public int taskType;

    /**
     * 类型，取值见TakeType
     */
    public int takeType;

    /**
     * 工单状态：
     * 维修工单,1：新建；2：已出发；3：已到达；4:已修理；5：完成；6：删除。 接车工单：1：新建；2：删除；3：已出发；4：已到达；5：已取车；6：停车已出发；7：停车已到达；8：完成
     */
    public int status;

    /**
     * The depot and park names, addresses and coordinates are kept as strings; nothing in this
     * class reads them, and they travel with the entry when it is put into an Intent.
     */
    public String depotName;

    public String parkAddDet;

    public String depotAddDet;

    public String depotLon;

    public String depotLat;

    public String parkLon;

    public String parkLat;

    public String parkAdd;

    /**
     * Passed to PatchProxy.proxy by the static methods here; each enum and each anonymous class
     * declares its own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 刷新任务详情
     */
    public static void refreshTaskInfo(final Context context, final long taskId, final int taskType, final boolean newTask,
            final VehicleBottomView.OnRefreshListener onRefreshListener) {
        // Arguments go in boxed, with the boolean sent as a Byte of 1 or 0 and with matching
        // parameter types; when PatchProxy.proxy reports isSupported, the method returns without
        // running its own body.
        if (PatchProxy.proxy(new Object[] { context, new Long(taskId), new Integer(taskType), new Byte(newTask ? (byte) 1 : (byte) 0), onRefreshListener },
                null, changeQuickRedirect, true, 11150,
                new Class[] { Context.class, Long.TYPE, Integer.TYPE, Boolean.TYPE, VehicleBottomView.OnRefreshListener.class }, Void.TYPE).isSupported) {
            return;
        }
        // RepairTaskDetail is built for this id and type, and its result arrives in onDataResult;
        // the local variable is final so the callback can read getTaskEntry from it.
        final RepairTaskDetail repairTaskDetail = new RepairTaskDetail(context, taskId, taskType);
        repairTaskDetail.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object result) {
                if (PatchProxy.proxy(new Object[] { new Byte(success ? (byte) 1 : (byte) 0), result }, this, changeQuickRedirect, false, 11152,
                        new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported) {
                    return;
                }
                // On failure or a null entry nothing happens: no screen opens and
                // onRefreshListener is not called.
                if (success) {
                    if (repairTaskDetail.getTaskEntry() != null) {
                        VehicleTaskEntry taskEntry = repairTaskDetail.getTaskEntry();
                        // The fetched entry goes in as a VehicleTaskEntry, so goRightStatus takes
                        // its first branch and forwards the full entry.
                        goRightStatus(context, taskEntry, newTask, onRefreshListener);
                    }
                }
            }
        });
    }

    /**
     * Accepts either a full VehicleTaskEntry, routed by its current status, or a BottomEntry,
     * routed by its nextStatus; any other BaseEntry, including null, matches neither instanceof
     * test.
     */
    public static void goRightStatus(Context context, BaseEntry baseEntry, boolean newTask, VehicleBottomView.OnRefreshListener onRefreshListener) {
        if (PatchProxy.proxy(new Object[] { context, baseEntry, new Byte(newTask ? (byte) 1 : (byte) 0), onRefreshListener }, null, changeQuickRedirect, true,
                11151, new Class[] { Context.class, BaseEntry.class, Boolean.TYPE, VehicleBottomView.OnRefreshListener.class }, Void.TYPE).isSupported) {
            return;
        }
        // Zero matches no enum code, so when neither branch below applies, targetClazz stays null
        // and no activity starts.
        int taskType = 0;
        int takeType = 0;
        int status = 0;
        // The listener is told before routing, so it is notified even when no screen matches.
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshed();
        }
        Intent intent = new Intent();
        if (baseEntry instanceof VehicleTaskEntry) {
            VehicleTaskEntry entry = (VehicleTaskEntry) baseEntry;
            taskType = entry.taskType;
            takeType = entry.takeType;
            status = entry.status;
            // The whole entry is sent, so BaseVehicleActivity.handleIntent gets a non-null
            // taskEntry, clears firstLoad, and onResume calls onSuccess without fetching again.
            intent.putExtra(BaseVehicleActivity.VEHICLE_ENTRY, entry);
        } else if (baseEntry instanceof VehicleView.BottomEntry) {
            VehicleView.BottomEntry entry = (VehicleView.BottomEntry) baseEntry;
            taskType = entry.taskType;
            takeType = entry.takeType;
            // nextStatus is used here, so the screen opened is the one for the stage the order is
            // moving to. For example, taskType 1, takeType 1 and nextStatus 2 open
            // AlreadyGoIdleRepairActivity.
            status = entry.nextStatus;
            // Only the id and type are sent, so the target's taskEntry stays null, firstLoad stays
            // true, and its first onResume calls loadTaskEntry.
            intent.putExtra(BaseVehicleActivity.VEHICLE_TASKID, entry.taskId);
            intent.putExtra(BaseVehicleActivity.VEHICLE_TASKTYPE, entry.taskType);
        }
        Class<?> targetClazz = null;
        // Type, then subtype, then status pick the class; any combination not listed leaves
        // targetClazz null. For example, take-car TYPEONE with status 6 (ALREADYGOPARK) opens
        // GoParkTakeCarActivity, while 7 (ARRIVEDPARK) and 8 (FINISHED) open nothing.
        if (taskType == TaskType.REPAIR.getValue()) {
            if (takeType == TakeType.TYPEONE.getValue()) {
                if (status == RepairStatus.NEW.getValue()) {
                    targetClazz = NewIdleRepairActivity.class;
                } else if (status == RepairStatus.ALREADYGO.getValue()) {
                    targetClazz = AlreadyGoIdleRepairActivity.class;
                } else if (status == RepairStatus.ARRIVED.getValue()) {
                    targetClazz = CommitIdleRepairActivity.class;
                }
            } else if (takeType == TakeType.TYPETWO.getValue()) {
                if (status == RepairStatus.NEW.getValue()) {
                    targetClazz = NewOperateRepairActivity.class;
                } else if (status == RepairStatus.ALREADYGO.getValue()) {
                    targetClazz = AlreadyGoOperateRepairActivity.class;
                } else if (status == RepairStatus.ARRIVED.getValue()) {
                    targetClazz = CommitOperateRepairActivity.class;
                }
            }
        } else if (taskType == TaskType.TAKECAR.getValue()) {
            if (takeType == TakeType.TYPEONE.getValue()) {
                if (status == TakeCarStatus.NEW.getValue()) {
                    targetClazz = NewRepairTakeCarActivity.class;
                } else if (status == TakeCarStatus.ALREADYGO.getValue()) {
                    targetClazz = AlreadyGoRepairTakeCarActivity.class;
                } else if (status == TakeCarStatus.ARRIVED.getValue()) {
                    targetClazz = CommitRepairTakeCarActivity.class;
                } else if (status == TakeCarStatus.TAKECAR.getValue()) {
                    targetClazz = NewParkTakeCarActivity.class;
                } else if (status == TakeCarStatus.ALREADYGOPARK.getValue()) {
                    targetClazz = GoParkTakeCarActivity.class;
                }
            } else if (takeType == TakeType.TYPETWO.getValue()) {
                if (status == TakeCarStatus.NEW.getValue()) {
                    targetClazz = NewWorkTakeCarActivity.class;
                } else if (status == TakeCarStatus.ALREADYGO.getValue()) {
                    targetClazz = AlreadyGoWorkTakeCarActivity.class;
                } else if (status == TakeCarStatus.ARRIVED.getValue()) {
                    targetClazz = CommitWorkTakeCarActivity.class;
                }
            }
        }
        if (targetClazz != null) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not
            // an Activity, so callers pass newTask true in that case.
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, targetClazz);
            context.startActivity(intent);
        }
    }

}
