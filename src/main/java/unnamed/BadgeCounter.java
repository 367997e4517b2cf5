package unnamed;

/**
 * The unread IM messages of one order's chat session, kept up to date by {@link BadgeRegistry}
 * while registered with the IM client.
 */
public class BadgeCounter {

    public BadgeListener listener;
    public int number;
    public String orderId;
    public String sessionId;

    /** Hands the current count to the listener. */
    public void refresh() {
        if (listener != null) {
            listener.onNumberChanged(number);
        }
    }
}
