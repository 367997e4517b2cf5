/*
 * Binds one AlarmItem into the view_alarm_item layout: a level-coloured title, the alarm id, the
 * formatted time, an optional reason and an optional strategy button. onDataChanged wires the
 * button so that it opens ActivityWeb on the item's strategy URL. updateView fills the fields and
 * decides which parts are visible.
 */
package com.ixratia.ucar.view.alarm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.models.entry.AlarmItem;

public class AlarmItemView extends MRelativeLayout<AlarmItem> {

    public AlarmItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_alarm_item;
    }

    @ViewInject("img_reason")
    private ImageView ivReason;
    @ViewInject("txt_punishment_id")
    private TextView txtPunishmentId;
    @ViewInject("txt_alarm_time")
    private TextView txtAlarmTime;
    @ViewInject("btn_read_strategy")
    private TextView btnReadStrategy;
    @ViewInject("txt_alarm_reason")
    private TextView txtAlarmReason;
    @ViewInject("titleRegion")
    private TextView titleRegion;

    @ViewInject("line")
    private View lineView;

    @Override
    public void onDataChanged() {
        // The listener reads dataSource at click time, so it always opens the URL of the item
        // currently bound. updateView hides the button when that URL is empty.
        btnReadStrategy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityWeb.class);
                intent.putExtra("web_url", dataSource.fullStrategyURL);
                intent.putExtra("web_autotitle", true);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void updateView() {
        if (dataSource == null)
            return;
        // Levels 1 to 4 pick a coloured background. Any other level passes resource 0.
        titleRegion.setBackgroundResource(AlarmWrapper.getLevelBackgroundRes(dataSource.alarmLevel));
        titleRegion.setText(dataSource.alarmTypeDes);
        txtPunishmentId.setText(dataSource.alarmId + "");
        // alarmTimeString must hold epoch milliseconds as decimal digits. Any other value,
        // including null, makes Long.parseLong throw NumberFormatException.
        txtAlarmTime.setText(AlarmWrapper.formatDate(Long.parseLong(dataSource.alarmTimeString)));
        if (TextUtils.isEmpty(dataSource.alarmReason)) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between items.
            ivReason.setVisibility(INVISIBLE);
        } else {
            txtAlarmReason.setText(dataSource.alarmReason);
            // A scrolling movement method lets a long reason scroll inside its text view.
            txtAlarmReason.setMovementMethod(ScrollingMovementMethod.getInstance());
            ivReason.setVisibility(VISIBLE);
        }

        // The divider line is shown or hidden together with the strategy button.
        if (!TextUtils.isEmpty(dataSource.fullStrategyURL)) {
            btnReadStrategy.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
        } else {
            btnReadStrategy.setVisibility(GONE);
            lineView.setVisibility(GONE);
        }
    }
}
