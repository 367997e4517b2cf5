/*
 * Does the same presenter bookkeeping as MvpActivity, but for fragments. Presenters passed to
 * addPresenter are collected in a list, and each one is detached in onDestroy after the base
 * fragment's onDestroy.
 */
package com.ixratia.ucar.team.mvp;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseView;

public class MvpFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<BaseView> presenters = new ArrayList<>();

    @Override
    public void onDestroy() {
        // When a patch takes over onDestroy, both super.onDestroy and the detach loop are skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10067, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            for (BaseView presenter : presenters) {
                presenter.detach();
            }
        }
    }

    public void addPresenter(BaseView baseView) {
        if (!PatchProxy.proxy(new Object[]{baseView}, this, changeQuickRedirect, false, 10068, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            this.presenters.add(baseView);
        }
    }
}
