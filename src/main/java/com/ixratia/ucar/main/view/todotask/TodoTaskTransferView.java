package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowCollection;
import com.ixratia.ucar.activity.user.managecompany.task.activity.TaskAffirmActivity;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.TransferTask;

import unnamed.ChangeFlowOperater;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.RequestContext;
import unnamed.SimpleRequestCallback;

public class TodoTaskTransferView extends MLinearLayout<TodoTaskInfo<TransferTask>> implements
    View.OnClickListener {

  public TodoTaskTransferView(Context context) {
    super(context);
  }

  @ViewInject(autoInject = false, value = "transfer_from") private TextView transferFrom;
  @ViewInject(autoInject = false, value = "transfer_to") private TextView transferTo;
  @ViewInject(autoInject = false, value = "tv_tips") private TextView tvTips;
  @ViewInject(autoInject = false, value = "tv_date") private TextView tvDate;
  @ViewInject(autoInject = false, value = "tv_task_name") private TextView tvTaskName;
  @ViewInject(autoInject = false, value = "tv_task_state") private TextView tvTaskState;
  @ViewInject("ll_content") private CardView llContent;

  @Override
  public int getLayoutResId() {
    return 2131493533;
  }

  @Override
  public void updateView() {
    fillTaskDetails();
  }

  /**
   * Returns early without touching any field when nothing is bound or the task payload is missing,
   * so text from an earlier bind stays visible.
   */
  private void fillTaskDetails() {
    if (dataSource == null || dataSource.getTodoTask() == null) {
      return;
    }

    TransferTask task = dataSource.getTodoTask();
    // Prefixes the source and target company names with fixed labels; a null name is printed as
    // the text null by String.format.
    transferFrom.setText(String.format("原公司：%s", task.transFrom));
    transferTo.setText(String.format("新公司：%s", task.transTo));
    tvDate.setText(task.deadLineTime);
    tvTips.setText(task.note);
    tvTaskName.setText(dataSource.taskName);
    tvTaskState.setText(dataSource.taskStatus);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      // 待办主部元素开始点击处理区
      case 2131297370:
        if (!FastClickGuard.isFastClick()) {
          LogHelper.logDebug("", "P_Homepage_Task_Transfer_Click", "");
          startAffirmActivity();
        }
        break;
    }
  }

  /**
   * 启动转入转出确认页面
   */
  public void startAffirmActivity() {
    // The cast throws ClassCastException if the hosting Context does not implement RequestContext.
    new ChangeFlowOperater((RequestContext) getContext()).execute(new SimpleRequestCallback() {
      @Override public void onSuccess(Object object) {
        // The success result is cast to ChangeFlowCollection, so the operator must deliver that
        // type for the page to open.
        openAffirmPage((ChangeFlowCollection) object);
      }

      public void openAffirmPage(ChangeFlowCollection changeFlowCollection) {
        Intent intent = new Intent(getContext(), TaskAffirmActivity.class);
        intent.putExtra("task_data_key", changeFlowCollection);
        getContext().startActivity(intent);
      }
    });
  }
}
