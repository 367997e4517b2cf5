package com.ixratia.ucar.view.more;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.AvatarManageActivity;
import com.ixratia.ucar.activity.more.FeedbackActivity;
import com.ixratia.ucar.activity.more.HotSpotQueueActivity;
import com.ixratia.ucar.activity.more.MoreActivity;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.activity.more.WeekCaclActivity;

import java.util.ArrayList;

import unnamed.FastClickGuard;
import unnamed.HotSpotManager;

/**
 * The "more" list: one row for each screen of the more section (settings, feedback, avatar, hot
 * spot queue, commission calculator), a tap opening it. The hot spot row shows only while hot spots
 * are known, as the queue screen needs at least one.
 */
public class MoreView extends LinearLayout {

    private final TextView hotSpotRow;

    public MoreView(MoreActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        addRow(R.string.more_settings, SettingsActivity.class);
        addRow(R.string.more_feedback, FeedbackActivity.class);
        addRow(R.string.avatar_manage_title_3, AvatarManageActivity.class);
        hotSpotRow = addRow(R.string.more_hot_spot, HotSpotQueueActivity.class);
        addRow(R.string.more_week_cacl, WeekCaclActivity.class);
    }

    private TextView addRow(int textId, final Class<?> screen) {
        TextView row = new TextView(getContext());
        row.setText(textId);
        int padding = getResources().getDimensionPixelSize(R.dimen.car_common_margin);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickGuard.isFastClick()) {
                    getContext().startActivity(new Intent(getContext(), screen));
                }
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows the hot spot row only while the hot spot list holds one. */
    public void refreshData() {
        ArrayList<?> hotSpots = HotSpotManager.getInstance().getHotSpotList();
        hotSpotRow.setVisibility(hotSpots == null || hotSpots.isEmpty() ? GONE : VISIBLE);
    }
}
