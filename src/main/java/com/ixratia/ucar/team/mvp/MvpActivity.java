/*
 * Keeps the presenters that subclasses register and detaches each of them when the activity is
 * destroyed, after the base onDestroy has run. A presenter is only detached if it was passed to
 * addPresenter first.
 */
package com.ixratia.ucar.team.mvp;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseView;

public abstract class MvpActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Detach order follows registration order, and a presenter added twice is detached twice
     * because the list keeps duplicates.
     */
    private List<BaseView> presenters = new ArrayList<>();

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10065, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            for (BaseView presenter : presenters) {
                presenter.detach();
            }
        }
    }

    public void addPresenter(BaseView baseView) {
        if (!PatchProxy.proxy(new Object[]{baseView}, this, changeQuickRedirect, false, 10066, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            this.presenters.add(baseView);
        }
    }
}
