package unnamed;

/**
 * Told by NotifiPopupManager when its popup view is shown and when it is closed.
 */
public interface NotifiCallback {

    void onShow();

    void onClose();
}
