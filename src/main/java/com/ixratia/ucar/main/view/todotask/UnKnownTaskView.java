package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.UnknownEntry;

public class UnKnownTaskView extends MLinearLayout<TodoTaskInfo<UnknownEntry>> {

  @ViewInject(autoInject = false, value = "tv_task_name") private TextView tvTaskName;
  @ViewInject(autoInject = false, value = "tv_task_state") private TextView tvTaskState;



  public UnKnownTaskView(Context context) {
    super(context);
  }

  @Override
  public int getLayoutResId() {
    return 2131493534;
  }

  @Override
  public void updateView() {
    // With no data bound, the two fields keep whatever text they already had.
    if(dataSource==null){
      return;
    }
    tvTaskName.setText(dataSource.taskName);
    tvTaskState.setText(dataSource.taskStatus);
  }

}
