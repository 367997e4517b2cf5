/*
 * An empty-state view built from view_alarm_blank, which AlarmListView shows when the first page
 * comes back with no alarms. It binds no data, draws nothing itself in updateView, and ignores the
 * refresh layout passed to setRefreshLayout.
 */
package com.ixratia.ucar.view.alarm;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;

import unnamed.RefreshLayoutHolder;
import unnamed.RefreshLayoutListener;

public class BlankAlarmView extends MLinearLayout<Void> implements RefreshLayoutHolder {

    public BlankAlarmView(Context context) {
        super(context);
    }

    public BlankAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_alarm_blank;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
    }

    @Override
    public void updateView() {
    }

    @Override
    public void setRefreshLayout(RefreshLayoutListener refreshLayout) {
    }
}
