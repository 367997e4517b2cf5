package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.RepairTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class RepairTaskView  extends MLinearLayout<TodoTaskInfo<RepairTask>> implements View.OnClickListener {
    /**
     * Static hook read by the PatchProxy checks at the top of updateView, bindLocations, onClick
     * and trackClick.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(AI = false, value = "ll_get")
    private View llGet;
    @ViewInject(AI = false, value = "ll_send")
    private View llSend;
    @ViewInject(AI = false, value = "tv_get_location")
    private TextView tvGetLocation;
    @ViewInject(AI = false, value = "tv_send_location")
    private TextView tvSendLocation;
    @ViewInject(AI = false, value = "tv_date")
    private TextView tvDate;
    @ViewInject(AI = false, value = "tv_task_name")
    private TextView tvTaskName;
    @ViewInject(AI = false, value = "tv_task_state")
    private TextView tvTaskState;
    @ViewInject("cv_content")
    private CardView cvContent;

    public RepairTaskView(Context context) {
        super(context);
    }
    @Override
    public int getLayoutResId() {
        return 2131493532;
    }

    @Override
    public void updateView() {
        // A null dataSource or a null inner task returns before any view is touched, so the card
        // keeps whatever text it showed before.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7606, new Class[0], Void.TYPE).isSupported || dataSource == null || dataSource.getTodoTask() == null) {
            return;
        }
        RepairTask todoTask = dataSource.getTodoTask();

        // Only planTime comes from the RepairTask here; the name and status come from the wrapper.
        tvDate.setText(todoTask.planTime);
        tvTaskName.setText(dataSource.taskName);
        tvTaskState.setText(dataSource.taskStatus);
        bindLocations(todoTask);
    }
    // 按任务类型和取送方式显示取车/送车地址
    private void bindLocations(RepairTask todoTask) {
        if (PatchProxy.proxy(new Object[]{todoTask}, this, changeQuickRedirect, false, 7607, new Class[]{RepairTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mapping: type 1 with takeType 1 or 2 shows only the drop-off row, filled from depotAdd;
        // type 2 with takeType 1 shows both rows; type 2 with takeType 2 shows only the pick-up
        // row, filled from depotAdd.
        if (todoTask.taskType == 1) {
            if (todoTask.takeType == 1) {
                LogHelper.logDebug("", "P_Homepage_Task_FreeVehicle_View", "");
                llGet.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                tvSendLocation.setText("送车地址：" + todoTask.depotAdd);
                return;
            }
            if (todoTask.takeType == 2) {
                LogHelper.logDebug("", "P_Homepage_Task_Maintain_View", "");
                llGet.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                tvSendLocation.setText("送车地址：" + todoTask.depotAdd);
                return;
            }
        }

        // Reached when taskType is 1 but takeType is neither 1 nor 2, or when taskType is not 1; a
        // pair matching no branch below leaves both rows' visibility and text as they were.
        if (todoTask.taskType == 2) {
            if (todoTask.takeType == 1) {
                LogHelper.logDebug("", "P_Homepage_Task_GetVehicle_View", "");
                llGet.setVisibility(View.VISIBLE);
                llSend.setVisibility(View.VISIBLE);
                // Example: taskType 2, takeType 1, depotAdd "A", parkAdd "B" gives the pick-up row
                // the label plus "A" and the drop-off row the label plus "B".
                tvGetLocation.setText("取车地址：" + todoTask.depotAdd);
                tvSendLocation.setText("送车地址：" + todoTask.parkAdd);
                return;
            }
            if (todoTask.takeType == 2) {
                LogHelper.logDebug("", "P_Homepage_Task_GetVehicForWork_View", "");
                llGet.setVisibility(View.VISIBLE);
                llSend.setVisibility(View.GONE);
                tvGetLocation.setText("取车地址：" + todoTask.depotAdd);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The fast-click check runs before the id switch, so a suppressed tap does nothing for any
        // id.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7608, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // This is the only id that is handled; taps from other views fall through with no
            // action.
            case 2131296653:
                if (dataSource!=null && dataSource.getTodoTask() != null) {
                    // The null checks above guard the id and taskType reads here and the task
                    // passed to trackClick.
                    VehicleTaskEntry.refreshTaskInfo(getContext(),
                            dataSource.getTodoTask().id, dataSource.getTodoTask().taskType, false,null);
                    try {
                        // Logging runs after the refresh has started, and the try keeps an
                        // exception from the logging call from leaving onClick.
                        trackClick(dataSource.getTodoTask());
                    }catch (Exception e){}
                }
                break;
        }
    }

    private void trackClick(RepairTask todoTask) {
        if (PatchProxy.proxy(new Object[]{todoTask}, this, changeQuickRedirect, false, 7609, new Class[]{RepairTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same taskType/takeType mapping as bindLocations but with click event names; a
        // pair that matches no branch logs nothing.
        if (todoTask.taskType == 1) {
            if (todoTask.takeType == 1) {
                LogHelper.logDebug("", "P_Homepage_Task_FreeVehicle_Click", "");
                return;
            }
            if (todoTask.takeType == 2) {
                LogHelper.logDebug("", "P_Homepage_Task_Maintain_Click", "");
                return;
            }
        }
        if (todoTask.taskType == 2) {
            if (todoTask.takeType == 1) {
                LogHelper.logDebug("", "P_Homepage_Task_GetVehicle_Click", "");
            } else if (todoTask.takeType == 2) {
                LogHelper.logDebug("", "P_Homepage_Task_GetVehicForWork_Click", "");
            }
        }
    }
}
