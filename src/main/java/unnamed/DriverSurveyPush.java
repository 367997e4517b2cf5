/*
 * Turns a questionnaire push into a DriverSurvey and opens PushDriverSurveyActivity with it.
 * Nothing happens when GpsConfig.isUploadEnabled is false or the message is not valid JSON.
 * Otherwise the id, name and content are copied, and the start and end times are converted from
 * milliseconds to text. The screen is then woken and the activity is started as a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.activity.push.dcar.PushDriverSurveyActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.main.api.todotask.DriverSurvey;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机问卷调查推送
 */
public class DriverSurveyPush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        FileLogger.info("DCarPushMessage", "push received survey message : " + message);
        // 是否接收推送
        if (!GpsConfig.isUploadEnabled()) {
            return;
        }
        DriverSurvey bean = null;
        try {
            JSONObject jsonObject = new JSONObject(message);
            bean = new DriverSurvey();
            // The bean exists before this check, so an empty object {} still opens the activity
            // with a DriverSurvey holding only default field values.
            if (jsonObject != null && jsonObject.length() > 0) {
                // 问卷id
                bean.recordId = jsonObject.optInt("recordId");
                // 问卷调查名称
                bean.questionnaireName = jsonObject.optString("questionnaireName");
                // 问卷调查内容
                bean.questionnaireDesc = jsonObject.optString("content");
                // 调查问卷开始时间
                SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm");//24小时制
                // optLong returns 0 for a missing time, so that date shows the epoch in the
                // device's time zone. The pattern gives month, day and a 24-hour clock time.
                bean.startDate = format.format(new Date(jsonObject.optLong("startTime")));
                // 调查问卷结束时间
                bean.endDate = format.format(new Date(jsonObject.optLong("endTime")));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (bean == null) {
            FileLogger.info("DCarPushMessage", "receive push : pushMessage is null, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : pushMessage is null, drop push message");
        } else {
            // 唤醒屏幕
            NotificationListenerUtils.acquireBrightWakeLock();
            // 启动Activity
            Intent intent = new Intent(context, PushDriverSurveyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("new_survey", bean);
            try {
                DriverApp.getInstance2().startActivity(intent);
            } catch (Exception e) {
                FileLogger.error("DCarPushMessage", "Start Push Activity Error!");
            }
        }
    }
}
