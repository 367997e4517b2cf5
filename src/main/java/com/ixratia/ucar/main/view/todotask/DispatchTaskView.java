package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;

import unnamed.LogHelper;

public class DispatchTaskView extends MLinearLayout<TodoTaskInfo<EmptyDispatchEntry>> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The card whose id onClick checks.
     */
    @ViewInject(value = "cv_content")
    private CardView cvContent;
    @ViewInject(value = "tv_task_name", autoInject = false)
    private TextView tvTaskName;
    @ViewInject(value = "tv_task_state", autoInject = false)
    private TextView tvTaskState;
    @ViewInject(value = "tv_date", autoInject = false)
    private TextView tvDate;
    @ViewInject(value = "tv_location", autoInject = false)
    private TextView tvLocation;

    public DispatchTaskView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.task_driver_dispatch;
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7596, new Class[0], Void.TYPE).isSupported) {
            if (this.dataSource != null) {
                this.tvTaskName.setText(((TodoTaskInfo) this.dataSource).taskName);
                this.tvTaskState.setText(((TodoTaskInfo) this.dataSource).taskStatus);
                // With no entry, only the name and status are set; the date and location keep the
                // text they already had.
                if (((TodoTaskInfo) this.dataSource).getTodoTask() != null) {
                    // getDeadLineTimeFormat() is passed as the single format argument of the
                    // empty_target string.
                    this.tvDate.setText(getResources().getString(R.string.empty_target, new Object[]{((EmptyDispatchEntry) ((TodoTaskInfo) this.dataSource).getTodoTask()).getDeadLineTimeFormat()}));
                    this.tvLocation.setText(((EmptyDispatchEntry) ((TodoTaskInfo) this.dataSource).getTodoTask()).destPlace);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All three conditions must hold: the clicked view is cv_content, data is present, and it
        // has an entry. Otherwise the tap is neither logged nor acted on.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7597, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.cv_content && this.dataSource != null && ((TodoTaskInfo) this.dataSource).getTodoTask() != null) {
            LogHelper.logDebug("", "P_Homepage_Task_AllotVehicle_Click", "");
            // The click event is logged first and the refresh follows; the third argument is
            // passed as null here.
            EmptyDispatchEntry.refreshTask(this.getContext(), ((EmptyDispatchEntry) ((TodoTaskInfo) this.dataSource).getTodoTask()).taskId, null);
        }
    }
}
