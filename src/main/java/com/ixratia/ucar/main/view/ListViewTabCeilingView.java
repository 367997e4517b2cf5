/*
 * Tab strip with two radio buttons, pending service orders and to-do tasks, driven by a pair of
 * counts: first is the order count, second the task count. onViewReady gives each button half the
 * screen width. onDataChanged installs the listener that reports tab switches to the callback.
 * updateView labels the tabs with their counts, hides empty ones and moves the check off a tab
 * whose count is zero.
 */
package com.ixratia.ucar.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ScreenSize;
import unnamed.TabChangeCallback;

public class ListViewTabCeilingView extends MLinearLayout<Pair<Integer, Integer>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(autoInject = false,
            value = "rg_tab")
    private RadioGroup rgTab;

    @ViewInject(autoInject = false,
            value = "rb_order")
    private RadioButton rbOrder;

    @ViewInject(autoInject = false,
            value = "rb_todotask")
    private RadioButton rbTodotask;

    /**
     * Null until setCallback is called; tab switches made before then are not reported.
     */
    private TabChangeCallback callback;

    public ListViewTabCeilingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListViewTabCeilingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewTabCeilingView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_listview_tab_ceiling;
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onViewReady();

        // Integer division: a 1080 px screen gives each button 540 px, and an odd width drops one
        // pixel overall.
        rbOrder.setWidth(ScreenSize.screenWidth / 2);
        rbTodotask.setWidth(ScreenSize.screenWidth / 2);
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // setOnCheckedChangeListener replaces any earlier listener, so repeated data changes still
        // leave exactly one listener on the group.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(i)}, this, changeQuickRedirect, false, 7514, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != callback) {
                    // Sends true only when the order tab is checked; the to-do tab, or any other
                    // id, sends false.
                    callback.onTabChanged(i == R.id.rb_order);
                }
            }
        });

    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With both counts at zero the strip becomes GONE. Otherwise a visible strip stays visible
        // and any other state, INVISIBLE included, becomes GONE, so this call can hide the strip
        // but never shows it.
        setVisibility(dataSource.first <= 0 && dataSource.second <= 0 ? GONE : getVisibility() == VISIBLE ? VISIBLE : GONE);
        rbOrder.setVisibility(dataSource.first > 0 ? VISIBLE : GONE);
        rbOrder.setText("待服务订单(" + dataSource.first + ")");
        rbTodotask.setText("待办任务(" + dataSource.second + ")");
        rbTodotask.setVisibility(dataSource.second > 0 ? VISIBLE : GONE);
        // Example: counts (0, 3) with the order tab checked move the check to the to-do tab.
        // RadioGroup.check fires the listener, so the callback receives false.
        if (rgTab.getCheckedRadioButtonId() == R.id.rb_order &&
                dataSource.first <= 0) {
            //当前选中待服务订单,并且待服务订单数量为0
            rgTab.check(R.id.rb_todotask);
        } else if (rgTab.getCheckedRadioButtonId() == R.id.rb_todotask &&
                dataSource.second <= 0) {
            //当前选中待办任务,并且待办任务数量为0
            rgTab.check(R.id.rb_order);
        }
    }

    /**
     * 选中待服务订单tab
     */
    public void selectOrderTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipping setChecked when the tab is already selected means the callback only fires on a
        // real change.
        if (!rbOrder.isChecked()) {
            rbOrder.setChecked(true);
        }
    }

    /**
     * 选中待办任务tab
     */
    public void selectTodoTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same guard as selectOrderTab; checking the to-do tab reports false to the callback
        // through the group listener.
        if (!rbTodotask.isChecked()) {
            rbTodotask.setChecked(true);
        }
    }

    public void setCallback(TabChangeCallback callback) {
        this.callback = callback;
    }
}
