/*
 * Handles an inspection-task push by fetching the full task from the server and then showing it.
 * handleCheckCarTask checks GpsConfig.isUploadEnabled and requires a non-empty JSON object, then
 * sends a CheckCarRequest for the push's vehicleId without a loading indicator. Its callback
 * copies the push's voiceDesc onto the returned CheckCarTask and passes it to showCheckCarTask.
 * That method wakes the screen and opens PushCheckCarTaskActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.activity.push.dcar.PushCheckCarTaskActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.main.api.CheckCarRequest;
import com.ixratia.ucar.main.api.todotask.CheckCarTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检车任务推送
 */
public class CheckCarTaskPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        handleCheckCarTask(context, message);
    }
    /**
     * 处理巡检车辆消息
     */
    private void handleCheckCarTask(Context context, String message) {
        FileLogger.info("DCar", "sz push receive check car task : " + message);
        // 是否接收推送
        if (!GpsConfig.isUploadEnabled() || TextUtils.isEmpty(message)) {
            return;
        }
        // 校验message字符串是否符合Json格式
        try {
            JSONObject jsonObject = new JSONObject(message);
            // An empty object such as {} sends no request. The parsed jsonObject and the context
            // are captured by the callback below, which reads voiceDesc only after the response
            // arrives.
            if (jsonObject.length() > 0) {
                // 查询巡检车任务
                CheckCarRequest request = new CheckCarRequest(DriverApp.getInstance2(), new DemoCallback<CheckCarTask>() {
                    @Override
                    public void onResult(boolean success, CheckCarTask object) {
                        onCheckCarTask(success, object);
                    }

                    // Only a successful, non-null result is shown. The voice text comes from the
                    // push rather than the response, and without it showCheckCarTask drops the
                    // task.
                    public void onCheckCarTask(boolean success, CheckCarTask task) {
                        if (success && task != null) {
                            // 语音内容
                            task.voiceDesc = jsonObject.optString("voiceDesc");
                            // 展示巡检车任务
                            showCheckCarTask(context, task);
                        }
                    }
                });
                // A missing vehicleId is sent as 0, the optInt default.
                request.setParam(jsonObject.optInt("vehicleId"));
                request.setShowLoading(false);
                RequestDispatcher.sendRequest(request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 展示巡检车辆推送消息
     *
     * @param pushMessage 推送消息
     */
    private void showCheckCarTask(Context mActivity, CheckCarTask pushMessage) {
        if (pushMessage == null) {
            FileLogger.info("DCarPushMessage", "receive push : pushMessage is null, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : pushMessage is null, drop push message");
        } else if (TextUtils.isEmpty(pushMessage.voiceDesc)) {
            FileLogger.info("DCarPushMessage", "receive push : voiceDesc is empty, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : voiceDesc is empty, drop push message");
        } else {
            // The bright wake lock is taken before the activity starts. FLAG_ACTIVITY_NEW_TASK is
            // set because the start goes through HostApplication rather than an Activity context,
            // and a failed start is only logged.
            NotificationListenerUtils.acquireBrightWakeLock();
            // 启动推送Activity
            Intent intent = new Intent();
            intent.setClass(mActivity, PushCheckCarTaskActivity.class);
            intent.putExtra("check_car_task", pushMessage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                HostApplication.getInstance().startActivity(intent);
            } catch (Exception e) {
                FileLogger.error("DCarPushMessage", "Start Push Activity Error!");
            }
        }
    }
}
