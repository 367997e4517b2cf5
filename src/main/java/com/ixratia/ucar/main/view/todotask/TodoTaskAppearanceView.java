/*
 * Shows an appearance-inspection to-do card and, when tapped, loads the record's photo data before
 * opening AppearanceTaskActivity. updateView hands off to bindInfo, which writes the expiry time
 * after a label, plus the wrapper's task name and status. onClick checks the card id, filters it
 * through FastClickGuard, logs a click event and calls getPhotoInfo. That method runs an
 * AppearanceCache keyed by the task's recordNum and, from its callback, starts the activity with
 * the cache's data as the "data" extra. Each of these methods, and the callback, returns early
 * when PatchProxy reports the call as supported.
 */
package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.AppearanceTask;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.appearance.AppearanceTaskActivity;

import unnamed.AppearanceCache;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class TodoTaskAppearanceView extends MLinearLayout<TodoTaskInfo<AppearanceTask>> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(AI = false, value = "tv_task_name")
    private TextView tvTaskName;
    @ViewInject(AI = false, value = "tv_task_state")
    private TextView tvTaskState;
    @ViewInject(AI = false, value = "txt_date")
    private TextView txtDate;
    @ViewInject("ll_content")
    private CardView llContent;


    public TodoTaskAppearanceView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493526;
    }

    @Override
    public void updateView() {
        // updateView does not check dataSource itself; bindInfo does, so null data leaves the card
        // unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bindInfo();
    }

    private void bindInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7611, new Class[0], Void.TYPE).isSupported || dataSource == null || dataSource.getTodoTask() == null) {
            return;
        }
        AppearanceTask todoTask = dataSource.getTodoTask();
        // Plain string concatenation, so a null expiredTime is shown as the text "null" after the
        // label.
        txtDate.setText("截止时间："+todoTask.expiredTime);
        tvTaskName.setText(dataSource.taskName);
        tvTaskState.setText(dataSource.taskStatus);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7612, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case 2131297370:
                // The fast-click check sits inside the case, so taps on other ids never reach it.
                if (!FastClickGuard.isFastClick()) {
                    LogHelper.logDebug("", "P_Homepage_Task_Appearance_Click", "");
                    getPhotoInfo();
                }
                break;
        }
    }
    public void getPhotoInfo() {
        // Being public, getPhotoInfo repeats the null checks rather than relying on the caller to
        // have made them.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7613, new Class[0], Void.TYPE).isSupported || dataSource == null || dataSource.getTodoTask() == null) {
            return;
        }
        // Final so the anonymous callback can read cache.data; the intent carries cache.data, and
        // the callback's own data argument is only tested for null.
        final AppearanceCache cache = new AppearanceCache(getContext());
        cache.setParams(dataSource.getTodoTask().recordNum);
        cache.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                // On failure or null data nothing is started.
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 7614, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success && data != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AppearanceTaskActivity.class);
                    intent.putExtra("data", cache.data);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
