/*
 * Receives the raw result code and message of a finished permission request.
 */
package unnamed;

public interface PermissionCallback {
    void onPermissionResult(int result, String message);
}
