package unnamed;

/**
 * Shows an unread count.
 */
public interface BadgeListener {

    void onNumberChanged(int number);
}
