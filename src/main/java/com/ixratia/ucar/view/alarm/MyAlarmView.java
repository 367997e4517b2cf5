/*
 * Combines the count summary and the alarm list for one QueryParam. updateView passes the query to
 * the list and starts its refresh. onRefresh then calls the listener registered in onDataChanged,
 * which passes the same query to the count view, so the summary and the list reload together.
 */
package com.ixratia.ucar.view.alarm;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.QueryParam;

public class MyAlarmView extends MRelativeLayout<QueryParam> {

    public MyAlarmView(Context context) {
        super(context);
    }

    public MyAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAlarmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_alarm_my;
    }

    @ViewInject("view_alarm_count")
    private AlarmCountView alarmCountView;
    @ViewInject("view_alarm_list")
    private AlarmListView alarmListView;

    @Override
    public void onDataChanged() {
        alarmListView.setOnApplyDataListener(new AlarmListView.OnApplyDataListener() {
            @Override
            public void updateView() {
                // dataSource is read when the listener fires, so the count view gets the query
                // bound at that moment.
                alarmCountView.setDataSource(dataSource);
            }
        });
    }

    @Override
    public void updateView() {
        if (dataSource == null)
            return;
        alarmListView.setDataSource(dataSource);
        alarmListView.onRefresh();
    }
}
