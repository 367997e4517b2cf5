package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixratia.im.bean.MessageBean;
import com.ixratia.im.bean.OperationMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered unread counters: a new message of a session adds one to its counters, a
 * "read" operation on a session clears them. Listeners are told on the main thread.
 */
public class BadgeRegistry {

    private static final BadgeRegistry INSTANCE = new BadgeRegistry();

    private final List<BadgeCounter> counters = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BadgeRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(BadgeCounter counter) {
        if (counter != null && !counters.contains(counter)) {
            counters.add(counter);
        }
    }

    public synchronized void unregister(BadgeCounter counter) {
        counters.remove(counter);
    }

    public void onNewMessage(MessageBean message) {
        if (message != null) {
            update(message.sessionId, false);
        }
    }

    public void onOperationMessage(OperationMessageBean message) {
        if (message != null) {
            update(message.sessionId, true);
        }
    }

    private synchronized void update(String sessionId, boolean clear) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        for (final BadgeCounter counter : counters) {
            if (sessionId.equals(counter.sessionId)) {
                counter.number = clear ? 0 : counter.number + 1;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        counter.refresh();
                    }
                });
            }
        }
    }
}
