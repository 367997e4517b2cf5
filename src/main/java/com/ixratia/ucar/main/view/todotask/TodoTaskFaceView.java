/*
 * Shows a face-verification to-do card and starts liveness capture when it is tapped. updateView
 * writes the wrapper's task name and status. onClick checks the card id, filters it through
 * FastClickGuard, logs the click and runs a PortraitAuditOperater with its loading display turned
 * off. On a successful result the callback launches LivenessActivity with the operater's mUrl, the
 * value 20 and FaceHint.FINISHTASK, casting the context to BaseActivity, so the card has to be
 * hosted in one.
 */
package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.FaceTask;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.face.FaceHint;
import com.ixratia.ucar.todotask.face.LivenessActivity;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.PortraitAuditOperater;

public class TodoTaskFaceView extends MLinearLayout<TodoTaskInfo<FaceTask>> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(AI = false, value = "tv_task_name")
    private TextView tvTaskName;
    @ViewInject(AI = false, value = "tv_task_state")
    private TextView tvTaskState;
    @ViewInject(AI = false, value = "txt_date")
    private TextView txtDate;
    @ViewInject("ll_content")
    private CardView llContent;


    public TodoTaskFaceView(Context context) {
        super(context);
    }
    @Override
    public int getLayoutResId() {
        return 2131493531;
    }

    @Override
    public void updateView() {
        // A null dataSource or a null inner task returns before any view is written.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7621, new Class[0], Void.TYPE).isSupported || dataSource == null || dataSource.getTodoTask() == null) {
            return;
        }
        tvTaskName.setText(dataSource.taskName);
        tvTaskState.setText(dataSource.taskStatus);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7622, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case 2131297370:
                // The fast-click check sits inside the case, so taps on other ids never reach it.
                if (!FastClickGuard.isFastClick()) {
                    LogHelper.logDebug("", "P_Homepage_Task_Verify_Click", "");
                    // Final so the callback can read auditOperater.mUrl after the request completes.
                    final PortraitAuditOperater auditOperater = new PortraitAuditOperater(getContext());
                    auditOperater.setShowLoading(false);
                    auditOperater.execute(new BaseOperater.DataCallback() {
                        @Override
                        public void onDataResult(boolean success, Object data) {
                            // Only the success flag is checked; data is ignored and the URL comes
                            // from the operater, so a failed request starts nothing.
                            if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 7623, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                                // The cast throws ClassCastException if the card's context is not
                                // a BaseActivity.
                                LivenessActivity.start((BaseActivity) getContext(),auditOperater.mUrl,20, FaceHint.FINISHTASK);
                            }
                        }
                    });
                }
                break;
        }
    }
}
