/*
 * Replays prompts that were stored for later. A single shared dispatcher reads every saved prompt
 * from GpsRecordDao, clears the store, then hands each prompt to a handler chosen by its type.
 * Only "push_warnboard" prompts are acted on: their content goes to
 * WarnboardPushManager.processWarnboard, which is also the code that stores such prompts while
 * upload is disabled.
 */
package unnamed;

import com.ixratia.core.database.entry.delayedprompt.PromptInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class DelayedPromptDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero-length array used only as the monitor that guards lazy creation of the instance.
     */
    private final static byte[] LOCK = new byte[0];
    private static DelayedPromptDispatcher instance = null;

    public static final DelayedPromptDispatcher getInstance() {
        // When PatchProxy reports the call as supported, its result is returned and the rest of
        // the method is skipped. Each method here that opens with such a call follows the same
        // rule, under its own index.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1663, new Class[0],
                DelayedPromptDispatcher.class);
        if (proxyResult.isSupported) {
            return (DelayedPromptDispatcher) proxyResult.result;
        }
        // Creation and return happen under LOCK, so concurrent first callers all get the same
        // object.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DelayedPromptDispatcher();
            }
            return instance;
        }
    }

    /**
     * 分发延后提示
     */
    public synchronized void dispatchPendingPrompts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PromptInfo> specialList = GpsRecordDao.getInstance().queryPrompts();
        if (specialList != null && !specialList.isEmpty()) {
            // The store is cleared before dispatching, not after. A prompt that processWarnboard
            // stores again during this loop, because upload is still disabled, therefore survives
            // for the next run.
            GpsRecordDao.getInstance().clearPrompts();
            for (int i = 0; i < specialList.size(); i++) {
                dispatchPrompt(specialList.get(i));
            }
        }
    }

    private void dispatchPrompt(PromptInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1665, new Class[]{PromptInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The constant-first comparison means a null type is skipped instead of throwing. Prompts
        // of any other type are dropped, since the store has already been cleared.
        if ("push_warnboard".equals(info.type)) {
            WarnboardPushManager.processWarnboard(info.content);
        }
    }
}
