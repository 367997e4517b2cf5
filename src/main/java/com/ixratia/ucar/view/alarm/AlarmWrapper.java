/*
 * Static helpers shared by the alarm views. QueryRange pairs each query range with an integer
 * code. The other methods map a localized range label to a QueryRange, an alarm level to a
 * coloured background, and epoch milliseconds to a Chinese year-month-day date.
 */
package com.ixratia.ucar.view.alarm;

import android.content.Context;

import com.ixratia.ucar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmWrapper {

    /**
     * getValue returns the integer code of each range, from 2 to 6.
     */
    public static enum QueryRange {
        THIS_WEEK(2),// 本周
        LAST_WEEK(3),// 上周
        THIS_MONTH(4),// 本月
        LAST_MONTH(5),// 上月
        ALL(6);// 全部

        private int value;

        private QueryRange(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * The name is compared with each range's string resource. No match returns null, and a null
     * name throws NullPointerException.
     */
    public static QueryRange parseQueryRange(Context context, String queryRangeName) {
        QueryRange queryRange = null;
        if (queryRangeName.equals(context.getText(R.string.query_range_all))) {
            queryRange = QueryRange.ALL;
        } else if (queryRangeName.equals(context.getText(R.string.query_range_this_month))) {
            queryRange = QueryRange.THIS_MONTH;
        } else if (queryRangeName.equals(context.getText(R.string.query_range_last_month))) {
            queryRange = QueryRange.LAST_MONTH;
        } else if (queryRangeName.equals(context.getText(R.string.query_range_this_week))) {
            queryRange = QueryRange.THIS_WEEK;
        } else if (queryRangeName.equals(context.getText(R.string.query_range_last_week))) {
            queryRange = QueryRange.LAST_WEEK;
        }
        return queryRange;
    }

    /**
     * Level 1 is red, 2 orange, 3 yellow and 4 blue. Any other level returns 0.
     */
    public static int getLevelBackgroundRes(int alarmLevel) {
        int resId = 0;
        if (alarmLevel == 1) {
            resId = R.drawable.bg_alarm_red;
        } else if (alarmLevel == 2) {
            resId = R.drawable.bg_alarm_orange;
        } else if (alarmLevel == 3) {
            resId = R.drawable.bg_alarm_yellow;
        } else if (alarmLevel == 4) {
            resId = R.drawable.bg_alarm_blue;
        }
        return resId;
    }

    /**
     * A new SimpleDateFormat is built on each call, and the pattern prints zero-padded month and
     * day.
     */
    public static String formatDate(long date) {
        Date now = new Date(date);
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return (f.format(now));
    }
}
