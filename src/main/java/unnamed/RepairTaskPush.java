/*
 * Handles repair-order pushes, from parsing the JSON to one of three outcomes. handleRepairTask
 * returns early when GpsConfig.isUploadEnabled is false or the message is empty or not valid JSON.
 * Otherwise it copies the order fields into a RepairTask with displayTime 10. dispatchRepairTask
 * drops tasks without voiceDesc, sends a cancel broadcast for cancelled orders, wakes the screen
 * and calls startRepairActivity. That method opens the cancel activity or the normal repair
 * activity, or, for taskType 1 with takeType 2, only refreshes and speaks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.activity.push.dcar.PushCancelRepairTaskActivity;
import com.ixratia.ucar.activity.push.dcar.PushRepairTaskActivity;
import com.ixratia.ucar.main.api.todotask.RepairTask;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修订单推送
 */
public class RepairTaskPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        handleRepairTask(context, message);
    }
     /**
     * 处理维修车消息
     */
    private void handleRepairTask(Context context,String message) {
        FileLogger.info("DCar", "sz push receive repair task : " + message);
        // 是否接收推送
        if (!GpsConfig.isUploadEnabled() || TextUtils.isEmpty(message)) {
            return;
        }
        RepairTask task = new RepairTask();
        // 校验message字符串是否符合Json格式
        try {
            JSONObject jsonObject = new JSONObject(message);
            // An empty object {} still yields a RepairTask, but its voiceDesc is not set, so
            // dispatch decides from the value RepairTask was constructed with.
            if (jsonObject != null && jsonObject.length() > 0) {
                // 网点详细地址
                task.depotAddDet = jsonObject.optString("depotAddressDetail");
                // 网点地址
                task.depotAdd = jsonObject.optString("depotAddress");
                // 维修订单id
                task.id = jsonObject.optLong("id");
                // 是否取消
                task.isCanceled = jsonObject.optBoolean("isCancled");
                // 车场详细地址
                task.parkAddDet = jsonObject.optString("parkAddressDetail");
                // 车场地址
                task.parkAdd = jsonObject.optString("address");
                // 维修订单状态
                task.status = jsonObject.optInt("status");
                // 取送车类型
                task.takeType = jsonObject.optInt("takeType");
                // 任务类型
                task.taskType = jsonObject.optInt("taskType");
                // 语音播报内容
                task.voiceDesc = jsonObject.optString("voiceDesc");
                // 计划时间
                task.planTime = jsonObject.optString("time");
                // 显示时间
                task.displayTime = 10;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // 分发维修车消息
        dispatchRepairTask(context, task);
    }
     /**
     * 分发维修车推送消息
     *
     * @param message 消息内容
     */
    private void dispatchRepairTask(Context context, RepairTask message) {
        // 消息拦截，没有内容不显示
        if (message == null) {
            FileLogger.info("DCarPushMessage", "receive push : pushMessage is null, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : pushMessage is null, drop push message");
        } else if (TextUtils.isEmpty(message.voiceDesc)) {
            FileLogger.info("DCarPushMessage", "receive push : voiceDesc is empty, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : voiceDesc is empty, drop push message");
        } else {
            // 维修订单取消，广播通知
            if (message.isCanceled) {
                Intent intent = new Intent("com.ixratia.ucar.driver.REPAIR_TASK_CANCEL");
                intent.putExtra("repair_task_id", message.id);
                HostApplication.getInstance().sendLocalBroadcast(intent);
            }
            // 唤醒屏幕
            NotificationListenerUtils.acquireBrightWakeLock();
            startRepairActivity(context, message);
        }
    }
    /**
     * 启动维修车推送Activity
     *
     * @param activity Context
     * @param message  推送内容
     */
    private void startRepairActivity(Context activity, RepairTask message) {
        Intent intent = new Intent();
        // Cancellation takes precedence over the task type: a cancelled order with taskType 1 and
        // takeType 2 still opens PushCancelRepairTaskActivity.
        if (message.isCanceled) {
            // 订单取消通过PushCancelRepairTaskActivity处理
            intent.setClass(activity, PushCancelRepairTaskActivity.class);
        } else {
            // For example, an order with taskType 1 and takeType 2 gets no popup, even though the
            // wake lock was already taken. The page is told to refetch its work state, the voice
            // text is queued with a delay of 1000, and refreshTaskInfo is called with the order
            // id. The method then returns before the shared intent setup.
            if (message.taskType == 1
                    && message.takeType == 2) {
                // 此类任务不弹窗，只刷新并播报
                // 维修车页面刷新
                Intent repairqinte = new Intent("com.ixratia.ucar.driver.FETCH_WORKSTATE");
                HostApplication.getInstance().sendLocalBroadcast(repairqinte);
                // 播放语音
                String content = message.voiceDesc;
                VoicePlayer.getInstance().speakDelayed(content, 1000);
                // 刷新维修车任务
                VehicleTaskEntry.refreshTaskInfo(activity, message.id, message.taskType, true, null);
                return;
            } else {
                // 订单正常通过PushRepairTaskActivity处理
                intent.setClass(activity, PushRepairTaskActivity.class);
            }
        }
        // These lines are shared by both activity branches. NEW_TASK is needed because
        // HostApplication, not an Activity, starts the activity, and a failed start is only
        // logged.
        intent.putExtra("repair_task", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            HostApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            FileLogger.error("DCarPushMessage", "Start Push Activity Error!");
        }
    }
}
