/*
 * Base for detectors run as IntentService jobs: each start intent carries a "detect_hashcode" key,
 * onHandleIntent passes it to the subclass's detect on the service's worker thread, and
 * reportResult posts the verdict to the main thread, where the listener stored under that key in
 * CheatDetectManager is called and then removed.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.ixratia.ucar.cheatdetect.common.IDetectResultListener;
import com.ixratia.ucar.framework.DCarApplication;

import java.util.List;

import unnamed.CheatDetectManager;

public abstract class BaseDetector extends IntentService {
    public BaseDetector(){
        super(null);
    }
    
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // When the application supplies a notification, the service is promoted to foreground with
        // id 1024 before the intent is queued; without one it runs in the background.
        Notification notification = DCarApplication.getInstance().getForegroundServiceConfig().getNotification();
        if (notification != null) {
            startForeground(1024, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * Calls the listener at most once per key, since it is removed right after the callback; with
     * no listener under the key the result is dropped. Null or empty details reach the listener as
     * null.
     */
    public void reportResult(final int detectHashCode, final boolean result, final List<String> details) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public
            void run() {
                try {
                    if (!CheatDetectManager.getInstance().getListeners().isEmpty()) {
                        boolean isSucceed = false;
                        if (details != null && details.size() > 0) {
                            isSucceed = true;
                        }
                        IDetectResultListener listener = CheatDetectManager.getInstance().getListeners().get(detectHashCode);
                        if (listener != null) {
                            listener.onDetectFinish(result, isSucceed ? details : null);
                            CheatDetectManager.getInstance().removeListener(detectHashCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A missing extra gives -1, which is then used as a key like any other.
        int hashCode = intent.getIntExtra("detect_hashcode", -1);
        detect(hashCode);
    }

    public abstract void detect(int hashcode);
}
