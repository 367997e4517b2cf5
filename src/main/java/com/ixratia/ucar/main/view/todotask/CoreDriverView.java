package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.core.CoreDriverActivity;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.CoreDriverEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.LogHelper;

public class CoreDriverView extends MLinearLayout<TodoTaskInfo<CoreDriverEntry>> implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The card whose id onClick checks; taps anywhere else are ignored.
     */
    @ViewInject(value = "ll_content")
    private CardView llContent;
    @ViewInject(value = "tv_task_name", autoInject = false)
    private TextView tvTaskName;
    @ViewInject(value = "tv_task_state", autoInject = false)
    private TextView tvTaskState;
    @ViewInject(value = "tv_content", autoInject = false)
    private TextView tvContent;
    @ViewInject(value = "txt_date", autoInject = false)
    private TextView txtDate;

    public CoreDriverView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.task_driver_coredriver;
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7594, new Class[0], Void.TYPE).isSupported && dataSource != null) {
            CoreDriverEntry entry = dataSource.getTodoTask();
            tvTaskName.setText(dataSource.taskName);
            tvTaskState.setText(dataSource.taskStatus);
            // With a null entry, the content and date are set to null while the name and status
            // are still shown.
            tvContent.setText(entry != null ? entry.content : null);
            txtDate.setText(entry != null ? entry.deadLine : null);
        }
    }

    @Override
    public void onClick(View view) {
        // Handled only when the clicked view is ll_content and data is present; any other view id
        // falls through silently.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7595, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.ll_content && dataSource != null) {
            CoreDriverEntry entry = dataSource.getTodoTask();
            // Without an entry there is nothing to pass to the activity, so neither the log event
            // nor the navigation happens.
            if (entry != null) {
                LogHelper.logDebug("", "P_Homepage_Task_CoreInvite_Click", "");
                Intent intent = new Intent(this.getContext(), CoreDriverActivity.class);
                // The extras hold the invitation window from entry.invitationStartTime and
                // entry.invitationEndTime, under the keys invite_begin_time and invite_end_time.
                intent.putExtra("invite_begin_time", entry.invitationStartTime);
                intent.putExtra("invite_end_time", entry.invitationEndTime);
                getContext().startActivity(intent);
            }
        }
    }
}
