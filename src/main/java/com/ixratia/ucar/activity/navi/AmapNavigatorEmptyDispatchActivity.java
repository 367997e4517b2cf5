package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.todotask.emptydispatch.view.bottom.StatusBottomView;

/**
 * Navigation screen of the empty-dispatch task: the task's status view under the guidance, and
 * back to AmapRouterEmptyDispatchActivity with the same intent.
 */
public class AmapNavigatorEmptyDispatchActivity extends AMapNavigatorActivity {
    private TaskStatusView.TaskBottomEntry bottomEntry;
    private String lastActivityName;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.bottomEntry = (TaskStatusView.TaskBottomEntry) intent.getSerializableExtra("empty_dispatch_bottom_entry");
        this.lastActivityName = intent.getStringExtra("vehicle_last_acitivity_name");
    }

    @Override
    public View createBottomView() {
        if (this.bottomEntry == null) {
            return super.createBottomView();
        }
        StatusBottomView view = new StatusBottomView(this);
        view.setDataSource(this.bottomEntry);
        view.setLastActivityName(this.lastActivityName);
        return view;
    }

    @Override
    public void switchToRouter() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("navi_needroute", false);
        intent.setClass(this, AmapRouterEmptyDispatchActivity.class);
        startActivity(intent);
        finish();
    }
}
