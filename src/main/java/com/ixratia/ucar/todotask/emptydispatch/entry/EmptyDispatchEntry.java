/*
 * Holds one empty-dispatch task's fields as a serializable entry and turns its status into the
 * matching screen. refreshTask fetches the details for an id and hands the resulting entry to
 * gotoRightStatus, which reads a status code, picks an activity and starts it with the task id as
 * an extra. The formatting helpers turn millisecond timestamp strings into short month/day/time
 * text, with a today/tomorrow label for the deadline. The entry reports itself as a DISPATCH to-do
 * task.
 */
package com.ixratia.ucar.todotask.emptydispatch.entry;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.todotask.emptydispatch.AbortDispatchTaskActivity;
import com.ixratia.ucar.todotask.emptydispatch.AlreadyGoEmptyDispatchActivity;
import com.ixratia.ucar.todotask.emptydispatch.ArrivedEmptyDispatchActivity;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.todotask.emptydispatch.view.bottom.StatusBottomView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.EmptyDispatchDetailRequest;

public class EmptyDispatchEntry extends BaseEntry implements ITodoTask {
    private static final long serialVersionUID = 2308389678020966750L;

    /**
     * Status codes that gotoRightStatus compares against; only ACCEPT, ARRIVED and INTERRUPT open
     * a screen, so TIMEOUT (60) and FINISHED (100) start nothing there.
     */
    public enum TaskStatus {
        ACCEPT(20),
        INTERRUPT(40),
        ARRIVED(50),
        TIMEOUT(60),
        FINISHED(100);

        private int value;

        TaskStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String stringValue() {
            return String.valueOf(value);
        }
    }

    public long taskId;
    public String taskNo;

    public String origPlace;
    public String origAddress;

    public String destPlace;
    public String destAddress;

    public String origPlaceActual;
    public String origAddressActual;

    public String destPlaceActual;
    public String destAddressActual;

    public String destLat;
    public String destLon;

    /**
     * Raw code matched against TaskStatus.getValue(), e.g. 50 leads gotoRightStatus to the arrived
     * screen.
     */
    public int taskStatus;
    public String taskStatusDesc;

    public int displayTime;
    /**
     * endTime, startTime and deadLine are epoch-millisecond strings parsed with Long.valueOf, so
     * non-numeric text throws NumberFormatException in the formatters and in
     * EmptyDispatchTask.setEmptyDispatchTaskInfo.
     */
    public String endTime;
    public String startTime;
    public String deadLine;

    public String voiceDesc = "";
    public double mDistance;
    public boolean hasSubsidy;

    /**
     * Only a successful fetch reaches gotoRightStatus; on failure no screen opens and the listener
     * is not called.
     */
    public static void refreshTask(Context context, long id, StatusBottomView.ArrivalListener listener) {
        final EmptyDispatchDetailRequest request = new EmptyDispatchDetailRequest(context, id);
        request.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                if (success) {
                    EmptyDispatchEntry entry = request.getEmptyDispatchEntry();
                    gotoRightStatus(context, entry, listener);
                }
            }
        });
    }

    public static void gotoRightStatus(Context context, BaseEntry taskEntry, StatusBottomView.ArrivalListener listener) {
        Intent intent = new Intent();
        Class targetActivity = null;

        // The listener fires before the status is resolved, so it is notified even when no
        // activity matches.
        if (listener != null) {
            listener.onArrived();
        }

        // Stays 0 for any entry that is neither type, which matches no status and so starts
        // nothing.
        int taskStatus = 0;
        // A bottom-view entry supplies the status it moves to (nextStatus) and only its id, while
        // a full entry also attaches itself under "empty_dispatch_entry".
        if (taskEntry instanceof TaskStatusView.TaskBottomEntry) {
            TaskStatusView.TaskBottomEntry temp = (TaskStatusView.TaskBottomEntry) taskEntry;
            intent.putExtra("empty_dispatch_id", temp.taskId);
            taskStatus = temp.nextStatus;
        } else if (taskEntry instanceof EmptyDispatchEntry) {
            EmptyDispatchEntry temp = (EmptyDispatchEntry) taskEntry;
            intent.putExtra("empty_dispatch_id", temp.taskId);
            intent.putExtra("empty_dispatch_entry", temp);
            taskStatus = temp.taskStatus;
        }

        if (TaskStatus.ACCEPT.getValue() == taskStatus) {
            targetActivity = AlreadyGoEmptyDispatchActivity.class;
        } else if (TaskStatus.ARRIVED.getValue() == taskStatus) {
            targetActivity = ArrivedEmptyDispatchActivity.class;
        } else if (TaskStatus.INTERRUPT.getValue() == taskStatus) {
            targetActivity = AbortDispatchTaskActivity.class;
        }

        if (targetActivity != null) {
            intent.setClass(context, targetActivity);
            context.startActivity(intent);
        }
    }

    public String getStartTimeFormat() {
        return formatTime(startTime);
    }

    public String getEndTimeFormat() {
        return formatTime(endTime);
    }

    /**
     * Empty or null input gives ""; otherwise the millis are shown in the device's default time
     * zone, month and day without leading zeros and a 24-hour hour, e.g. "3月5日 9:07".
     */
    private String formatTime(String timeStr) {
        String time = "";
        if (!TextUtils.isEmpty(timeStr)) {
            SimpleDateFormat format = new SimpleDateFormat("M月d日 H:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(Long.valueOf(timeStr)));
            time = format.format(calendar.getTime());
        }
        return time;
    }

    // Shows "today"/"tomorrow" in place of the date when the deadline falls on one of them
    public String getDeadLineTimeFormat() {
        String time = "";
        if (!TextUtils.isEmpty(deadLine)) {
            StringBuilder timeBuilder = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("M月d日");
            SimpleDateFormat formatHM = new SimpleDateFormat(" H:mm");
            String today = format.format(calendar.getTime());
            // Tomorrow is taken as now plus 24 hours, and days are compared only by their
            // formatted month/day text.
            calendar.setTime(new Date(calendar.getTime().getTime() + (24 * 60 * 60 * 1000)));
            String tomorrow = format.format(calendar.getTime());
            calendar.setTime(new Date(Long.valueOf(deadLine)));
            String time0 = format.format(calendar.getTime());
            String time1 = formatHM.format(calendar.getTime());
            // E.g. a deadline later today at 18:30 gives the today label followed by " 18:30"; one
            // two days ahead gives "3月7日 18:30". The leading space in formatHM separates label and
            // time.
            if (today.equals(time0)) {
                timeBuilder.append(DriverApp.getInstance().getString(R.string.leftTimeToday));
            } else if (tomorrow.equals(time0)) {
                timeBuilder.append(DriverApp.getInstance().getString(R.string.leftTimeTomorrow));
            } else {
                timeBuilder.append(time0);
            }
            timeBuilder.append(time1);
            time = timeBuilder.toString();
        }
        return time;
    }

    @Override
    public TodoTaskType getTodoTaskType() {
        return TodoTaskType.DISPATCH;
    }
}
