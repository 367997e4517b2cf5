/*
 * Shows a face-task push in PushFaceTaskActivity. showFaceTask returns early when
 * GpsConfig.isUploadEnabled is false, when the message is empty or not valid JSON, or when the
 * parsed voiceDesc is empty. Otherwise it fills a FaceTask with endDate, voiceDesc and a
 * displayTime of 10, starts the activity as a new task, and logs a failed start.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.activity.push.PushFaceTaskActivity;
import com.ixratia.ucar.main.api.todotask.FaceTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸任务推送消息的处理
 */
public class FaceTaskPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        showFaceTask(context, message);
    }
    private void showFaceTask(Context context, String message) {
        // 是否接收推送
        if (!GpsConfig.isUploadEnabled() || TextUtils.isEmpty(message)) {
            return;
        }
        FaceTask bean = new FaceTask();
        // 校验message字符串是否符合Json格式
        try {
            JSONObject jsonObject = new JSONObject(message);
            // For an empty object {} nothing is copied and voiceDesc stays as FaceTask constructed
            // it, so the check below decides whether anything is shown.
            if (jsonObject != null && jsonObject.length() > 0) {
                // 推送展示时间
                bean.displayTime = 10;
                // 截止日期
                bean.endDate = jsonObject.optString("endDate");
                // 语音内容
                bean.voiceDesc = jsonObject.optString("voiceDesc");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // 没有语音内容不展示
        if (TextUtils.isEmpty(bean.voiceDesc)) {
            return;
        }
        // 启动推送Activity
        Intent intent = new Intent();
        intent.setClass(context, PushFaceTaskActivity.class);
        intent.putExtra("face_task", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            HostApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            FileLogger.error("DCarPushMessage", "Start Push Activity Error!");
        }
    }
}
