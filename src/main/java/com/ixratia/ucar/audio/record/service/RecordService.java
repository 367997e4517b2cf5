/*
 * Android service that records audio per order id in timed segments and ends recording after a
 * delay or at once. Static launchers send intents; onStartCommand picks start, delayed finish or
 * immediate finish by the "finish" extra. While recording, a pause message restarts recording into
 * a new file every configured duration. Each stopped file is encrypted in the background. The
 * handler holds the service weakly and runs stop/start and the final stopSelf. recordId, filePath
 * and recording are shared between commands and handler messages under the service's lock.
 */
package com.ixratia.ucar.audio.record.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.dx.mobile.risk.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AudioRecorder;
import unnamed.AudioRecorderImpl;
import unnamed.CheckSpaceTask;
import unnamed.EncryptFileTask;
import unnamed.LifecycleTaskRunner;
import unnamed.LogHelper;
import unnamed.NotificationHelper;
import unnamed.RecordConfig;
import unnamed.RecordLogger;
import unnamed.RecordManager;

public class RecordService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built at field init with no Looper argument, so messages are handled on the thread that
     * creates the service.
     */
    private Handler handler = new RecordHandler(this);
    /**
     * True between recorder.start and recorder.stop; gates start, finish and stop.
     */
    private volatile boolean recording;
    /**
     * filePath names the segment now being recorded; recordId is reused by the no-arg start for
     * the next segment.
     */
    private String filePath, recordId;
    private AudioRecorder recorder;

    public static void launchRecord(Context context, String recordId, boolean isLaterOnly) {
        if (!PatchProxy.proxy(new Object[]{context, recordId, new Byte(isLaterOnly ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 5728, new Class[]{Context.class, String.class, boolean.class},
                void.class).isSupported) {
            // The intent targets the app context, but delivery goes through the caller's context;
            // no finish extra means a start.
            Intent intent = new Intent(DriverApp.getInstance(), RecordService.class);
            intent.putExtra("recordId", recordId);
            intent.putExtra("is_later_only", isLaterOnly);
            context.startService(intent);
        }
    }

    public static void finishRecord(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5729, new Class[]{Context.class},
                void.class).isSupported) {
            Intent intent = new Intent(DriverApp.getInstance(), RecordService.class);
            // Value 11 makes onStartCommand schedule a delayed finish.
            intent.putExtra("finish", 11);
            context.startService(intent);
        }
    }

    public static void finishRecordNow(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5730, new Class[]{Context.class},
                void.class).isSupported) {
            Intent intent = new Intent(DriverApp.getInstance(), RecordService.class);
            // Value 12 makes onStartCommand post the finish message right away, without the
            // configured delay.
            intent.putExtra("finish", 12);
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5731, new Class[0], void.class).isSupported) {
            // One recorder per service instance, reused by every segment through init and start.
            recorder = new AudioRecorderImpl();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this,
                changeQuickRedirect, false, 5732, new Class[]{Intent.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            // The proxied return value replaces the service's own start mode.
            return (Integer) result.result;
        }
        RecordLogger.info("RecordService", "onStartCommand");
        // A restart with no intent carries no order id, so nothing is started.
        if (null == intent) {
            return super.onStartCommand(null, flags, startId);
        }
        // Defaults to 0 when the extra is absent, which selects the launch path below.
        int isFinish = intent.getIntExtra("finish", 0);
        if (11 == isFinish) {
            finish();
            return super.onStartCommand(intent, flags, startId);
        }
        if (12 == isFinish) {
            // 2: MSG_FINISH
            handler.sendEmptyMessage(2);
            return super.onStartCommand(intent, flags, startId);
        }
        // Recording starts before startForeground, so the service is foreground only on this
        // launch path.
        start(intent.getStringExtra("recordId"));
        startForeground(1231, new NotificationHelper(this).createSimpleNotification(getResources().getString(R.string.app_name), "", getResources().getString(2131690636),
                2131231236));
        // Recording starts and a delayed finish is then scheduled at once, so the restarted
        // session only runs out its grace period.
        if (intent.getBooleanExtra("is_later_only", false)) {
            // 仅仅延时结束录音
            RecordLogger.info("RecordService", "恢复被异常打断的延时录音");
            finish();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Used by the pause message to open the next segment under the stored recordId.
     */
    private void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5733, new Class[0], void.class).isSupported) {
            start(recordId);
        }
    }

    /**
     * Three cases: same id while recording does nothing; another id while recording stops the
     * current file, clears the pending pause and finish, and hands the new id to RecordManager;
     * not recording opens a new file. Errors are logged, not thrown.
     */
    private synchronized void start(String recordId) {
        if (!PatchProxy.proxy(new Object[]{recordId}, this, changeQuickRedirect, false, 5734, new Class[]{String.class},
                void.class).isSupported) {
            try {
                RecordLogger.info("RecordService", "============开始订单录音方法调用============");
                if (recording) {
                    if (recordId.equals(this.recordId)) {
                        RecordLogger.info("RecordService", "重复开启同一个订单的录音");
                        return;
                    } else {
                        RecordLogger.info("RecordService", "正在延迟结束的时候开始了下一个订单");
                        // Clearing both message types keeps the old session's delayed finish or
                        // pause from acting on the new one.
                        stop();
                        // 1: MSG_PAUSE, 2: MSG_FINISH
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                        RecordManager.getInstance().start(recordId);
                    }
                } else {
                    // File name is recordId, an underscore and the start time in ms, so id 42
                    // started at 123456 gives dir/42_123456, and each segment gets a new file.
                    this.recordId = recordId;
                    // The space check runs in the background and does not delay the recording
                    // start.
                    LifecycleTaskRunner.runInBackground(new CheckSpaceTask(RecordManager.getInstance().getRecordFileDir()));
                    filePath = RecordManager.getInstance().getRecordFileDir().getAbsolutePath() + File.separator + recordId
                            + "_" + System.currentTimeMillis();
                    RecordLogger.info("RecordService", "文件路径：" + filePath);
                    recorder.init(filePath);
                    LogHelper.logDebugCode(recordId, 529, "开始行程录音");
                    recorder.start();
                    // Set only after recorder.start returns; if start throws, the flag stays false
                    // and no pause is scheduled.
                    recording = true;
                    // 1: MSG_PAUSE
                    handler.sendEmptyMessageDelayed(1, RecordConfig.getInstance().getDuration() * 1000);
                }
            } catch (Exception e) {
                RecordLogger.error("RecordService", "开始录音失败", e);
            }
        }
    }

    /**
     * Only schedules the finish; if nothing is recording, nothing is posted and the service keeps
     * running.
     */
    private synchronized void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5735, new Class[0], void.class).isSupported) {
            try {
                RecordLogger.info("RecordService", "============结束订单录音方法调用============");
                if (recording) {
                    // 2: MSG_FINISH
                    handler.sendEmptyMessageDelayed(2, RecordConfig.getInstance().getLaterStopTime() * 1000);
                }
            } catch (Exception e) {
                RecordLogger.error("RecordService", "完全结束录音失败", e);
            }
        }
    }

    /**
     * Stops the current file and hands it to background encryption; if not recording, a call does
     * nothing.
     */
    private synchronized void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5736, new Class[0], void.class).isSupported) {
            try {
                if (recording) {
                    RecordLogger.info("RecordService", "结束录音！");
                    recorder.stop();
                    recording = false;
                    // filePath still names the file just closed, since the next start has not run
                    // yet.
                    LifecycleTaskRunner.runInBackground(new EncryptFileTask(filePath, true));
                }
            } catch (Exception e) {
                RecordLogger.error("RecordService", "结束录音失败", e);
            }
        }
    }

    /**
     * Static, holding the service through a WeakReference, so queued delayed messages do not keep
     * the service reachable.
     */
    public static class RecordHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<RecordService> service;

        RecordHandler(RecordService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5737,
                    new Class[]{Message.class}, void.class).isSupported) {
                switch (msg.what) {
                    // stop then start closes this file and opens a new one, and start schedules
                    // the next pause, so segments repeat until finish.
                    case 1: // MSG_PAUSE
                        RecordLogger.info("RecordHandler", "handle MSG_PAUSE");
                        if (this.service.get() != null) {
                            RecordLogger.info("RecordHandler", "执行任务：暂时结束并重新开始录音");
                            service.get().stop();
                            service.get().start();
                        }
                        break;
                    // Ends the session for good: stops recording, logs the end for the order and
                    // stops the service.
                    case 2: // MSG_FINISH
                        RecordLogger.info("RecordHandler", "handle MSG_FINISH");
                        if (this.service.get() != null) {
                            RecordLogger.info("RecordHandler", "执行任务：结束录音");
                            service.get().stop();
                            LogHelper.logDebugCode(service.get().recordId, 530, "结束行程录音");
                            service.get().stopSelf();
                        }
                        // Drops every pending message, including a scheduled pause, so nothing
                        // restarts recording after finish.
                        removeCallbacksAndMessages(null);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
