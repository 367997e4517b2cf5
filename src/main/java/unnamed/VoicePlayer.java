/*
 * Singleton that hands text to VoiceManager through an Android Handler. speak posts a message with
 * what 0, which the handler turns into VoiceManager.queueSpeech right away. speakDelayed posts
 * what 3 after the given delay, which becomes VoiceManager.speakText. Both run on the Looper of
 * the thread that first created the instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class VoicePlayer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lock object that guards the lazy creation of instance.
     */
    private static final byte[] LOCK = new byte[0];

    private static VoicePlayer instance = null;

    public static VoicePlayer getInstance() {
        // When the proxy reports isSupported, its result is returned in place of the shared
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1525, new Class[0], VoicePlayer.class);
        VoicePlayer voicePlayer;
        if (result.isSupported) {
            voicePlayer = (VoicePlayer) result.result;
        } else {
            // The null check and the creation both happen under LOCK, so concurrent first calls
            // still end up with a single instance.
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
                voicePlayer = instance;
            }
        }
        return voicePlayer;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * VoicePlayer; building the first one on a thread without a Looper throws.
     */
    protected Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1528, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any other what value is ignored, and msg.obj must be a String or the cast fails.
            switch (msg.what) {
                case 0:
                    VoiceManager.getInstance().queueSpeech((String) msg.obj);
                    return;
                case 3:
                    VoiceManager.getInstance().speakText((String) msg.obj);
                    return;
                default:
                    return;
            }
        }
    };

    public void speak(String voiceDesc) {
        if (PatchProxy.proxy(new Object[]{voiceDesc}, this, changeQuickRedirect, false, 1526, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // obtainMessage takes a Message from the shared pool that is already targeted at mHandler.
        Message msg = this.mHandler.obtainMessage();
        msg.what = 0;
        msg.obj = voiceDesc;
        this.mHandler.sendMessage(msg);
    }

    public void speakDelayed(String voiceDesc, int delayInMillis) {
        if (PatchProxy.proxy(new Object[]{voiceDesc, new Integer(delayInMillis)}, this, changeQuickRedirect, false, 1527, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = this.mHandler.obtainMessage();
        msg.what = 3;
        msg.obj = voiceDesc;
        // The int delay is widened to long; for example, 15000 means the text is spoken 15 s
        // later.
        this.mHandler.sendMessageDelayed(msg, (long) delayInMillis);
    }
}
