/*
 * Keeps one shared manager that plays stored prompts and handles dispatch pushes.
 * showPendingPrompts drains the prompt rows kept through GpsRecordDao and plays each warnboard one
 * in order. A push string goes from onPushReceived to handlePushMessage and is parsed into an
 * EmptyDispatchEntry. When that entry has a voice description and uploading is enabled, the screen
 * is lit and PushDispatchTaskActivity opens with the entry attached. Cancelling is two separate
 * calls: one sends a local broadcast with the current empty-dispatch task id, the other opens
 * PushCancelDispatchTaskActivity. The two synchronized methods share the instance lock, so
 * draining prompts and handling a push never overlap.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.database.entry.delayedprompt.PromptInfo;
import com.ixratia.ucar.activity.push.dcar.PushCancelDispatchTaskActivity;
import com.ixratia.ucar.activity.push.dcar.PushDispatchTaskActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;

import java.util.List;

import org.json.JSONObject;

/**
 * Des: 待提示信息列表的管理类(目前只用于展示推送和弹出提示框)
 */

public class DelayedPromptInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 该锁保证getInstance在多线程场景下始终是同一实例
     */
    private final static byte[] mLock = new byte[0];

    /**
     * Set on the first getInstance call that PatchProxy does not answer, and never reset.
     */
    private static DelayedPromptInfoManager instance = null;

    public final static DelayedPromptInfoManager getInstance() {
        // Each method first asks PatchProxy with its own number; when the result is supported,
        // that result replaces the method's own work, here the returned instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7635, new Class[0], DelayedPromptInfoManager.class);
        if (result.isSupported) {
            return (DelayedPromptInfoManager) result.result;
        }
        synchronized (mLock) {
            if (instance == null) {
                instance = new DelayedPromptInfoManager();
            }
            return instance;
        }
    }


    /***
     * 本方法做了以下事情:
     * 1.从数据库中取出待播放列表，并清空数据库
     * 2.播放该列表中所有的warnboard
     */
    public synchronized void showPendingPrompts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //1.先从数据库中取出数据
        List<PromptInfo> promptInfos = GpsRecordDao.getInstance().queryPrompts();
        //2.数据有效性检查
        if (promptInfos != null && !promptInfos.isEmpty()) {
            //3.清空数据库
            GpsRecordDao.getInstance().clearPrompts();
            //4.按顺序播放warnboard
            for (int i = 0; i < promptInfos.size(); i++) {
                // Prompts play in the order queryPrompts returned them; the rows were cleared
                // before playing, so nothing is kept for a later call even if playing stops
                // midway.
                speakPromptInfo(promptInfos.get(i));
            }
        }
    }

    private void speakPromptInfo(PromptInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7637, new Class[]{PromptInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the push_warnboard type is played; prompts of any other type are dropped, since
        // their rows are already gone.
        if ("push_warnboard".equals(info.type)) {
            WarnboardPushManager.processWarnboard(info.content);
        }
    }

    /**
     * 处理收到的push消息
     */
    public void onPushReceived(String stringExtra) {
        if (PatchProxy.proxy(new Object[]{stringExtra}, this, changeQuickRedirect, false, 7638, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty strings stop here, so handlePushMessage only ever gets text to parse.
        if (!TextUtils.isEmpty(stringExtra)) {
            handlePushMessage(stringExtra);
        }
    }

    private synchronized void handlePushMessage(String pushJson) {
        if (PatchProxy.proxy(new Object[]{pushJson}, this, changeQuickRedirect, false, 7639, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EmptyDispatchEntry pushMessage = parseDispatchEntry(pushJson);
        // A null entry means the JSON could not be parsed; an object with no keys instead yields
        // an entry with no fields filled in.
        if (pushMessage == null) {
            FileLogger.info("DelayedPromptInfoManager", "receive push : pushMessage is null, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : pushMessage is null, drop push message");
        } else if (TextUtils.isEmpty(pushMessage.voiceDesc)) {//语音描述为空，丢弃
            FileLogger.info("DelayedPromptInfoManager", "receive push : voiceDesc is empty, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : voiceDesc is empty, drop push message");
        } else if (GpsConfig.isUploadEnabled()) {
            FileLogger.info("DelayedPromptInfoManager", "show dispatch: " + pushJson);
            showDispatchEntry(pushMessage);
        } else {
            FileLogger.error("DelayedPromptInfoManager", "!Common.get().canShowPushInfo()");
        }
    }

    private void showDispatchEntry(EmptyDispatchEntry pushMessage) {
        if (PatchProxy.proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 7640, new Class[]{EmptyDispatchEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        // The screen is lit every time, before the dispatch screen starts, as the other task pushes do.
        NotificationListenerUtils.acquireBrightWakeLock();
        startDispatchActivity(pushMessage);
    }

    /**
     * 发送派单取消广播
     */
    public void sendDispatchCancelBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("com.ixratia.ucar.driver.DISPATCH_TASK_CANCEL");
        // The id is read from EmptyDispatchTask when the broadcast is sent, not passed in, so
        // receivers get whichever task is current at that moment.
        intent.putExtra("dispatch_task_id", Long.valueOf(EmptyDispatchTask.get().getEmptyDispatchTaskId()).longValue());
        DriverApp.getInstance().sendLocalBroadcast(intent);
    }

    /**
     * 启动取消派单界面
     */
    public void startCancelDispatchActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EmptyDispatchEntry taskDetailInfo = EmptyDispatchTask.get().getTaskDetailInfo();
        Intent pushIntent = new Intent();
        pushIntent.setClass(DriverApp.getAppContext(), PushCancelDispatchTaskActivity.class);
        // Without a stored task detail the activity still opens, just without the dispatch_task
        // extra.
        if (taskDetailInfo != null) {
            pushIntent.putExtra("dispatch_task", taskDetailInfo);
        }
        // The application context is not an activity, so Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start is only logged; the caller gets no signal.
        try {
            DriverApp.getInstance().startActivity(pushIntent);
        } catch (java.lang.Exception e) {
            FileLogger.error("DelayedPromptInfoManager", "Start Cancel Push  Activity Error!");
        }
    }

    private void startDispatchActivity(EmptyDispatchEntry pushMessage) {
        if (PatchProxy.proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 7643, new Class[]{EmptyDispatchEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent pushIntent = new Intent();
        pushIntent.setClass(DriverApp.getAppContext(), PushDispatchTaskActivity.class);
        pushIntent.putExtra("dispatch_task", pushMessage);
        pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            DriverApp.getInstance().startActivity(pushIntent);
        } catch (java.lang.Exception e) {
            FileLogger.error("DelayedPromptInfoManager", "Start Push Activity Error!");
        }
    }

    /**
     * 解析push的json字符串为entity操作
     *
     * @return EmptyDispatchEntry
     */
    private EmptyDispatchEntry parseDispatchEntry(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7644, new Class[]{String.class}, EmptyDispatchEntry.class);
        if (result.isSupported) {
            return (EmptyDispatchEntry) result.result;
        }
        EmptyDispatchEntry pushMessage = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            pushMessage = new EmptyDispatchEntry();
            // Example: {"taskId":5,"voiceDesc":"go"} gives taskId 5, voiceDesc "go", taskStatus 0
            // and empty strings for the absent text keys, since the opt getters fall back to
            // defaults; displayTime is always 10.
            if (jsonObject != null && jsonObject.length() > 0) {
                pushMessage.taskId = jsonObject.optLong("taskId");
                pushMessage.taskNo = jsonObject.optString("taskNo");
                pushMessage.taskStatus = jsonObject.optInt("taskStatus");
                pushMessage.deadLine = jsonObject.optString("deadlineTimes");
                pushMessage.destPlace = jsonObject.optString("destPlace");
                pushMessage.destAddress = jsonObject.optString("destAddress");
                pushMessage.voiceDesc = jsonObject.optString("voiceDesc");
                pushMessage.displayTime = 10;
                return pushMessage;
            }
        } catch (java.lang.Exception e) {
            FileLogger.error("DelayedPromptInfoManager", "parse json error");
        }
        return pushMessage;
    }


}
