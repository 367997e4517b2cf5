/*
 * Activity that collects BaseView objects through addPresenter and calls detach on each one when
 * it is destroyed. onCreate only calls the superclass.
 */
package com.ixratia.core.team.mvp.demo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseView;
import unnamed.BindableItem;

public class TestActivity extends Activity implements BindableItem{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by addPresenter and walked in onDestroy. The list is never cleared, so a view added
     * twice is detached twice.
     */
    private List<BaseView> subscriptions = new ArrayList<BaseView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1681, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Detach runs after super.onDestroy(), in registration order.
        for (BaseView baseView : this.subscriptions) {
            baseView.detach();
        }
    }

    @Override
    public void addPresenter(BaseView baseView) {
        if (PatchProxy.proxy(new Object[]{baseView}, this, changeQuickRedirect, false, 1684, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.subscriptions.add(baseView);
    }
}
