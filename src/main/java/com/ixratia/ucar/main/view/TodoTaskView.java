package com.ixratia.ucar.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.main.api.TodoTaskEntry;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.view.todotask.CoreDriverView;
import com.ixratia.ucar.main.view.todotask.DispatchTaskView;
import com.ixratia.ucar.main.view.todotask.ExchangeTaskView;
import com.ixratia.ucar.main.view.todotask.RepairTaskView;
import com.ixratia.ucar.main.view.todotask.TodoTaskAppearanceView;
import com.ixratia.ucar.main.view.todotask.TodoTaskCheckCarView;
import com.ixratia.ucar.main.view.todotask.TodoTaskDriverSurvryItemView;
import com.ixratia.ucar.main.view.todotask.TodoTaskFaceView;
import com.ixratia.ucar.main.view.todotask.TodoTaskTransferView;
import com.ixratia.ucar.main.view.todotask.UnKnownTaskView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;

import unnamed.LogHelper;
import unnamed.FileLogger;

public class TodoTaskView extends MLinearLayout<TodoTaskEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The container that holds one child card per task, in list order.
     */
    @ViewInject(value = "ll_task")
    private LinearLayout llTask;

    public TodoTaskView(Context context) {
        super(context);
    }

    public TodoTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_todo_task_view;
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7549, new Class[0], Void.TYPE).isSupported) {
            // With null data, the method returns without clearing, so the cards from the previous
            // update stay on screen.
            if (this.dataSource != null) {
                // Cleared before any other check, so an empty list also leaves no stale cards.
                this.llTask.removeAllViews();
                // With a null or empty list there is no dispatch task, so the empty-dispatch task
                // is removed and the loop is skipped.
                if (this.dataSource.todoTasks == null || this.dataSource.todoTasks.size() == 0) {
                    removeEmptyDispatchTask();
                    return;
                }
                // Becomes true once any DISPATCH task is seen; the check after the loop reads it.
                boolean ifempty = false;
                for (TodoTaskInfo todo : this.dataSource.todoTasks) {
                    MLinearLayout taskView;
                    // getTypeByValue maps the raw taskType to the enum. Any type not listed below
                    // falls to default and gets an UnKnownTaskView.
                    switch (ITodoTask.TodoTaskType.getTypeByValue(todo.taskType)) {
                        // REPAIR and CHECKCAR add a card without logging a view event; each of the
                        // other listed types logs one event per update.
                        case REPAIR:
                            taskView = new RepairTaskView(this.getContext());
                            break;
                        case DISPATCH:
                            ifempty = true;
                            LogHelper.logDebug("", "P_Homepage_Task_AllotVehicle_View", "");
                            taskView = new DispatchTaskView(this.getContext());
                            break;
                        case DELIVERY:
                            LogHelper.logDebug("", "P_Homepage_Task_Handover_View", "");
                            taskView = new ExchangeTaskView(this.getContext());
                            break;
                        case FACE:
                            LogHelper.logDebug("", "P_Homepage_Task_Verify_View", "");
                            taskView = new TodoTaskFaceView(this.getContext());
                            break;
                        case APPEARANCE:
                            LogHelper.logDebug("", "P_Homepage_Task_Appearance_View", "");
                            taskView = new TodoTaskAppearanceView(this.getContext());
                            break;
                        case TRANSFER:
                            LogHelper.logDebug("", "P_Homepage_Task_Transfer_View", "");
                            taskView = new TodoTaskTransferView(getContext());
                            break;
                        case DRIVERSURVEY:
                            LogHelper.logDebug("", "P_Homepage_Task_Questionnaire_View", "");
                            taskView = new TodoTaskDriverSurvryItemView(getContext());
                            break;
                        case CORE:
                            LogHelper.logDebug("", "P_Homepage_Task_CoreInvite_View", "");
                            taskView = new CoreDriverView(this.getContext());
                            break;
                        case CHECKCAR:
                            taskView = new TodoTaskCheckCarView(this.getContext());
                            break;
                        default:
                            taskView = new UnKnownTaskView(this.getContext());
                            break;
                    }
                    // Each card reads the payload type that goes with its case. For example,
                    // DispatchTaskView casts getTodoTask() to EmptyDispatchEntry, so this mapping
                    // must match the task's payload.
                    taskView.setDataSource(todo);
                    this.llTask.addView(taskView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // No dispatch task in the list: drop any pending empty-dispatch task.
                if (!ifempty) {
                    removeEmptyDispatchTask();
                }
            }
        }
    }

    /**
     * Removes the pending task from the EmptyDispatchTask singleton and logs the result under the
     * tag AllListView.
     */
    private void removeEmptyDispatchTask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7550, new Class[0], Void.TYPE).isSupported) {
            try {
                EmptyDispatchTask.get().removeTask();
                FileLogger.debug("AllListView", "bindTaskList removeTask()");
            } catch (Exception e) {
                FileLogger.error("AllListView", "EmptyDispatchTask.get().removeTask() exception:" + e.toString());
            }
        }
    }
}
