/*
 * Shows one navigation route's total time and length as two lines of text in Chinese units. A
 * caller passes an AMapNaviPath to setPathInfo, which builds both strings and writes them to the
 * injected views. updateView does nothing, so the text changes only through setPathInfo.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;

import unnamed.TimeUtils;

public class NaviRouteOneStrategy extends MRelativeLayout<String> {

    @ViewInject("ll_one_strategy")
    private LinearLayout llOneStrategy;

    @ViewInject("tv_mileage")
    private TextView tvMileage;

    @ViewInject("tv_time")
    private TextView tvTime;

    public NaviRouteOneStrategy(Context context) {
        super(context);
    }

    public NaviRouteOneStrategy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NaviRouteOneStrategy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131492995;
    }

    @Override
    public void updateView() {
    }

    public void setPathInfo(AMapNaviPath naviPath) {
        try {
            // getAllTime is multiplied by 1000 before it is split, and index 0 of the result is
            // shown as hours and index 1 as minutes. Any exception, such as one from a null path,
            // is caught below and leaves the previous text in place.
            long[] times = TimeUtils.splitMillis(naviPath.getAllTime() * 1000);
            int mileage = naviPath.getAllLength();
            // A zero minute part is raised to 1, so the text never reads 0 minutes, even after a
            // whole number of hours.
            if (times[1] == 0) {
                times[1] = 1;
            }

            String timeStr;
            String mileageStr;
            if (times[0] == 0) {
                timeStr = String.format("%d分钟", times[1]);
            } else {
                timeStr = String.format("%d小时%d分", times[0], times[1]);
            }

            // -1 means the path length is unknown
            if (mileage == -1) {
                mileageStr = "";
            } else if (mileage / 1000 < 1) {
                // Lengths under 1000 are shown in metres. Longer ones get one truncated decimal:
                // 12345 gives 12, and 345 / 100 = 3, so the text is 12.3公里.
                mileageStr = String.format("%d米", mileage);
            } else {
                mileageStr = String.format("%d.%d公里", (mileage / 1000), (mileage - (mileage / 1000) * 1000) / 100);
            }

            setPathTexts(mileageStr, timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPathTexts(String mileage, String time) {
        tvTime.setText(time);
        tvMileage.setText(mileage);
    }
}
