/*
 * Receives a dialog's result, and separately its dismissal.
 */
package unnamed;

public interface DialogCallback {
    void onResult(Object result);
    void onDismiss();
}
