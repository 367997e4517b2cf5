/*
 * Shows a one-line summary of how many alarms of each level were received for a query, or stays
 * hidden. setDataSource stores the query and calls getCount, which runs AlarmLevelCountOperator
 * asynchronously. Its callback records the outcome in state and, on success, builds the text in
 * setLevelCount. The state field lets setDataSource skip an unchanged query unless the last fetch
 * failed. init runs getCount while queryParam is still null, so at construction it only hides the
 * view and sets state to 1.
 */
package com.ixratia.ucar.view.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.AlarmLevel;
import com.ixratia.ucar.models.entry.QueryParam;

import java.text.MessageFormat;

import unnamed.AlarmLevelCountOperator;

public class AlarmCountView extends TextView {

    public AlarmCountView(Context context) {
        super(context);
        init(context);
    }

    public AlarmCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        getCount();
    }


    public void getCount() {

        // Marking the fetch as running first means a setDataSource with an equal query during the
        // request starts no second request.
        state = 1;
        setVisibility(GONE);
        // With no query there is nothing to ask for, so the view stays hidden and state stays 1.
        if (queryParam == null) {
            return;
        }
        final AlarmLevelCountOperator levelOperater = new AlarmLevelCountOperator(getContext());
        levelOperater.setShowLoading(false);
        levelOperater.queryAlarmLevels(queryParam.queryDate, queryParam.queryRange);
        levelOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object obj) {
                // Only a reported success that also yields a non-null AlarmLevel shows the view.
                // Every other outcome falls through to state 0, so the next setDataSource retries
                // even with an equal query.
                if (isOK) {
                    AlarmLevel alarmLevel = levelOperater.getAlarmLevel();
                    if (alarmLevel != null) {
                        state = 2;
                        setLevelCount(alarmLevel);
                        setVisibility(VISIBLE);
                        return;
                    }
                }
                state = 0;
                setVisibility(GONE);
            }
        });
    }

    private QueryParam queryParam;
    /**
     * Besides the values listed, state is also left at 1 when getCount ran without a query.
     */
    private int state = 0; //0:未刷新及刷新失败/1:正在刷新/2:刷新成功

    public void setDataSource(QueryParam data) {
        // A fetch starts on the first query, on any query not equal to the stored one, or after a
        // failure. An equal query while loading or after success is ignored.
        if (queryParam == null || !queryParam.equals(data) || state == 0) {
            queryParam = data;
            getCount();
        }
    }

    private void setLevelCount(AlarmLevel alarmLevel) {
        StringBuffer content = new StringBuffer();

        // A date with two dash-separated parts becomes a year-and-month prefix, and one with three
        // parts adds the day. Any other number of parts gives an empty prefix.
        String queryDate = queryParam.queryDate;
        if (!TextUtils.isEmpty(queryDate)) {
            String strTimeMeaning = "";
            String[] fff = queryDate.split("-");
            if (fff.length == 2) {
                strTimeMeaning = MessageFormat.format("{0}年{1}月", fff[0], fff[1]);
            } else if (fff.length == 3) {
                strTimeMeaning = MessageFormat.format("{0}年{1}月{2}日", fff[0], fff[1], fff[2]);
            }
            content.append(strTimeMeaning);
        } else {
            // Without a date, the range is turned into its label. A null or unlisted range adds
            // nothing.
            String strRangeMeaning = "";
            if (queryParam.queryRange == AlarmWrapper.QueryRange.LAST_MONTH) {
                strRangeMeaning = "上月";
            } else if (queryParam.queryRange == AlarmWrapper.QueryRange.LAST_WEEK) {
                strRangeMeaning = "上周";
            } else if (queryParam.queryRange == AlarmWrapper.QueryRange.THIS_MONTH) {
                strRangeMeaning = "本月";
            } else if (queryParam.queryRange == AlarmWrapper.QueryRange.THIS_WEEK) {
                strRangeMeaning = "本周";
            } else if (queryParam.queryRange == AlarmWrapper.QueryRange.ALL) {
                strRangeMeaning = "全部";
            }
            content.append(strRangeMeaning);
        }

        // Each nonzero level adds its label, count and a full-width comma. For example, red 2 and
        // blue 1 give "共收到：红牌2个，蓝牌1个，", and the trailing comma is then removed.
        content.append("共收到：");
        if (alarmLevel.red != 0) {
            content.append("红牌");
            content.append(alarmLevel.red);
            content.append("个，");
        }
        if (alarmLevel.orange != 0) {
            content.append("橙牌");
            content.append(alarmLevel.orange);
            content.append("个，");
        }
        if (alarmLevel.yellow != 0) {
            content.append("黄牌");
            content.append(alarmLevel.yellow);
            content.append("个，");
        }
        if (alarmLevel.blue != 0) {
            content.append("蓝牌");
            content.append(alarmLevel.blue);
            content.append("个，");
        }
        // All four counts being zero still yields a sentence, so the trailing-comma removal always
        // has a comma to drop.
        if (alarmLevel.red == 0 && alarmLevel.orange == 0 && alarmLevel.yellow == 0 && alarmLevel.blue == 0) {
            content.append("0个提示牌，");
        }

        // drop the trailing separator
        content.deleteCharAt(content.length() - 1);

        setText(content.toString());
    }


}
