/*
 * A single entry point for speech output that forwards each request to a shared TtsSpeaker.
 * getInstance creates the manager and, only when the user is logged in, the speaker. While the
 * speaker is null every playback call does nothing, and later getInstance calls try again to
 * create it. Text calls go to enqueueSpeak or enqueueSpeakNow with an optional error callback,
 * while resource and asset calls use the speaker's own play methods. As elsewhere, a supported
 * PatchProxy result replaces each method body.
 */
package unnamed;

import com.iflytek.cloud.SpeechError;
import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class VoiceManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * A zero-length array used only as the monitor that guards creation of instance and
     * voicePlayer.
     */
    private static final byte[] LOCK = new byte[0];
    private static VoiceManager instance = null;
    /**
     * Static and shared by all callers; it stays null until getInstance runs while the user is
     * logged in.
     */
    private static TtsSpeaker voicePlayer = null;

    private VoiceManager() {

    }

    /**
     * 获取语音管理类
     */
    public final static VoiceManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 1264, new Class[0], VoiceManager.class);
        if (result.isSupported) {
            return (VoiceManager) result.result;
        } else {
            // Double-checked: the lock is taken only while either field is missing, and both are
            // tested again inside the lock.
            if (instance == null || voicePlayer == null) {
                synchronized (LOCK) {
                    if (instance == null) {
                        instance = new VoiceManager();
                    }
                    if (voicePlayer == null) {
                        //只有登录才初始化语音引擎
                        if (HostApplication.getInstance().getAppConfig().isLogin()) {
                            voicePlayer = TtsSpeaker.getInstance();
                        }
                    }

                }
            }
            // Returned even when the speaker is still null, in which case every playback call on
            // it is silently skipped.
            return instance;
        }
    }


    /**
     * 播放字符串资源对应的文本
     *
     * @param strId 字符串资源id
     */
    public void speakResource(int strId) {
        // Inverted redirect check: the body runs only when the patch result is not supported.
        if (!PatchProxy.proxy(new Object[]{new Integer(strId)}, this,
                changeQuickRedirect, false, 1265, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The string is resolved even when no speaker exists. The null callback passed on
            // means speech errors on this path are not reported.
            String text = HostApplication.getInstance().getResources().getString(strId);
            speakWithCallback(text, null);
        }
    }


    /**
     * 播放文本
     *
     * @param text 语音字符串
     */
    public void speakText(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this,
                changeQuickRedirect, false, 1266, new Class[]{String.class}, Void.TYPE).isSupported) {
            speakWithCallback(text, null);
        }
    }


    /**
     * 播放资源对应的语音
     *
     * @param resourceId 资源id
     */
    public void playResourceVoice(int resourceId) {
        // redirect check
        if (PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this,
                changeQuickRedirect, false, 1267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (voicePlayer != null) {
            // AppStatusMonitor's repeating alert arrives here, and each call is a separate
            // speakResourceIfIdle request.
            voicePlayer.speakResourceIfIdle(resourceId);
        }
    }

    public void playFileVoice(String assetFileName) {
        // redirect check
        if (PatchProxy.proxy(new Object[]{assetFileName}, this,
                changeQuickRedirect, false, 1268, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (voicePlayer != null) {
            // The asset file name goes to speakIfIdle unchanged.
            voicePlayer.speakIfIdle(assetFileName);
        }
    }

    /**
     * 播放文本，出错时通过callback返回
     *
     * @param text 语音字符串
     */
    public void speakWithCallback(String text, SpeechErrorCallback callback) {
        // redirect check
        if (PatchProxy.proxy(new Object[]{text, callback}, this,
                changeQuickRedirect, false, 1269, new Class[]{String.class, SpeechErrorCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (voicePlayer != null) {
            // Queued through enqueueSpeak. queueSpeechWithCallback uses enqueueSpeakNow instead,
            // which is the only difference between the two callback methods.
            voicePlayer.enqueueSpeak(text, callback);
        }
    }

    public void play(int resId) {
        // redirect check
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this,
                changeQuickRedirect, false, 1270, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (voicePlayer != null) {
            // Sends the resource id straight to playResource, without the idle check used by
            // playResourceVoice.
            voicePlayer.playResource(resId);
        }
    }

    /**
     * 播放语音
     *
     * @param text 语音字符串
     */
    public void queueSpeech(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect,
                false, 1271, new Class[]{String.class}, Void.TYPE).isSupported) {//redirect check
            return;
        } else if (voicePlayer != null) {
            // Passes the text to playText with no error callback.
            voicePlayer.playText(text);
        }
    }


    /**
     * 播放语音，出错时通过callback返回
     *
     * @param text 语音字符串
     */
    public void queueSpeechWithCallback(String text, SpeechErrorCallback callback) {
        if (PatchProxy.proxy(new Object[]{text, callback}, this,
                changeQuickRedirect, false, 1272, new Class[]{String.class, SpeechErrorCallback.class}, Void.TYPE).isSupported) {
            //redirect check
            return;
        } else if (voicePlayer != null) {
            voicePlayer.enqueueSpeakNow(text, callback);
        }
    }


    public void pauseSpeech() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1273, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (voicePlayer != null) {
            // Delegates to stopCurrent on the speaker.
            voicePlayer.stopCurrent();
        }
    }

    public void resumeSpeech() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1274, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (voicePlayer != null) {
            voicePlayer.stopAll();
        }
    }


    /**
     * Receives the speech library's SpeechError for a failed queued text. speakResource and
     * speakText pass null instead of a callback.
     */
    public interface SpeechErrorCallback {
        void onError(SpeechError err);
    }

}
