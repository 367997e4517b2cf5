/*
 * Speaks text through the iFlytek SpeechSynthesizer on one worker thread owned by a process-wide
 * instance. enqueueSpeak parks items in pendingQueue and moves one to speakQueue only when the
 * synthesizer is idle or an utterance completes; enqueueSpeakNow puts items straight into
 * speakQueue. The thread, started by the constructor, takes each item, adjusts its text, reports
 * an error to the callback of an unfinished earlier item, and starts synthesis. The
 * UtteranceListener's onCompleted then promotes the next pending item. run and onCompleted share
 * currentCallback under the instance monitor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TtsSpeaker extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] LOCK = new byte[0];
    /**
     * Volatile so that the unlocked read in getInstance never sees a partly built speaker.
     */
    private static volatile TtsSpeaker instance = null;
    /**
     * Only ever "local" in this class, so initSynthesizer takes the local-engine branch with
     * bundled voice resources.
     */
    private static String ttsEngineType = "local";
    private SpeechSynthesizer synthesizer;
    private Context mContext;
    /**
     * Error callback of the item the worker last started; run and onCompleted guard it with the
     * instance monitor.
     */
    private VoiceManager.SpeechErrorCallback currentCallback;
    private volatile boolean exiting = false;

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInit(int code) {
            if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 1293, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // This listener only logs the init code. The field initializers create it before the
            // constructor body runs, so initSynthesizer can hand it to the synthesizer.
            if (ZCConfig.debug)
                FileLogger.info("DCarVoice", "InitListener init() code = " + code);
            LogHelper.logDebugCode(null, 517, "InitListener init() code = " + code);
        }
    };

    /**
     * Order matters: the utility must exist before the synthesizer is created, and the thread is
     * started last so that run finds both ready.
     */
    private TtsSpeaker(Context context) {
        mContext = context;

        initUtility();
        initSynthesizer();
        this.start();
    }

    /**
     * Double-checked locking: the outer check skips LOCK once the instance exists. The inner check
     * stops two first callers from building two speakers, which would start two worker threads.
     */
    final static TtsSpeaker getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1276, new Class[0], TtsSpeaker.class);
        if (result.isSupported) {
            return (TtsSpeaker) result.result;
        }
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TtsSpeaker(HostApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private void initUtility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置你申请的应用appid

        StringBuffer param = new StringBuffer();
        param.append("appid=YOUR_IFLYTEK_APPID");
        param.append(",");
        param.append("engine_mode=msc");
        // The utility receives one comma-separated key=value string: the app id, then the msc
        // engine mode.
        SpeechUtility.createUtility(mContext, param.toString());
    }

    private void initSynthesizer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing once a synthesizer exists. run calls this before every item, so a failed
        // creation is retried at that point.
        if (null == synthesizer) {
            //1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
            synthesizer = SpeechSynthesizer.createSynthesizer(mContext, mInitListener);
            if (synthesizer == null) {
                //创建合成失败
                return;
            }
            //2.设置合成参数
            synthesizer.setParameter("params", null);
            if (ttsEngineType.equals("cloud")) {
                synthesizer.setParameter("engine_type", "cloud");
                // 设置在线合成发音人 “VOICE_NAME”：发音人；“SPEED”：语速；“PITCH”：	音调；“VOLUME”：音量；“STREAM_TYPE”：播放器音频流类型
                synthesizer.setParameter("voice_name", "xiaoyan");
                synthesizer.setParameter("speed", "60");
                synthesizer.setParameter("pitch", "50");
                synthesizer.setParameter("volume", "100");
                synthesizer.setParameter("stream_type", "3");
            } else {
                synthesizer.setParameter("engine_type", "local");
                synthesizer.setParameter("voice_name", "xiaoyan");
                // tts_res_path takes the semicolon-joined common and voice resource paths built by
                // getResourcePath.
                synthesizer.setParameter("tts_res_path", getResourcePath());


                // 设置合成语速
                synthesizer.setParameter("speed", "60");
                // 设置合成音调
                synthesizer.setParameter("pitch", "50");
                // 设置合成音量
                synthesizer.setParameter("volume", "100");
                // 设置播放器音频流类型
                synthesizer.setParameter("stream_type", "3");

            }
        }
    }

    //获取发音人资源路径
    private String getResourcePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1279, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "tts/xiaoyan.jet"));
        return tempBuffer.toString();
    }

    /**
     * Items waiting behind the current utterance; the worker never reads this queue directly. Like
     * every field initializer, it is created before the constructor starts the thread.
     */
    private BlockingQueue<SpeechItem> pendingQueue = new LinkedBlockingQueue<TtsSpeaker.SpeechItem>();

    /**
     * Moves at most one item from pendingQueue to speakQueue, and does nothing when none is
     * pending. It is called on completion, after stopCurrent, and by enqueueSpeak when the
     * synthesizer is idle.
     */
    private void moveNextToSpeak() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpeechItem next = pendingQueue.poll();
        if (next != null) {
            speakQueue.offer(next);
        }
    }

    /**
     * 播放语音，如果当前播放中，则将此消息加入末尾
     *
     * @param res 语音内容R.string.id
     */
    void speakResource(int res) {
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 1281, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        enqueueSpeak(mContext.getResources().getString(res), null);
    }


    /**
     * 播放语音，如果当前播放中，则将此消息加入末尾
     *
     * @param msg 语音内容
     */
    void speak(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1282, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        enqueueSpeak(msg, null);
    }

    /**
     * 如果当前正在播放，则不打断播放
     */
    void speakResourceIfIdle(int res) {
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 1283, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no synthesizer, the text is dropped, unlike speakResource, which still queues it.
        if (null == synthesizer)
            return;
        if (!synthesizer.isSpeaking()) {
            speakResource(res);
        }
    }

    void speakIfIdle(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1284, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == synthesizer)
            return;
        if (!synthesizer.isSpeaking()) {
            speak(msg);
        }
    }

    /**
     * 列队播放，如果当前有正在播放的语音，则等播完将此消息加入列队
     */
    void enqueueSpeak(String msg, VoiceManager.SpeechErrorCallback callback) {
        if (PatchProxy.proxy(new Object[]{msg, callback}, this, changeQuickRedirect, false, 1285, new Class[]{String.class, VoiceManager.SpeechErrorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null text is ignored. An empty string is queued and reaches startSpeaking unchanged.
        if (null == msg) {
            return;
        }

        FileLogger.info("DCarVoice", msg);
        SpeechItem speech = new SpeechItem(msg, callback);
        pendingQueue.offer(speech);
        // Without a synthesizer, the item stays in pendingQueue until a later promotion.
        if (null == synthesizer)
            return;
        // When idle and nothing waits in speakQueue, this promotes the head of pendingQueue. That
        // head is this item only if nothing older is waiting.
        if (!synthesizer.isSpeaking() && speakQueue.isEmpty()) {
            moveNextToSpeak();
        }
    }

    /**
     * 播放语音，如果当前有正在播放的语音，则中断此语音
     *
     * @param res 字符串资源
     */
    void playResource(int res) {
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 1286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        enqueueSpeakNow(mContext.getResources().getString(res), null);
    }

    /**
     * 播放语音，如果当前有正在播放的语音，则中断此语音
     *
     * @param msg 字符串
     */
    void playText(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1287, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        enqueueSpeakNow(msg, null);
    }

    /**
     * 列队发声，如果当前有正在播放的语音，则中断此语音
     */
    void enqueueSpeakNow(String msg, VoiceManager.SpeechErrorCallback callback) {
        if (PatchProxy.proxy(new Object[]{msg, callback}, this, changeQuickRedirect, false, 1288, new Class[]{String.class, VoiceManager.SpeechErrorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == msg) {
            return;
        }

        FileLogger.info("DCarVoice", msg);
        SpeechItem speech = new SpeechItem(msg, callback);
        // Skips pendingQueue, so the worker takes this item as soon as it is free and starts it
        // even while an utterance is still playing. The earlier item's callback gets an error
        // first.
        speakQueue.offer(speech);
    }

    /**
     * 中断当前语音
     */
    void stopCurrent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == synthesizer)
            return;
        // Only a running utterance is stopped, and the next pending item is then promoted. When
        // the synthesizer is idle nothing happens, so queued items are not advanced.
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
            moveNextToSpeak();
        }
    }

    /**
     * 清空列队发声
     */
    void stopAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both queues are cleared first, so onCompleted of the stopped utterance promotes nothing.
        pendingQueue.clear();
        speakQueue.clear();
        if (null == synthesizer)
            return;
        // currentCallback is dropped so that the worker does not report the stopped utterance as
        // superseded when it starts the next item.
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
            currentCallback = null;
        }
    }

    /**
     * Items the worker will start, in order; take blocks the worker while the queue is empty.
     */
    private BlockingQueue<SpeechItem> speakQueue = new LinkedBlockingQueue<TtsSpeaker.SpeechItem>();


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        while (true) {
            try {
                initSynthesizer();
                // Blocks until an item arrives. An interrupt or any other exception lands in the
                // catch, which continues the loop unless exiting is set.
                SpeechItem next = speakQueue.take();
                // Each substitution inserts an inline tag so that the synthesizer reads the marked
                // phrase with the given reading. Empty text skips both substitutions.
                if (!TextUtils.isEmpty(next.text)) {
                    if (next.text.contains("还车")) {
                        next.text = next.text.replaceAll("还车", "还[=huan2]车");
                    }
                    if (next.text.contains("事故多发地")) {
                        next.text = next.text.replaceAll("事故多发地", "事故多发地[=di4]");
                    }

                }
                // A non-null currentCallback belongs to the item the worker last started, if it
                // has not completed. That callback is told, with error code 0, that a new item is
                // taking over.
                synchronized (this) {
                    if (null != currentCallback) {
                        currentCallback.onError(new SpeechError(0));
                    }
                }
                // SpeechItem's constructor always sets callback, so each utterance it builds
                // reports completion and can advance the pending queue.
                int ret = synthesizer.startSpeaking(next.text, next.callback);
                synchronized (this) {
                    // Stores the inner error callback, not the listener, so that onCompleted can
                    // compare its own callback with it.
                    currentCallback = (null == next.callback) ? null : next.callback.callback;
                }

                // On return code 21001, the utility is created again on the main thread and this
                // item is spoken once more. Other return codes are not acted on.
                if (21001 == ret) {// 返回21001时在主线程重新初始化SpeechUtility并再次播放
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1294, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            initUtility();
                            initSynthesizer();
                            synthesizer.startSpeaking(next.text, next.callback); //再执行一次startSpeaking。
                        }
                    });
                }

            } catch (Exception e) {
                if (exiting) {
                    return;
                }
            }
        }
    }


    /**
     * 合成回调监听。
     */
    public class UtteranceListener implements SynthesizerListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The caller's error callback for one item. onCompleted forwards the result to it and then
         * promotes the next pending item; the other listener events are ignored.
         */
        private VoiceManager.SpeechErrorCallback callback;

        public UtteranceListener(VoiceManager.SpeechErrorCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1295, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                return;
            }
            synchronized (TtsSpeaker.this) {
                // Clears the shared slot only if it still holds this item's callback, so a newer
                // item's callback is kept.
                if (null != callback && callback.equals(currentCallback)) {
                    currentCallback = null;
                }
            }
            if (null != callback) {
                callback.onError(error);
                callback = null;
            }
            // Runs even when error is non-null, so a failed utterance still lets the queue move
            // on.
            moveNextToSpeak();
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }
    }

    /**
     * One queued utterance: the text, which run may rewrite in place, and a listener wrapping the
     * caller's callback, which may be null.
     */
    public class SpeechItem {
        public String text;
        public UtteranceListener callback;

        public SpeechItem(String text, VoiceManager.SpeechErrorCallback callback) {
            this.text = text;
            this.callback = new UtteranceListener(callback);
        }

    }

}
