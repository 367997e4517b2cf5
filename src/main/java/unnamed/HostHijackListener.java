package unnamed;

/**
 * host hijack listener
 */
public interface HostHijackListener {
    /**
     * Receives the host given to notifyHostHijacked, on that caller's thread.
     */
    void onHostHijacked(String str);
}
