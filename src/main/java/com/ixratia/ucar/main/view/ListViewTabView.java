/*
 * Inline tab strip over a list, switching between pending service orders and to-do tasks. It is
 * fed by a pair whose first value is the order count and second the task count. Each button gets
 * half of the screen width minus a margin. The checked-change listener reports to the callback
 * whether the order tab is selected. updateView hides empty tabs, moves the check off an empty
 * tab, then shows the strip only when at least one count is positive.
 */
package com.ixratia.ucar.main.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ScreenSize;
import unnamed.TabChangeCallback;

public class ListViewTabView extends MLinearLayout<Pair<Integer, Integer>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(autoInject = false,
            value = "line")
    private View line;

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
     * Null until setCallback is called; switches made before then are not reported.
     */
    private TabChangeCallback callback;

    public ListViewTabView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_listview_tab;
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onViewReady();

        // The float difference is truncated to int before halving. Example: a 1080 px screen and a
        // 40 px margin give 1040, so each button is 520 px wide.
        int width = (int) (ScreenSize.screenWidth - this.getResources().getDimension(R.dimen.margin_tenx_de));
        width = width / 2;
        rbOrder.setWidth(width);
        rbTodotask.setWidth(width);
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // Setting the listener replaces any previous one, so calling onDataChanged again never
        // stacks listeners.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(i)}, this, changeQuickRedirect, false, 7520, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != callback) {
                    // True only for the order tab; the to-do tab or any other id gives false.
                    callback.onTabChanged(i == R.id.rb_order);
                }
            }
        });

    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rbOrder.setVisibility(dataSource.first > 0 ? VISIBLE : GONE);
        rbTodotask.setVisibility(dataSource.second > 0 ? VISIBLE : GONE);
        rbOrder.setText("待服务订单(" + dataSource.first + ")");
        rbTodotask.setText("待办任务(" + dataSource.second + ")");

        // Example: counts (4, 0) with the to-do tab checked move the check to the order tab. This
        // fires the listener, so the callback receives true.
        if (rgTab.getCheckedRadioButtonId() == R.id.rb_order &&
                dataSource.first <= 0) {
            //当前选中待服务订单,并且待服务订单数量为0
            rgTab.check(R.id.rb_todotask);
        } else if (rgTab.getCheckedRadioButtonId() == R.id.rb_todotask &&
                dataSource.second <= 0) {
            //当前选中待办任务,并且待办任务数量为0
            rgTab.check(R.id.rb_order);
        }

        // Unlike the ceiling strip, this call can also make the strip visible again: (0, 2) shows
        // it, and only (0, 0) hides it.
        setVisibility(dataSource.first > 0 || dataSource.second > 0 ? VISIBLE : GONE);
    }

    /**
     * 选中待服务订单tab
     */
    public void selectOrderTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an actual change of check reaches the group listener and the callback.
        if (!rbOrder.isChecked()) {
            rbOrder.setChecked(true);
        }
    }

    /**
     * 选中待办任务tab
     */
    public void selectTodoTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!rbTodotask.isChecked()) {
            rbTodotask.setChecked(true);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops tab switches from being reported.
     */
    public void setCallback(TabChangeCallback callback) {
        this.callback = callback;
    }
}
