package com.ixratia.ucar.activity.navi;

import android.content.Intent;

import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

import unnamed.AmapNaviManager;
import unnamed.CacheManager;

/**
 * Route-selection screen of the empty-dispatch task. Navigation starts with the task's
 * bottom-entry texts as source 5, so the navigation page comes back here.
 */
public class AmapRouterEmptyDispatchActivity extends AMapRouterActivity {
    private TaskStatusView.TaskBottomEntry bottomEntry;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.bottomEntry = (TaskStatusView.TaskBottomEntry) intent.getSerializableExtra("empty_dispatch_bottom_entry");
    }

    @Override
    public void recordNaviEvent() {
        // The navigation page builds the task's bar from the entry cached under "navidispatch", and names the task page to it.
        CacheManager.getInstance().put("navidispatch", bottomEntry);
        CacheManager.getInstance().put("navidispatchname", getIntent().getStringExtra("vehicle_last_acitivity_name"));
        AmapNaviManager.getInstance().startRouteNaviWithCallback(bottomEntry == null ? "" : bottomEntry.buttonTxt,
                bottomEntry == null ? "" : bottomEntry.dialogTxt, 5, endRoute, null);
    }
}
