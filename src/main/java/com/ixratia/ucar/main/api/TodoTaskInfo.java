/*
 * Holds one to-do task from the server with its raw detail JSON and converts that detail into a
 * typed task object on demand. getTodoTask reparses taskDetail on every call and picks the target
 * class from taskType. For repair and dispatch tasks the parse also sets ActionFlags, and an
 * accepted dispatch is stored in EmptyDispatchTask. These side effects therefore repeat each time
 * getTodoTask is called.
 */
package com.ixratia.ucar.main.api;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.main.api.todotask.AppearanceTask;
import com.ixratia.ucar.main.api.todotask.CheckCarTask;
import com.ixratia.ucar.main.api.todotask.CoreDriverEntry;
import com.ixratia.ucar.main.api.todotask.DriverSurvey;
import com.ixratia.ucar.main.api.todotask.FaceTask;
import com.ixratia.ucar.main.api.todotask.RepairTask;
import com.ixratia.ucar.main.api.todotask.TransferTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;

import unnamed.ActionFlags;

public class TodoTaskInfo<T extends ITodoTask> extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int taskType;

    public String taskName;

    public String taskStatus;

    public JSONObject taskDetail;

    /**
     * taskType starts at -1 until a type is assigned.
     */
    public TodoTaskInfo() {
        taskType = -1;
    }

    private void parseTodoTask(JSONObject json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7429,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (json != null) {
                ITodoTask.TodoTaskType type = ITodoTask.TodoTaskType.getTypeByValue(taskType);
                switch (type) {
                    case FACE:
                        todoTask = json.toJavaObject(FaceTask.class);
                        break;
                    case APPEARANCE:
                        todoTask = json.toJavaObject(AppearanceTask.class);
                        break;
                    case TRANSFER:
                        todoTask = json.toJavaObject(TransferTask.class);
                        break;
                    case REPAIR:
                        RepairTask entity = json.toJavaObject(RepairTask.class);
                        // Flag 3 is set for a repair task with status ALREADYGO, or for a take-car
                        // task with status ALREADYGO or ALREADYGOPARK. Other combinations set no
                        // flag, but the entity is still kept.
                        if (entity.taskType == VehicleTaskEntry.TaskType.REPAIR.getValue()) {
                            if (entity.status == VehicleTaskEntry.RepairStatus.ALREADYGO.getValue()) {
                                //送修
                                ActionFlags.getInstance().setFlag(3);
                            }
                        } else {
                            if (entity.taskType == VehicleTaskEntry.TaskType.TAKECAR.getValue()) {
                                //取车
                                if (entity.status == VehicleTaskEntry.TakeCarStatus.ALREADYGO.getValue() || entity.status == VehicleTaskEntry.TakeCarStatus.ALREADYGOPARK.getValue()) {
                                    ActionFlags.getInstance().setFlag(3);
                                }

                            }
                        }
                        todoTask = entity;
                        break;
                    case DISPATCH:
                        EmptyDispatchEntry emptyDispatchEntry = json.toJavaObject(EmptyDispatchEntry.class);
                        if (emptyDispatchEntry.taskStatus == EmptyDispatchEntry.TaskStatus.ACCEPT.getValue()) {
                            //调度
                            EmptyDispatchTask.get().setEmptyDispatchTaskInfo(emptyDispatchEntry);
                            ActionFlags.getInstance().setFlag(2);
                        }
                        todoTask = emptyDispatchEntry;
                        break;
                    case DELIVERY:
                        todoTask = json.toJavaObject(ExchangeInfo.class);
                        break;
                    case DRIVERSURVEY:
                        todoTask = json.toJavaObject(DriverSurvey.class);
                        break;
                    case CORE:
                        todoTask = json.toJavaObject(CoreDriverEntry.class);
                        break;
                    case CHECKCAR:
                        todoTask = json.toJavaObject(CheckCarTask.class);
                        break;
                }
            }
        }
    }

    /**
     * Holds the result of the latest parse. It stays null until a parse runs with non-null detail
     * and a matching type.
     */
    private ITodoTask todoTask;

    /**
     * The cast to T is unchecked, so a T that differs from the class chosen for taskType fails
     * only where the caller uses the result.
     */
    public T getTodoTask() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7430,
                new Class[0], ITodoTask.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        } else {
            parseTodoTask(taskDetail);
            return (T) todoTask;
        }
    }

}
